/*
 * Tests the session preview's start button, the ad screen it passes through, and its premium and
 * back rules. A non-premium start shows a loading filter and opens the ad screen for a result.
 * Once the ad screen finishes, the preview starts the session screen for Forest (category 0) or
 * the program screen for Sleep (category 1). It hides the filter when that screen returns. A
 * premium user goes straight to the session screen. RecordingInterstitialAd lists each AdRequest,
 * so one test can check the non-personalised flag before and after consent; it is active only
 * where a test names it in Config.
 */
package com.dorviro.alycia.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import com.dorviro.alycia.Data
import com.dorviro.alycia.R
import com.dorviro.alycia.TestHost
import com.dorviro.alycia.activities.ads.AdActivity
import com.dorviro.alycia.activities.program.ProgramActivity
import com.dorviro.alycia.activities.session.SessionActivity
import com.dorviro.alycia.activities.sessionpreview.SessionPreviewActivity
import com.dorviro.alycia.helpers.RGPDHelper
import com.dorviro.alycia.objects.Session
import com.dorviro.alycia.objects.TableOfDownloadedSessions
import com.dorviro.alycia.objects.TableOfLikedSessions
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.time.Duration

/** Test code only: keeps each request the ads SDK is asked to load, then loads it as usual. */
@Implements(InterstitialAd::class)
class RecordingInterstitialAd {
    /**
     * The real InterstitialAd that this shadow wraps, filled in by Robolectric.
     */
    @RealObject
    lateinit var realAd: InterstitialAd

    /**
     * Stands in for loadAd. It records the request, then calls the real method through the Direct
     * reflector, so the SDK still loads and the shadow is not entered again.
     */
    @Implementation
    fun loadAd(request: AdRequest) {
        requests.add(request)
        reflector(Loader::class.java, realAd).loadAd(request)
    }

    @ForType(InterstitialAd::class)
    interface Loader {
        @Direct
        fun loadAd(request: AdRequest)
    }

    companion object {
        /**
         * Static, so it keeps the requests from every ad made while the shadow is active.
         */
        val requests = ArrayList<AdRequest>()
    }
}

/** The session preview's start through the ad screen, its premium and back rules. */
@RunWith(RobolectricTestRunner::class)
class SessionPreviewTest {
    private val forest = Session(id = 1, title = "Forest", category = 0, soundName = "forest.mp3", backgroundImageName = "bg_forest.png")
    private val sleep = Session(id = 4, title = "Sleep", category = 1, soundName = "sleep.mp3", backgroundImageName = "bg_sleep.png")

    @Before
    fun setUp() {
        TestHost.start()
    }

