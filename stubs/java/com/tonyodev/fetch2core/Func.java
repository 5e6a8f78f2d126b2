// Stand-in for Fetch2's Func: a callback taking one result.
package com.tonyodev.fetch2core;

/**
 * Called with the result of an operation.
 */
public interface Func<T> {
    void call(T result);
}
