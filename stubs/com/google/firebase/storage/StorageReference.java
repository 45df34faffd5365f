// Stand-in for Firebase Storage's StorageReference: a path in the in-memory store.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder p = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (part.isEmpty()) continue;
            if (p.length() > 0) p.append('/');
            p.append(part);
        }
        return new StorageReference(p.toString());
    }

    /** Stores the bytes of the file the Uri names (read through the application's ContentResolver). */
    public UploadTask putFile(Uri uri) {
        // The upload finishes before putFile returns, unlike Firebase, which uploads in the
        // background.
        UploadTask task = new UploadTask();
        try {
            Context app = android.app.ActivityThread.currentApplication();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = app.getContentResolver().openInputStream(uri)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            }
            files().put(path, bytes.toByteArray());
            task.finish(new UploadTask.TaskSnapshot(), null);
        } catch (Exception e) {
            task.finish(null, e);
        }
        return task;
    }

    public Task<Uri> getDownloadUrl() {
        if (!files().containsKey(path)) return Tasks.forException(notFound());
        return Tasks.forResult(Uri.parse("memory://storage/" + path));
    }

    /** Writes the stored bytes into the file. */
    public FileDownloadTask getFile(File destinationFile) {
        FileDownloadTask task = new FileDownloadTask();
        byte[] data = files().get(path);
        if (data == null) {
            task.finish(null, notFound());
            return task;
        }
        try (OutputStream out = new FileOutputStream(destinationFile)) {
            out.write(data);
            task.finish(new FileDownloadTask.TaskSnapshot(data.length), null);
        } catch (Exception e) {
            task.finish(null, e);
        }
        return task;
    }

    private static Map<String, byte[]> files() {
        return FirebaseStorage.getInstance().files;
    }

    private static Exception notFound() {
        return new Exception("Object does not exist at location.");
    }
}
