package com.dorviro.alycia

import android.content.Context
import com.dorviro.alycia.objects.Session
import java.io.File

/**
 * App-wide names and places: the intent extras, the media host and the downloaded sounds.
 */
object Data {

    /**
     * Keys of the intent extras, used through their name.
     */
    enum class Extra {
        USER_CAN_ACCESS_PROGRAMS,
        SESSIONS,
        NEWS_LIST,
        EFFECTS,
        LIKED_SESSIONS,
        DOWNLOADED_SESSIONS,
        ONE_SESSION
    }

    private const val SOUNDS_DIR = "sounds"
    private const val PREFERENCES = "alycia"
    private const val PRESSED_TO_PAUSE = "user_pressed_to_pause"

    /**
     * The media host's base url is a setting: the system property alycia.resources.url, so runs
     * and tests can point it at this machine.
     */
    fun getResourceUrl(fileName: String): String {
        return System.getProperty("alycia.resources.url", "https://product.example/resources/") + fileName
    }

    /**
     * Where the session's sound is kept once downloaded, e.g. filesDir/sounds/forest.mp3.
     */
    fun getSessionSoundPath(context: Context, session: Session): String {
        return File(File(context.filesDir, SOUNDS_DIR), session.soundName).absolutePath
    }

    fun createSoundsDirIfNecessary(context: Context) {
        File(context.filesDir, SOUNDS_DIR).mkdirs()
    }

    /**
     * True until the user has paused a session once.
     */
    fun mustDisplayPressToPauseInfo(context: Context): Boolean {
        return !context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(PRESSED_TO_PAUSE, false)
    }

    fun onUserPressedToPause(context: Context) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(PRESSED_TO_PAUSE, true).apply()
    }
}
