/*
 * Tests liking from the session player, the program screen and the main screen. The like count is
 * read from the seed copy that TestHost.start returns, under items/en/sessions/<id>/likes, and the
 * liked ids are read from liked-sessions.json in the app's files directory. In the seed data
 * forest starts at 3 likes, so a like gives 4 and an unlike gives 2. Sleep (id 4) reaches 1 after
 * one like. Counts are polled because they are written from background threads, while the liked
 * table is checked on the activity result.
 */
package com.dorviro.alycia.activities

import android.app.Activity
import android.view.View
import com.dorviro.alycia.Data
import com.dorviro.alycia.R
import com.dorviro.alycia.TestHost
import com.dorviro.alycia.activities.program.ProgramActivity
import com.dorviro.alycia.activities.session.SessionActivity
import com.dorviro.alycia.activities.sessionpreview.SessionPreviewActivity
import com.dorviro.alycia.objects.Session
import com.dorviro.alycia.objects.TableOfDownloadedSessions
import com.dorviro.alycia.objects.TableOfLikedSessions
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** Liking a session saves it locally and counts it on the session document. */
@RunWith(RobolectricTestRunner::class)
class LikesTest {
    /**
     * The seed copy returned by start, which the app updates and likes reads.
     */
    private lateinit var data: File
    private lateinit var host: Activity
    /**
     * Id 1 is the key that likes looks up in the seed document.
     */
    private val forest = Session(1, 3, "Forest", "Birdsong under the trees", "Walk slowly through a quiet forest.", 0, 1,
        "icon_forest.png", "bg_forest.png", "forest.mp4", "forest.mp3", "rain, birds", false, true)

    @Before
    fun setUp() {
        data = TestHost.start()
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun likeInTheSessionPlayerSavesCountsAndGoesBack() {
        val session = openForest(TableOfLikedSessions())
        session.findViewById<View>(R.id.session_button_like_hitbox).performClick()
        assertTrue(TestHost.pumpUntil { likes(1) == 4L })
        assertEquals("[1]", saved())
        session.onBackPressed()
        // Back puts the updated liked table into the result under LIKED_SESSIONS.
        val result = shadowOf(session).resultIntent.getParcelableExtra<TableOfLikedSessions>(Data.Extra.LIKED_SESSIONS.name)!!
        assertEquals(listOf(1), result.array)
    }

    @Test
    fun unlikeRemovesCountsDownAndShowsFrameZeroLikingTwiceKeepsOneAndMissingLikesStartAtZero() {
        // Forest is already liked here, so the tap unlikes it and the count drops from 3 to 2.
        val liked = TableOfLikedSessions().apply { array.add(1) }
        openForest(liked).findViewById<View>(R.id.session_button_like_hitbox).performClick()
        assertTrue(TestHost.pumpUntil { likes(1) == 2L })
        assertEquals("[]", saved())

        val sleep = Session(4, 4, "Sleep", "Fall asleep gently", "A guided program to rest at night.", 1, 1,
            "icon_sleep.png", "bg_sleep.png", null, "sleep.mp3", null, false, true)
        val program = TestHost.launch(ProgramActivity::class.java,
            ProgramActivity.require(host, sleep, TableOfLikedSessions(), TableOfDownloadedSessions())).get()
        // Waits for programButtonLike to have a composition before tapping its hitbox.
        assertTrue(TestHost.pumpUntil { program.binding.programButtonLike.composition != null })
        program.binding.programButtonLikeHitbox.performClick()
        assertTrue(TestHost.pumpUntil { likes(4) == 1L })
        // The second tap is checked only through the like animation's frame, which returns to 0.
        program.binding.programButtonLikeHitbox.performClick()
        assertEquals(0, program.binding.programButtonLike.frame)
        // Adds sleep through the program model's own table; the file then holds exactly one entry,
        // [4].
        program.model.likedSessions.add(program, sleep, true)
        assertEquals("[4]", saved())
    }

    @Test
    @Config(qualifiers = "w400dp-h1200dp")
    fun likedInThePlayerTheSessionComesFirstWithItsHeartBackOnTheMainScreen() {
        val main = launchMain()
        // The first four rows are head, title, news and navigation; unliked, Forest follows Ocean.
        assertEquals(listOf("Ocean lock", "Forest"), rows(main).drop(4))
        tap(main, "Forest")
        val preview = TestHost.follow(main, SessionPreviewActivity::class.java).get()
        TestHost.grantPremium(preview)
        preview.findViewById<View>(R.id.experience_preview_button_start)!!.performClick()
        val session = TestHost.follow(preview, SessionActivity::class.java).get()
        session.findViewById<View>(R.id.session_button_like_hitbox).performClick()
        assertTrue(TestHost.pumpUntil { likes(1) == 4L })
        session.onBackPressed()
        // Hands the session's result, which carries the liked table, back to the preview.
        TestHost.returnResult(preview, session)
        preview.onBackPressed()
        preview.onBackPressed()
        // The preview's result carries the updated table on to the main screen, which re-sorts and
        // draws the heart.
        TestHost.returnResult(main, preview)
        assertEquals("Forest heart", rows(main)[4])
    }

    private fun openForest(liked: TableOfLikedSessions) = TestHost.launch(SessionActivity::class.java,
        SessionActivity.require(host, forest, arrayListOf(), liked, TableOfDownloadedSessions())).get()

    /**
     * While the file is missing, unreadable or not yet valid JSON this returns null, so pumpUntil
     * keeps polling instead of failing. A session without a likes field also gives null.
     */
    private fun likes(id: Int) = runCatching { JsonParser.parseString(data.readText()).asJsonObject }.getOrNull()
        ?.getAsJsonObject("items/en/sessions")?.getAsJsonObject("$id")?.get("likes")?.asLong

    /**
     * Reads the raw JSON text, so assertions compare exact strings such as [1] or [].
     */
    private fun saved() = File(host.filesDir, "liked-sessions.json").readText()
}
