/*
 * Holds the state behind a program screen: one session, read with the liked and downloaded tables
 * from the activity's intent, and a table of sound players that plays the session's audio. Each
 * playback call first works out where the session's sound lives, a local path when the session is
 * in the downloaded table and a resource URL otherwise, then finds or drives the player whose url
 * matches it. In this class players enter the table only through startSound, so until then the
 * lookup methods fall back to 0 or "00:00". The isPlaying flag mirrors playback and is read by the
 * seek bar observer and the seek methods.
 */
package com.dorviro.alycia.activities.program

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.dorviro.alycia.Data
import com.dorviro.alycia.objects.Session
import com.dorviro.alycia.objects.TableOfDownloadedSessions
import com.dorviro.alycia.objects.TableOfLikedSessions

import dorviro.fr.purpleteartools.DelayHandler
import dorviro.fr.purpleteartools.PurpleExoPlayer
import dorviro.fr.purpleteartools.TableOfSoundPlayers

class ProgramActivityModel(activity: ProgramActivity) {
    // Members
    var isPlaying: Boolean = false
    /**
     * Set to true by stopSound; this class never sets it back to false.
     */
    var requireLoad: Boolean = false

    private var isFirstStart: Boolean = true

    var likedSessions: TableOfLikedSessions
    var requestManager: RequestManager
    var delayHandler: DelayHandler
    val session: Session


    /**
     * Seek bar
     */
    var audioBarXPosition: Float
    var audioBarWidth: Int


    /**
     * Audio
     */
    var players: TableOfSoundPlayers
    var downloadedSessions: TableOfDownloadedSessions


    init {
        isFirstStart = true
        // A missing extra throws IllegalStateException, so the activity must be started with all
        // three extras.
        likedSessions = activity.intent.getParcelableExtra(Data.Extra.LIKED_SESSIONS.name) ?: throw IllegalStateException()
        requestManager = Glide.with(activity)
        delayHandler = DelayHandler()
        session = activity.intent.getParcelableExtra(Data.Extra.ONE_SESSION.name) ?: throw IllegalStateException()
        audioBarXPosition = -1F
        audioBarWidth = -1
        players = TableOfSoundPlayers()
        downloadedSessions = activity.intent.getParcelableExtra(Data.Extra.DOWNLOADED_SESSIONS.name) ?: throw IllegalStateException()
    }


    fun setFirstStart(value: Boolean) {
        isFirstStart = value
    }

    /**
     * Returns whether this is the first start, then resets the flag
     */
    fun isFirstStart() : Boolean {
        // Read-and-clear: the first call after construction or after setFirstStart(true) returns
        // true, and every later call returns false.
        val old = isFirstStart
        isFirstStart = false
        return old
    }

    fun hasLikedSession(): Boolean {
        return this.likedSessions.hasSession(session)
    }

    private fun hasDownloadedSession(): Boolean {
        return this.downloadedSessions.has(session)
    }

    /**
     * This string is also the key used to find the session's player in players, so every lookup
     * below depends on the downloaded state staying the same between calls.
     */
    private fun getSessionSoundUrl(context: Context): String {
        return when {
            downloadedSessions.has(session) -> {
                Data.getSessionSoundPath(context, session)
            }
            else -> {
                Data.getResourceUrl(session.soundName)
            }
        }
    }


    /**
     * Sound player ======
     * ====================================================================
     * ====================================================================
     */

    fun startSound(context: Context, onPlaying: () -> Unit, onEnd: () -> Unit) {
        val url = getSessionSoundUrl(context)
        // The storage type uses the same downloaded check as the url, so a local path is always
        // paired with OFFLINE_DOWNLOADED.
        players.addToPreloadList(url, when {
            hasDownloadedSession() -> {
                PurpleExoPlayer.StorageType.OFFLINE_DOWNLOADED
            }
            else -> {
                PurpleExoPlayer.StorageType.ONLINE
            }
        })
        players.preload(context, false)
        players.play(context,
                     url,
                     {
                         // The callback receives the new playing state; onPlaying runs only on
                         // true, while isPlaying follows both true and false.
                         isPlaying = it
                         if (it) onPlaying()
                     },
                     onEnd
        )
    }


    /**
     * Stops the sound and sets requireLoad to true
     */
    fun stopSound(context: Context) {
        players.stop(getSessionSoundUrl(context))
        requireLoad = true
    }


