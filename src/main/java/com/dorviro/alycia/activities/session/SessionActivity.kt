/*
 * Plays one session's main sound and its optional sound effects, with SessionActivityModel holding
 * playback and like state and SessionActivityGraphics doing the view work. A caller builds the
 * launching intent with require(). onCreate creates the binding and model, and the main sound
 * starts on the first window focus. The play/pause button, effect cells and like button all go
 * through the model, and like changes are also sent to FirebaseLikesHelpers. The model's ad
 * observer calls onAdRequested, which pauses all sounds and opens AdActivity; playback resumes
 * when that activity returns. Pressing back hands the liked and downloaded tables back to the
 * caller.
 */
package com.dorviro.alycia.activities.session

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.dorviro.alycia.Data
import com.dorviro.alycia.activities.ads.AdActivity
import com.dorviro.alycia.custom.config.Premium
import com.dorviro.alycia.databinding.ActivitySessionBinding
import com.dorviro.alycia.helpers.FirebaseLikesHelpers
import com.dorviro.alycia.objects.Effect
import com.dorviro.alycia.objects.Session
import com.dorviro.alycia.objects.TableOfDownloadedSessions
import com.dorviro.alycia.objects.TableOfLikedSessions
import dorviro.fr.purpleteartools.Finger
import java.util.ArrayList

/**
 * Session Activity
 * Initiate an activity to listen to one session and the associated effects.
 *
 */
class SessionActivity : AppCompatActivity(), SessionActivityInterface {
    /**
     * Assigned in onCreate; the ad launcher callback and every handler read it, so none of them
     * may run before onCreate.
     */
    private lateinit var model: SessionActivityModel
    private lateinit var binding: ActivitySessionBinding

    // Result launchers must be registered before the activity is started
    private val adLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Runs whatever result AdActivity returns, resuming the playback that onAdRequested
        // paused.
        model.playBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySessionBinding.inflate(layoutInflater)
        model = SessionActivityModel(this)

        setContentView(binding.root)
        // Listeners are attached only after setContentView, once the bound views are in place.
        setListeners()

        SessionActivityGraphics.setImages(binding, model.requestManager)
        SessionActivityGraphics.layoutBackgroundIfNecessary(
            binding.sessionBackgorundMedia,
            "628:1080"
        )
        SessionActivityGraphics.setBackground(
            this,
            model.requestManager,
            binding.sessionBackgorundMedia,
            model.session
        ) {
        }
        binding.sessionTitle.text = model.session.title
        binding.sessionSubtitle.text = model.session.subtitle

        SessionActivityGraphics.setRecyclerView(
            this,
            binding.sessionRecyclerview,
            windowManager.defaultDisplay,
            model.effectsAdapter
        )

        // Obtain whether the user has already liked the session or not
        SessionActivityGraphics.setLiked(binding.sessionButtonLike, model.sessionIsLiked())

        // Passes this activity and onAdRequested to the model, which decides when an ad is due.
        model.adObserver(this, ::onAdRequested)

        // The press-to-pause hint appears only while Data asks for it; onStateButtonPressed hides
        // it and tells Data once the user pauses.
        if (Data.mustDisplayPressToPauseInfo(this)) {
            binding.sessionInfoPressToPause.visibility = View.VISIBLE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The key must match the one read in onRestoreInstanceState, or the playing flag is lost
        // across recreation.
        outState.putBoolean("model.mainSoundIsPlaying", model.mainSoundIsPlaying)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        model.mainSoundIsPlaying = savedInstanceState.getBoolean("model.mainSoundIsPlaying")
    }

