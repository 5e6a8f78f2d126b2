/*
 * Changes a session's like counter by one inside a Firestore transaction, so concurrent updates
 * are read and written together. The document path includes the phone language, so each language
 * keeps its own count.
 */
package com.dorviro.alycia.helpers

import com.google.firebase.firestore.FirebaseFirestore
import com.dorviro.alycia.objects.Session
import dorviro.fr.purpleteartools.PurpleLanguage
import dorviro.fr.purpleteartools.Std

object FirebaseLikesHelpers {

    fun like(session: Session, value: Boolean) {


        val db = FirebaseFirestore.getInstance()

        val sessionRef = db.document("items/" + PurpleLanguage.phoneLanguageString() + "/sessions/" + session.id)

        db.runTransaction { transaction ->
            val snapshot = transaction.get(sessionRef)

            // A missing likes field counts as 0, so unliking from nothing writes -1.
            val newLikeCount = if (value)
                (snapshot.get("likes") as Long? ?: 0L) + 1
            else
                (snapshot.get("likes") as Long? ?: 0L) - 1

            transaction.update(sessionRef, "likes", newLikeCount)
            // The transaction produces no result; failures are only logged.
            null
        }
            .addOnSuccessListener { }

            .addOnFailureListener { e -> Std.debug(e.message) }

    }
}
