package dorviro.fr.purpleteartools

import android.util.Log

object Std {

    /**
     * Logs at debug level under the "Console" tag. A null message is logged as "null".
     */
    fun debug(message: String?) {
        Log.d("Console", message.toString())
    }
}
