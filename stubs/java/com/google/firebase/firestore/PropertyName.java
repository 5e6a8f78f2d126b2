// Stand-in for Cloud Firestore's PropertyName annotation: names the document field that a model
// field is read from.
package com.google.firebase.firestore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The document field name of a model property. QuerySnapshot.toObjects reads it from the backing
 * field (Kotlin puts a plain `@PropertyName` of a property on its field).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface PropertyName {
    String value();
}
