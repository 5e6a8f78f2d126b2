package dorviro.fr.purpleteartools

/**
 * Holds the url of one sound; nothing reads or plays it yet.
 */
class SoundHandler(val url: String)
