// Stand-in for Fetch2's Download: the state of one download.
package com.tonyodev.fetch2;

/**
 * What the listener callbacks report about a download.
 */
public interface Download {
    /** Bytes written to the file so far. */
    long getDownloaded();

    /** Bytes expected (Content-Length), or -1 when the server does not say. */
    long getTotal();

    String getUrl();

    String getFile();
}
