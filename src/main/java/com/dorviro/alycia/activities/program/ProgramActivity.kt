/*
 * Shows one session's audio player screen: it fills the title and subtitle, sets the images and
 * background, starts the sound, wires touch handlers on the play, forward, back, like and seek
 * controls, and marks the like button. The model holds playback state, the liked and downloaded
 * tables and the audio bar's geometry. The activity turns each touch into a model call and then
 * redraws through ProgramActivityGraphics. The bar's width and x position are stored once the
 * window first gains focus, and the seek gesture divides by them. On back press the tables are
 * handed back to the caller as the result.
 */
package com.dorviro.alycia.activities.program

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dorviro.alycia.Data
import com.dorviro.alycia.databinding.ActivityProgramBinding
import com.dorviro.alycia.helpers.FirebaseLikesHelpers
import com.dorviro.alycia.objects.Session
import com.dorviro.alycia.objects.TableOfDownloadedSessions
import com.dorviro.alycia.objects.TableOfLikedSessions
import dorviro.fr.purpleteartools.Finger

class ProgramActivity : AppCompatActivity() {
    lateinit var binding: ActivityProgramBinding
    lateinit var model: ProgramActivityModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model = ProgramActivityModel(this)
        binding = ActivityProgramBinding.inflate(layoutInflater)

        setContentView(binding.root)

