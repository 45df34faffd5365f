// Stand-in for Cloud Firestore's DocumentReference: the path of a document in the in-memory store.
package com.google.firebase.firestore;

public class DocumentReference {
    private final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
