/*
 * Builds and shows the main screen's list: a fixed header of head navigation, title, view pager
 * and navigation rows, an optional alert row, then the sessions of the selected category.
 * `getItems` assembles that list from the session list, the `news` list and the navigation button
 * table. `reloadSessions` rebuilds it and lets DiffUtil animate the change against a snapshot.
 * Each row's `Type` ordinal is its view type, and `ViewHolder.display` hands the row to the
 * matching decoration. The hosting activity must implement both `MainActivityInterface` and
 * `MainViewPagerInterface`.
 */
package com.dorviro.alycia.activities.main.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.dorviro.alycia.R
import com.dorviro.alycia.activities.main.MainActivityInterface
import com.dorviro.alycia.activities.main.adapter.decorations.AlertDecoration
import com.dorviro.alycia.activities.main.adapter.decorations.HeadNavigationDecoration
import com.dorviro.alycia.activities.main.adapter.decorations.MainNavigationDecoration
import com.dorviro.alycia.activities.main.adapter.decorations.MainTitleDecoration
import com.dorviro.alycia.activities.main.adapter.decorations.MainViewPagerDecoration
import com.dorviro.alycia.activities.main.adapter.decorations.SessionDecoration
import com.dorviro.alycia.activities.main.adapter.objects.Alert
import com.dorviro.alycia.activities.main.adapter.objects.HeadNavigation
import com.dorviro.alycia.activities.main.adapter.objects.MainNavigation
import com.dorviro.alycia.activities.main.adapter.objects.MainTitle
import com.dorviro.alycia.activities.main.adapter.objects.MainViewPager
import com.dorviro.alycia.custom.config.Premium
import com.dorviro.alycia.objects.Category
import com.dorviro.alycia.objects.News
import com.dorviro.alycia.objects.Session
import com.dorviro.alycia.objects.TableOfLikedSessions
import com.dorviro.alycia.objects.TableOfMainNavigationButtons

import dorviro.fr.purpleteartools.Finger

