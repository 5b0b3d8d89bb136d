// Stand-in for the Firebase interface of this name, written for this app.
package com.google.firebase.auth;

public interface AuthResult {
}
