// Stand-in for Fetch2's FetchListener: the callbacks of a download's life.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.DownloadBlock;

import java.util.List;

/**
 * Called from the download's background thread. The stand-in reports onAdded, onQueued,
 * onStarted, onProgress, then one of onCompleted, onError or onCancelled; the other callbacks
 * are never called by it.
 */
public interface FetchListener {
    void onAdded(Download download);

    void onCancelled(Download download);

    void onCompleted(Download download);

    void onDeleted(Download download);

    void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int totalBlocks);

    void onError(Download download, Error error, Throwable throwable);

    void onPaused(Download download);

    void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond);

    void onQueued(Download download, boolean waitingOnNetwork);

    void onRemoved(Download download);

    void onResumed(Download download);

    void onStarted(Download download, List<DownloadBlock> downloadBlocks, int totalBlocks);

    void onWaitingNetwork(Download download);
}