        with(binding) {
            programInfoTitle.text = model.session.title
            programInfoSubtitle.text = model.session.subtitle
        }
        // Inside this block `this` is the model's requestManager, which the graphics calls take;
        // the activity itself has to be named as this@ProgramActivity.
        with(model.requestManager) {
            ProgramActivityGraphics.setImages(binding, this)
            ProgramActivityGraphics.layoutBackgroundIfNecessary(
                binding.programBackgroundMedia,
                "628:1080"
            )

            // The trailing lambda is empty, so nothing happens when setBackground invokes it.
            ProgramActivityGraphics.setBackground(
                this@ProgramActivity,
                this,
                binding.programBackgroundMedia,
                model.session
            ) {

            }
            startSound()
            setListeners()
            ProgramActivityGraphics.setButtonImage(binding, this, true)
            ProgramActivityGraphics.setLiked(
                binding.programButtonLike,
                model.hasLikedSession()
            )
        }
    }

    /**
     * The tables go back under the same extra keys that require uses to pass them in, and the
     * result is set before finish().
     */
    override fun onBackPressed() {
        Intent().also { intent ->
            intent.putExtra(Data.Extra.LIKED_SESSIONS.name, model.likedSessions)
            intent.putExtra(Data.Extra.DOWNLOADED_SESSIONS.name, model.downloadedSessions)
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // The bar is measured only when the model reports a first start, so later focus
            // changes keep the stored values; both values arrive through callbacks.
            if (model.isFirstStart()) {
                with(ProgramActivityGraphics) {
                    loadAudioBarWidth(binding) { w ->
                        model.audioBarWidth = w
                    }
                    loadAudioBarXPos(binding) { f ->
                        model.audioBarXPosition = f
                    }
                }
            }
        }
    }

    override fun onPause() {
        model.pauseSound(this)
        ProgramActivityGraphics.setButtonImage(binding, model.requestManager, false)
        super.onPause()
    }

    /**
     * Every player the model holds is released and its delay handler stopped before the activity
     * is torn down.
     */
    override fun onDestroy() {
        model.players.players.forEach { player ->
            player.release(this@ProgramActivity)
        }
        model.delayHandler.stop()
        super.onDestroy()
    }

    /**
     * The first lambda clears requireLoad, shows the duration and starts an observer that pushes
     * time and percent to the views. The second resets the button, bar and time to zero, seeks to
     * 0 and stops the sound; it leaves requireLoad unchanged.
     */
    private fun startSound() {
        with(ProgramActivityGraphics) {
            setButtonImage(binding, model.requestManager, true)
            model.startSound(
                this@ProgramActivity,
                {
                    model.requireLoad = false
                    setDuration(binding, model.getDuration(this@ProgramActivity))
                    model.startSeekBarObserver(this@ProgramActivity) { time, percent ->
                        setCurrentTime(binding, time)
                        setAudioProgressBar(binding, percent)
                    }
                },
                {
                    setButtonImage(binding, model.requestManager, false)
                    setAudioProgressBar(binding, 0)
                    setCurrentTime(binding, "00:00")
                    model.posSoundTo(this@ProgramActivity, 0)
                    model.stopSound(this@ProgramActivity)
                }
            )
        }
    }

    /**
     * hasLikedSession picks the branch, so repeated taps alternate between adding and deleting.
     * Each branch updates the table, the button and the helper with the same new state.
     */
    private fun onLikeButtonPressed() {
        if (!model.hasLikedSession()) {
            model.likedSessions.apply {
                add(this@ProgramActivity, model.session, true)
            }
            ProgramActivityGraphics.animateLike(binding.programButtonLike)
            FirebaseLikesHelpers.like(model.session, true)
        } else {
            model.likedSessions.apply {
                delete(this@ProgramActivity, model.session, true)
            }
            ProgramActivityGraphics.setLiked(binding.programButtonLike, false)
            FirebaseLikesHelpers.like(model.session, false)
        }
    }

    /**
     * requireLoad is cleared only in startSound's first callback. Until then a tap calls
     * startSound again instead of toggling between play and pause.
     */
    private fun onAudioButtonStatePressed() {
        if (model.requireLoad) {
            startSound()
            return
        }
        if (model.isPlaying) {
            model.pauseSound(this)
            ProgramActivityGraphics.setButtonImage(binding, model.requestManager, false)
        } else {
            model.playSound(this)
            ProgramActivityGraphics.setButtonImage(binding, model.requestManager, true)
        }
    }

    /**
     * Progress and time are read back from the model after the move, so the views show where
     * playback actually landed.
     */
    private fun onForwardButtonPressed() {
        model.goForward(this)
        ProgramActivityGraphics.setAudioProgressBar(
            binding,
            model.getCurrentProgressionPercentage(this)
        )
        ProgramActivityGraphics.setCurrentTime(
            binding,
            model.getCurrentTime(this)
        )
    }

    /**
     * This mirrors the forward handler, using goBack.
     */
    private fun onBackwardButtonPressed() {
        model.goBack(this)
        ProgramActivityGraphics.setAudioProgressBar(
            binding,
            model.getCurrentProgressionPercentage(this)
        )
        ProgramActivityGraphics.setCurrentTime(
            binding,
            model.getCurrentTime(this)
        )
    }

    private fun setListeners() {
        Finger.register(
            binding.programButtonAudioStateHitbox,
            onAction = {
                onAudioButtonStatePressed()
            }
        )
        Finger.register(
            binding.programButtonAudioStateForward,
            onAction = {
                onForwardButtonPressed()
            }
        )
        Finger.register(
            binding.programButtonAudioStateBack,
            onAction = {
                onBackwardButtonPressed()
            }
        )

        Finger.register(
            binding.programButtonLikeHitbox,
            onAction = {
                onLikeButtonPressed()
            }
        )

        // Both lambdas share percent, so the release seeks to the last value computed during the
        // move. A touch with no movement reuses the previous value, which starts at 0.
        var percent = 0
        Finger.registerMoveDown(
            view = binding.programAudioBarSeekHitbox,
            activity = this@ProgramActivity,
            onMove = { x, _ ->
                percent = (((x - model.audioBarXPosition) * 100) / model.audioBarWidth).toInt()
                if (percent > 99) {
                    // Any computed value of 100 or more is clamped to 100.
                    percent = 100
                }
                if (percent < 0) {
                    // Left of the bar's start is the very beginning.
                    percent = 0
                }
                ProgramActivityGraphics.setAudioProgressBar(binding, percent)
            },
            onAction = {
                model.posSoundTo(this@ProgramActivity, percent)

            }
        )
    }


    companion object {
        /**
         * Builds the launch intent carrying the session and both tables under Data.Extra keys; the
         * caller gets those tables back from onBackPressed.
         */
        fun require(
            activity: Activity,
            session: Session,
            likedSessions: TableOfLikedSessions,
            downloadedSessions: TableOfDownloadedSessions
        ): Intent {
            val intent = Intent(activity, ProgramActivity::class.java)
            intent.putExtra(Data.Extra.ONE_SESSION.name, session)
            intent.putExtra(Data.Extra.LIKED_SESSIONS.name, likedSessions)
            intent.putExtra(Data.Extra.DOWNLOADED_SESSIONS.name, downloadedSessions)
            return intent
        }
    }
}
