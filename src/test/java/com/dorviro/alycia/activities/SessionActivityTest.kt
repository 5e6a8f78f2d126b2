/*
 * Tests the nature session player, which keeps its main sound and its effect sounds in one table
 * of players. Each test builds a launch intent through intent from a Forest session and four
 * effects. It reads the players from the screen's private model field by reflection. The tests
 * cover play and pause with the state image, toggling an effect row and its background color,
 * pausing for an ad screen and resuming, the rules string choosing and ordering the effect rows,
 * the press-to-pause hint, and playing a downloaded file from its local path.
 */
package com.dorviro.alycia.activities

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorviro.alycia.Data
import com.dorviro.alycia.R
import com.dorviro.alycia.TestHost
import com.dorviro.alycia.activities.ads.AdActivity
import com.dorviro.alycia.activities.session.SessionActivity
import com.dorviro.alycia.activities.session.SessionActivityModel
import com.dorviro.alycia.objects.Effect
import com.dorviro.alycia.objects.Session
import com.dorviro.alycia.objects.TableOfDownloadedSessions
import com.dorviro.alycia.objects.TableOfLikedSessions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The nature session player, its sound, state button, hint and effects. */
@RunWith(RobolectricTestRunner::class)
class SessionActivityTest {
    private lateinit var host: Activity

