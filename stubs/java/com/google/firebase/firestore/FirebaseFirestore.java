// Stand-in for Cloud Firestore's FirebaseFirestore: a small document store backed by a JSON file.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The data file maps a collection path to its documents by id:
 * `{ "items/en/sessions": { "1": { "id": 1, ... }, ... }, ... }`.
 * It is read again on each call, and a transaction writes it back. The file work runs on one
 * background thread, and the returned Tasks complete from there.
 */
public class FirebaseFirestore {

    /** System property holding the path of the data file. */
    public static final String DATA_FILE_PROPERTY = "firestore.data";

    /** Data file used when the property is unset: the seed, relative to the working directory. */
    public static final String DEFAULT_DATA_FILE = "stubs/data/firestore-seed.json";

    private static FirebaseFirestore instance;

    private static final Object FILE_LOCK = new Object();

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "firestore-file");
        thread.setDaemon(true);
        return thread;
    });

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    /**
     * The collection at a path such as "items/en/sessions".
     */
    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }

    /**
     * The document at a path such as "items/en/sessions/1": collection "items/en/sessions", id "1".
     */
    public DocumentReference document(String documentPath) {
        int slash = documentPath.lastIndexOf('/');
        return new DocumentReference(documentPath.substring(0, slash), documentPath.substring(slash + 1));
    }

    /**
     * Runs the function on the background thread against the current file, then applies its
     * updates and writes the file back. Any exception, or an update of a missing document, fails
     * the task with a FirebaseFirestoreException and leaves the file as it was.
     */
    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> updateFunction) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> {
            try {
                TResult result;
                synchronized (FILE_LOCK) {
                    JsonObject root = readData();
                    Transaction transaction = new Transaction(root);
                    result = updateFunction.apply(transaction);
                    transaction.commit();
                    writeData(root);
                }
                source.setResult(result);
            } catch (FirebaseFirestoreException e) {
                source.setException(e);
            } catch (Exception e) {
                source.setException(new FirebaseFirestoreException("Transaction failed: " + e.getMessage(), e));
            }
        });
        return source.getTask();
    }

    /**
     * Reads the documents of a collection on the background thread; a missing collection gives
     * an empty snapshot, an unreadable file a failed task.
     */
    Task<QuerySnapshot> getCollection(String path) {
        TaskCompletionSource<QuerySnapshot> source = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> {
            try {
                JsonObject collection;
                synchronized (FILE_LOCK) {
                    collection = collectionOf(readData(), path);
                }
                source.setResult(new QuerySnapshot(collection));
            } catch (Exception e) {
                source.setException(new FirebaseFirestoreException("Cannot read " + dataFile() + ": " + e.getMessage(), e));
            }
        });
        return source.getTask();
    }

    /**
     * The documents of a collection, or an empty object when the file has none.
     */
    static JsonObject collectionOf(JsonObject root, String path) {
        JsonElement collection = root.get(path);
        return collection == null ? new JsonObject() : collection.getAsJsonObject();
    }

    static File dataFile() {
        return new File(System.getProperty(DATA_FILE_PROPERTY, DEFAULT_DATA_FILE));
    }

    private static JsonObject readData() throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(dataFile()), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static void writeData(JsonObject root) throws IOException {
        Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(dataFile()), StandardCharsets.UTF_8)) {
            gson.toJson(root, writer);
        }
    }
}
