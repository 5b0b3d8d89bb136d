// Stand-in for the Firebase class of this name, written for this app: one in-memory tree per
// process, no server.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    /** Nested sorted maps with String, Long, Double and Boolean leaves; null when empty. */
    Object root;

    /** Every attached listener, with what it was last told. */
    final List<Query.Watch> watches = new ArrayList<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
