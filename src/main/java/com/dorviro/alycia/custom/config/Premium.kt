/*
 * Wraps a Play Billing client for a single subscription product and reports every outcome to the
 * hosting activity. connect must succeed before buy is called. buy looks up the product and opens
 * Play's purchase screen. The purchase then arrives on its own in onPurchasesUpdated, which
 * acknowledges it, stores its token in preferences and grants the subscription.
 */
package com.dorviro.alycia.custom.config

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams

/**
 * The premium subscription, bought through Google Play Billing. The activity must implement
 * PremiumSubscriptorListener, which hears the outcome.
 */
class Premium(private val activity: Activity) : PurchasesUpdatedListener {

    /**
     * The cast throws ClassCastException at construction when the activity does not implement
     * PremiumSubscriptorListener.
     */
    private val listener = activity as PremiumSubscriptorListener
    /**
     * Pending purchases are enabled, so they reach onPurchasesUpdated in the PENDING state and are
     * not granted there.
     */
    private val billingClient = BillingClient.newBuilder(activity)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    /**
     * Only the first setup result goes to onConnected or onFailure. A later disconnect is reported
     * through the listener's onConnectionFailed instead.
     */
    fun connect(activity: Activity, onConnected: () -> Unit, onFailure: () -> Unit) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    onConnected()
                } else {
                    report(billingResult)
                    onFailure()
                }
            }

            override fun onBillingServiceDisconnected() {
                listener.onConnectionFailed()
            }
        })
    }

    /**
     * Looks up the premium subscription and launches its purchase flow; onSuccess once the flow
     * is shown. The purchase itself comes back through onPurchasesUpdated.
     */
    fun buy(activity: Activity, onSuccess: () -> Unit, onFailure: () -> Unit) {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(listOf(PREMIUM_SKU))
            .setType(BillingClient.SkuType.SUBS)
            .build()
        // A non-OK code and a missing product both end in report and then onFailure. When the code
        // is OK but no product came back, report maps OK to onUnhandledError.
        billingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            val skuDetails = skuDetailsList?.firstOrNull()
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || skuDetails == null) {
                report(billingResult)
                onFailure()
                return@querySkuDetailsAsync
            }
            // An OK result means only that the purchase screen was shown, not that the user paid.
            val flowResult = billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build())
            if (flowResult.responseCode == BillingClient.BillingResponseCode.OK) onSuccess() else {
                report(flowResult)
                onFailure()
            }
        }
    }

    /**
     * A purchase that billing reports as purchased is acknowledged, kept, and granted.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // A user cancel stays silent. Any other non-OK code goes to report, and so does an OK
        // result with a null list, which ends in onUnhandledError.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) {
            if (billingResult.responseCode != BillingClient.BillingResponseCode.USER_CANCELED) report(billingResult)
            return
        }
        // Every update grants each purchased item again, so the listener may hear
        // onSubscriptionGrant more than once. The grant follows the acknowledgement request
        // without waiting for its result.
        purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach { purchase ->
            if (!purchase.isAcknowledged) {
                billingClient.acknowledgePurchase(
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                ) {}
            }
            // userIsPremium checks only that this key is present; the stored token's value is
            // never compared.
            activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(PURCHASE_TOKEN, purchase.purchaseToken).apply()
            listener.onSubscriptionGrant()
        }
    }

    /**
     * Maps a failing code to one of three listener callbacks: billing unavailable, a lost or
     * unavailable service, or anything else.
     */
    private fun report(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> listener.onBillingServicesNotAvailable()
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> listener.onConnectionFailed()
            else -> listener.onUnhandledError()
        }
    }

    companion object {
        private const val PREMIUM_SKU = "premium"
        private const val PREFERENCES = "premium"
        private const val PURCHASE_TOKEN = "purchase_token"

        /**
         * True only once billing has granted the subscription.
         */
        fun userIsPremium(context: Context): Boolean {
            return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).contains(PURCHASE_TOKEN)
        }
    }
}
