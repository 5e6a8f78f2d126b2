/*
 * Shows a premium offer pop-up over a root view and hides it again. insert inflates it once, tags
 * it for later lookup, and starts it invisible. Once the view attaches, setup is posted to the
 * main thread, which animates it in and wires the try button and background to the activity's
 * PremiumPopUpListener. close only hides it, so a repeat insert just re-shows the existing view.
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

object PremiumPopUp {

    private const val TAG = "premiumpopup"
    val layoutId = R.layout.inc_premium_popup

    fun insert(activity: Activity, rootView: ViewGroup) { // Check if already added
        // Finding the tag means the pop-up was inserted before; making it visible skips the
        // animation and listener setup.
        val popUpViewNullable = rootView.findViewWithTag<View>(TAG)
        if (popUpViewNullable != null) {

            popUpViewNullable.visibility = View.VISIBLE
            return
        }

        val inflater = activity.layoutInflater

        val view = inflater.inflate(layoutId, rootView, false)
        view.tag = TAG
        view.visibility = View.INVISIBLE
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {

                // No setup is posted for an activity that is finishing.
                if (!activity.isFinishing) {
                    Handler(Looper.getMainLooper()).post { onAttached(activity, view) }
                }
            }

            override fun onViewDetachedFromWindow(view: View) {}
        })

        rootView.addView(view)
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

        // The activity must implement PremiumPopUpListener. This cast happens at registration.
        popUpView.findViewById<View>(R.id.inc_premium_popup_button_try).let { view ->
            Finger.register(view, null, (activity as PremiumPopUpListener)::onPremiumPopUpTryButtonPressed)
        }

        // Unlike the try button, the cast here runs only when the background is pressed, so a
        // wrong activity type fails at press time.
        popUpView.findViewById<View>(R.id.inc_premium_popup_background_hitbox).let { view ->
            Finger.register(view, null) {
                (activity as PremiumPopUpListener).onPremiumPopUpBackgroundPressed()
            }
        }
        
    }
}