    /**
     * Builds the preview intent from a bare host with no effects and empty tables, then launches
     * it.
     */
    private fun open(session: Session): SessionPreviewActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        return TestHost.launch(SessionPreviewActivity::class.java,
            SessionPreviewActivity.require(host, session, arrayListOf(), TableOfLikedSessions(), TableOfDownloadedSessions())).get()
    }

    private fun loading(preview: Activity) = preview.findViewById<View>(R.id.session_preview_filter_loading)!!.visibility

    private fun start(preview: Activity) = preview.findViewById<View>(R.id.experience_preview_button_start)!!.performClick()

    /**
     * Steps the main looper 500 ms at a time until the ad screen finishes or 300 000 ms pass, and
     * returns the total stepped. For example, finishing after 61 steps returns 30 500. The short
     * real sleep lets background work run between steps.
     */
    private fun waitForNoAd(ad: Activity): Long {
        var waited = 0L
        while (!ad.isFinishing && waited < 300_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(3)
            waited += 500
        }
        return waited
    }

    @Test
    fun startAsNonPremiumGoesThroughTheAdToSessionOrProgram() {
        for ((session, screen) in listOf(forest to SessionActivity::class.java, sleep to ProgramActivity::class.java)) {
            val preview = open(session)
            start(preview)
            // The start button shows the loading filter before the ad screen opens.
            assertEquals(View.VISIBLE, loading(preview))
            val ad = TestHost.follow(preview, AdActivity::class.java).get()
            waitForNoAd(ad)
            TestHost.returnResult(preview, ad)
            val intent = shadowOf(preview).nextStartedActivity
            assertEquals(screen.name, intent.component?.className)
            // The chosen session is passed through unchanged. Only the session screen receives the
            // effects list.
            assertEquals(session, intent.getParcelableExtra<Session>(Data.Extra.ONE_SESSION.name))
            assertEquals(screen == SessionActivity::class.java, intent.hasExtra(Data.Extra.EFFECTS.name))
            shadowOf(preview).receiveResult(intent, Activity.RESULT_CANCELED, null)
            // Returning from that screen hides the loading filter again.
            assertEquals(View.INVISIBLE, loading(preview))
        }
    }

    @Test
    @Config(shadows = [RecordingInterstitialAd::class])
    fun adScreenStaysWhileTheAdLoadsAndFinishesWhenNoneLoads() {
        // Launched directly with no ad to show, it must stay open for at least 30 000 of looper
        // time before finishing.
        val ad = TestHost.launch(AdActivity::class.java).get()
        val waited = waitForNoAd(ad)
        assertTrue(ad.isFinishing)
        assertTrue(waited >= 30_000)

        // Non-personalised ads until the user says yes to personalised ones.
        RGPDHelper().checkRgpdAndRun(Robolectric.buildActivity(Activity::class.java).setup().get()) {}
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestHost.pump(100)
        // A second ad screen after consent, so that two requests are recorded.
        waitForNoAd(TestHost.launch(AdActivity::class.java).get())
        // The first request carries npa "1". After consent the second has no npa extra, which
        // reads as null.
        assertEquals(listOf("1", null), RecordingInterstitialAd.requests.map { it.getNetworkExtrasBundle(AdMobAdapter::class.java)?.getString("npa") })
    }

    @Test
    fun premiumUserSkipsTheAdAndReturnedTablesAreKept() {
        val preview = open(forest)
        // Granted before the start button, so the ad screen is skipped.
        TestHost.grantPremium(preview)
        start(preview)
        // The session screen is the next activity started for a result, with no ad screen in
        // between.
        val intent = shadowOf(preview).nextStartedActivityForResult.intent
        assertEquals(SessionActivity::class.java.name, intent.component?.className)
        val liked = TableOfLikedSessions().apply { array.add(1) }
        // The liked table returned by the session screen replaces the preview's own. It is what
        // the preview sends back when it closes.
        shadowOf(preview).receiveResult(intent, Activity.RESULT_OK, Intent().putExtra(Data.Extra.LIKED_SESSIONS.name, liked))
        preview.onBackPressed()
        preview.onBackPressed()
        assertTrue(preview.isFinishing)
        val result = shadowOf(preview).resultIntent
        assertEquals(arrayListOf(1), result.getParcelableExtra<TableOfLikedSessions>(Data.Extra.LIKED_SESSIONS.name)!!.array)
        assertTrue(result.hasExtra(Data.Extra.DOWNLOADED_SESSIONS.name))
    }

    @Test
    fun backClosesBoughtPopUpThenPremiumPopUpThenReturnsBothTables() {
        val preview = open(forest)
        // The download hitbox brings up the premium pop-up. Granting premium then shows the bought
        // pop-up as well.
        preview.findViewById<View>(R.id.experience_preview_button_download_hitbox)!!.performClick()
        TestHost.grantPremium(preview)
        TestHost.pump(100)
        // Both pop-ups are found by tag on the window's decor view.
        val bought = preview.window.decorView.findViewWithTag<View>("BoughtPremiumPopUp")
        val premium = preview.window.decorView.findViewWithTag<View>("premiumpopup")
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(bought.visibility, premium.visibility))
        // Back closes the bought pop-up first, then the premium pop-up, and only the third press
        // finishes.
        preview.onBackPressed()
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE), listOf(bought.visibility, premium.visibility))
        preview.onBackPressed()
        assertEquals(View.INVISIBLE, premium.visibility)
        assertFalse(preview.isFinishing)
        preview.onBackPressed()
        assertTrue(preview.isFinishing)
        // Closing by back still returns RESULT_OK, with both tables.
        assertEquals(Activity.RESULT_OK, shadowOf(preview).resultCode)
        val result = shadowOf(preview).resultIntent
        assertTrue(result.hasExtra(Data.Extra.LIKED_SESSIONS.name) && result.hasExtra(Data.Extra.DOWNLOADED_SESSIONS.name))
    }
}
