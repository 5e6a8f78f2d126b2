// Stand-in for Cloud Firestore's QuerySnapshot: the documents of a collection of the JSON-file
// document store, mapped to model objects by their @PropertyName fields.
package com.google.firebase.firestore;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The documents in the order the data file holds them.
 */
public class QuerySnapshot {
    private final JsonObject documents;

    QuerySnapshot(JsonObject documents) {
        this.documents = documents;
    }

    /**
     * One object per document, made with the no-arg constructor. Each field carrying
     * `@PropertyName` (in the class or its superclasses) takes the document field of that name;
     * fields the document lacks keep their defaults. A value that does not fit the field's type
     * throws a RuntimeException, as a mapping error does.
     */
    public <T> List<T> toObjects(Class<T> clazz) {
        List<T> objects = new ArrayList<>();
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            for (Map.Entry<String, JsonElement> entry : documents.entrySet()) {
                JsonObject document = entry.getValue().getAsJsonObject();
                T object = constructor.newInstance();
                for (Class<?> type = clazz; type != null && type != Object.class; type = type.getSuperclass()) {
                    for (Field field : type.getDeclaredFields()) {
                        PropertyName name = field.getAnnotation(PropertyName.class);
                        if (name == null || Modifier.isStatic(field.getModifiers()) || !document.has(name.value())) {
                            continue;
                        }
                        field.setAccessible(true);
                        field.set(object, convert(document.get(name.value()), field.getType(), name.value()));
                    }
                }
                objects.add(object);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot map documents to " + clazz.getName(), e);
        }
        return objects;
    }

    private static Object convert(JsonElement value, Class<?> type, String name) {
        if (value.isJsonNull()) {
            if (type.isPrimitive()) {
                throw new RuntimeException("Null value for primitive field \"" + name + "\"");
            }
            return null;
        }
        if (type == int.class || type == Integer.class) {
            return value.getAsInt();
        }
        if (type == long.class || type == Long.class) {
            return value.getAsLong();
        }
        if (type == double.class || type == Double.class) {
            return value.getAsDouble();
        }
        if (type == boolean.class || type == Boolean.class) {
            return value.getAsBoolean();
        }
        if (type == String.class) {
            return value.getAsString();
        }
        throw new RuntimeException("Unsupported type " + type.getName() + " for field \"" + name + "\"");
    }
}
