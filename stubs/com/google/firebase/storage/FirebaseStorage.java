// Stand-in for Firebase Storage's FirebaseStorage: files kept in memory, path -> bytes, per process.
package com.google.firebase.storage;

import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {
    private static FirebaseStorage instance;
    /** The application this instance serves: a new application (a new process, or a new Robolectric test) starts empty. */
    private Object app;

    final Map<String, byte[]> files = new HashMap<>();

    public static synchronized FirebaseStorage getInstance() {
        Object current = android.app.ActivityThread.currentApplication();
        if (instance == null || instance.app != current) {
            instance = new FirebaseStorage();
            instance.app = current;
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
