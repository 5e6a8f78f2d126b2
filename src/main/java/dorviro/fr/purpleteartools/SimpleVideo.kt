/*
 * Plays a local video file in a VideoView looked up by id on an activity, and resumes or pauses it
 * later. start sets the path and begins playback once the player is prepared; play and pause find
 * the same view by id and change its state only when it is not already in that state.
 */
package dorviro.fr.purpleteartools

import android.app.Activity
import android.widget.MediaController
import android.widget.VideoView
import java.io.File
import java.io.FileInputStream

object SimpleVideo {

    fun start(activity: Activity, videoViewId: Int, videoFile: File, isLooping: Boolean = false) {
        // Run on UI main thread
        activity.runOnUiThread {
            videoFile.setExecutable(true)

            FileInputStream(videoFile).use { it.fd }

            val videoView = activity.findViewById<VideoView>(videoViewId)
            // A null controller leaves the view with no on-screen playback controls.
            val mediaController: MediaController? = null
            videoView.setMediaController(mediaController)
            videoView.setVideoPath(videoFile.absolutePath)
            videoView.setOnPreparedListener {
                it.isLooping = isLooping
                videoView.start()
            }
        }
    }

    fun play(activity: Activity, videoViewId: Int) {
        val videoView = activity.findViewById<VideoView>(videoViewId)
        if (videoView.isPlaying.not()) videoView.start()
    }

    fun pause(activity: Activity, videoViewId: Int) {
        val videoView = activity.findViewById<VideoView>(videoViewId)
        if (videoView.isPlaying && videoView.canPause()) videoView.pause()
    }
}
