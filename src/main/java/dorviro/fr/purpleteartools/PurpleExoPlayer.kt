/*
 * Wraps a SimpleExoPlayer whose lifetime follows the host's lifecycle: onStart and onStop create
 * and release it from API 24 on, and onResume and onPause do so below that. create builds a media
 * source from url according to storageType and prepares the player, and release saves
 * playWhenReady, window and position so the next create restores them. isReady is only set by the
 * listener that play(callbacks) installs, and most getters report zeros until then. Construction
 * and create are checked to run on the main thread.
 */
package dorviro.fr.purpleteartools

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.util.Util

class PurpleExoPlayer(
        private val appNameResId: Int,
        var url: String,
        var isLooping: Boolean,
        private var storageType: StorageType = StorageType.ONLINE
) {
    private var player: SimpleExoPlayer? = null
    /**
     * Becomes true only when a listener from play(callbacks) sees STATE_READY. Neither release nor
     * stop resets it, so it stays true across recreated players.
     */
    var isReady = false
        private set
    /**
     * These three are written by release and stop and read by the next create, so a recreated
     * player resumes where the last one stopped.
     */
    private var playWhenReady = false
    private var currentWindow = 0
    private var playbackPosition: Long = 0
    val isPlaying: Boolean get() = player?.isPlaying == true
    private var eventListener: Player.EventListener? = null

    init {
        // Off the main thread, check throws IllegalStateException, so the player can only be
        // constructed from the main thread.
        check(Looper.myLooper() == Looper.getMainLooper())
        player = null
    }

    /**
     * Function called when an app resume from idle
     *
     * @param context the Context(s) the player is related to
     */
    fun onResume(context: Context, playerView: PlayerView? = null) : Boolean {
        // Returns true only when it created a player. The null test keeps a second resume without
        // a pause from tripping create's check.
        if (Util.SDK_INT < 24 && player == null) {
            create(context, playerView)
            return true
        }
        return false
    }


    /**
     * Function called when an app starts
     *
     * @param context : The context used to create the player
     * @param playerView : The eventual PlayerView waiting the instance of player passed by reference
     */
    fun onStart(context: Context, playerView: PlayerView? = null): Boolean {
        // Unlike onResume there is no null test here, so a second onStart without an onStop in
        // between throws from create's check.
        if (Util.SDK_INT >= 24) {
            create(context, playerView)
            return true
        }
        return false
    }

    /**
     * Function called when the app went in iddle
     *
     * @param context the context passed to release
     */
    fun onPause(context: Context) {
        if (Util.SDK_INT < 24) {
            release(context)
        }
    }

    fun onStop(context: Context) {
        if (Util.SDK_INT >= 24) {
            release(context)
        }
    }

    private fun getResource(context: Context) : Int? {

        // getIdentifier returns 0 when url names no raw resource in the app package. That case
        // becomes null, and create then returns early with the player built but never prepared.
        return if (context.resources.getIdentifier(url, "raw", context.packageName) == 0) {
            null
        } else {
            context.resources.getIdentifier(url, "raw", context.packageName)
        }
    }


    /**
     * Initialize the player.
     */
    fun create(context: Context, playerView: PlayerView? = null) {

        check(Looper.myLooper() == Looper.getMainLooper())
        // Creating twice without release or stop in between throws here.
        check(player == null)
        player = SimpleExoPlayer.Builder(context).build()


        // url is read as a URI for OFFLINE_DOWNLOADED and ONLINE, and as a raw resource name for
        // OFFLINE_RAW.
        var mediaSource : MediaSource = when(storageType) {
            StorageType.OFFLINE_DOWNLOADED -> {
                val dataSourceFactory = DefaultDataSourceFactory(
                        context,
                        Util.getUserAgent(context, context.getString(appNameResId))
                )

                ProgressiveMediaSource
                        .Factory(dataSourceFactory)
                        .createMediaSource(Uri.parse(url))
            }
            StorageType.OFFLINE_RAW -> {

                val rawResourceDataSource = RawResourceDataSource(context)
                // The data source is opened once here so that its uri is filled from the resource
                // id. A failed open is only printed, and create carries on.
                val dataSpec = DataSpec(RawResourceDataSource.buildRawResourceUri(getResource(context) ?: return))
                try {
                    rawResourceDataSource.open(dataSpec)
                } catch (e: RawResourceDataSource.RawResourceDataSourceException) {
                    e.printStackTrace()
                }
                // Every createDataSource call hands out this same instance, closed once its uri is
                // read, so that the media source opens it again.
                val dataSourceFactory = object : DataSource.Factory {
                    override fun createDataSource(): DataSource {
                        return rawResourceDataSource
                    }
                }
                ProgressiveMediaSource
                        .Factory(dataSourceFactory)
                        .createMediaSource(rawResourceDataSource.uri!!)
                        .also { rawResourceDataSource.close() }
            }
            StorageType.ONLINE -> {
                // Cached data source
                val dataSourceFactory = CacheDataSourceFactory(context, (100 * 1024 * 1024).toLong(), (5 * 1024 * 1024).toLong())
                ProgressiveMediaSource
                        .Factory(dataSourceFactory, DefaultExtractorsFactory())
                        .createMediaSource(Uri.parse(url))
            }
        }

        // With looping, the ended state is not reported through onEnded (see the listener in
        // play).
        if (isLooping) {
            mediaSource = LoopingMediaSource(mediaSource)
        }

        // Link the player if an argument is passed
        if (playerView != null) {
            playerView.player = player
        }

        // Restores saved state before prepare. On a first create these are false, 0 and 0, so
        // nothing plays until play is called.
        player!!.playWhenReady = playWhenReady
        player!!.seekTo(currentWindow, playbackPosition)
        player!!.prepare(mediaSource)
    }

    fun setPlayWhenReady(value: Boolean) {
        player ?: return
        // Only the live player changes. The saved field is refreshed from it at the next release
        // or stop.
        player!!.playWhenReady = value
    }


    // xx:xx
    fun getFormattedDuration(): String {
        return if (isReady && player != null) {
            timeToString(
                    player!!.duration
            )
        } else {
            "00:00"
        }
    }

    // En pourcentage (0 à 100)
    fun setTimeTo(percent: Int) {
        if (isReady && player != null) {
            // Multiplies before dividing so that integer division loses little. For example, a
            // duration of 200000 ms at 25 percent gives 200000 * 25 / 100 = 50000 ms. percent is
            // not clamped.
            playbackPosition = player!!.duration * percent / 100
            player!!.seekTo(playbackPosition)
        }
    }

    fun setTimeTo(time: Long) {
        if (isReady && player != null) {
            // time is in milliseconds, the same unit as player.currentPosition.
            playbackPosition = time
            player!!.seekTo(playbackPosition)
        }
    }

    // xx:xx
    fun getFormattedCurrentTime(): String {
        return if (isReady && player != null) {
            timeToString(
                    player!!.currentPosition
            )
        } else {
            "00:00"
        }
    }

    fun getCurrentPosition(): Long {
        return if (isReady && player != null) {
            player!!.currentPosition
        }
        else {
            0
        }
    }

    fun getDurationMs(): Long {
        return if (isReady && player != null) {
            player!!.duration
        }
        else {
            0
        }
    }

    /**
     * Unlike the other getters, this one does not wait for isReady. For example, a position of
     * 30000 in a duration of 120000 gives 30000 * 100 / 120000 = 25.
     */
    fun getPercentProgression(): Int {
        if (player == null) {
            return 0
        }

        val duration = player!!.duration
        val position = player!!.currentPosition

        return if (duration.toInt() == 0 || position.toInt() == 0) {
            0
        } else {
            (position * 100 / duration).toInt()
        }
    }

    private fun timeToString(time: Long): String {

        if (time.toInt() == 0) {
            return "00:00"
        }

        // time is in milliseconds, so anything under 1000 ms gives "00:00".
        var seconds: Long = time / 1000

        if (seconds < 1) {
            return "00:00"
        } else if (time < 10) {
            return "00:0$time".substring(0, 5)
        }
        else if (time < 60) {
            return "00:$time".substring(0, 5)
        }

        // Seconds wrap modulo 60 and minutes are not capped. For example, 75000 ms gives 01:15,
        // 5000 ms gives 00:05 and 700000 ms gives 11:40.
        val minutes: Long = time / 60000
        if (seconds > 59) {
            seconds %= 60
        }
        return if (minutes < 10) {
            if (seconds < 10) {
                "0$minutes:0${seconds}".substring(0, 5)
            } else {
                "0$minutes:$seconds".substring(0, 5)
            }
        } else {
            if (seconds < 10) {
                "$minutes:0${seconds}"
            } else {
                "$minutes:$seconds"
            }
        }
    }

    /**
     * Does nothing while playing. Otherwise it replaces the earlier listener with a new one and
     * starts playback, so the callbacks of the latest call win.
     */
    fun play(onIsPlayingChanged: (isPlaying: Boolean)->Unit, onEnded: ()->Unit) {
        if (player == null) {
            return
        }
        if (!player!!.isPlaying) {
            // The listener of an earlier call goes, so that each change is reported once.
            eventListener?.let { player!!.removeListener(it) }
            player!!.addListener(object : Player.EventListener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    super.onIsPlayingChanged(isPlaying)
                    // Posting to a main-looper Handler delivers the callback on the main thread,
                    // after the message being handled.
                    Handler(Looper.getMainLooper()).post {
                        onIsPlayingChanged.invoke(isPlaying)
                    }
                }

                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    super.onPlayerStateChanged(playWhenReady, playbackState)
                    when (playbackState) {
                        Player.STATE_READY -> {
                            isReady = true
                        }
                        Player.STATE_ENDED -> {
                            // Reading the property once into a local lets the null check
                            // smart-cast it inside the listener.
                            val player = player
                            if (!isLooping && player != null) {
                                // Clearing playWhenReady keeps a later seek or prepare from
                                // resuming playback by itself.
                                player.playWhenReady = false
                                onEnded.invoke()
                            }
                        }
                    }
                }

                override fun onPlayerError(error: ExoPlaybackException) {
                    super.onPlayerError(error)
                    myOnPlayerError(error)
                }
            }.also { eventListener = it })
            player!!.playWhenReady = true
        }
    }

    /**
     * Starts playback without touching listeners, so isReady and onEnded work only if a listener
     * from play(callbacks) is on this player.
     */
    fun play() {
        if (player == null) {
            return
        }
        if (!player!!.isPlaying) {
            player!!.playWhenReady = true
        }
    }


    fun myOnPlayerError(error: ExoPlaybackException) {
        var shouldRetry = false
        // Only source errors caused by an HTTP data source exception are examined, and an invalid
        // response code yields true.
        if (error.type == ExoPlaybackException.TYPE_SOURCE) {
            val cause = error.sourceException
            if (cause is HttpDataSource.HttpDataSourceException) {
                // The retry decision is only computed here; nothing acts on it
                shouldRetry = cause is HttpDataSource.InvalidResponseCodeException
            }
        }
    }

    /**
     * Calls CacheDataSourceFactory.release every time, even when no player exists.
     */
    fun release(context: Context) {
        if (player != null) {
            playWhenReady = player!!.playWhenReady
            playbackPosition = player!!.currentPosition
            currentWindow = player!!.currentWindowIndex
            player!!.release()
            player = null
        }
        CacheDataSourceFactory.release(context)
    }

    /**
     * Releases the player and resets the playback position.
     * Unlike release, the CacheDataSourceFactory is left untouched.
     */
    fun stop() {
        if (player != null) {
            playWhenReady = player!!.playWhenReady
            // Only the position is reset, so the next create starts at the beginning of the saved
            // window with the saved playWhenReady.
            playbackPosition = 0
            currentWindow = player!!.currentWindowIndex
            player!!.release()
            player = null
        }
    }

    enum class StorageType {
        ONLINE,
        OFFLINE_RAW,
        OFFLINE_DOWNLOADED
    }
}
