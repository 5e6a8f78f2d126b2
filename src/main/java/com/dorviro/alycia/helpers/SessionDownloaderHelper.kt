/*
 * Downloads a session's sound file into app storage with the Fetch library and reports progress,
 * success or failure through callbacks posted to the main thread. download checks free space
 * first, then downloadFile prepares the sounds directory, removes any earlier file, registers a
 * listener and enqueues one high-priority request. download's wrappers drop every event once the
 * activity is finishing. On completion the file's existence is checked again before onSuccess runs
 * and the Fetch instance is closed; on any error it stays open for the caller who received it.
 */
package com.dorviro.alycia.helpers

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dorviro.alycia.Data
import com.dorviro.alycia.R
import com.dorviro.alycia.objects.Session
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2core.DownloadBlock
import com.tonyodev.fetch2core.Func
import dorviro.fr.purpleteartools.Std
import java.io.File

/***
 * This class permits to download session's sounds.
 */
object SessionDownloaderHelper {

    /**
     * Each error carries the string resource id of its user-facing message;
     * FILE_DOWNLOADED_BUT_NOT_FOUND reuses the generic unknown-error text.
     */
    enum class Error(val stringId: Int) {
        DEVICE_HAS_NOT_ENOUGH_STORAGE_SPACE(R.string.alycia_device_has_not_enough_space),
        INTERNET_ERROR(R.string.alycia_internet_error),
        FILE_DOWNLOADED_BUT_NOT_FOUND(R.string.alycia_unknown_error),
    }

    /***
     * Return the Fetch object.
     * Do not forget to call Fetch.close() when you don't need it anymore.
     */
    fun download(
        activity: Activity,
        session: Session,
        onProgress: (progress: Long, total: Long) -> Unit,
        onSuccess: () -> Unit,
        onError: (error: Error) -> Unit
    ): Fetch? {
        // Declared before the call so the success lambda can close this same instance; that lambda
        // is posted to the main looper, so it runs after the assignment below.
        var fetch: Fetch? = null
        if (deviceHasEnoughSpace(activity)) {
            fetch = downloadFile(activity, session = session, onDownloadProgress = { progress, total ->
                if (!activity.isFinishing) {
                    onProgress(progress, total)
                }
            }, onSuccess = {
                if (!activity.isFinishing) {

                    // A completion event alone is not enough: the sound must exist at its expected
                    // path, otherwise an error is reported and the Fetch stays open.
                    if (File(Data.getSessionSoundPath(activity, session)).exists()) {
                        onSuccess()
                        fetch?.close()
                    } else {
                        onError(Error.FILE_DOWNLOADED_BUT_NOT_FOUND)
                    }
                }
            }, onError = { error ->
                if (!activity.isFinishing) {
                    onError(error)
                }
            })
        } else {
            // Posted rather than called directly, so this error reaches the caller after download
            // has returned null, like the other asynchronous errors.
            Handler(Looper.getMainLooper()).post {
                onError(Error.DEVICE_HAS_NOT_ENOUGH_STORAGE_SPACE)
            }
        }

        return fetch
    }

    /**
     * Runs before enqueueing so no earlier copy stays at the target path and the later existence
     * check reflects only this download; the delete result is ignored.
     */
    private fun removeFileIfExists(context: Context, session: Session) {
        val file = File(Data.getSessionSoundPath(context, session))
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * Does nothing when the sound file is absent; a failed delete is not reported.
     */
    fun delete(activity: Activity, session: Session) {
        val file = File(Data.getSessionSoundPath(activity, session))
        if (file.exists()) {
            file.delete()
        }
    }

    private fun downloadFile(
        activity: Activity,
        session: Session,
        onDownloadProgress: (progress: Long, total: Long) -> Unit,
        onSuccess: () -> Unit,
        onError: (error: Error) -> Unit,
    ): Fetch {
        // A concurrency limit of 1 makes requests on this configuration run one at a time.
        val fetchConfiguration =
            FetchConfiguration.Builder(activity).setDownloadConcurrentLimit(1).build()
        val fetch = Fetch.Impl.getInstance(fetchConfiguration)

        val url = Data.getResourceUrl(session.soundName)
        val file = Data.getSessionSoundPath(activity, session)

        Data.createSoundsDirIfNecessary(activity)
        removeFileIfExists(activity, session)

        val request = Request(url, file)
        request.priority = Priority.HIGH
        request.networkType = NetworkType.ALL

        // Only completion, error and progress reach the callbacks, each posted to the main looper;
        // every other event is only logged.
        fetch.addListener(object : FetchListener {
            override fun onAdded(download: Download) {
                Std.debug("onAdded")
            }

            override fun onCancelled(download: Download) {
                Std.debug("onCancelled")
            }

            override fun onCompleted(download: Download) {
                Handler(Looper.getMainLooper()).post {
                    onSuccess()
                }
            }

            override fun onDeleted(download: Download) {
                Std.debug("ondeleted")
            }

            override fun onDownloadBlockUpdated(
                download: Download,
                downloadBlock: DownloadBlock,
                totalBlocks: Int
            ) {
                Std.debug("onDownloadBlockUpdated")
            }

            // Every Fetch error, whatever its kind or throwable, is reported as INTERNET_ERROR.
            override fun onError(download: Download, error: com.tonyodev.fetch2.Error, throwable: Throwable?) {
                Handler(Looper.getMainLooper()).post {
                    onError(Error.INTERNET_ERROR)
                }
            }

            override fun onPaused(download: Download) {
                Std.debug("onPaused")
            }

            override fun onProgress(
                download: Download,
                etaInMilliSeconds: Long,
                downloadedBytesPerSecond: Long
            ) {
                Handler(Looper.getMainLooper()).post {
                    // Passes byte counts, so 5 MiB of a 20 MiB file arrives as (5242880,
                    // 20971520).
                    onDownloadProgress(download.downloaded, download.total)
                }
            }

            override fun onQueued(download: Download, waitingOnNetwork: Boolean) {
                Std.debug("onQueued")
            }

            override fun onRemoved(download: Download) {
                Std.debug("onRemoved")
            }

            override fun onResumed(download: Download) {
                Std.debug("onResumed")
            }

            override fun onStarted(
                download: Download,
                downloadBlocks: List<DownloadBlock>,
                totalBlocks: Int
            ) {
                Std.debug("onStarted")
            }

            override fun onWaitingNetwork(download: Download) {
                Std.debug("onWaitingNetwork")
            }
        })

        // The success callback is empty because the listener reports progress and completion; a
        // failure to enqueue is reported as INTERNET_ERROR too.
        fetch.enqueue(request, Func<Request> {}, Func<com.tonyodev.fetch2.Error> {
            Handler(Looper.getMainLooper()).post {
                onError(Error.INTERNET_ERROR)
            }
        })

        return fetch
    }

    private fun deviceHasEnoughSpace(context: Context): Boolean {
        val internalStorage = context.filesDir
        val freeSpace = internalStorage.absoluteFile.freeSpace
        // The threshold is 80 * 1024 * 1024 = 83,886,080 bytes; the comparison is strict, so
        // exactly 80 MiB free fails the check.
        return freeSpace > 80 * 1024 * 1024
    }

}
