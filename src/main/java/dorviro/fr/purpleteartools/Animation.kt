package dorviro.fr.purpleteartools

import android.content.Context
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation

object Animation {
    enum class Animations {
        ANIMATION_FADEIN,
        ANIMATION_FADEOUT,
        ANIMATION_ZOOM_FADE_IN,
        ANIMATION_ZOOM_FADE_OUT,
        ANIMATION_SLIDE_IN_FROM_BOTTOM,
    }

    // This object hides android.view.animation.Animation, so its constant is named in full.
    private const val SELF = android.view.animation.Animation.RELATIVE_TO_SELF

    /**
     * Runs the animation on view and leaves the view in its end state. The visibility is set at
     * once: INVISIBLE for ANIMATION_FADEOUT and ANIMATION_ZOOM_FADE_OUT, VISIBLE for the others.
     * A parent still draws a child while an animation is attached, so a fade-out stays visible
     * until it ends. fillAfter keeps the last frame, so a zoomed-out view stays small and
     * transparent until the next animation replaces it.
     */
    fun setAnimation(view: View, animation: Animations, context: Context, duration: Int = 400) {
        val set = AnimationSet(true)
        when (animation) {
            Animations.ANIMATION_FADEIN -> set.addAnimation(AlphaAnimation(0f, 1f))
            Animations.ANIMATION_FADEOUT -> set.addAnimation(AlphaAnimation(1f, 0f))
            // Both zooms scale around the view's centre: in grows from half size, out shrinks to
            // half size.
            Animations.ANIMATION_ZOOM_FADE_IN -> {
                set.addAnimation(ScaleAnimation(0.5f, 1f, 0.5f, 1f, SELF, 0.5f, SELF, 0.5f))
                set.addAnimation(AlphaAnimation(0f, 1f))
            }
            Animations.ANIMATION_ZOOM_FADE_OUT -> {
                set.addAnimation(ScaleAnimation(1f, 0.5f, 1f, 0.5f, SELF, 0.5f, SELF, 0.5f))
                set.addAnimation(AlphaAnimation(1f, 0f))
            }
            // Starts one view height below its place.
            Animations.ANIMATION_SLIDE_IN_FROM_BOTTOM ->
                set.addAnimation(TranslateAnimation(SELF, 0f, SELF, 0f, SELF, 1f, SELF, 0f))
        }
        set.duration = duration.toLong()
        set.fillAfter = true
        set.setInterpolator(context, android.R.anim.accelerate_decelerate_interpolator)
        view.startAnimation(set)
        view.visibility = when (animation) {
            Animations.ANIMATION_FADEOUT, Animations.ANIMATION_ZOOM_FADE_OUT -> View.INVISIBLE
            else -> View.VISIBLE
        }
    }
}
