// Stand-in for Fetch2's Fetch: a download manager that downloads over HTTP (HttpURLConnection)
// on background threads and reports to FetchListeners.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs enqueued requests on as many background threads as the configuration's concurrent
 * limit, in the order they came. Listeners are called from those threads.
 */
public class Fetch {

    /** Connect and read timeout of a transfer, in milliseconds. */
    private static final int TIMEOUT_MS = 15000;

    private final ExecutorService executor;
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
    private final Set<Job> jobs = ConcurrentHashMap.newKeySet();
    private volatile boolean closed = false;

    private Fetch(FetchConfiguration configuration) {
        executor = Executors.newFixedThreadPool(Math.max(1, configuration.downloadConcurrentLimit), runnable -> {
            Thread thread = new Thread(runnable, "fetch-download");
            thread.setDaemon(true);
            return thread;
        });
    }

    public static class Impl {
        /**
         * A new Fetch instance; close it when it is no longer needed.
         */
        public static Fetch getInstance(FetchConfiguration fetchConfiguration) {
            return new Fetch(fetchConfiguration);
        }
    }

    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    /**
     * Creates (or empties) the request's file, then calls func with the request and starts the
     * download in the background. When the file cannot be created, func2 gets FILE_NOT_CREATED
     * and nothing is downloaded.
     */
    public Fetch enqueue(Request request, Func<Request> func, Func<Error> func2) {
        try {
            new FileOutputStream(request.getFile()).close();
        } catch (IOException e) {
            if (func2 != null) {
                func2.call(Error.FILE_NOT_CREATED);
            }
            return this;
        }
        Job job = new Job(request);
        jobs.add(job);
        executor.execute(job);
        if (func != null) {
            func.call(request);
        }
        return this;
    }

    /**
     * Stops every download not yet finished: each deletes its partial file and reports
     * onCancelled.
     */
    public Fetch cancelAll() {
        for (Job job : jobs) {
            job.cancel();
        }
        return this;
    }

    /**
     * Cancels the downloads and releases the threads.
     */
    public void close() {
        closed = true;
        cancelAll();
        executor.shutdown();
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * One request being downloaded; it is also the Download the listeners receive.
     */
    private class Job implements Runnable, Download {
        private final Request request;
        private volatile long downloaded = 0;
        private volatile long total = -1;
        private volatile boolean cancelled = false;
        private volatile HttpURLConnection connection;

        Job(Request request) {
            this.request = request;
        }

        @Override
        public long getDownloaded() {
            return downloaded;
        }

        @Override
        public long getTotal() {
            return total;
        }

        @Override
        public String getUrl() {
            return request.getUrl();
        }

        @Override
        public String getFile() {
            return request.getFile();
        }

        void cancel() {
            cancelled = true;
            HttpURLConnection current = connection;
            if (current != null) {
                current.disconnect();
            }
        }

        @Override
        public void run() {
            HttpURLConnection current = null;
            try {
                for (FetchListener listener : listeners) listener.onAdded(this);
                // The stub always passes false for waiting on the network because it never watches
                // connectivity, while Fetch2 passes true when a download is held until the network
                // allows it.
                for (FetchListener listener : listeners) listener.onQueued(this, false);
                if (cancelled) {
                    reportCancelled();
                    return;
                }
                current = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                current.setConnectTimeout(TIMEOUT_MS);
                current.setReadTimeout(TIMEOUT_MS);
                connection = current;
                if (cancelled) {
                    reportCancelled();
                    return;
                }
                int status = current.getResponseCode();
                if (status >= 400) {
                    reportError(Error.REQUEST_NOT_SUCCESSFUL, new IOException("HTTP " + status + " for " + request.getUrl()));
                    return;
                }
                total = current.getContentLengthLong();
                // The stub always reports an empty list of download blocks and a block count of 0
                // because it downloads in one piece, while Fetch2 passes the blocks a download is
                // split into.
                for (FetchListener listener : listeners) listener.onStarted(this, Collections.emptyList(), 0);
                long start = System.nanoTime();
                try (InputStream in = current.getInputStream(); OutputStream out = new FileOutputStream(request.getFile())) {
                    byte[] buffer = new byte[16 * 1024];
                    int read;
                    while (!cancelled && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        downloaded += read;
                        long elapsedNanos = Math.max(1, System.nanoTime() - start);
                        long bytesPerSecond = downloaded * 1_000_000_000L / elapsedNanos;
                        long eta = total > 0 && bytesPerSecond > 0 ? (total - downloaded) * 1000 / bytesPerSecond : -1;
                        for (FetchListener listener : listeners) listener.onProgress(this, eta, bytesPerSecond);
                    }
                }
                if (cancelled) {
                    reportCancelled();
                    return;
                }
                for (FetchListener listener : listeners) listener.onCompleted(this);
            } catch (IOException e) {
                if (cancelled) {
                    reportCancelled();
                } else {
                    reportError(e instanceof SocketTimeoutException ? Error.CONNECTION_TIMED_OUT : Error.UNKNOWN, e);
                }
            } finally {
                if (current != null) {
                    current.disconnect();
                }
                jobs.remove(this);
            }
        }

        private void reportCancelled() {
            new File(request.getFile()).delete();
            for (FetchListener listener : listeners) listener.onCancelled(this);
        }

        private void reportError(Error error, Throwable throwable) {
            new File(request.getFile()).delete();
            for (FetchListener listener : listeners) listener.onError(this, error, throwable);
        }
    }
}
