/*
 * Tests the session preview's download button from tap to storage. Each test calls TestHost.start,
 * builds a bare Activity as host, and opens SessionPreviewActivity through TestHost.launch with a
 * chosen table of downloaded sessions. It then taps the download hitbox and pumps the main looper
 * until the button texts, the sound file at Data's path and the stored downloaded table agree. The
 * download icon is checked by comparing its centre pixel with a drawable resource. The cancel test
 * swaps alycia.resources.url for a local server that stalls mid-body, so a download can be
 * interrupted part way.
 */
package com.dorviro.alycia.activities

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dorviro.alycia.Data
import com.dorviro.alycia.R
import com.dorviro.alycia.TestHost
import com.dorviro.alycia.activities.sessionpreview.SessionPreviewActivity
import com.dorviro.alycia.objects.Session
import com.dorviro.alycia.objects.TableOfDownloadedSessions
import com.dorviro.alycia.objects.TableOfLikedSessions
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/** Downloading a session's sound from the preview for offline use, and removing it. */
@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    /**
     * forest.mp3 is served from stubs/media by the media host, and the first test compares the
     * downloaded length with that file.
     */
    private val forest = Session(id = 1, title = "Forest", category = 0, soundName = "forest.mp3", backgroundImageName = "bg_forest.png")
    /**
     * A plain Activity that serves as context for require, Data's sound path and reading the
     * stored table.
     */
    private lateinit var host: Activity

    @Before
    fun setUp() {
        // Gives each test a fresh seed copy and resets alycia.resources.url to the shared media
        // host, which also undoes the cancel test's override.
        TestHost.start()
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * The list passed to require is empty and so is the liked table; going through launch parcels
     * the intent and gives the preview window focus.
     */
    private fun open(session: Session = forest, downloaded: TableOfDownloadedSessions = TableOfDownloadedSessions()) =
        TestHost.launch(SessionPreviewActivity::class.java,
            SessionPreviewActivity.require(host, session, arrayListOf(), TableOfLikedSessions(), downloaded)).get()

    private fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    private fun Activity.tap(id: Int) = findViewById<View>(id)!!.performClick()
    private fun sound(session: Session = forest) = File(Data.getSessionSoundPath(host, session))
    /**
     * Reads the downloaded table back from storage with read(host), so the check sees what the app
     * wrote rather than an in-memory table.
     */
    private fun saved() = TableOfDownloadedSessions().apply { read(host) }.has(forest)
    /**
     * Samples the centre pixel only, so two images match when their middles share a colour,
     * whatever their sizes.
     */
    private fun colour(bitmap: Bitmap) = bitmap.getPixel(bitmap.width / 2, bitmap.height / 2).let { intArrayOf(Color.red(it), Color.green(it), Color.blue(it)) }
    /**
     * Polls for up to 5000 ms of looper clock. For example, a shown centre of (200,30,30) against
     * a resource centre of (205,28,33) matches, since each channel differs by less than 8. A
     * drawable that is not a BitmapDrawable never matches, and false is returned on timeout.
     */
    private fun iconIs(preview: Activity, id: Int) = TestHost.pumpUntil(5_000) {
        val shown = preview.findViewById<ImageView>(R.id.experience_preview_button_download_image)!!.drawable as? BitmapDrawable
        shown != null && colour(shown.bitmap).zip(colour(BitmapFactory.decodeResource(host.resources, id))).all { (a, b) -> abs(a - b) < 8 }
    }

    @Test
    fun premiumDownloadKeepsTheFileAndTheEntry() {
        val preview = open()
        // Premium comes first, otherwise the tap shows the premium pop-up instead of downloading.
        TestHost.grantPremium(preview)
        preview.tap(R.id.experience_preview_button_download_hitbox)
        // Asserted before any pump, so the button text changes within the click itself.
        assertEquals("Downloading", preview.text(R.id.experience_preview_button_start))
        // The start button reading Start again marks the end of the download; the default limit of
        // 20 000 ms applies.
        assertTrue(TestHost.pumpUntil { preview.text(R.id.experience_preview_button_start) == "Start" })
        assertEquals(File("stubs/media/forest.mp3").length(), sound().length())
        assertTrue(saved())
        assertEquals("100%", preview.text(R.id.experience_preview_button_download_progress_text))
        assertTrue(iconIs(preview, R.drawable.ic_delete))
    }

    @Test
    fun removingAsksFirstAbortKeepsYesRemoves() {
        // The sounds directory has to exist before a sound file can be written into it.
        Data.createSoundsDirIfNecessary(host)
        sound().writeText("sound")
        // Marking forest as downloaded, with its file present, makes the tap offer removal instead
        // of a download.
        val preview = open(downloaded = TableOfDownloadedSessions().apply { add(host, forest, true) })
        // Abort runs first, so the second pass still finds the file and the entry to remove.
        for ((button, kept) in listOf(DialogInterface.BUTTON_NEGATIVE to true, DialogInterface.BUTTON_POSITIVE to false)) {
            preview.tap(R.id.experience_preview_button_download_hitbox)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            TestHost.pump(100)
            assertEquals(kept, sound().exists())
            assertEquals(kept, saved())
        }
        assertTrue(iconIs(preview, R.drawable.ic_download))
    }

    @Test
    fun nonPremiumGetsThePopUpAndAnHttpErrorToasts() {
        // No such file exists under stubs/media, so the media host answers 404.
        val missing = forest.copy(soundName = "missing.mp3")
        val preview = open(missing)
        preview.tap(R.id.experience_preview_button_download_hitbox)
        TestHost.pump(100)
        // The pop-up is looked up by its tag from the decor view.
        assertEquals(View.VISIBLE, preview.window.decorView.findViewWithTag<View>("premiumpopup")!!.visibility)
        assertEquals("Start", preview.text(R.id.experience_preview_button_start))
        TestHost.grantPremium(preview)
        preview.tap(R.id.experience_preview_button_download_hitbox)
        // With premium granted, the 404 ends in the connection-error toast.
        assertTrue(TestHost.pumpUntil { ShadowToast.getTextOfLatestToast() == "Internet connection error" })
        assertEquals("Start", preview.text(R.id.experience_preview_button_start))
        assertEquals(View.VISIBLE, preview.findViewById<View>(R.id.experience_preview_button_download_image)!!.visibility)
        assertEquals(View.INVISIBLE, preview.findViewById<View>(R.id.experience_preview_button_download_progression)!!.visibility)
        // Neither a file for the missing sound nor a stored entry is left behind.
        assertFalse(sound(missing).exists() || saved())
    }

    @Test
    fun backDuringADownloadCancelsItAndRemovesThePartialFile() {
        // Holds the slow server after its first chunk until the test releases it.
        val release = CountDownLatch(1)
        val slow = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                exchange.sendResponseHeaders(200, 65536)
                // Writes can throw once the app has dropped the connection; catching them still
                // lets the exchange be closed.
                runCatching {
                    exchange.responseBody.apply { write(ByteArray(16384)); flush() }
                    release.await(20, TimeUnit.SECONDS)
                    exchange.responseBody.write(ByteArray(49152))
                }
                exchange.close()
            }
            // Runs handlers on pool threads, so a handler blocked on the latch does not hold up
            // the server's dispatch thread.
            executor = Executors.newCachedThreadPool()
            start()
        }
        try {
            // Set after start and before the preview opens, so this download reaches the slow
            // server.
            System.setProperty("alycia.resources.url", "http://127.0.0.1:${slow.address.port}/")
            val preview = open()
            TestHost.grantPremium(preview)
            preview.tap(R.id.experience_preview_button_download_hitbox)
            assertTrue(TestHost.pumpUntil { preview.text(R.id.experience_preview_button_download_progress_text) == "25%" })
            // A partial file exists while the download is stalled.
            assertTrue(sound().exists())
            // The preview must not finish after these two back presses while a download is under
            // way, as asserted below.
            preview.onBackPressed()
            preview.onBackPressed()
            // Releasing the rest of the body checks that the late bytes do not revive the
            // cancelled download.
            release.countDown()
            TestHost.pump(1_000)
            assertFalse(preview.isFinishing)
            assertFalse(sound().exists() || saved() || ShadowToast.getLatestToast() != null)
            assertEquals("Start", preview.text(R.id.experience_preview_button_start))
            assertEquals(View.VISIBLE, preview.findViewById<View>(R.id.experience_preview_button_download_image)!!.visibility)
        } finally {
            // Releases the handler even when an assertion failed earlier; stop(0) then closes the
            // server without waiting.
            release.countDown()
            slow.stop(0)
        }
    }
}