class MainAdapter(private var activity: Activity,
                  private var requestManager: RequestManager,
                  sessions: ArrayList<Session>,
                  private var news: ArrayList<News>,
                  var likedSessions: TableOfLikedSessions
) : RecyclerView.Adapter<MainAdapter.ViewHolder>() {


    /**
     * Rows use the ordinal as their view type, and `onCreateViewHolder` and `display` turn it back
     * with `Type.values()`. A new entry needs a layout branch in `onCreateViewHolder`, whose
     * `when` must cover every entry.
     */
    enum class Type {
        HEAD_NAVIGATION,
        ALERT,
        MAIN_TITLE,
        VIEW_PAGER,
        NAVIGATION,
        SESSION
    }

    var currentCategory: Category? = null
    /**
     * The cast throws during construction if the activity does not implement
     * `MainViewPagerInterface`.
     */
    var viewPagerAdapter = MainViewPagerAdapter(activity, requestManager, news, activity as MainViewPagerInterface)
    var tableOfMainNavigationButton = TableOfMainNavigationButtons(Premium.userIsPremium(this.activity), activity)
    /**
     * Assigned in `init` by casting the activity.
     */
    private var callback: MainActivityInterface
    var array: ArrayList<MainAdapterItem>
    var userIsPremium: Boolean

    /**
     * Rows come in a fixed order: head navigation (0), title (1), view pager (2), navigation (3),
     * an alert at 4 only when `categoryInt` is 1, then sessions. With the alert and three matching
     * sessions where only the third is liked, the sessions fill positions 5 to 7 with the liked
     * one first. The sort is stable, so the others keep their input order.
     */
    private fun getItems(sessions: ArrayList<Session>): ArrayList<MainAdapterItem> {

        val temp = ArrayList<MainAdapterItem>()
        temp.add(HeadNavigation())
        temp.add(MainTitle())
        temp.add(MainViewPager(news))
        temp.add(MainNavigation())

        if(tableOfMainNavigationButton.categoryInt == 1) {
            temp.add(Alert())
        }

        // Visible sessions of the selected category, liked ones first
        temp.addAll(
                formatSessions(sessions)
                        .filter {
                            it.category == tableOfMainNavigationButton.categoryInt && it.visibility == 1
                        }
                        .sortedByDescending {
                            it.isLiked
                        }
        )

        return temp
    }

    /**
     * Each session is replaced by the object `copy()` returns before `isLiked` is set. The
     * caller's list is never written to.
     */
    private fun formatSessions(sessions: ArrayList<Session>): ArrayList<Session> {
        val temp = ArrayList<Session>()
        sessions.forEach {
            val session = it.copy()
            session.isLiked = likedSessions.hasSession(it)
            temp.add(session)
        }

        return temp
    }

    /**
     * Increments the slider moves of the ViewPager item, if there is one
     */
    fun incrementViewPagerMove() {
        // -1 means no view pager row was found. If there were several, the last one would win, but
        // `getItems` adds exactly one.
        var position = -1
        array.forEachIndexed { index, it ->
            if(it is MainViewPager) {
                position = index
            }
        }
        if(position != -1) {
            val viewPager = array[position] as MainViewPager
            viewPager.sliderMoves += 1
            // Rebinding passes the updated `sliderMoves` to `MainViewPagerDecoration`.
            notifyItemChanged(position)
        }
    }

    /**
     * Property initializers above run first in source order, so `getItems` already sees `news` and
     * `tableOfMainNavigationButton`.
     */
    init {
        callback = activity as MainActivityInterface
        this.array = ArrayList(getItems(sessions))
        userIsPremium = Premium.userIsPremium(this.activity)
    }


    fun reloadSessions(sessions: ArrayList<Session>){
        // The snapshot is a separate list, so replacing `array` leaves the old rows available for
        // the diff.
        val before = ArrayList<MainAdapterItem>(array)
        val newArray = ArrayList<MainAdapterItem>(getItems(sessions))
        this.array = ArrayList(newArray)
        // The new rows are passed first and the old snapshot second.
        val diffUtilsConf = MainAdapterItemsDiffUtils(array, before)
        val diffUtils = DiffUtil.calculateDiff(diffUtilsConf)
        // Sends fine-grained insert, remove, move and change notifications instead of redrawing
        // the whole list.
        diffUtils.dispatchUpdatesTo(this)
    }


    /**
     * With no category given, it falls back to the last one used, or else to the first navigation
     * button.
     */
    fun reloadSessions(sessions: ArrayList<Session>, category: Category = currentCategory ?: tableOfMainNavigationButton.arrayList[0]){
        this.currentCategory = category
        val before = ArrayList<MainAdapterItem>(array)
        // Set before `getItems` runs, so the rebuild sees the new selection.
        tableOfMainNavigationButton.selectedButtonCode = category.code
        val newArray = ArrayList<MainAdapterItem>(getItems(sessions))
        this.array = newArray
        val diffUtilsConf = MainAdapterItemsDiffUtils(array, before)
        val diffUtils = DiffUtil.calculateDiff(diffUtilsConf)
        diffUtils.dispatchUpdatesTo(this)
    }

    override fun getItemViewType(position: Int): Int {
        return array[position].type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Turns the view type from `getItemViewType` back into its `Type`.
        val type = Type.values()[viewType]
        val res = when(type) {
            Type.HEAD_NAVIGATION -> R.layout.recyclerview_main_headnavigation
            Type.MAIN_TITLE -> R.layout.recyclerview_main_title
            Type.VIEW_PAGER -> R.layout.recyclerview_main_viewpager
            Type.NAVIGATION -> R.layout.recyclerview_main_navigation
            Type.SESSION -> R.layout.recyclerview_main_session
            Type.ALERT -> R.layout.recyclerview_main_alert
        }

        // `attachToRoot` is false because RecyclerView attaches the row view itself.
        return ViewHolder(
                LayoutInflater.from(parent.context).inflate(
                        res,
                        parent,
                        false
                )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.display(array[position])
    }

    override fun getItemCount(): Int {
        return array.size
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun display(item: MainAdapterItem) {

            // The view type the holder was created for decides the branch. A row whose `type`
            // disagrees would fail the casts below.
            val type = Type.values()[itemViewType]
            when (type) {
                Type.HEAD_NAVIGATION -> {
                    HeadNavigationDecoration.design(itemView, requestManager)
                    // The options listener is registered again on every bind of this row.
                    Finger.register(itemView.findViewById(R.id.recyclerview_main_headnavigation_button_options_hitbox), null, callback::onOptionPressed)
                }
                Type.MAIN_TITLE -> {
                    MainTitleDecoration.design(itemView, requestManager)
                }
                Type.VIEW_PAGER -> {
                    MainViewPagerDecoration.design(itemView, activity, viewPagerAdapter, item as MainViewPager)
                }
                Type.NAVIGATION -> {
                    MainNavigationDecoration.design(activity, itemView, tableOfMainNavigationButton, requestManager, callback)
                }
                Type.SESSION -> {
                    SessionDecoration.design(itemView, item as Session, requestManager, userIsPremium)
                    // The lambda captures this bind's session, so a recycled holder reports its
                    // current row.
                    Finger.register(itemView, null, {callback.onSessionPressed(item)})
                }
                Type.ALERT -> {
                    AlertDecoration.design(itemView, requestManager)
                }
            }
        }


    }
}
