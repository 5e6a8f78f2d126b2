package dorviro.fr.purpleteartools

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * Runs blocks later on the main looper, each under a tag that can cancel it. One instance only
 * cancels what it scheduled itself.
 */
class DelayHandler {
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Runs block once after delayMs, unless the activity is finishing by then. The message is off
     * the queue when block runs, so block may schedule again under the same tag.
     */
    fun operation(activity: Activity, tag: String, delayMs: Int, block: () -> Unit) {
        val message = Message.obtain(handler) {
            if (!activity.isFinishing) block()
        }
        // The queue matches tokens by identity, so equal tags are interned to the same object.
        message.obj = tag.intern()
        handler.sendMessageDelayed(message, delayMs.toLong())
    }

    /**
     * Cancels every pending run under tag.
     */
    fun stop(tag: String) {
        handler.removeCallbacksAndMessages(tag.intern())
    }

    /**
     * Cancels every pending run of this handler.
     */
    fun stop() {
        handler.removeCallbacksAndMessages(null)
    }
}
