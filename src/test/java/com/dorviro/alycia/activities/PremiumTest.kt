/*
 * Walks the main screen through the premium purchase under Robolectric, on a screen set to 400 by
 * 1200 dp. Each test starts TestHost and launches the main screen. It then either taps toward a
 * purchase while billing can't connect, or grants premium through TestHost. It compares the rows
 * and pop-ups before and after.
 */
package com.dorviro.alycia.activities

import android.util.Log
import com.dorviro.alycia.R
import com.dorviro.alycia.TestHost
import com.dorviro.alycia.custom.config.Premium
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** The premium purchase from the main screen, its pop-ups and what it unlocks. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class PremiumTest {
    /**
     * Ids of the two pop-up buttons. They are used both to click the buttons and to check whether
     * each pop-up is shown.
     */
    private val premium = R.id.inc_premium_popup_button_try
    private val bought = R.id.inc_bought_premium_popup_button_continue

    @Before
    fun setUp() {
        TestHost.start()
    }

    @Test
    fun tryPremiumOnAnUnpaidInstallEndsUnpaidWithTheLocksShown() {
        // Keeps the billing client's verbose messages in ShadowLog, so the count below sees each
        // failed connect.
        ShadowLog.setLoggable("BillingClient", Log.VERBOSE)
        val main = launchMain()
        // Read before any tap, so the last comparison proves the failed purchase left the rows as
        // they were.
        val before = rows(main)
        tap(main, "Try premium")
        tap(main, "Ocean")
        TestHost.pump(100)
        main.findViewById<android.view.View>(premium).performClick()
        // Both the category button and the pop-up's button ask billing to connect before buying.
        assertEquals(2, ShadowLog.getLogsForTag("BillingClient").count { it.msg == "Billing service unavailable on device." })
        assertFalse(Premium.userIsPremium(main))
        assertEquals(before, rows(main))
        // Index 4 is the Ocean row, still carrying its lock text. In the next test the rows from
        // index 4 on read Ocean and Forest.
        assertEquals("Ocean lock", before[4])
        assertFalse(main.isFinishing)
    }

    @Test
    fun grantedSubscriptionShowsTheBoughtPopUpAndRemovesTheLocks() {
        val main = launchMain()
        rows(main)
        TestHost.grantPremium(main)
        // Once premium is granted, the rows from index 4 on show plain names with no lock text.
        assertEquals(listOf("Ocean", "Forest"), rows(main).drop(4))
        assertTrue(Premium.userIsPremium(main))
        assertTrue(shown(main, bought))
        main.findViewById<android.view.View>(bought).performClick()
        assertFalse(shown(main, bought))
    }

    @Test
    fun backClosesThePremiumThenTheBoughtPopUpThenLeaves() {
        val main = launchMain()
        rows(main)
        // Opening Ocean before the grant shows the premium pop-up, so both pop-ups are up once
        // premium arrives.
        tap(main, "Ocean")
        TestHost.grantPremium(main)
        TestHost.pump(800)
        assertTrue(shown(main, premium) && shown(main, bought))
        // Each back press closes only the top pop-up. Premium closes first, then bought, and the
        // third press finishes the screen.
        main.onBackPressed()
        assertTrue(!shown(main, premium) && shown(main, bought))
        main.onBackPressed()
        assertTrue(!shown(main, bought) && !main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
