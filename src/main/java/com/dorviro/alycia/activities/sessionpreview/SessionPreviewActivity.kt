/*
 * Shows one session's text and images and lets the user start it or download it. Starting goes
 * straight to the session screen for premium users; other users first see a loading screen and the
 * ad screen, whose return opens the session screen. The session screen may send back updated liked
 * and downloaded tables, which the model stores and which are returned to the caller on back
 * press. Downloading is only for premium users and otherwise opens the premium pop-up. Flags on
 * the model track open pop-ups and a running download, and back press checks them in that order.
 */
package com.dorviro.alycia.activities.sessionpreview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import com.dorviro.alycia.Data
import com.dorviro.alycia.R
import com.dorviro.alycia.activities.ads.AdActivity
import com.dorviro.alycia.activities.program.ProgramActivity
import com.dorviro.alycia.activities.session.SessionActivity
import com.dorviro.alycia.custom.config.Premium
import com.dorviro.alycia.custom.config.PremiumSubscriptorListener
import com.dorviro.alycia.databinding.ActivitySessionPreviewBinding
import com.dorviro.alycia.helpers.BoughtPremiumPopUp
import com.dorviro.alycia.helpers.BoughtPremiumPopUpListener
import com.dorviro.alycia.helpers.PremiumPopUpListener
import com.dorviro.alycia.helpers.PremiumPopUp
import com.dorviro.alycia.helpers.SessionDownloaderHelper
import com.dorviro.alycia.objects.Effect
import com.dorviro.alycia.objects.Session
import com.dorviro.alycia.objects.TableOfDownloadedSessions
import com.dorviro.alycia.objects.TableOfLikedSessions

import java.util.ArrayList

import dorviro.fr.purpleteartools.Finger
import dorviro.fr.purpleteartools.StdV2

/**
 * Contains information about a session to begin it or to download it.
 * It also displays a "Loading screen" (to cover the application for a moment) while the session
 * starts.
 */
