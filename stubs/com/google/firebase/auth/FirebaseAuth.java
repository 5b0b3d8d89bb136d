// Stand-in for the Firebase class of this name, written for this app: a plain sign-in stand-in
// that checks the shape of the address, keeps the signed-in user in memory and sends nothing.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** Null until a sign-in succeeds. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Any well-formed address with a non-empty password signs in; the same address, the same uid. */
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!isAddress(email)) {
            return Tasks.forException(new Exception("The email address is badly formatted."));
        }
        if (password == null || password.isEmpty()) {
            return Tasks.forException(new Exception("The password is empty."));
        }
        String uid = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        currentUser = new FirebaseUser(uid);
        return Tasks.forResult((AuthResult) new AuthResult() {
        });
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        if (!isAddress(email)) {
            return Tasks.forException(new Exception("The email address is badly formatted."));
        }
        return Tasks.forResult(null);
    }

    private static boolean isAddress(String email) {
        return email != null && email.matches("[^\\s@]+@[^\\s@]+\\.[^\\s@]+");
    }
}
