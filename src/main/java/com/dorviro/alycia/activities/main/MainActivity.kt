/*
 * Shows the main list of sessions in a RecyclerView fed by the model's adapter and turns taps into
 * navigation: a session preview, the options screen, a billing purchase or a premium pop up.
 * Shared state sits in MainActivityModel: the adapter with its liked sessions and premium flag,
 * the downloaded sessions table, the effects, and two flags for which pop up is open. Back presses
 * and pop up buttons read and clear those flags, so a pop up is closed before the screen itself is
 * left. The preview is started through a result launcher, and the tables it returns are written
 * back into the model. Callers build the starting Intent with require.
 */
package com.dorviro.alycia.activities.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.dorviro.alycia.Data
import com.dorviro.alycia.R
import com.dorviro.alycia.activities.main.adapter.MainViewPagerInterface
import com.dorviro.alycia.activities.options.OptionsActivity
import com.dorviro.alycia.activities.sessionpreview.SessionPreviewActivity
import com.dorviro.alycia.custom.config.Premium
import com.dorviro.alycia.custom.config.PremiumSubscriptorListener
import com.dorviro.alycia.databinding.ActivityMainBinding
import com.dorviro.alycia.helpers.BoughtPremiumPopUp
import com.dorviro.alycia.helpers.BoughtPremiumPopUpListener
import com.dorviro.alycia.helpers.PremiumPopUpListener
import com.dorviro.alycia.helpers.PremiumPopUp
import com.dorviro.alycia.objects.Category
import com.dorviro.alycia.objects.Effect
import com.dorviro.alycia.objects.News
import com.dorviro.alycia.objects.Session
import com.dorviro.alycia.objects.TableOfDownloadedSessions
import com.dorviro.alycia.objects.TableOfLikedSessions

