// Stand-in for Cloud Firestore's FirebaseFirestoreException: the error a failed read or
// transaction of the JSON-file document store carries.
package com.google.firebase.firestore;

/**
 * Carried by the failed Task of a read or a transaction.
 */
public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String message) {
        super(message);
    }

    public FirebaseFirestoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
