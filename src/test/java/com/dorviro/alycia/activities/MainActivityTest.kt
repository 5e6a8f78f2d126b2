/*
 * Builds the main screen from a fixed set of sessions, news and effects, and reads the laid-out
 * list back as one string per row, so tests can compare whole screens. Both LikesTest and
 * MainActivityTest use launchMain, rows, tap and liked. The tests check which sessions each
 * category shows and in what order, and the gates a row press goes through: an unavailable toast,
 * the premium pop-up, or a result-started preview intent. They also check news presses, how a
 * returned liked table redraws the list, and what back does.
 */
package com.dorviro.alycia.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dorviro.alycia.Data
import com.dorviro.alycia.R
import com.dorviro.alycia.TestHost
import com.dorviro.alycia.activities.main.MainActivity
import com.dorviro.alycia.activities.sessionpreview.SessionPreviewActivity
import com.dorviro.alycia.objects.Effect
import com.dorviro.alycia.objects.News
import com.dorviro.alycia.objects.Session
import com.dorviro.alycia.objects.TableOfDownloadedSessions
import com.dorviro.alycia.objects.TableOfLikedSessions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Positional arguments are id, n and title; the icon, background and sound names all come from f.
 */
private fun s(id: Int, n: Int, t: String, c: Int, v: Int, ip: Boolean, ia: Boolean, f: String) = Session(id, n, t,
    category = c, visibility = v, iconImageName = "icon_$f.png", backgroundImageName = "bg_$f.png", soundName = "$f.mp3", isPremium = ip, isAccessible = ia)

/**
 * nice is set to the id.
 */
internal fun news(id: Int, t: String, d: String, v: Int, bi: String) =
    News().apply { this.id = id; nice = id; title = t; destination = d; visibility = v; imageFileName = bi }

internal fun liked(vararg ids: Int) = TableOfLikedSessions().apply { array = arrayListOf(*ids.toTypedArray()) }

/** The main screen as the splash hands it the seed data (sorted by n). */
internal fun launchMain(liked: TableOfLikedSessions = liked(), newsList: ArrayList<News> = arrayListOf(
    news(1, "New: Forest", "session:1", 1, "news_forest.png"), news(2, "Our blog", "https://product.example/blog", 1, "news_blog.png"),
    news(3, "Ocean is back", "session:2", 0, "news_blog.png"))): MainActivity {
    // Listed out of n order. Hidden has visibility 0, Ocean and Focus are premium (lock), and Soon
    // is not accessible (dim, and a toast when tapped).
    val sessions = arrayListOf(s(2, 1, "Ocean", 0, 1, true, true, "ocean"), s(3, 2, "Hidden", 0, 0, false, true, "forest"),
        s(1, 3, "Forest", 0, 1, false, true, "forest"), s(4, 4, "Sleep", 1, 1, false, true, "sleep"),
        s(5, 5, "Focus", 1, 1, true, true, "focus"), s(6, 6, "Soon", 1, 1, false, false, "sleep"))
    // Fire has visibility 0 yet is still handed to the preview, whose intent carries all four
    // effects.
    val effects = arrayListOf(Effect(2, "Birds", "birds", "effect_birds.png", "effect_birds.mp3"), Effect(1, "Rain", "rain", "effect_rain.png", "effect_rain.mp3"),
        Effect(3, "Wind", "wind", "effect_wind.png", "effect_wind.mp3"), Effect(4, "Fire", "fire", "effect_fire.png", "effect_fire.mp3").apply { visibility = 0 })
    // Only created, never resumed; it serves as the launching context for require.
    val from = Robolectric.buildActivity(Activity::class.java).create().get()
    return TestHost.launch(MainActivity::class.java,
        MainActivity.require(from, true, sessions, newsList, effects, liked, TableOfDownloadedSessions())).get()
}

