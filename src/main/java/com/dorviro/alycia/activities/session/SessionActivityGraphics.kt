/*
 * A stateless helper object that the session screen calls to set up and animate its views. It
 * loads the play icon through Glide and sets an image background, plus a video when one is named.
 * It drives the like Lottie animation between frames, fades the state button and progress bar, and
 * configures the horizontal effects list. It keeps no fields, so every method acts only on the
 * views, activity and request manager passed in. setLiked and animateLike share the animation's
 * frame range, so setLiked must widen the minimum again after animateLike has narrowed it.
 */
package com.dorviro.alycia.activities.session

import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.view.Display
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.RequestManager
import com.dorviro.alycia.Data
import com.dorviro.alycia.R
import com.dorviro.alycia.activities.session.adapters.ExperienceEffectsItemDecoration
import com.dorviro.alycia.activities.session.adapters.SessionEffectsAdapter
import com.dorviro.alycia.custom.config.GraphicsPreference
import com.dorviro.alycia.custom.views.MediaBackgroundView
import com.dorviro.alycia.databinding.ActivitySessionBinding
import com.dorviro.alycia.objects.Session
import kotlin.math.roundToInt
import dorviro.fr.purpleteartools.Animation
import dorviro.fr.purpleteartools.Measure

object SessionActivityGraphics {


    enum class StateButton {
        PAUSE,
        PLAY
    }

    /**
     * Loads the play icon with the cache-level request options into the state button image, so the
     * button starts in its play look.
     */
    fun setImages(binding: ActivitySessionBinding, requestManager: RequestManager) {
        requestManager
                .load(R.drawable.ic_round_play_circle_filled_24)
                .apply(
                        GraphicsPreference.getRequestOptions(
                                GraphicsPreference.Level.CACHE
                        )
                )
                .into(binding.sessionButtonStateImage)
    }

    fun setBackground(activity: SessionActivity,
                      requestManager: RequestManager,
                      view: MediaBackgroundView,
                      session: Session,
                      onLoaded: () -> Unit) {

        // The image URL is resolved even when a video is named, because the image is loaded below
        // in every case.
        val backgroundImage = Data.getResourceUrl(session.backgroundImageName)

        // A video is set only for a non-null, non-blank name; the image load that follows still
        // runs either way.
        if(session.backgroundVideoName != null) {
            session.backgroundVideoName?.let{ videoName ->
                if(!videoName.isBlank()) {
                    // Setting video background
                    view.setVideo(
                        activity,
                        Data.getResourceUrl(
                            videoName
                        )
                    )

                }
            }
        }

        // onLoaded fires only when the image load succeeds and the activity is not finishing, and
        // it is posted to the main looper so the caller's code runs on the UI thread.
        view.setImage(requestManager, backgroundImage) { success ->
            if(success && !activity.isFinishing) {
                Handler(Looper.getMainLooper()).post {
                    onLoaded()
                }
            }
        }
    }

    /**
     * The resize is posted so that width and height are read after the view has been laid out;
     * read before layout, they could be zero.
     */
    fun layoutBackgroundIfNecessary(view: MediaBackgroundView, withRatio: String) {
        if(view.shouldResize(withRatio)) {
            view.post {
                val point = Point(view.width, view.height)
                view.updateSize(withRatio, point)
            }
        }
    }

    fun setLiked(animation: LottieAnimationView, isLiked: Boolean) {
        // Pausing first stops a running like animation from moving the frame after it has been
        // set.
        animation.pauseAnimation()
        if(isLiked) {
            // Frame 75 is the last frame of the range that animateLike plays, so a liked session
            // shows the finished animation.
            animation.frame = 75
        } else {
            // animateLike narrowed the range to 41-75; frame 0 needs it widened again.
            animation.setMinFrame(0)
            animation.frame = 0
        }
    }

    fun animateLike(animation: LottieAnimationView) {
        animation.pauseAnimation()
        // Only frames 41 to 75 play, and the minimum frame stays at 41 afterwards; setLiked relies
        // on this when it resets the range.
        animation.setMinAndMaxFrame(41, 75)
        animation.playAnimation()
    }

    fun animateStateButton(activity: SessionActivity, button: View, state: StateButton) {
        // PAUSE zooms the button in, and PLAY, the only other state, zooms it out; both take 280,
        // the same duration as the progress bar fade.
        when(state) {
            StateButton.PAUSE -> {
                Animation.setAnimation(button, Animation.Animations.ANIMATION_ZOOM_FADE_IN, activity, 280)
            }

            else -> {
                Animation.setAnimation(button, Animation.Animations.ANIMATION_ZOOM_FADE_OUT, activity, 280)
            }
        }
    }


    fun fadeProgressbar(activity: SessionActivity, view: View, isVisible: Boolean) {

        Animation.setAnimation(
                view,
                if (isVisible) Animation.Animations.ANIMATION_FADEIN else Animation.Animations.ANIMATION_FADEOUT,
                activity,
                280)
    }


    /*
      Initiating the RecyclerView related to the horizontal scrollable sound effect list
   */
    fun setRecyclerView(context: Context, recyclerView: RecyclerView, display: Display, mAdapter: SessionEffectsAdapter) {
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = mAdapter
        recyclerView.isNestedScrollingEnabled = false
        // The item spacing is rounded to the nearest whole pixel, so a computed 36.72 becomes 37.
        recyclerView.addItemDecoration(
                ExperienceEffectsItemDecoration(
                        (Measure.percent(Measure.Type.WIDTH, 3.4f, display)).roundToInt()
                )
        )
    }

}
