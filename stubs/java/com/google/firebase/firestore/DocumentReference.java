// Stand-in for Cloud Firestore's DocumentReference: a document of the JSON-file document store.
package com.google.firebase.firestore;

/**
 * A document named by its collection path and its id.
 */
public class DocumentReference {
    final String collectionPath;
    final String id;

    DocumentReference(String collectionPath, String id) {
        this.collectionPath = collectionPath;
        this.id = id;
    }
}