class SessionPreviewActivity :
    AppCompatActivity(),
    SessionPreviewActivityInterface,
    PremiumPopUpListener,
    BoughtPremiumPopUpListener,
    PremiumSubscriptorListener {
    /* Variables */
    private lateinit var binding: ActivitySessionPreviewBinding
    /**
     * Built in onCreate from this activity, and the source of the session, effects, liked and
     * downloaded tables, pop-up flags and the download handle used here.
     */
    private lateinit var model: SessionPreviewModel

    // Result launchers must be registered before the activity is started
    private val sessionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            SessionPreviewGraphics.setLoadingScreenVisibility(binding, false)
            // The loading screen is hidden first. Each table is replaced only when the returning
            // screen put it in its result, so a plain cancel keeps the current tables.
            activityResult.data?.getParcelableExtra<TableOfLikedSessions>(Data.Extra.LIKED_SESSIONS.name)
                ?.let { likedSessions ->
                    model.likedSessions = likedSessions
                }
            activityResult.data?.getParcelableExtra<TableOfDownloadedSessions>(Data.Extra.DOWNLOADED_SESSIONS.name)
                ?.let { downloadedSessions ->
                    model.downloadedSessions = downloadedSessions
                }
        }

    private val adLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The result code is not read, so the session screen opens however the ad screen ends.
            onAdWatched()
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySessionPreviewBinding.inflate(layoutInflater)
        // The model is created before setListeners, whose handlers read it, and before the views
        // below are filled from model.session.
        model = SessionPreviewModel(this)
        setContentView(binding.root)
        setListeners()
        binding.experiencePreviewTitle.text = model.session.title
        binding.experiencePreviewSubtitle.text = model.session.subtitle
        binding.experiencePreviewDescription.text = model.session.description
        SessionPreviewGraphics.setBackgroundImage(
            binding.experiencePreviewBackground,
            model.session,
            model.requestManager,
        )
        // A null isPremium on the session counts as a free session when the images are chosen.
        SessionPreviewGraphics.setImages(
            binding,
            model.requestManager,
            model.session.isPremium ?: false,
            Premium.userIsPremium(this),
        )
        // The flag is true when the session is not downloaded yet. cancelDownload and the removal
        // confirmation pass true, and onDownloadSuccess passes false.
        SessionPreviewGraphics.setDownloadButtonIcon(
            binding,
            model.requestManager,
            !model.hasDownloadedSession(),
        )
    }

    /**
     * Each press undoes one layer: the bought pop-up, then the premium pop-up, then a running
     * download. Only when none is active is the activity closed, with RESULT_OK and both tables.
     */
    override fun onBackPressed() {
        if (model.boughtPremiumPopUpIsOpened) {
            closeBoughtPremiumPopUp()
            return
        }
        if (model.premiumPopUpIsOpened) {
            closePremiumPopUp()
            return
        }
        if (model.isDownloading) {
            binding.experiencePreviewButtonStart.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            cancelDownload()
            return
        }
        val returnIntent = Intent().apply {
            putExtra(
                Data.Extra.LIKED_SESSIONS.name,
                model.likedSessions,
            )
            putExtra(
                Data.Extra.DOWNLOADED_SESSIONS.name,
                model.downloadedSessions,
            )
        }
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    private fun onAdWatched() {
        // The when covers both category types. PROGRAM sessions open ProgramActivity without
        // effects, and NATURE sessions open SessionActivity with the model's effects.
        val intent = when (model.session.categoryType) {
            Session.CategoryType.PROGRAM -> {
                ProgramActivity.require(
                    this,
                    model.session,
                    model.likedSessions,
                    model.downloadedSessions,
                )
            }
            Session.CategoryType.NATURE -> {

                SessionActivity.require(
                    this,
                    model.session,
                    model.effects,
                    model.likedSessions,
                    model.downloadedSessions,
                )
            }
        }

        sessionLauncher.launch(
            intent,
        )
    }

    override fun onStartButtonPressed() {
        // Starting is ignored while a download runs, so the session cannot open on a partial
        // download.
        if (model.isDownloading) return
        if (Premium.userIsPremium(this)) {
            onAdWatched()
            return
        }
        SessionPreviewGraphics.setLoadingScreenVisibility(binding, true)
        adLauncher.launch(
            Intent(this, AdActivity::class.java),
        )
    }

    override fun onPremiumPopUpRequested() {
        openPremiumPopUp()
    }

    /**
     * Does nothing unless a download is running. Otherwise it clears the flag, stops the transfer,
     * asks the model to remove the session and puts the download button, progress bar and start
     * text back to their idle state.
     */
    private fun cancelDownload() {
        if (model.isDownloading) {
            binding.experiencePreviewButtonDownloadProgressText.visibility =
                View.INVISIBLE
            model.isDownloading = false
            model.stopDownload()
            SessionPreviewGraphics.setDownloadButtonIcon(binding, model.requestManager, true)
            model.removeDownloadedSession(this)
            binding.experiencePreviewButtonStart.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            SessionPreviewGraphics.setDownloadButtonVisibility(binding, true)
            SessionPreviewGraphics.setDownloadProgressBarVisibility(binding, false)
            SessionPreviewGraphics.setStartButtonText(this, binding, R.string.alycia_start)
        }
    }

    override fun onDownloadButtonPressed() {
        if (!Premium.userIsPremium(this)) {
            onPremiumPopUpRequested()
            return
        }
        SessionPreviewGraphics.setDownloadButtonVisibility(binding, false)
        SessionPreviewGraphics.setDownloadProgressBarVisibility(binding, true)
        model.isDownloading = true
        SessionPreviewGraphics.setStartButtonText(
            this,
            binding,
            R.string.alycia_downloading,
        )
        binding.experiencePreviewButtonDownloadProgressText.visibility = View.VISIBLE
        // The returned handle is kept on the model, next to the stopDownload call that
        // cancelDownload makes.
        model.fetch = SessionDownloaderHelper.download(
            this,
            model.session,
            this::onDownloadProgress,
            this::onDownloadSuccess,
            {
                // Failure path: shows the string resource carried by the error and restores the
                // idle buttons. Unlike cancelDownload, it does not remove the session from the
                // downloaded table.
                binding.experiencePreviewButtonDownloadProgressText.visibility =
                    View.INVISIBLE
                Toast.makeText(this, getString(it.stringId), Toast.LENGTH_SHORT).show()
                model.isDownloading = false
                SessionPreviewGraphics.setDownloadButtonVisibility(binding, true)
                SessionPreviewGraphics.setDownloadProgressBarVisibility(binding, false)
                SessionPreviewGraphics.setStartButtonText(
                    this,
                    binding,
                    R.string.alycia_start,
                )
            },
        )
    }


    override fun onDownloadProgress(downloadedBytes: Long, totalBytes: Long) {
        // Integer percent. For example, 512 of 2048 bytes gives 512*100/2048 = 25, shown as "25%".
        // A zero total or zero progress shows 0 and avoids dividing by zero.
        val percentage =
            if (totalBytes.toInt() == 0 || downloadedBytes.toInt() == 0) 0 else downloadedBytes * 100 / totalBytes
        binding.experiencePreviewButtonDownloadProgressText.text = "${percentage.toInt()}%"
    }

    /**
     * Mirrors the failure path, but also switches the icon to its downloaded state and adds the
     * session to the model's downloaded table.
     */
    override fun onDownloadSuccess() {
        binding.experiencePreviewButtonDownloadProgressText.visibility = View.INVISIBLE
        model.isDownloading = false
        SessionPreviewGraphics.setStartButtonText(
            this,
            binding,
            R.string.alycia_start,
        )
        binding.experiencePreviewButtonStart.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        SessionPreviewGraphics.setDownloadButtonIcon(binding, model.requestManager, false)
        model.addToDownloadedList(this)
        SessionPreviewGraphics.setDownloadButtonVisibility(binding, true)
        SessionPreviewGraphics.setDownloadProgressBarVisibility(binding, false)
    }

    override fun onRemoveDownloadedSessionPressed() {
        // Only the confirm action changes anything. It resets the icon and removes the session,
        // and the abort action is empty.
        StdV2.confirm(
            this,
            R.string.confirm_remove_session,
            R.string.alycia_yes,
            R.string.alycia_abort,
            {
                SessionPreviewGraphics.setDownloadButtonIcon(binding, model.requestManager, true)
                model.removeDownloadedSession(this)
            },
            {},
        )
    }


    private fun setListeners() {
        Finger.register(
            binding.experiencePreviewButtonStart,
            null,
        ) {
            onStartButtonPressed()
        }
        Finger.register(
            binding.experiencePreviewButtonDownloadHitbox,
            null,
        ) {
            // The same hitbox both removes and downloads, depending on whether the model already
            // lists the session as downloaded.
            if (model.hasDownloadedSession()) {
                onRemoveDownloadedSessionPressed()
            } else {
                onDownloadButtonPressed()
            }
        }
    }

    private fun openBoughtPremiumPopUp() {
        BoughtPremiumPopUp.insert(
            this,
            binding.root,
        )
        // The flag lets onBackPressed close this pop-up before anything else.
        model.boughtPremiumPopUpIsOpened = true
    }

    private fun closeBoughtPremiumPopUp() {
        BoughtPremiumPopUp.close(binding.root)
        model.boughtPremiumPopUpIsOpened = false
    }

    private fun openPremiumPopUp() {
        PremiumPopUp.insert(this, binding.root)
        // Set here and cleared in closePremiumPopUp, so back press and a background tap both go
        // through the same close path.
        model.premiumPopUpIsOpened = true
    }

    private fun closePremiumPopUp() {
        PremiumPopUp.close(binding.root)
        model.premiumPopUpIsOpened = false
    }


    override fun onPremiumPopUpTryButtonPressed() {
        // Both callbacks are empty. A granted subscription is handled in onSubscriptionGrant,
        // which opens the bought pop-up.
        model.premium.buy(this, {}, {})
    }

    override fun onPremiumPopUpBackgroundPressed() {
        closePremiumPopUp()
    }

    override fun onBoughtPremiumPopUpContinuePressed() {
        closeBoughtPremiumPopUp()
    }

    /*
        PremiumSubscriptorListener callbacks
     */


    override fun onBillingServicesNotAvailable() {}

    /**
     * This billing callback and its two siblings are empty, so those outcomes leave the screen as
     * it is.
     */
    override fun onConnectionFailed() {}

    override fun onSubscriptionGrant() {
        openBoughtPremiumPopUp()
    }

    override fun onUnhandledError() {}


    /* Companion */
    companion object {
        /**
         * Builds the launch intent from the caller's data. The liked and downloaded tables use the
         * same Data.Extra keys that onBackPressed uses for the result.
         */
        fun require(
            activity: Activity,
            session: Session,
            effects: ArrayList<Effect>,
            likedSessions: TableOfLikedSessions,
            downloadedSessions: TableOfDownloadedSessions,
        ): Intent {
            val intent = Intent(activity, SessionPreviewActivity::class.java)
            intent.putExtra(Data.Extra.ONE_SESSION.name, session)
            intent.putParcelableArrayListExtra(Data.Extra.EFFECTS.name, effects)
            intent.putExtra(Data.Extra.DOWNLOADED_SESSIONS.name, downloadedSessions)
            intent.putExtra(Data.Extra.LIKED_SESSIONS.name, likedSessions)
            return intent
        }
    }
}
