/*
 * Tests the shared tool library that the app's screens use, on its SoundHandlerTest screen. It
 * covers the crash-test button, file saving, dialogs, bar hiding, rounding, permissions, video,
 * the exo player and its cache, DelayHandler, animations, the sound player table and Finger touch
 * handling. The two wait helpers serve different work. waitFor sleeps in real time without
 * stepping the looper, for work on other threads. pumpUntil steps the main looper for work that
 * needs main-thread callbacks.
 */
package dorviro.fr.purpleteartools

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import com.dorviro.alycia.TestHost
import com.google.gson.Gson
import dorviro.fr.purpleteartools.StdV2.roundTo
import dorviro.fr.purpleteartools.tests.CrashTestRunnable
import dorviro.fr.purpleteartools.tests.SoundHandlerTest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The library test screen, the helpers, and the rules the screens rest on. */
@RunWith(RobolectricTestRunner::class)
class LibraryTest {

    /**
     * A fresh, set-up test screen, giving each test its own activity.
     */
    private fun activity() = Robolectric.buildActivity(SoundHandlerTest::class.java).setup().get()

    /**
     * Runs main-looper tasks due within ms. The default of 0 runs only those already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Polls every 10 ms of real time for up to 5000 ms. It returns the condition once more at the
     * end, so a success right at the deadline still counts.
     */
    private fun waitFor(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(10)
        return condition()
    }

    /**
     * Up to 500 rounds of 10 ms looper time, each followed by a 5 ms real sleep: about 5 s of
     * looper time in all.
     */
    private fun pumpUntil(condition: () -> Boolean): Boolean {
        for (step in 0 until 500) {
            if (condition()) return true
            idle(10)
            Thread.sleep(5)
        }
        return condition()
    }

    @Test
    fun testScreenStartsThenKillsTheCrashTest() {
        val screen = activity()
        val button = screen.findViewById<Button>(R.id.soundhandler_test_button)
        button.performClick()
        assertEquals("Stop", button.text.toString())
        // The first click adds exactly one CrashTestRunnable to the memory handler. It starts
        // running without the looper being stepped, so waitFor is enough.
        val runnable = screen.memoryHandler.runnables.single() as CrashTestRunnable
        assertTrue(waitFor { runnable.isRunning })
        // The second click removes it and stops it, with roundsDone still under 20.
        button.performClick()
        assertEquals("Start", button.text.toString())
        assertTrue(screen.memoryHandler.runnables.isEmpty())
        assertTrue(waitFor { !runnable.isRunning })
        assertTrue(runnable.roundsDone < 20)
    }

