/*
 * Drives the splash screen by gathering everything the main screen needs, then opening it.
 * Construction reads the liked and downloaded session tables. getData starts a Remote Config fetch
 * and three Firestore queries under items/<phone language>/. Each query's listener stores its list
 * and then sets a loaded flag. runIn polls those flags through DelayHandler and runs its callback,
 * usually goToMainActivity, once all three are set. The lists and flags are shared between async
 * listeners and the polling loop, so getData must run before runIn can ever finish.
 */
package com.dorviro.alycia.activities.splash

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.dorviro.alycia.BuildConfig
import com.dorviro.alycia.R
import com.dorviro.alycia.activities.main.MainActivity
import com.dorviro.alycia.objects.Effect
import com.dorviro.alycia.objects.News
import com.dorviro.alycia.objects.Session
import com.dorviro.alycia.objects.TableOfDownloadedSessions
import com.dorviro.alycia.objects.TableOfLikedSessions
import dorviro.fr.purpleteartools.DelayHandler
import dorviro.fr.purpleteartools.PurpleLanguage
import dorviro.fr.purpleteartools.Std

/**
 * Holds the state of one splash run; most mutable fields are written later by async listeners, not
 * by the constructor.
 */
class SplashActivityModel(activity: SplashActivity) {
    /**
     * Stays true until the Remote Config listener assigns it, and goToMainActivity reads whatever
     * value it has at that moment.
     */
    var userCanAccessPrograms: Boolean = true
    /**
     * The three loaded flags only go from false to true and are never reset, so calling getData
     * again does not make runIn wait again.
     */
    private  var newsLoaded = false
    private var sessionsLoaded = false
    private var effectsLoaded = false
    var serveNonPersonalizedAds = false
    /**
     * Each load replaces the whole list rather than adding to it, and a failed query leaves the
     * list empty.
     */
    private var sessions = ArrayList<Session>()
    private var effects = ArrayList<Effect>()
    private var news = ArrayList<News>()
    private var delayHandler = DelayHandler()
    private var downloadedSessions = TableOfDownloadedSessions()
    var likedSessions = TableOfLikedSessions()
    private var firstStart = true

    init {
        likedSessions.read(activity)
        downloadedSessions.read(activity)
    }

    /**
     * Paired with isFirstStart as a read-once value.
     */
    fun setFirstStart(isFirstStart: Boolean) {
        firstStart = isFirstStart
    }

    /**
     * Reads and clears in one call: after setFirstStart(true), the first call returns true and any
     * later call returns false.
     */
    fun isFirstStart(): Boolean {
        val first = firstStart
        firstStart = false
        return first
    }

    private val db = FirebaseFirestore.getInstance()

