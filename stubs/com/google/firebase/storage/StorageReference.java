// Stand-in for the Firebase class of this name, written for this app: a path in the folder of
// FirebaseStorage.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String path) {
        return new StorageReference(storage, this.path.isEmpty() ? path : this.path + "/" + path);
    }

    /** Copies the file behind a file: Uri here, over any earlier copy. */
    public UploadTask putFile(Uri uri) {
        File copy = new File(storage.folder, path);
        try {
            copy.getParentFile().mkdirs();
            Files.copy(new File(uri.getPath()).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(Uri.fromFile(copy))));
        } catch (IOException e) {
            return new UploadTask(Tasks.<UploadTask.TaskSnapshot>forException(e));
        }
    }

    public Task<Void> delete() {
        if (!new File(storage.folder, path).delete()) {
            return Tasks.forException(new Exception("No object at " + path));
        }
        return Tasks.forResult(null);
    }
}
