/*
 * Shows a purchase-confirmation pop-up inside a given root view and hides it again. insert
 * inflates the layout only once and tags it, so later calls find the same view and just make it
 * visible. Setup of the slide-in animation and the continue button is deferred until the view
 * attaches to a window. close only hides the view, leaving it in the hierarchy for the next
 * insert.
 */
package com.dorviro.alycia.helpers

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.dorviro.alycia.R
import dorviro.fr.purpleteartools.Animation
import dorviro.fr.purpleteartools.Finger

object BoughtPremiumPopUp {

    private const val TAG = "BoughtPremiumPopUp"
    val layoutId = R.layout.inc_bought_premium_popup

    /**
     * Create view
     */
    fun insert(activity: Activity, rootView: ViewGroup) { // Check if already added
        // A tagged view already in the tree means an earlier insert ran; it is re-shown without
        // re-animating or re-registering the button.
        var popUpView = rootView.findViewWithTag<View>(TAG)
        if (popUpView != null) {
            popUpView.visibility = View.VISIBLE
            return
        }

        val inflater = activity.layoutInflater

        popUpView = inflater.inflate(layoutId, rootView, false)
        popUpView.tag = TAG
        popUpView.visibility = View.INVISIBLE
        popUpView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                // Setup is skipped if the activity is already finishing, and is otherwise posted
                // to the main looper to run after the attach callback returns.
                if (!activity.isFinishing) {
                    Handler(Looper.getMainLooper()).post { onAttached(activity, view) }
                }
            }

            override fun onViewDetachedFromWindow(view: View) {}
        })

        rootView.addView(popUpView)
    }

    fun close(rootView: View) {
        val popUpView = rootView.findViewWithTag<View?>(TAG)
        popUpView?.visibility = View.INVISIBLE
    }

    private fun onAttached(activity: Activity, popUpView: View) {

        Animation.setAnimation(
            popUpView,
            Animation.Animations.ANIMATION_SLIDE_IN_FROM_BOTTOM,
            activity
        )

        // The activity must implement BoughtPremiumPopUpListener; otherwise this cast throws
        // ClassCastException here.
        popUpView.findViewById<View>(R.id.inc_bought_premium_popup_button_continue).let { view ->
            Finger.register(view, null, (activity as BoughtPremiumPopUpListener)::onBoughtPremiumPopUpContinuePressed)
        }
    }
}
