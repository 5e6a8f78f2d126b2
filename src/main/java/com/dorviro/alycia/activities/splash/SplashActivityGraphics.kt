/*
 * Holds the splash screen's view helpers. loadAnimation sets the Lottie resource and reports on
 * the main thread once the composition has loaded. fade applies a fade-in and calls back after the
 * same duration. The screen chains these into playback.
 */
package com.dorviro.alycia.activities.splash

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.dorviro.alycia.R
import dorviro.fr.purpleteartools.Animation
import dorviro.fr.purpleteartools.DelayHandler

/**
 * Object used to handle the graphics of the Splash Screen
 */
object SplashActivityGraphics {
    /**
     * One DelayHandler lives on the object and is shared by every fade call.
     */
    private var delayHandler: DelayHandler = DelayHandler()

    fun setBottomLabelText(view: TextView, text: String) {
        view.text = text
    }

    fun loadAnimation(
        activity: SplashActivity,
        view: LottieAnimationView,
        onLoaded: () -> Unit
    ) {
        view.setAnimation(R.raw.lottie_relax)
        view.addLottieOnCompositionLoadedListener {
            // The callback is posted to the main looper and skipped if the activity is already
            // finishing.
            if (!activity.isFinishing) Handler(
                Looper.getMainLooper()
            ).post { onLoaded() }
        }
    }

    fun playAnimation(view: LottieAnimationView) {
        view.playAnimation()
    }

    fun fade(activity: SplashActivity, view: View, onComplete: () -> Unit) {
        // The same value sets the fade length and the callback delay, so onComplete runs as the
        // fade ends.
        val duration = 1280

        Animation.setAnimation(
            view,
            Animation.Animations.ANIMATION_FADEIN, activity, duration
        )

        delayHandler.operation(activity, "fade:animation", duration) {
            // A finishing activity gets no callback, so playback never starts on a closing screen.
            if(!activity.isFinishing) {
                onComplete()
            }
        }
    }
}