    /**
     * With a 3600-second minimum interval, a fetch less than an hour after the last one reuses the
     * cached values.
     */
    private fun loadProgramAccessValue(activity: SplashActivity) {
        val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 3600
        }
        val USER_CAN_ACCESS = "user_can_access_programs"
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(
                mutableMapOf<String, Any>(USER_CAN_ACCESS to true)
        )
        // Not tied to the activity, so the flag is assigned even when the activity stops first.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (activity.isFinishing) {
                    // The flag is left unchanged when the activity is already finishing.
                    return@addOnCompleteListener
                }
                // A failed fetch is only logged; getBoolean below still returns the active value
                // or the default of true.
                if (!task.isSuccessful) {
                    Std.debug("Error remoteConfig")
                }
                userCanAccessPrograms = remoteConfig.getBoolean(USER_CAN_ACCESS)
            }
    }

    /**
     * Same fetch pattern as loadProgramAccessValue, but it hands the result to a callback instead
     * of only storing it.
     */
    fun loadServeAds(activity: SplashActivity, then: ((value: Boolean) -> Unit)) {
        val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 3600
        }
        val SERVE_NON_PERSONALIZED_ADS = "serve_non_personalized_ads"
        remoteConfig.setConfigSettingsAsync(configSettings)
        // These defaults replace those of loadProgramAccessValue, so its default comes along.
        remoteConfig.setDefaultsAsync(
                mutableMapOf<String, Any>(SERVE_NON_PERSONALIZED_ADS to false, "user_can_access_programs" to true)
        )
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (activity.isFinishing) {
                    return@addOnCompleteListener
                }
                if (!task.isSuccessful) {
                    Std.debug("Error remoteConfig")
                }
                serveNonPersonalizedAds = remoteConfig.getBoolean(SERVE_NON_PERSONALIZED_ADS)
                // Posting runs then as a later message on the main looper, not inside the
                // completion listener.
                Handler(Looper.getMainLooper()).post {
                    then(serveNonPersonalizedAds)
                }
            }
    }

    /**
     * Only the three Firestore flags feed dataReady. userCanAccessPrograms is not awaited and may
     * still hold its default, true, when goToMainActivity runs.
     */
    fun getData(activity: SplashActivity) {
        // Not awaited: nothing that dataReady checks depends on this fetch.
        loadProgramAccessValue(activity)

        // These callbacks only set flags; each getX method has already stored its list in a field
        // before calling them.
        getSessions(activity) {
            sessionsLoaded = true
        }

        getNews(activity) {
            newsLoaded = true
        }

        getEffects(activity) {
            effectsLoaded = true
        }
    }

    /**
     * A failed query still sets its flag, so this can return true while a list is empty.
     */
    private fun dataReady(): Boolean {
        return newsLoaded && sessionsLoaded && effectsLoaded
    }

    private fun runIfReady(
            activity: SplashActivity,
            function: (() -> Unit)
    ) {
        Handler(Looper.getMainLooper()).post {
            if (activity.isFinishing) return@post
            if (dataReady()) {
                function()
            }
        }
    }

    // Retries after the delay until all data has been loaded
    fun runIn(activity: SplashActivity, function: (() -> Unit), delay: Int) {
        // Each tick checks the flags again and schedules another runIn with the same delay when
        // data is missing, so polling lasts until the data is ready or the activity finishes.
        delayHandler.operation(activity, "runIn", delay, {
            if (!activity.isFinishing) {
                if (!dataReady()) {
                    runIn(activity, function, delay)
                } else if (!activity.isFinishing) {
                    function()
                }
            }
        })
    }

    /**
     * Passes the current list fields as they are; called before dataReady is true, some lists may
     * still be empty.
     */
    fun goToMainActivity(activity: SplashActivity) {
        activity.startActivity(
                MainActivity.require(
                        activity,
                        userCanAccessPrograms,
                        sessions,
                        news,
                        effects,
                        likedSessions,
                        downloadedSessions
                )
        )
    }

    private fun getSessions(activity: SplashActivity, onLoaded: (sessions: ArrayList<Session>) -> Unit) {
        val SESSIONS = "sessions"
        // The path depends on the phone language, so each language reads its own collection; a
        // non-null result replaces sessions.
        db.collection("items/" + PurpleLanguage.phoneLanguageString() + "/" + SESSIONS)
                .get()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        if (task.result != null) {
                            val document: QuerySnapshot? = task.result
                            if (document != null) {
                                // Sorted ascending by nice; sortedBy is stable, so items with
                                // equal nice keep their query order.
                                sessions = ArrayList(document.toObjects(Session::class.java).sortedBy { it.nice })
                            }
                        }
                    }
                    // Runs on success and on failure, so the flag is set once the query completes
                    // either way, and onLoaded gets the current field.
                    onLoaded(sessions)
                }
    }

    private fun getEffects(activity: SplashActivity, onLoaded: (effects: ArrayList<Effect>) -> Unit) {
        val EFFECTS = "effects"
        db.collection("items/" + PurpleLanguage.phoneLanguageString() + "/" + EFFECTS)
                .get()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        if (task.result != null) {
                            val document: QuerySnapshot? = task.result
                            if (document != null) {
                                effects = ArrayList(document.toObjects(Effect::class.java).sortedBy { it.nice })
                                for (i in effects.indices) {
                                    // Each effect resolves its drawable with the activity before
                                    // onLoaded runs, so the effects already have it by the time
                                    // dataReady turns true.
                                    effects[i].loadDrawableResId(activity)
                                }
                            }
                        }
                    }
                    onLoaded(effects)
                }
    }

    private fun getNews(activity: SplashActivity, onLoaded: (news: ArrayList<News>) -> Unit) {
        val NEWS = "news"
        db.collection("items/" + PurpleLanguage.phoneLanguageString() + "/" + NEWS)
                .get()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        if (task.result != null) {
                            val document: QuerySnapshot? = task.result
                            if (document != null) {
                                news = ArrayList(document.toObjects(News::class.java).sortedBy { it.nice })
                            }
                        }
                    }
                    onLoaded(news)
                }
    }


    companion object {
        /**
         * Needs only a Context, so it can be called without a model instance.
         */
        fun getFormattedLabelText(context: Context): String {
            // The version is BuildConfig's, not read from the package; e.g. "<app_name> v1.1.4".
            return "${context.getString(R.string.app_name)} v${BuildConfig.VERSION_NAME}"
        }
    }
}
