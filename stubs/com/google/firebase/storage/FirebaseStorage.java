// Stand-in for the Firebase class of this name, written for this app: files are kept in a
// temporary folder on this machine.
package com.google.firebase.storage;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    /** Where the stored files live, at their storage paths. */
    final File folder;

    private FirebaseStorage() {
        try {
            folder = Files.createTempDirectory("storage").toFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
