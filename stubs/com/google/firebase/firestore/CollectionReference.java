// Stand-in for Cloud Firestore's CollectionReference: adds documents to the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CollectionReference {
    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    /** Keeps the document under a new id and completes with its reference. */
    public Task<DocumentReference> add(Object data) {
        synchronized (firestore) {
            String documentPath = path + "/" + String.format("doc%08d", firestore.documents.size() + 1);
            firestore.documents.put(documentPath, data);
            return Tasks.forResult(new DocumentReference());
        }
    }
}