    @Before
    fun setUp() {
        TestHost.start()
        // Serves only as the context for building intents and the downloaded-file path.
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun playsPausesPlaysAndTogglesAnEffect() {
        val session = TestHost.launch(SessionActivity::class.java, intent(forest())).get()
        // Index 0 is the session's own sound. Effect players join the same list when they are
        // toggled on.
        val main = players(session)[0]
        assertTrue(TestHost.pumpUntil { main.isPlaying })
        assertEquals(TestHost.mediaUrl + "forest.mp3", main.url)
        TestHost.pump(300)
        // Once playback has started, the loading bar is hidden.
        assertEquals(View.INVISIBLE, session.findViewById<View>(R.id.session_progressbar).visibility)
        val state = session.findViewById<View>(R.id.session_button_state)
        val stateImage = session.findViewById<View>(R.id.session_button_state_image)
        // Each tap toggles playback. The state image shows while paused and hides while playing.
        state.performClick()
        TestHost.pump(300)
        assertFalse(main.isPlaying)
        assertEquals(View.VISIBLE, stateImage.visibility)
        state.performClick()
        assertTrue(TestHost.pumpUntil { main.isPlaying })
        assertEquals(View.INVISIBLE, stateImage.visibility)

        val list = session.findViewById<RecyclerView>(R.id.session_recyclerview)
        // Lambdas rather than values, so each check reads the current row, player and color after
        // a click.
        val row = { list.findViewHolderForAdapterPosition(0)!!.itemView }
        val color = { (row().background as GradientDrawable).color!!.defaultColor }
        // The rain player is found by the url effect_rain. It may not exist yet, hence the
        // null-safe check below.
        val rain = { players(session).find { it.url == "effect_rain" } }
        val colors = { on: Boolean -> ContextCompat.getColor(session, if (on) R.color.soundEffectSelected else R.color.soundEffectUnselected) }
        // Three taps switch rain on, off and on. Each pass waits for the player to match, then
        // checks the row's color against the selected or unselected color.
        for (on in listOf(true, false, true)) {
            row().performClick()
            assertTrue(TestHost.pumpUntil { rain()?.isPlaying == on })
            TestHost.pump(100)
            assertEquals(colors(on), color())
        }
        // Toggling the effect leaves the main sound playing.
        assertTrue(main.isPlaying)
    }

    @Test
    fun anAdRequestedWhilePlayingPausesOpensTheAdScreenThenPlaysOn() {
        val session = TestHost.launch(SessionActivity::class.java, intent(forest())).get()
        val main = players(session)[0]
        assertTrue(TestHost.pumpUntil { main.isPlaying })
        // Two taps pause and then play again, so the ad request arrives while the sound is
        // playing.
        repeat(2) { session.findViewById<View>(R.id.session_button_state).performClick(); TestHost.pump(300) }
        session.onAdRequested()
        TestHost.pump(300)
        assertFalse(main.isPlaying)
        // The ad screen is started for a result. Returning a canceled result still resumes
        // playback.
        val ad = shadowOf(session).nextStartedActivityForResult
        assertEquals(AdActivity::class.java.name, ad.intent.component?.className)
        shadowOf(session).receiveResult(ad.intent, Activity.RESULT_CANCELED, null)
        assertTrue(TestHost.pumpUntil { main.isPlaying })
    }

    @Test
    fun rulesFilterAndOrderTheEffectsAndBlankRulesKeepAllVisible() {
        // Rules "rain, birds" keep only those two effects, in the rules' order. A blank rules
        // string keeps every visible effect in list order: Birds, Rain, Wind. Fire has visibility
        // 0, so it is absent from both.
        assertEquals(listOf("Rain", "Birds"), effectNames(TestHost.launch(SessionActivity::class.java, intent(forest())).get()))
        assertEquals(listOf("Birds", "Rain", "Wind"), effectNames(TestHost.launch(SessionActivity::class.java, intent(forest(" "))).get()))
    }

    @Test
    fun pressToPauseHintShowsOnlyUntilTheFirstPause() {
        val session = TestHost.launch(SessionActivity::class.java, intent(forest())).get()
        val hint = session.findViewById<View>(R.id.session_info_press_to_pause)
        assertEquals(View.VISIBLE, hint.visibility)
        assertTrue(TestHost.pumpUntil { players(session)[0].isPlaying })
        session.findViewById<View>(R.id.session_button_state).performClick()
        // The first pause hides the hint at once. The change persists, so a later launch starts
        // with the hint hidden.
        assertEquals(View.INVISIBLE, hint.visibility)
        val later = TestHost.launch(SessionActivity::class.java, intent(forest())).get()
        assertEquals(View.INVISIBLE, later.findViewById<View>(R.id.session_info_press_to_pause).visibility)
    }

    @Test
    fun aDownloadedSessionPlaysFromItsLocalFile() {
        val forest = forest()
        val path = Data.getSessionSoundPath(host, forest)
        Data.createSoundsDirIfNecessary(host)
        // Creates the sounds directory, then copies the test track into the path the app computes
        // for this session, so a real file exists there.
        File("stubs/media/forest.mp3").copyTo(File(path))
        // Listing the session as downloaded makes the screen play from the local path. It uses a
        // single player, not the media url.
        val downloaded = TableOfDownloadedSessions().apply { add(host, forest) }
        val session = TestHost.launch(SessionActivity::class.java, intent(forest, downloaded)).get()
        val main = players(session).single()
        assertEquals(path, main.url)
        assertTrue(TestHost.pumpUntil { main.isPlaying })
    }

    /**
     * The rules name which effects to show. A blank string exercises the case with no rules.
     */
    private fun forest(rules: String = "rain, birds") = Session(
        1, 3, "Forest", "Birdsong under the trees", "Walk slowly through a quiet forest.", 0, 1,
        "icon_forest.png", "bg_forest.png", "forest.mp4", "forest.mp3", rules, false, true
    )

    /**
     * Fire gets visibility 0, so it should never appear. Every effect loads its drawable id before
     * the intent is built.
     */
    private fun intent(session: Session, downloaded: TableOfDownloadedSessions = TableOfDownloadedSessions()) =
        SessionActivity.require(host, session, arrayListOf(
            Effect(2, "Birds", "birds", "effect_birds.png", "effect_birds.mp3"),
            Effect(1, "Rain", "rain", "effect_rain.png", "effect_rain.mp3"),
            Effect(3, "Wind", "wind", "effect_wind.png", "effect_wind.mp3"),
            Effect(4, "Fire", "fire", "effect_fire.png", "effect_fire.mp3").apply { visibility = 0 }
        ).onEach { it.loadDrawableResId(host) }, TableOfLikedSessions(), downloaded)

    /**
     * Opens the private model field by reflection to reach the sound player table.
     */
    private fun players(session: SessionActivity) = SessionActivity::class.java.getDeclaredField("model")
        .apply { isAccessible = true }.get(session).let { (it as SessionActivityModel).soundPlayers.players }

    /**
     * Reads names only from attached child views, so it lists the rows that are laid out.
     */
    private fun effectNames(session: SessionActivity): List<String> {
        val list = session.findViewById<RecyclerView>(R.id.session_recyclerview)
        return (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.recyclerview_session_effects_name).text.toString()
        }
    }
}
