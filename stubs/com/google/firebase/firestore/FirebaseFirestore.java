// Stand-in for Cloud Firestore's FirebaseFirestore: documents kept in memory, path -> data, per process.
package com.google.firebase.firestore;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    /** The application this instance serves: a new application (a new process, or a new Robolectric test) starts empty. */
    private Object app;

    final Map<String, Object> documents = new LinkedHashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        Object current = android.app.ActivityThread.currentApplication();
        if (instance == null || instance.app != current) {
            instance = new FirebaseFirestore();
            instance.app = current;
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }
}