    override fun onBackPressed() {
        // Returns the tables as they stand now, which may include likes toggled on this screen, so
        // the caller can refresh its lists.
        val data = Intent().apply {
            putExtra(Data.Extra.LIKED_SESSIONS.name, model.likedSessions)
            putExtra(Data.Extra.DOWNLOADED_SESSIONS.name, model.downloadedSessions)
        }
        setResult(RESULT_OK, data)
        finish()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Focus can be regained many times, for example after the ad closes, so isFirstStart
            // lets the sound start only once; the progress bar fades when startSound calls back.
            if (model.isFirstStart()) {
                model.startSound(this) {
                    SessionActivityGraphics.fadeProgressbar(this, binding.sessionProgressbar, false)
                }
            }
        }
    }

    /**
     * SessionActivityInterface
     * Play or pause the session currently
     */
    override fun onStateButtonPressed() {
        // Animate pressing
        if (model.isPlaying(this)) {
            Data.onUserPressedToPause(this)
            binding.sessionInfoPressToPause.visibility = View.INVISIBLE
            model.pauseSound(this)
            // mainSoundIsPlaying is kept in step with the real state because it is what gets saved
            // in onSaveInstanceState.
            model.mainSoundIsPlaying = false
            SessionActivityGraphics.animateStateButton(
                this,
                binding.sessionButtonStateImage,
                SessionActivityGraphics.StateButton.PAUSE
            )
        } else {
            model.playSound(this)
            model.mainSoundIsPlaying = true
            SessionActivityGraphics.animateStateButton(
                this,
                binding.sessionButtonStateImage,
                SessionActivityGraphics.StateButton.PLAY
            )
        }
    }

    /**
     * SessionActivityInterface
     * Event fired on sound effect listener pressed
     * @param effect Effect: The effect associated with the recyclerview position
     * @param position Int: The recyclerview cell position
     */
    override fun onSoundEffectPressed(effect: Effect, position: Int) {
        // Start of the effect
        if (!model.isPlaying(effect)) {
            // Each press toggles the effect: the effect is started before it is recorded with its
            // cell position, and removed from the record before it is stopped.
            model.playEffect(this, effect)
            model.addToPlayEffects(effect, position)
            // End of the effect
        } else {
            model.deleteFromPlayEffects(effect, position)
            model.stopEffect(effect)
        }
    }

    /**
     * SessionActivityInterface
     * Event fired on like button pressed
     */
    override fun onLikeButtonPressed() {
        // Toggles the like: the local table is updated, the button is animated or reset, and the
        // remote like is sent with true or false.
        if (!model.sessionIsLiked()) {
            model.likedSessions.add(this, model.session, true)
            SessionActivityGraphics.animateLike(binding.sessionButtonLike)
            FirebaseLikesHelpers.like(model.session, true)
        } else {
            model.likedSessions.delete(this, model.session, true)
            SessionActivityGraphics.setLiked(binding.sessionButtonLike, false)
            FirebaseLikesHelpers.like(model.session, false)
        }
    }

    /**
     * SessionActivityInterface
     * Event fired to start the ad activity.
     */
    override fun onAdRequested() {
        // Premium users skip the ad entirely and playback is not paused; others have all sounds
        // paused until the launcher callback calls playBack.
        if (!Premium.userIsPremium(this)) {
            model.pauseAllSounds(this)

            Intent(this, AdActivity::class.java).let {
                adLauncher.launch(it)
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // Every player is released before super.onDestroy so no sound keeps playing after the
        // activity is gone.
        model.soundPlayers.players.forEach { player -> player.release(this)}
        super.onDestroy()
    }

    /**
     * Set listeners for the current activity
     */
    private fun setListeners() {
        Finger.register(binding.sessionButtonState, null, ::onStateButtonPressed)

        Finger.register(binding.sessionButtonLikeHitbox, null, ::onLikeButtonPressed)
    }

    companion object {
        /**
         * Builds the intent carrying the session, its effects and both tables under Data.Extra
         * names, the same keys onBackPressed uses for the tables it returns.
         */
        fun require(
            activity: Activity,
            session: Session,
            effects: ArrayList<Effect>,
            tableOfLikedSessions: TableOfLikedSessions,
            downloadedSessions: TableOfDownloadedSessions
        ): Intent {
            return Intent(activity, SessionActivity::class.java).apply {
                putExtra(Data.Extra.ONE_SESSION.name, session)
                putParcelableArrayListExtra(Data.Extra.EFFECTS.name, effects)
                putExtra(Data.Extra.LIKED_SESSIONS.name, tableOfLikedSessions)
                putExtra(Data.Extra.DOWNLOADED_SESSIONS.name, downloadedSessions)
            }
        }
    }
}
