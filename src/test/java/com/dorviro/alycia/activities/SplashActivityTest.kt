/*
 * Tests the splash screen: its label and animation, the consent question, and handing the loaded
 * data to the main screen. After consent, the main screen opens with sessions, news and effects as
 * extras. SplashActivityModel.runIn holds its action until getData's loads have finished. The
 * tests also cover answering consent once, leaving and returning mid-load, and a data file that
 * doesn't exist, which still opens the main screen with an empty session list.
 */
package com.dorviro.alycia.activities

import android.content.DialogInterface
import com.dorviro.alycia.Data
import com.dorviro.alycia.TestHost
import com.dorviro.alycia.activities.main.MainActivity
import com.dorviro.alycia.activities.splash.SplashActivity
import com.dorviro.alycia.activities.splash.SplashActivityModel
import com.dorviro.alycia.objects.Effect
import com.dorviro.alycia.objects.News
import com.dorviro.alycia.objects.Session
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Before
    fun setUp() {
        TestHost.start()
    }

    @Test
    fun showsTheNameAndVersionThenPlaysTheAnimation() {
        val splash = TestHost.launch(SplashActivity::class.java).get()
        // The label joins the app name and its version.
        assertEquals("Alycia v1.1.4", splash.binding.splashBottomLabel.text.toString())
        val animation = splash.binding.splashAnimation
        // The animation can play only once its composition has loaded.
        assertTrue(TestHost.pumpUntil(1000) { animation.composition != null })
        // A device shows the window's drawables; Robolectric leaves them hidden.
        animation.drawable.setVisible(true, false)
        assertTrue(TestHost.pumpUntil(3000) { animation.isAnimating })
    }

    @Test
    fun startAsksConsentThenOpensMainWithTheSeedSortedByN() {
        val splash = TestHost.launch(SplashActivity::class.java).get()
        TestHost.pumpUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // Answering yes lets the screen go on to the main screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestHost.pumpUntil { shadowOf(splash).peekNextStartedActivity() != null }
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        val sessions = intent.getParcelableArrayListExtra<Session>(Data.Extra.SESSIONS.name)!!
        // Sessions come in the seed's sorted order, not by id.
        assertEquals(listOf(2, 3, 1, 4, 5, 6), sessions.map { it.id })
        assertEquals(3, intent.getParcelableArrayListExtra<News>(Data.Extra.NEWS_LIST.name)!!.size)
        // Every effect has its drawable id filled in before it is passed on.
        assertTrue(intent.getParcelableArrayListExtra<Effect>(Data.Extra.EFFECTS.name)!!.all { it.localDrawableResId != 0 })

        // Answered once, the question is not asked again.
        ShadowDialog.reset()
        val again = TestHost.launch(SplashActivity::class.java).get()
        assertTrue(TestHost.pumpUntil { shadowOf(again).peekNextStartedActivity() != null })
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun leftBeforeTheLoadsFinishedItOpensMainOnReturnWithProgramsOpen() {
        // Left at once: the loads and the config fetch answer only once it has stopped.
        val controller = Robolectric.buildActivity(SplashActivity::class.java).create().start().resume()
        controller.get().onWindowFocusChanged(true)
        controller.pause().stop()
        TestHost.pump(3000)
        // On return the screen still asks for consent and then opens the main screen with all six
        // sessions and programs access set to true.
        controller.restart().resume()
        assertTrue(TestHost.pumpUntil { ShadowDialog.getLatestDialog() != null })
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(TestHost.pumpUntil { shadowOf(controller.get()).peekNextStartedActivity() != null })
        val intent = shadowOf(controller.get()).nextStartedActivity
        assertEquals(6, intent.getParcelableArrayListExtra<Session>(Data.Extra.SESSIONS.name)!!.size)
        assertTrue(intent.getBooleanExtra(Data.Extra.USER_CAN_ACCESS_PROGRAMS.name, false))
    }

    @Test
    fun runInWaitsForTheThreeLoads() {
        val splash = TestHost.launch(SplashActivity::class.java).get()
        // A new model, separate from the screen's own. Its runIn does nothing until getData on
        // this same model starts the loads.
        val model = SplashActivityModel(splash)
        var ran = false
        // Runs nothing through 1000 of pumping, since no loads have been started yet.
        model.runIn(splash, { ran = true }, 100)
        TestHost.pump(1000)
        assertFalse(ran)
        model.getData(splash)
        assertTrue(TestHost.pumpUntil { ran })
    }

    @Test
    fun aFailedLoadStillOpensMainWithAnEmptyList() {
        // Points the firestore.data property at a file that doesn't exist, so the session load
        // fails.
        System.setProperty("firestore.data", "/nonexistent/firestore.json")
        val splash = TestHost.launch(SplashActivity::class.java).get()
        TestHost.pumpUntil { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(TestHost.pumpUntil { shadowOf(splash).peekNextStartedActivity() != null })
        assertTrue(shadowOf(splash).nextStartedActivity.getParcelableArrayListExtra<Session>(Data.Extra.SESSIONS.name)!!.isEmpty())
    }
}
