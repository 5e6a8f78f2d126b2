/*
 * Holds the state of the session preview screen, built from the launching activity's intent: the
 * session, its effects, and the tables of downloaded and liked sessions. On construction it also
 * creates a Glide RequestManager and a Premium instance and starts the Premium connection at once.
 * Its methods query and update the downloaded-session table and cancel downloads on the Fetch
 * instance, which starts null and is assigned from outside this class.
 */
package com.dorviro.alycia.activities.sessionpreview

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.dorviro.alycia.Data
import com.dorviro.alycia.custom.config.Premium
import com.dorviro.alycia.helpers.SessionDownloaderHelper
import com.dorviro.alycia.objects.Effect
import com.dorviro.alycia.objects.Session
import com.dorviro.alycia.objects.TableOfDownloadedSessions
import com.dorviro.alycia.objects.TableOfLikedSessions
import com.tonyodev.fetch2.Fetch

import java.util.ArrayList

class SessionPreviewModel(activity: SessionPreviewActivity) {
    val session: Session
    val effects: ArrayList<Effect>
    val requestManager: RequestManager
    var downloadedSessions: TableOfDownloadedSessions
    var likedSessions: TableOfLikedSessions
    var premiumPopUpIsOpened: Boolean = false
    var boughtPremiumPopUpIsOpened: Boolean = false
    var isDownloading: Boolean = false
    var fetch: Fetch? = null
    var premium: Premium

    init{
        // Every extra read here is required: a missing one throws NullPointerException, or
        // IllegalStateException for the liked sessions, so the model cannot be built without them.
        session = activity.intent.getParcelableExtra<Session>(Data.Extra.ONE_SESSION.name)!!
        effects = activity.intent.getParcelableArrayListExtra<Effect>(Data.Extra.EFFECTS.name)!!
        requestManager = Glide.with(activity)
        downloadedSessions = activity.intent.getParcelableExtra<TableOfDownloadedSessions>(Data.Extra.DOWNLOADED_SESSIONS.name)!!
        likedSessions = activity.intent.getParcelableExtra(Data.Extra.LIKED_SESSIONS.name) ?: throw IllegalStateException()
        premium = Premium(activity)
        // Both callbacks are empty, so the outcome of the connection is not acted on here.
        premium.connect(activity, onConnected = {},onFailure = {})
    }

    fun hasDownloadedSession() : Boolean{
        return downloadedSessions.has(session)
    }

    fun addToDownloadedList(activity: SessionPreviewActivity) {
        downloadedSessions.add(activity, session, save = true)
    }

    fun removeDownloadedSession(activity: SessionPreviewActivity) {
        // The table entry is removed first, then SessionDownloaderHelper.delete is called for the
        // same session.
        downloadedSessions.delete(activity, session, true)
        SessionDownloaderHelper.delete(activity, session)
    }

    fun stopDownload() {
        // Does nothing while fetch is null; a closed Fetch is skipped, and otherwise cancelAll
        // stops every download on it, not only this session's.
        fetch?.also { fetch->
            if(!fetch.isClosed) fetch.cancelAll()
        }
    }
}
