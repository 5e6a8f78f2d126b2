// Stand-in for Fetch2's Priority: the priority of a download request.
package com.tonyodev.fetch2;

/**
 * Kept on the request; the stand-in runs requests in the order they were enqueued.
 */
public enum Priority {
    LOW, NORMAL, HIGH
}