class MainActivity : AppCompatActivity(),
    MainActivityInterface, MainViewPagerInterface, PremiumSubscriptorListener,
    PremiumPopUpListener, BoughtPremiumPopUpListener {

    /**
     * Both lateinit fields are assigned in onCreate; any callback reaching them earlier would
     * throw.
     */
    private lateinit var binding: ActivityMainBinding
    private lateinit var model: MainActivityModel

    /**
     * Opens the session preview and applies the liked and downloaded sessions it returns
     */
    private val sessionPreviewLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.data != null) {
                /* Get the table of liked sessions and review the list */
                val likedSessions =
                    result.data?.getParcelableExtra<TableOfLikedSessions>(Data.Extra.LIKED_SESSIONS.name)
                // A change is detected by array size only: 3 liked sessions before and 4 returned
                // replaces the table and rebuilds the list, while equal sizes leave the current
                // table and list untouched.
                if (likedSessions != null && model.adapter.likedSessions.array.size != likedSessions.array.size) {
                    model.adapter.likedSessions = likedSessions
                    model.adapter.reloadSessions(model.sessions)
                }

                /* Get the table of downloaded sessions */
                val downloadedSessions =
                    result.data?.getParcelableExtra<TableOfDownloadedSessions>(Data.Extra.DOWNLOADED_SESSIONS.name)
               // The downloaded table is swapped in whenever one is returned, with no list
               // refresh, so the next preview receives it.
               if(downloadedSessions!=null){
                   model.downloadedSessions = downloadedSessions
               }
            }

        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        // The model must exist before the next-but-one line, which hands model.adapter to the
        // RecyclerView.
        model = MainActivityModel(this)
        setContentView(binding.root)
        MainActivityGraphics.setRecyclerView(this, binding.mainRecyclerview, model.adapter)
    }

    override fun onBackPressed() {
        // The premium pop up is checked first, so if both flags were set only that one closes on
        // this press.
        when {
            model.premiumPopUpIsOpened -> {
                closePremiumPopUp()
            }
            model.boughtPremiumPopUpIsOpened -> {
                closeBoughtPremiumPopUp()
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Runs on every focus gain, but the slider only starts while the model reports a first
        // start.
        if (hasFocus && model.isFirstStart()) {
            model.slider(this)
        }
    }

    /**
     * Opens the pop up shown once the premium has been bought.
     */
    private fun openBoughtPremiumPopUp() {
        model.boughtPremiumPopUpIsOpened = true
        BoughtPremiumPopUp.insert(this, binding.root)
    }

    /**
     * Closes bought premium pop up
     */
    private fun closeBoughtPremiumPopUp() {
        model.boughtPremiumPopUpIsOpened = false
        BoughtPremiumPopUp.close(binding.root)
    }

    /**
     * Open the pop up to buy the premium
     */
    private fun openPremiumPopUp() {
        PremiumPopUp.insert(this, binding.root)
        model.premiumPopUpIsOpened = true
    }

    /**
     * Closes premium pop up
     */
    private fun closePremiumPopUp() {
        model.premiumPopUpIsOpened = false
        PremiumPopUp.close(binding.root)
    }

    /**
     * Bought premium pop up continue button pressed
     */
    override fun onBoughtPremiumPopUpContinuePressed() {
        closeBoughtPremiumPopUp()
    }

    override fun onPremiumPopUpBackgroundPressed() {
        closePremiumPopUp()
    }

    override fun onPremiumPopUpTryButtonPressed() {
        // The purchase starts only from the success callback of connect; both purchase outcomes
        // and a failed connection are ignored.
        model.premium.connect(this, { model.premium.buy(this, {}, {}) }, {})
    }

    //
    // MainActivityInterface
    // listener
    //

    override fun onSessionPressed(session: Session) {

        // isAccessible is a nullable Boolean, so a program with null access is blocked just like
        // false.
        if (session.categoryType == Session.CategoryType.PROGRAM && session.isAccessible != true) {
            /* Programs are not available yet */
            Toast.makeText(this,
                getString(R.string.alycia_programs_not_available_yet),
                Toast.LENGTH_SHORT).show()
            return
        }

        when {
            // A premium session for a non-premium user opens the pop up and returns before any
            // preview is launched.
            session.isPremium == true
                && !Premium.userIsPremium(this) -> {
                    openPremiumPopUp()
                    return
            }
        }


        // The adapter's liked table and the model's downloaded table go to the preview so it can
        // send back updated copies to the launcher above.
        val intent = SessionPreviewActivity.require(
            this,
            session,
            model.effects,
            model.adapter.likedSessions,
            model.downloadedSessions
        )

        sessionPreviewLauncher.launch(intent)
    }

    override fun onOptionPressed() {
        startActivity(OptionsActivity.require(this))
    }

    override fun onCategoryPressed(category: Category) {
        // The category with code "premium" starts a purchase instead of filtering the list.
        if(category.code == "premium"){
            // Connects to the billing service, then starts the purchase
            model.premium.connect(this, {
                model.premium.buy(this, {

                }, {

                })
            }, {

            })
        } else {
            // Any other category rebuilds the list from the full session list filtered by that
            // category.
            model.adapter.reloadSessions(model.sessions, category)
        }
    }

    override fun onUnhandledError() {

    }

    override fun onSubscriptionGrant() {
        // Marks the adapter premium and redraws every row before showing the thank-you pop up.
        model.adapter.userIsPremium = true
        model.adapter.notifyDataSetChanged()
        openBoughtPremiumPopUp()

    }

    override fun onPressNews(news: News) {
        // Only news with a non-blank destination of type SESSION acts; the looked-up session then
        // passes through the same program and premium checks as a direct tap.
        if(news.destination.isNotBlank() && news.getDestinationType() == News.DestinationType.SESSION){
            onSessionPressed(model.getSessionFrom(news.getSessionId()))
        }
    }

    override fun onBillingServicesNotAvailable() {
    }

    override fun onConnectionFailed() {
    }

    companion object {
        /**
         * Packs the flag, the three lists and both tables into extras keyed by the names of the
         * Data.Extra entries.
         */
        fun require(
            activity: Activity,
            userCanAccessPrograms: Boolean,
            sessions: java.util.ArrayList<Session>,
            news: java.util.ArrayList<News>,
            effects: java.util.ArrayList<Effect>,
            likedSessions: TableOfLikedSessions,
            downloadedSessions: TableOfDownloadedSessions
        ): Intent {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra(Data.Extra.USER_CAN_ACCESS_PROGRAMS.name, userCanAccessPrograms)
            intent.putParcelableArrayListExtra(Data.Extra.SESSIONS.name, sessions)
            intent.putParcelableArrayListExtra(Data.Extra.NEWS_LIST.name, news)
            intent.putParcelableArrayListExtra(Data.Extra.EFFECTS.name, effects)
            intent.putExtra(Data.Extra.LIKED_SESSIONS.name, likedSessions)
            intent.putExtra(Data.Extra.DOWNLOADED_SESSIONS.name, downloadedSessions)
            return intent
        }
    }
}
