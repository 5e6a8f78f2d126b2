package com.dorviro.alycia.helpers

import android.app.Activity
import android.content.Context
import com.dorviro.alycia.R
import dorviro.fr.purpleteartools.StdV2

/**
 * Asks for the ad consent (RGPD) once and keeps the answer.
 */
class RGPDHelper {

    /**
     * The first time, block runs once the question is answered, yes or no; later it runs at once.
     */
    fun checkRgpdAndRun(activity: Activity, block: () -> Unit) {
        val preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        if (preferences.contains(CONSENT)) {
            block()
            return
        }
        StdV2.confirm(activity, R.string.rgpd_consent_question, R.string.alycia_yes, R.string.alycia_no, {
            preferences.edit().putBoolean(CONSENT, true).apply()
            block()
        }, {
            preferences.edit().putBoolean(CONSENT, false).apply()
            block()
        })
    }

    companion object {
        private const val PREFERENCES = "rgpd"
        private const val CONSENT = "personalized_ads_consent"

        /**
         * True only when the user answered yes to personalised ads.
         */
        fun userAcceptsPersonalizedAds(context: Context): Boolean {
            return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(CONSENT, false)
        }
    }
}
