/*
 * Callbacks the hosting activity receives from the premium offer pop-up.
 */
package com.dorviro.alycia.helpers

interface PremiumPopUpListener {
    fun onPremiumPopUpBackgroundPressed()
    fun onPremiumPopUpTryButtonPressed()
}