    fun getDuration(context: Context): String {
        return players.players
            .find {
                it.url == getSessionSoundUrl(context)
            }?.getFormattedDuration() ?: "00:00"
    }


    /**
     * Pauses the music
     */
    fun pauseSound(context: Context) {
        players.pause(getSessionSoundUrl(context))
    }


    /**
     * Plays the sound
     */
    fun playSound(context:Context) {
        players.play(getSessionSoundUrl(context))
    }



    /**
     * -10s sound
     */
    fun goBack(context: Context) {
        // Example: at 7000 ms, 7000 - 10000 = -3000, which is clamped to 0. The value is a Long,
        // so this calls the millisecond overload of posSoundTo.
        var wantedPos = getCurrentTimeMs(context) - 10000
        if (wantedPos < 0) {
            wantedPos = 0
        }
        posSoundTo(context, wantedPos)
    }


    /**
     * +30s sound
     */
    fun goForward(context: Context) {
        val currentPosition = getCurrentTimeMs(context)
        val duration = getDurationMs(context)
        // Example: at 590000 ms of a 600000 ms sound, 620000 is clamped to 600000. With no
        // matching player the duration is 0, so the target becomes 0.
        var wantedPos = currentPosition + 30000
        if (wantedPos > duration) {
            wantedPos = duration
        }
        posSoundTo(context, wantedPos)
    }

    /**
     * Reports the sound's progress every second while it is playing
     * @param activity The activity the progress is shown in
     */
    fun startSeekBarObserver(activity: ProgramActivity, onProgress: (String, Int) -> Unit) {
        // The chain ends as soon as playback stops, so it must be started again after the sound
        // resumes.
        if(!isPlaying) return
        // Posting to the main looper runs the progress callback on the UI thread, and a finishing
        // activity is skipped.
        Handler(Looper.getMainLooper()).post {
            if (activity.isFinishing)
                return@post
            onProgress(
                    getCurrentTime(activity),
                    getCurrentProgressionPercentage(activity)
            )
        }
        // The key is stopped before the next tick is scheduled 1000 ms later, and that tick calls
        // this method again.
        delayHandler.stop("seekbar:observer")
        delayHandler
                .operation(activity, "seekbar:observer", 1000) {
                    startSeekBarObserver(activity, onProgress)
                }
    }




    /**
     * Sets the position to @param percent
     * Keeps the sound paused if it is paused
     */
    fun posSoundTo(context: Context, percent: Int) {
        // The state is captured before pausing, so playback resumes only if it was playing before
        // the seek.
        val wasPlaying = isPlaying
        players.pause(getSessionSoundUrl(context))
        players.players.forEach {
            if (it.url == getSessionSoundUrl(context)) it.setTimeTo(percent)
        }
        if (wasPlaying) {
           playSound(context)
        }
    }


    /**
     * Sets the position to @param time in ms
     * Keeps the sound paused if it is paused
     */
    private fun posSoundTo(context: Context, time: Long) {
        // Kotlin picks this overload for a Long argument and the percent one for an Int, so
        // callers must pass the right type.
        val wasPlaying = isPlaying
        players.pause(getSessionSoundUrl(context))
        players.players.forEach {
            if (it.url == getSessionSoundUrl(context)) it.setTimeTo(time)
        }
        if (wasPlaying) {
            playSound(context)
        }
    }


    /**
     * Returns 0 when no player matches the session's url.
     */
    private fun getCurrentTimeMs(context: Context): Long {
        return players.players
            .find { it.url == getSessionSoundUrl(context) }
            ?.getCurrentPosition() ?: 0
    }


    private fun getDurationMs(context: Context): Long {
        return players.players
            .find { it.url == getSessionSoundUrl(context) }
            ?.getDurationMs() ?: 0
    }


    fun getCurrentTime(context: Context): String {
        return players.players
            .find { it.url == getSessionSoundUrl(context) }
            ?.getFormattedCurrentTime() ?: "00:00"
    }


    /**
     * @return The percentage of the sound that has been played
     */
    fun getCurrentProgressionPercentage(context: Context): Int {
        // Returns 0 when no player matches the session's url.
        return players.players
            .find { it.url == getSessionSoundUrl(context) }
            ?.getPercentProgression() ?: 0

    }
}
