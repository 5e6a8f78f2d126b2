/*
 * Holds the main screen's state. It reads sessions, downloaded sessions, effects and news from the
 * launching intent, using empty defaults when an extra is absent. It then builds the adapter from
 * those lists. A self-rescheduling "slide" task on the delay handler keeps advancing the adapter's
 * pager.
 */
package com.dorviro.alycia.activities.main

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.dorviro.alycia.Data
import com.dorviro.alycia.activities.main.adapter.MainAdapter
import com.dorviro.alycia.custom.config.Premium
import com.dorviro.alycia.objects.Effect
import com.dorviro.alycia.objects.News
import com.dorviro.alycia.objects.Session
import com.dorviro.alycia.objects.TableOfDownloadedSessions
import com.dorviro.alycia.objects.TableOfLikedSessions

import dorviro.fr.purpleteartools.DelayHandler

class MainActivityModel(activity: MainActivity) {
    private var firstStart = true
    val requestManager: RequestManager = Glide.with(activity)
    val sessions: ArrayList<Session> = activity.intent
        .getParcelableArrayListExtra(Data.Extra.SESSIONS.name) ?: arrayListOf()

    var downloadedSessions: TableOfDownloadedSessions = activity.intent
        .getParcelableExtra(Data.Extra.DOWNLOADED_SESSIONS.name) ?: TableOfDownloadedSessions()

    @Suppress("MemberVisibilityCanBePrivate")
    val effects: ArrayList<Effect> = activity.intent
        .getParcelableArrayListExtra(Data.Extra.EFFECTS.name) ?: arrayListOf()

    val news: ArrayList<News> = activity.intent
        .getParcelableArrayListExtra(Data.Extra.NEWS_LIST.name) ?: arrayListOf()

    /**
     * Unlike the other extras, the liked-sessions table has no fallback: construction throws
     * IllegalStateException when it is missing.
     */
    val adapter: MainAdapter = MainAdapter(
        activity,
        requestManager,
        sessions,
        news,
        activity.intent.getParcelableExtra<TableOfLikedSessions>(Data.Extra.LIKED_SESSIONS.name) ?: throw IllegalStateException()
    )

    var premiumPopUpIsOpened = false
    var boughtPremiumPopUpIsOpened = false

    val premium = Premium(activity)

    val delayHandler = DelayHandler()

    fun setFirstStart(isFirstStart: Boolean) {
        firstStart = isFirstStart
    }

    /**
     * Returns whether this is the first start, then clears the flag.
     */
    fun isFirstStart(): Boolean {
        // The flag is consumed on read, so only the first call after construction or
        // setFirstStart(true) returns true.
        val first = firstStart
        firstStart = false
        return first
    }

    fun slider(activity: MainActivity) {
        delayHandler.stop("slide")
        // Each run advances the pager, then calls slider again, which re-registers the same
        // "slide" key.
        delayHandler.operation(activity, "slide", 12000) {
            adapter.incrementViewPagerMove()
            slider(activity)
        }
    }

    /**
     * This is a linear scan by id. An unmatched id returns a fresh default Session instead of
     * null.
     */
    fun getSessionFrom(id: Int): Session {
        sessions.forEach {
            if (it.id == id) {
                return it
            }
        }
        return Session()
    }
}