/** What each row of the list shows, once laid out. */
internal fun rows(main: MainActivity): List<String> {
    // Pumps first so the list and its rows have been laid out before they are read.
    TestHost.pump(800)
    val list = main.findViewById<RecyclerView>(R.id.main_recyclerview)
    // Each position must have a laid-out view or the !! throws, so callers use a screen tall
    // enough for all rows.
    return (0 until list.adapter!!.itemCount).map { list.layoutManager!!.findViewByPosition(it)!! }.map { v ->
        val title = v.findViewById<TextView?>(R.id.recyclerview_main_session_title)
        val nav = v.findViewById<LinearLayout?>(R.id.recyclerview_main_navigation_linearlayout)
        fun shown(id: Int, word: String) = if (v.findViewById<View>(id).visibility == View.VISIBLE) word else ""
        when {
            title != null -> title.text.toString() + shown(R.id.recyclerview_main_session_lock_icon, " lock") +
                shown(R.id.recyclerview_main_session_like, " heart") + (if (title.alpha < 1f) " dim" else "")
            // Each button gets one star for white text and one for the selected background;
            // Relaxation** is both.
            nav != null -> nav.children.joinToString(",") { (it as TextView).text.toString() + (if (it.currentTextColor == Color.WHITE) "*" else "") +
                if ((it.background as GradientDrawable).color?.defaultColor == main.getColor(R.color.mainNavigationButtonSelected)) "*" else "" }
            // The title of the current card, then the pager's item count; news with visibility 0
            // are not counted.
            v is ViewPager2 -> "news " + card(v, v.currentItem).findViewById<TextView>(R.id.viewpager_main_news_title).text + "/" + v.adapter!!.itemCount
            v.findViewById<View?>(R.id.recyclerview_main_alter_icon_image) != null -> "alert"
            v.findViewById<View?>(R.id.recyclerview_main_headnavigation_logo_image) != null -> "head"
            else -> "title"
        }
    }
}

/**
 * A ViewPager2's first child is its internal RecyclerView, which holds the cards.
 */
internal fun card(pager: ViewPager2, i: Int): View = (pager.getChildAt(0) as RecyclerView).layoutManager!!.findViewByPosition(i)!!

/**
 * Searches the navigation buttons first, then the list rows by session title. first throws when no
 * view has that text, and the click goes to the row itself.
 */
internal fun tap(main: MainActivity, text: String) = (main.findViewById<LinearLayout>(R.id.recyclerview_main_navigation_linearlayout).children +
    main.findViewById<RecyclerView>(R.id.main_recyclerview).children).first {
    (it as? TextView ?: it.findViewById<TextView?>(R.id.recyclerview_main_session_title))?.text?.toString() == text
}.performClick()

/**
 * isShown also requires every ancestor to be visible; a missing view gives false.
 */
internal fun shown(main: MainActivity, id: Int) = main.findViewById<View?>(id)?.isShown == true

