// Stand-in for Cloud Firestore's Transaction: reads and updates of the JSON-file document store,
// applied together when the transaction function returns.
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Works on the data read at the start of FirebaseFirestore.runTransaction. Updates are kept until
 * the function returns and are then applied in order.
 */
public class Transaction {

    /**
     * The body of a transaction, run on the store's background thread.
     */
    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private final JsonObject root;
    private final List<Object[]> updates = new ArrayList<>();

    Transaction(JsonObject root) {
        this.root = root;
    }

    /**
     * The document as it is in the data file; a missing document gives a snapshot with no fields.
     */
    public DocumentSnapshot get(DocumentReference documentRef) {
        JsonElement document = FirebaseFirestore.collectionOf(root, documentRef.collectionPath).get(documentRef.id);
        return new DocumentSnapshot(document == null ? null : document.getAsJsonObject().deepCopy());
    }

    /**
     * Sets one field of an existing document when the transaction commits.
     */
    public Transaction update(DocumentReference documentRef, String field, Object value) {
        updates.add(new Object[]{documentRef, field, value});
        return this;
    }

    /**
     * Applies the updates to the data; fails when a document does not exist.
     */
    void commit() throws FirebaseFirestoreException {
        Gson gson = new Gson();
        for (Object[] update : updates) {
            DocumentReference documentRef = (DocumentReference) update[0];
            JsonElement document = FirebaseFirestore.collectionOf(root, documentRef.collectionPath).get(documentRef.id);
            if (document == null) {
                throw new FirebaseFirestoreException("No document to update: " + documentRef.collectionPath + "/" + documentRef.id);
            }
            document.getAsJsonObject().add((String) update[1], gson.toJsonTree(update[2]));
        }
    }
}
