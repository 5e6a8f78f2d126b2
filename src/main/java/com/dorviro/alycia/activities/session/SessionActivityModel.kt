/*
 * Holds the session screen's state and wraps its table of sound players. The constructor reads the
 * session, the effects and the liked and downloaded tables from intent extras. It then preloads
 * the session sound, filters and orders the effects by the session rules, and builds the effects
 * adapter from the result. The session sound is keyed by the URL from getSessionSoundUrl, so play,
 * pause and isPlaying all look it up through that method. Effects are keyed by soundName in the
 * player table and by id in the adapter's playEffects.
 */
package com.dorviro.alycia.activities.session

import android.app.Activity
import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.dorviro.alycia.Data
import com.dorviro.alycia.activities.session.adapters.SessionEffectsAdapter
import com.dorviro.alycia.objects.Effect
import com.dorviro.alycia.objects.Session
import com.dorviro.alycia.objects.TableOfDownloadedSessions
import com.dorviro.alycia.objects.TableOfLikedSessions
import dorviro.fr.purpleteartools.DelayHandler
import dorviro.fr.purpleteartools.PurpleExoPlayer
import dorviro.fr.purpleteartools.TableOfSoundPlayers

class SessionActivityModel(activity: Activity) {

    /**
     * This flag is true until isFirstStart() first reads it; setFirstStart(true) arms it again.
     */
    private var isFirstStart = true
    val requestManager: RequestManager = Glide.with(activity)
    val session: Session
    private var effects: ArrayList<Effect>
    val likedSessions: TableOfLikedSessions
    val soundPlayers: TableOfSoundPlayers = TableOfSoundPlayers()
    var mainSoundIsPlaying = false
    var delayHandler: DelayHandler = DelayHandler()
    var downloadedSessions: TableOfDownloadedSessions
    val effectsAdapter: SessionEffectsAdapter

    init {
        // A missing extra throws IllegalStateException, so the activity must be started with all
        // four extras.
        session = activity.intent.getParcelableExtra(Data.Extra.ONE_SESSION.name)
                ?: throw IllegalStateException()
        effects = activity.intent.getParcelableArrayListExtra(Data.Extra.EFFECTS.name)
                ?: throw IllegalStateException()
        likedSessions = activity.intent.getParcelableExtra(Data.Extra.LIKED_SESSIONS.name)
                ?: throw IllegalStateException()
        downloadedSessions = activity.intent.getParcelableExtra(Data.Extra.DOWNLOADED_SESSIONS.name)
                ?: throw IllegalStateException()

        // The storage type must match the URL: a downloaded session uses its local path with
        // OFFLINE_DOWNLOADED, and any other session uses an online resource URL.
        soundPlayers.addToPreloadList(getSessionSoundUrl(activity), if(hasDownloadedSession()) PurpleExoPlayer.StorageType.OFFLINE_DOWNLOADED else PurpleExoPlayer.StorageType.ONLINE)
        soundPlayers.preload(activity, true)
        // Sorting must run before the adapter is built, because sortSoundEffects replaces effects
        // with a new list and the adapter takes whichever list it is given.
        sortSoundEffects()
        effectsAdapter = SessionEffectsAdapter(activity, requestManager, effects)


    }

    fun setFirstStart(isFirstStart: Boolean) {
        this.isFirstStart = isFirstStart
    }

    /**
     * Returns the flag and clears it, so only the first call after construction or after
     * setFirstStart(true) returns true.
     */
    fun isFirstStart(): Boolean {
        val temp = this.isFirstStart
        this.isFirstStart = false
        return temp
    }


    private fun getSessionSoundUrl(context: Context): String {
        return if(downloadedSessions.has(session)) Data.getSessionSoundPath(context, session) else Data.getResourceUrl(session.soundName)
    }


    private fun sortSoundEffects() {
        // Null or blank rules keep every effect in the order the intent gave.
        if (session.rules.isNullOrBlank()) {
            return
        }

        // Spaces are removed before splitting on commas. For example, rules "b, a" give [b, a], so
        // effects with codes a, b and c become b then a, and c is dropped. With duplicate codes,
        // indexOf uses the first position.
        val rules = (session.rules ?: "").replace(" ", "").split(",")
        val sortedEffects = effects.filter {
            rules.contains(it.code)
        }
        effects = ArrayList(sortedEffects.sortedBy { rules.indexOf(it.code) })
    }

    fun adObserver(activity: SessionActivity, onShouldRunAd: () -> Unit) {

    }

    /**
     * Resumes players that are not playing, but only when mainSoundIsPlaying is true; this class
     * never sets that flag itself.
     */
    fun playBack() {
        if (!mainSoundIsPlaying) {
            return
        }
        for (player in soundPlayers.players) {
            if (!player.isPlaying) {
                player.play()
            }
        }
    }


    fun startSound(context: Context, onLoaded: () -> Unit) {
        // onLoaded is forwarded from the first callback, and the second callback does nothing.
        soundPlayers.play(context,
                getSessionSoundUrl(context),
                {
                    onLoaded()
                },
                {

                })
    }

    fun sessionIsLiked(): Boolean {
        return likedSessions.hasSession(session)
    }

    fun playEffect(context: Context, effect: Effect) {
        // The preload list is cleared first, so only this effect is queued. It is loaded from raw
        // resources under its soundName, the same key that stopEffect and isPlaying use.
        soundPlayers.clearPreloadList()
        soundPlayers.addToPreloadList(effect.soundName, PurpleExoPlayer.StorageType.OFFLINE_RAW)
        soundPlayers.preload(context, true)
        soundPlayers.play(context,
                effect.soundName,
                {

                },
                {

                })
    }

    fun stopEffect(effect: Effect) {
        soundPlayers.stop(effect.soundName)
    }

    fun deleteFromPlayEffects(effect: Effect, position: Int) {
        // The adapter tracks playing effects by id, and only the row at position is redrawn, so
        // position must be that effect's row.
        effectsAdapter.playEffects.remove(effect.id)
        effectsAdapter.notifyItemChanged(position)
    }

    fun addToPlayEffects(effect: Effect, position: Int) {
        effectsAdapter.playEffects.add(effect.id)
        effectsAdapter.notifyItemChanged(position)
    }

    private fun hasDownloadedSession(): Boolean {
        return downloadedSessions.has(session)
    }

    fun pauseAllSounds(context: Context) {
        // The session sound is paused first, then every player in the table is paused by its url,
        // which also covers playing effects.
        pauseSound(context)
        soundPlayers.players.forEach {
            soundPlayers.pause(it.url)
        }
    }

    fun pauseSound(context: Context) {
        soundPlayers.pause(getSessionSoundUrl(context))
    }

    fun playSound(context: Context) {
        soundPlayers.play(context, getSessionSoundUrl(context), {}, {})
    }

    fun isPlaying(context: Context): Boolean {
        // Both overloads look up the player table by key: the session sound URL here, and the
        // effect's soundName below.
        return soundPlayers.isPlaying(getSessionSoundUrl(context))
    }

    fun isPlaying(effect: Effect): Boolean {
        return soundPlayers.isPlaying(effect.soundName)
    }


}