/** The real main screen: its list, category switch, session and news presses, gates and back. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class MainActivityTest {
    /**
     * The news count is 2 because news 3 has visibility 0.
     */
    private val head = listOf("head", "title", "news New: Forest/2")

    @Before
    fun setUp() {
        TestHost.start()
    }

    /**
     * Returns the intent started for a result, after checking that it targets the preview.
     */
    private fun preview(main: MainActivity): Intent? = shadowOf(main).nextStartedActivityForResult?.intent?.also {
        assertEquals(SessionPreviewActivity::class.java.name, it.component?.className)
    }

    @Test
    fun listShowsHeadNewsCategoriesAndSessionsThenSlides() {
        val main = launchMain(liked(1))
        // Liked Forest is listed ahead of Ocean and shows its heart.
        assertEquals(head + listOf("Relaxation**,Directed relaxation,Try premium", "Forest heart", "Ocean lock"), rows(main))
        // Position 4 is the first session row.
        val icon = main.findViewById<RecyclerView>(R.id.main_recyclerview).layoutManager!!.findViewByPosition(4)!!
        assertTrue(TestHost.pumpUntil { icon.findViewById<ImageView>(R.id.recyclerview_main_session_image).drawable != null })
        // Twelve seconds of looper clock let the news pager move on to its next card.
        TestHost.pump(12_000)
        assertEquals("news Our blog/2", rows(main)[2])
    }

    @Test
    fun categoryButtonsSwitchTheListAndTheirColours() {
        val main = launchMain()
        tap(main, "Directed relaxation")
        // Programs get the alert row first; Sleep, Focus and Soon follow in n order.
        assertEquals(head + listOf("Relaxation,Directed relaxation**,Try premium", "alert", "Sleep", "Focus lock", "Soon dim"), rows(main))
        tap(main, "Relaxation")
        assertEquals(head + listOf("Relaxation**,Directed relaxation,Try premium", "Ocean lock", "Forest"), rows(main))
    }

    @Test
    fun sessionRowGoesThroughItsGatesAndTheReturnedTablesUpdateTheList() {
        val main = launchMain()
        // rows also pumps, so the new list is laid out before one of its rows is tapped.
        tap(main, "Directed relaxation"); rows(main)
        tap(main, "Soon")
        assertEquals("Programs are not available yet", ShadowToast.getTextOfLatestToast())
        tap(main, "Relaxation"); rows(main)
        // Ocean is premium, so the press opens the premium pop-up instead of the preview.
        tap(main, "Ocean"); TestHost.pump(500)
        assertTrue(shown(main, R.id.inc_premium_popup_button_try))
        main.findViewById<View>(R.id.inc_premium_popup_background_hitbox).performClick()
        assertFalse(shown(main, R.id.inc_premium_popup_button_try))
        // Closing the pop-up starts nothing.
        assertNull(shadowOf(main).peekNextStartedActivity())
        tap(main, "Forest")
        val intent = preview(main)!!
        assertEquals("Forest", intent.getParcelableExtra<Session>(Data.Extra.ONE_SESSION.name)!!.title)
        assertEquals(4, intent.getParcelableArrayListExtra<Effect>(Data.Extra.EFFECTS.name)!!.size)
        assertNotNull(intent.getParcelableExtra<TableOfDownloadedSessions>(Data.Extra.DOWNLOADED_SESSIONS.name))
        // A returned liked table with Forest must move Forest first and show its heart.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, Intent().putExtra(Data.Extra.LIKED_SESSIONS.name, liked(1)))
        assertEquals(listOf("Forest heart", "Ocean lock"), rows(main).drop(4))
    }

    @Test
    fun newsCardToASessionOpensItAndOtherNewsDoNothing() {
        val main = launchMain()
        rows(main)
        val pager = main.findViewById<ViewPager2>(R.id.modeviewpager_viewpager)
        // Card 1 points to an address instead of a session, and pressing it starts nothing.
        card(pager, 1).performClick()
        assertNull(shadowOf(main).peekNextStartedActivity())
        card(pager, 0).performClick()
        assertEquals("Forest", preview(main)!!.getParcelableExtra<Session>(Data.Extra.ONE_SESSION.name)!!.title)
    }

    @Test
    fun onlyVisibleSessionsOfTheCategoryShowLikedFirstWithTheAlertForProgramsOnly() {
        val main = launchMain(liked(3, 6))
        // Id 3 is Hidden, which stays out of the list, so the order is unchanged.
        assertEquals(listOf("Ocean lock", "Forest"), rows(main).drop(4))
        tap(main, "Directed relaxation")
        // Liked Soon comes first even though it is dimmed.
        assertEquals(listOf("alert", "Soon heart dim", "Sleep", "Focus lock"), rows(main).drop(4))
    }

    @Test
    fun sessionsAndEffectsOfOneIdAreOneInHashedSets() {
        // The two sessions differ only in isLiked, and the hashed set still holds one of them.
        val liked = s(1, 3, "Forest", 0, 1, false, true, "forest").apply { isLiked = true }
        assertEquals(1, hashSetOf(s(1, 3, "Forest", 0, 1, false, true, "forest"), liked).size)
        assertEquals(1, hashSetOf(Effect(1, "Rain", "rain", "effect_rain.png", "effect_rain.mp3"), Effect(1, "Rain", "rain", "effect_rain.png", "effect_rain.mp3")).size)
    }

    @Test
    fun newsToAnUnknownSessionOpensAnEmptySession() {
        val main = launchMain(newsList = arrayListOf(news(9, "Gone", "session:99", 1, "news_blog.png")))
        rows(main)
        card(main.findViewById(R.id.modeviewpager_viewpager), 0).performClick()
        // An id absent from the sessions yields a Session whose id is -1.
        assertEquals(-1, preview(main)!!.getParcelableExtra<Session>(Data.Extra.ONE_SESSION.name)!!.id)
    }

    @Test
    fun backClosesThePremiumPopUpFirstThenLeaves() {
        val main = launchMain()
        rows(main)
        tap(main, "Ocean"); TestHost.pump(500)
        // The first back only closes the pop-up; the second finishes the activity.
        main.onBackPressed()
        assertFalse(shown(main, R.id.inc_premium_popup_button_try))
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
