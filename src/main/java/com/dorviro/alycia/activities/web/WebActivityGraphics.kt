/*
 * Fades the web_filter overlay and web_progressbar in or out together through the purpleteartools
 * Animation helper; WebActivity passes false once the page has loaded.
 */
package com.dorviro.alycia.activities.web

import android.view.View

import com.dorviro.alycia.R

import dorviro.fr.purpleteartools.Animation

class WebActivityGraphics {

    companion object {
        fun fadeLoadingFilter(activity: WebActivity, isVisible: Boolean) {
            // True picks fade-in and false fade-out, and both views get the same animation and
            // duration.
            val animations = if (isVisible) {
                Animation.Animations.ANIMATION_FADEIN
            } else {
                Animation.Animations.ANIMATION_FADEOUT
            }
            Animation.setAnimation(
                activity.findViewById<View>(R.id.web_filter),
                animations,
                activity, 280
            )
            Animation.setAnimation(
                activity.findViewById<View>(R.id.web_progressbar),
                animations,
                activity, 280
            )
        }
    }
}
