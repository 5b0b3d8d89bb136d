// Stand-in for the Firebase class of this name, written for this app. The in-memory database
// never cancels a listener, so nothing makes one yet.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
