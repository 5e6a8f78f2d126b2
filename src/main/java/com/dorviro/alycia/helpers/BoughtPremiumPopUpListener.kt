package com.dorviro.alycia.helpers

/**
 * Implemented by the activity hosting BoughtPremiumPopUp to receive its continue press.
 */
interface BoughtPremiumPopUpListener {
    fun onBoughtPremiumPopUpContinuePressed()
}
