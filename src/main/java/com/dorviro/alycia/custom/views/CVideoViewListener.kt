/*
 * Callback contract for two video events: playback starting and the video view detaching.
 */
package com.dorviro.alycia.custom.views

interface CVideoViewListener {
    fun onVideoStarted()
    fun onVideoDetached()
}
