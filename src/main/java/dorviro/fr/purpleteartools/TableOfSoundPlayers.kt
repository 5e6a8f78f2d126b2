package dorviro.fr.purpleteartools

import android.content.Context

/**
 * Players keyed by url: at most one PurpleExoPlayer per url, kept in players. A stopped player
 * stays in the list and is created again the next time its url is preloaded or played with a
 * context.
 */
class TableOfSoundPlayers {
    val players = ArrayList<PurpleExoPlayer>()
    private val preloadList = ArrayList<Pair<String, PurpleExoPlayer.StorageType>>()
    private val stoppedUrls = HashSet<String>()

    fun addToPreloadList(url: String, storageType: PurpleExoPlayer.StorageType) {
        preloadList.add(Pair(url, storageType))
    }

    fun clearPreloadList() {
        preloadList.clear()
    }

    /**
     * Creates a player for each listed url that has none, and creates again the stopped ones with
     * this isLooping. Playing ones are left as they are. The player is named after the app's
     * label, so the manifest's application needs a label resource.
     */
    fun preload(context: Context, isLooping: Boolean) {
        preloadList.forEach { (url, storageType) ->
            val player = find(url)
            if (player == null) {
                players.add(PurpleExoPlayer(context.applicationInfo.labelRes, url, isLooping, storageType))
                players.last().create(context)
            } else if (stoppedUrls.remove(url)) {
                player.isLooping = isLooping
                player.create(context)
            }
        }
    }

    /**
     * Does nothing when url was never preloaded. The callbacks come from PurpleExoPlayer.play,
     * which adds them only when the player is not playing yet.
     */
    fun play(context: Context, url: String, onIsPlayingChanged: (isPlaying: Boolean) -> Unit, onEnded: () -> Unit) {
        val player = find(url) ?: return
        if (stoppedUrls.remove(url)) {
            player.create(context)
        }
        player.play(onIsPlayingChanged, onEnded)
    }

    /**
     * Resumes without callbacks. A stopped player needs a context to be created again, so this
     * does nothing for it.
     */
    fun play(url: String) {
        find(url)?.play()
    }

    fun pause(url: String) {
        find(url)?.setPlayWhenReady(false)
    }

    /**
     * Releases the player and rewinds it to the start; it stays listed for the next play.
     */
    fun stop(url: String) {
        val player = find(url) ?: return
        player.stop()
        stoppedUrls.add(url)
    }

    fun isPlaying(url: String): Boolean {
        return find(url)?.isPlaying ?: false
    }

    private fun find(url: String): PurpleExoPlayer? {
        return players.find { it.url == url }
    }
}
