// Stand-in for Cloud Firestore's CollectionReference: a collection of the JSON-file document store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

/**
 * A collection path such as "items/en/sessions".
 */
public class CollectionReference {
    private final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    /**
     * Reads every document of the collection from the data file, asynchronously.
     */
    public Task<QuerySnapshot> get() {
        return FirebaseFirestore.getInstance().getCollection(path);
    }
}
