package dorviro.fr.purpleteartools

import java.util.Locale

object PurpleLanguage {

    /**
     * The two-letter language of the phone's default locale, such as "en" or "fr", without the
     * country.
     */
    fun phoneLanguageString(): String {
        return Locale.getDefault().language
    }
}
