package com.dorviro.alycia.activities

import android.app.AlertDialog
import android.content.DialogInterface
import com.dorviro.alycia.Data
import com.dorviro.alycia.TestHost
import com.dorviro.alycia.activities.main.MainActivity
import com.dorviro.alycia.activities.splash.SplashActivity
import com.dorviro.alycia.objects.Session
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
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
    fun showsTheNameAndVersion() {
        val splash = TestHost.launch(SplashActivity::class.java).get()
        assertEquals("Alycia v1.1.4", splash.binding.splashBottomLabel.text.toString())
    }

    @Test
    fun startAsksConsentThenOpensMainWithTheSeedSortedByN() {
        val splash = TestHost.launch(SplashActivity::class.java).get()
        TestHost.pumpUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestHost.pumpUntil { shadowOf(splash).peekNextStartedActivity() != null }
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        val sessions = intent.getParcelableArrayListExtra<Session>(Data.Extra.SESSIONS.name)!!
        assertEquals(listOf(2, 3, 1, 4, 5, 6), sessions.map { it.id })
    }
}
