// Stand-in for Fetch2's Error: why a download failed.
package com.tonyodev.fetch2;

/**
 * The reason reported to FetchListener.onError or to the error Func of enqueue.
 */
public enum Error {
    /** Any other input/output failure. */
    UNKNOWN,
    /** The server answered with an HTTP status of 400 or more. */
    REQUEST_NOT_SUCCESSFUL,
    /** Connecting or reading took too long. */
    CONNECTION_TIMED_OUT,
    /** The destination file could not be created. */
    FILE_NOT_CREATED
}
