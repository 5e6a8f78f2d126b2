/*
 * Tests the program player, which holds a single player for a 90-second track. setUp opens the
 * player with a Sleep session and empty liked and downloaded tables. It waits until the duration
 * label reads 01:30, so every test starts with the track loaded. The tests press forward, back and
 * the play hitbox, or drag across the seek bar with drag. They then compare the player position,
 * the current-time label and the width of the filled bar.
 */
package com.dorviro.alycia.activities

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import com.dorviro.alycia.TestHost
import com.dorviro.alycia.activities.program.ProgramActivity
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

/** The program player, its times, jumps, drag to seek and end. */
@RunWith(RobolectricTestRunner::class)
class ProgramActivityTest {
    private lateinit var program: ProgramActivity

    @Before
    fun setUp() {
        TestHost.start()
        // A bare activity that only serves as the context for building the launch intent.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val sleep = Session(4, 4, "Sleep", "Fall asleep gently", "A guided program to rest at night.", 1, 1,
            "icon_sleep.png", "bg_sleep.png", null, "sleep.mp3", null, false, true)
        program = TestHost.launch(ProgramActivity::class.java,
            ProgramActivity.require(host, sleep, TableOfLikedSessions(), TableOfDownloadedSessions())).get()
        // Waiting on the duration text ensures the media is prepared before any test reads
        // positions.
        assertTrue(TestHost.pumpUntil { program.binding.programInfoDuration.text.toString() == "01:30" })
    }

    @Test
    fun playsJumpsForwardAndBackAndPauses() {
        val player = program.model.players.players.single()
        assertEquals(TestHost.mediaUrl + "sleep.mp3", player.url)
        assertTrue(player.isPlaying)
        // Later positions are checked relative to this one, since playback may already have moved.
        val start = player.getCurrentPosition()
        program.binding.programButtonAudioStateForward.performClick()
        // Forward adds 30 000 ms and back then takes off 10 000 ms, so the label reads 00:30 and
        // then 00:20.
        assertEquals(start + 30_000, player.getCurrentPosition())
        assertEquals("00:30", time())
        program.binding.programButtonAudioStateBack.performClick()
        assertEquals(start + 20_000, player.getCurrentPosition())
        assertEquals("00:20", time())
        program.binding.programButtonAudioStateHitbox.performClick()
        // The hitbox toggles playback. Once paused, the position must stay fixed through a further
        // 2000 of pumping.
        TestHost.pump(300)
        val paused = player.getCurrentPosition()
        TestHost.pump(2000)
        assertFalse(player.isPlaying)
        assertEquals(paused, player.getCurrentPosition())
    }

    @Test
    fun jumpsClampAtZeroAndTheDuration() {
        val player = program.model.players.players.single()
        // Back at the start clamps to 0 rather than going below it.
        program.binding.programButtonAudioStateBack.performClick()
        assertEquals(0L, player.getCurrentPosition())
        assertEquals("00:00", time())
        // Two 30 s jumps read 01:00. Two more would reach 120 s, past the 90 s track, so the
        // position clamps to the duration.
        repeat(2) { program.binding.programButtonAudioStateForward.performClick() }
        assertEquals("01:00", time())
        repeat(2) { program.binding.programButtonAudioStateForward.performClick() }
        assertEquals(player.getDurationMs(), player.getCurrentPosition())
    }

    @Test
    fun theEndResetsToZeroAndATapReloads() {
        val player = program.model.players.players.single()
        // Seeking to 99% of the bar, about 89 s of 90 s, makes the track end within the 5_000
        // wait. The end resets the bar width to 1 and the label to 00:00.
        drag(program.binding.programAudioBar.let { it.x + it.width * 0.99f })
        assertTrue(TestHost.pumpUntil(5_000) { program.binding.programAudioBarState.layoutParams.width == 1 })
        assertEquals("00:00", time())
        assertFalse(player.isPlaying)
        // After the end, a tap starts playback again from the beginning, hence a position under 5
        // s.
        program.binding.programButtonAudioStateHitbox.performClick()
        assertTrue(TestHost.pumpUntil { player.isPlaying })
        assertTrue(player.getCurrentPosition() < 5_000)
    }

    @Test
    fun draggingSeeksToThePercentAndAbove99SnapsTo100() {
        val player = program.model.players.players.single()
        val bar = program.binding.programAudioBar
        // Pauses first, so the position does not move between the seek and the check.
        program.binding.programButtonAudioStateHitbox.performClick()
        TestHost.pump(300)
        assertTrue(bar.width > 0)
        drag(bar.x + bar.width * 0.5f)
        // Half the bar sets the filled width to width*50/100 and seeks to half the duration. For
        // example, 400 px gives 200 px, and 90 000 ms gives 45 000 ms.
        assertEquals(bar.width * 50 / 100, program.binding.programAudioBarState.layoutParams.width)
        assertEquals(player.getDurationMs() * 50 / 100, player.getCurrentPosition())
        // A point past the bar's right edge caps at the full width and the full duration.
        drag(bar.x + bar.width * 1.5f)
        assertEquals(bar.width, program.binding.programAudioBarState.layoutParams.width)
        assertEquals(player.getDurationMs(), player.getCurrentPosition())
    }

    private fun time() = program.binding.programInfoCurrentTime.text.toString()

    /**
     * Sends a down and then an up to the seek hitbox. Subtracting the hitbox's x turns the screen
     * x into the hitbox's own coordinates. The pump lets the down be handled before the up
     * arrives.
     */
    private fun drag(x: Float) {
        val hitbox = program.binding.programAudioBarSeekHitbox
        val now = SystemClock.uptimeMillis()
        hitbox.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x - hitbox.x, 1f, 0))
        TestHost.pump(10)
        hitbox.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x - hitbox.x, 1f, 0))
    }
}
