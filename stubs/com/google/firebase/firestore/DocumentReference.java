// Stand-in for Cloud Firestore's DocumentReference: a document kept in the in-memory store.
package com.google.firebase.firestore;

public class DocumentReference {
    DocumentReference() {
    }
}
