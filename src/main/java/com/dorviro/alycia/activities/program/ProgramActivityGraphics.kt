/*
 * Drives the visuals of the program screen from a stateless singleton: each call is handed the
 * binding, Glide request manager or view it works on. Icons load through Glide with the
 * CACHE-level request options and a cross-fade. The background sets an optional video and then
 * always loads the image, and the caller's callback runs only once the image succeeds while the
 * activity is not finishing. Work that needs measured sizes is posted to the view. The like
 * animation is either pinned to a fixed frame or played over a fixed frame range.
 */
package com.dorviro.alycia.activities.program

import android.graphics.Point
import android.os.Handler
import android.os.Looper
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dorviro.alycia.Data
import com.dorviro.alycia.R
import com.dorviro.alycia.custom.config.GraphicsPreference
import com.dorviro.alycia.custom.views.MediaBackgroundView
import com.dorviro.alycia.databinding.ActivityProgramBinding
import com.dorviro.alycia.objects.Session

object ProgramActivityGraphics {
    fun setImages(binding: ActivityProgramBinding, requestManager: RequestManager){
        requestManager
            .load(R.drawable.ic_sound_forward)
            .apply(GraphicsPreference.getRequestOptions(GraphicsPreference.Level.CACHE))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.programButtonAudioStateForward)

        requestManager
            .load(R.drawable.ic_sound_backward)
            .apply(GraphicsPreference.getRequestOptions(GraphicsPreference.Level.CACHE))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.programButtonAudioStateBack)
    }

    // ----------------------------------------------------------------------------------------------------------------------------------
    // Background

    fun setBackground(activity : ProgramActivity, requestManager: RequestManager, view: MediaBackgroundView, session: Session, onLoaded: () -> Unit){
        val backgroundImageUri = Data.getResourceUrl(session.backgroundImageName)

        val videoName = session.backgroundVideoName
        // A null or blank video name skips the video, but the image below is loaded either way.
        if(videoName != null && videoName.isNotBlank()){
            view.setVideo(activity, Data.getResourceUrl(videoName))
        }

        view.setImage(requestManager,backgroundImageUri){ success ->
            if(success && !activity.isFinishing){
                // Posting to the main looper makes onLoaded run on the main thread, whichever
                // thread setImage reports success from.
                Handler(Looper.getMainLooper()).post {
                    onLoaded()
                }
            }
        }
    }

    fun layoutBackgroundIfNecessary(view: MediaBackgroundView, withRatio: String) {
        if(view.shouldResize(withRatio)){
            // Deferred through post so width and height come from the measured view rather than
            // the zeros it has before its first layout.
            view.post {
                val point = Point(view.width, view.height)
                view.updateSize(withRatio, point)
            }
        }
    }

    // ----------------------------------------------------------------------------------------------------------------------------------
    // Texts

    fun setDuration(binding: ActivityProgramBinding, duration : String){
        binding.programInfoDuration.text = duration
    }

    fun setCurrentTime(binding: ActivityProgramBinding, time: String){
        binding.programInfoCurrentTime.text = time
    }

    // ---------------------------------------------------------------------------------------------------------------------------------
    // Elements that move


    fun setAudioProgressBar(binding: ActivityProgramBinding, percent: Int) {
        binding.programAudioBarState.post {
            val totalWidth = binding.programAudioBar.width
            // Forcing at least 1 keeps the width nonzero, because 0 in a ConstraintLayout means
            // match constraints and would stretch the bar. Multiplying before dividing keeps
            // integer precision: 40 percent of a 500px bar gives 40 * 500 / 100 = 200px.
            val width = if(percent < 1){
                1
            } else {
                percent * totalWidth / 100
            }
            val params: ConstraintLayout.LayoutParams = binding.programAudioBarState.layoutParams as ConstraintLayout.LayoutParams
            params.width = width
            binding.programAudioBarState.layoutParams = params
        }
    }


    fun setButtonImage(binding: ActivityProgramBinding, requestManager: RequestManager, isPlaying: Boolean){
        // The pause icon is shown while playing and the play icon otherwise, so the button shows
        // the action a tap would take.
        requestManager
            .load(if(isPlaying) R.drawable.ic_pause else R.drawable.ic_button_play)
            .apply(GraphicsPreference.getRequestOptions(GraphicsPreference.Level.CACHE))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.programButtonAudioState)
    }

    fun loadAudioBarXPos(binding: ActivityProgramBinding, onLoaded: (pos: Float)->Unit){
        // Reading x inside post returns the bar's position after layout, and the result is
        // delivered through the callback.
        binding.programAudioBar.post {
            onLoaded(binding.programAudioBar.x)
        }
    }

    fun loadAudioBarWidth(binding: ActivityProgramBinding, onLoaded: (width: Int)->Unit){
        binding.programAudioBar.post{
            onLoaded(binding.programAudioBar.width)
        }
    }

    // ---------------------------------------------------------------------------------------------------------------------------------
    // Like btn

    fun setLiked(animation: LottieAnimationView, isLiked: Boolean){
        // Pausing first stops a running playback from moving the animation away from the frame set
        // below.
        animation.pauseAnimation()
        if(isLiked){
            // Frame 75 is the end of the range that animateLike plays, so the liked state appears
            // without playing the animation.
            animation.setFrame(75)
        }
        else{
            // animateLike narrowed the range to 41-75; frame 0 needs it widened again.
            animation.setMinFrame(0)
            animation.setFrame(0)
        }
    }

    fun animateLike(animation: LottieAnimationView) {
        animation.pauseAnimation()
        // Playback is limited to frames 41 through 75, so it ends on the same frame that setLiked
        // uses for the liked state.
        animation.setMinAndMaxFrame(41, 75)
        animation.playAnimation()
    }

}
