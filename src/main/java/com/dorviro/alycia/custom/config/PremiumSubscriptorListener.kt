/*
 * Callbacks for premium subscription results: grant, connection failure, unavailable billing,
 * unhandled errors.
 */
package com.dorviro.alycia.custom.config

interface PremiumSubscriptorListener {

    fun onConnectionFailed()

    fun onSubscriptionGrant()

    fun onBillingServicesNotAvailable()

    fun onUnhandledError()

}