    @Test
    fun helpersServeTheirCallers() {
        val activity = activity()
        // Saves a list as JSON under a folder and file name and reads it back with Gson. A missing
        // file reads as null.
        assertTrue(CFiles.save(activity, "tables", "t.json", listOf(3, 1, 2)))
        val reader = CFiles.read(activity, "tables", "t.json")!!
        assertArrayEquals(arrayOf(3, 1, 2), reader.use { Gson().fromJson(it, Array<Int>::class.java) })
        assertNull(CFiles.read(activity, "tables", "absent.json"))

        val answers = ArrayList<String>()
        for (button in listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE)) {
            // Positive runs the yes action and negative the abort action, each once, in that
            // order.
            StdV2.confirm(activity, R.string.permission_required, R.string.start, R.string.stop, { answers.add("yes") }, { answers.add("abort") })
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            idle()
        }
        assertEquals(listOf("yes", "abort"), answers)
        // With both flags true, hideBars sets hide-navigation and immersive-sticky and makes the
        // status bar transparent. With the second flag false, only fullscreen remains of
        // fullscreen and hide-navigation.
        StdV2.hideBars(activity.window, true, true)
        val flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        assertEquals(flags, activity.window.decorView.systemUiVisibility and flags)
        assertEquals(Color.TRANSPARENT, activity.window.statusBarColor)
        StdV2.hideBars(activity.window, true, false)
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, activity.window.decorView.systemUiVisibility and (View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION))
        // Rounding 3.14159 to 2 places gives 3.14.
        assertEquals(3.14, 3.14159.roundTo(2), 0.0)

        assertTrue(Permission.hasPermission(activity, Permission.Name.READ))
        Permission.requestPermission(activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
        // The request uses the library's own request code.
        assertEquals(Permission.requestCode, shadowOf(activity).lastRequestedPermission.requestCode)
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        assertFalse(Permission.hasPermission(activity, Permission.Name.READ))
        Permission.permissionWarning(activity)
        // The warning is shown as a toast.
        assertEquals("This permission is required", ShadowToast.getTextOfLatestToast())

        val video = VideoView(activity).apply { id = View.generateViewId() }
        activity.setContentView(video)
        val file = File.createTempFile("video", ".mp4")
        // Sets the video path on the view with that id.
        SimpleVideo.start(activity, video.id, file, true)
        assertEquals(file.absolutePath, shadowOf(video).videoPath)
        val mediaPlayer = MediaPlayer()
        // The prepare callback is called by hand with a fresh MediaPlayer. With this call, the
        // prepared player plays and loops.
        shadowOf(video).onPreparedListener.onPrepared(mediaPlayer)
        assertTrue(video.isPlaying && mediaPlayer.isLooping)

        // Plays effect_rain from raw resources.
        val player = PurpleExoPlayer(R.string.app_name, "effect_rain", true, PurpleExoPlayer.StorageType.OFFLINE_RAW)
        assertTrue(player.onStart(activity))
        player.play()
        assertTrue(pumpUntil { player.isPlaying })
        // getInstance keeps returning the same cache while one exists, whatever size is asked for.
        // After the player's onStop, a new one is made.
        val cache = CacheDataSourceFactory.getInstance(activity, 1024)
        assertSame(cache, CacheDataSourceFactory.getInstance(activity, 2048))
        player.onStop(activity)
        assertFalse(player.isPlaying)
        assertNotSame(cache, CacheDataSourceFactory.getInstance(activity, 1024))
        CacheDataSourceFactory.release(activity)
    }

    @Test
    fun delayHandlerRunsOnceUnlessStoppedOrFinishing() {
        val activity = activity()
        // A run happens once after 500, not at 499. stop with a name cancels that name, stop with
        // no name cancels every pending run, and a finishing activity blocks the pending run. So
        // runs stays at 1.
        val handler = DelayHandler()
        var runs = 0
        handler.operation(activity, "a", 500) { runs++ }
        idle(499)
        assertEquals(0, runs)
        idle(1000)
        assertEquals(1, runs)
        handler.operation(activity, "a", 500) { runs++ }
        handler.stop("a")
        handler.operation(activity, "b", 500) { runs++ }
        handler.stop()
        handler.operation(activity, "c", 500) { runs++ }
        activity.finish()
        idle(1000)
        assertEquals(1, runs)
    }

    @Test
    fun animationsLeaveTheViewInTheirEndState() {
        val activity = activity()
        val view = activity.findViewById<View>(R.id.soundhandler_test_button)
        // Visibility is checked right after each call with no looper step. Fade-out and
        // zoom-fade-out end invisible, and all the others end visible.
        for (animation in Animation.Animations.values()) {
            Animation.setAnimation(view, animation, activity)
            val out = animation == Animation.Animations.ANIMATION_FADEOUT || animation == Animation.Animations.ANIMATION_ZOOM_FADE_OUT
            assertEquals(animation.name, if (out) View.INVISIBLE else View.VISIBLE, view.visibility)
        }
    }

    @Test
    fun aStoppedSoundPlaysAgainAndAPausedOneReportsEachChangeOnce() {
        val activity = activity()
        val table = TableOfSoundPlayers()
        // The raw effect is listed and preloaded before any play.
        table.addToPreloadList("effect_rain", PurpleExoPlayer.StorageType.OFFLINE_RAW)
        table.preload(activity, true)
        // Playing and stopping twice shows that a stopped sound can start again.
        repeat(2) {
            table.play(activity, "effect_rain", {}, {})
            assertTrue(pumpUntil { table.isPlaying("effect_rain") })
            table.stop("effect_rain")
            assertFalse(table.isPlaying("effect_rain"))
        }
        val reports = ArrayList<Boolean>()
        repeat(2) {
            // Each play-then-pause round adds true and then false. The wait for 2*it+2 reports
            // covers round it (0, then 1), and the idle afterwards shows no extra report arrives.
            table.play(activity, "effect_rain", { reports.add(it) }, {})
            assertTrue(pumpUntil { table.isPlaying("effect_rain") })
            table.pause("effect_rain")
            assertTrue(pumpUntil { reports.size >= 2 * it + 2 })
        }
        idle(100)
        assertEquals(listOf(true, false, true, false), reports)
    }

    @Test
    fun anOnlineSoundIsCachedThenItsCacheReleasedWithoutError() {
        val activity = activity()
        // An online sound from the media url, played with the default storage type.
        val player = PurpleExoPlayer(R.string.app_name, TestHost.mediaUrl + "sleep.mp3", false)
        assertTrue(player.onStart(activity))
        player.play({}, {})
        val cache = File(activity.cacheDir, "media2")
        // .exo files under media2 show the stream is being cached while it plays.
        assertTrue(pumpUntil { player.isPlaying && cache.walk().any { it.name.endsWith(".exo") } })
        player.onStop(activity)
        // onStop deletes the cache directory, and SimpleCache logs nothing while doing so.
        assertFalse(cache.exists())
        assertEquals(listOf<String>(), ShadowLog.getLogsForTag("SimpleCache").map { it.msg })
    }

    @Test
    fun fingerTapsAndFollowsMovesUntilLift() {
        val activity = activity()
        val tapView = View(activity).apply { id = View.generateViewId() }
        val moveView = View(activity)
        activity.setContentView(FrameLayout(activity).apply {
            addView(tapView, ViewGroup.LayoutParams(100, 100))
            addView(moveView, ViewGroup.LayoutParams(100, 100))
        })
        idle()
        var taps = 0
        // One down and one up on the registered view count as a single tap.
        Finger.register(activity, tapView.id) { taps++ }
        touch(tapView, MotionEvent.ACTION_DOWN, 10f)
        touch(tapView, MotionEvent.ACTION_UP, 10f)
        idle()
        assertEquals(1, taps)

        val moves = ArrayList<Float>()
        var lifts = 0
        moveView.x = 50f
        // The move callback gets x in parent coordinates: the view's x of 50 plus the event's x.
        // So 10 and 30 give 60 and 80. The lift callback runs only on the up.
        Finger.registerMoveDown(moveView, activity, { x, _ -> moves.add(x) }, { lifts++ })
        touch(moveView, MotionEvent.ACTION_DOWN, 10f)
        touch(moveView, MotionEvent.ACTION_MOVE, 30f)
        assertEquals(0, lifts)
        touch(moveView, MotionEvent.ACTION_UP, 30f)
        assertEquals(listOf(60f, 80f), moves)
        assertEquals(1, lifts)

        // After finish, a click no longer reaches the tap callback.
        activity.finish()
        tapView.performClick()
        assertEquals(1, taps)
    }

    /**
     * Sends one event at x and y 20 in the view's own coordinates, stamped with the current
     * uptime.
     */
    private fun touch(view: View, action: Int, x: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, 20f, 0))
    }
}
