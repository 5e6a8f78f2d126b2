/*
 * Callbacks the session preview screen implements for button presses, download progress and
 * completion, and the premium prompt.
 */
package com.dorviro.alycia.activities.sessionpreview

interface SessionPreviewActivityInterface {
    fun onDownloadButtonPressed()
    fun onStartButtonPressed()
    fun onRemoveDownloadedSessionPressed()
    fun onDownloadSuccess()
    fun onDownloadProgress(downloadedBytes: Long, totalBytes: Long)
    fun onPremiumPopUpRequested()
}
