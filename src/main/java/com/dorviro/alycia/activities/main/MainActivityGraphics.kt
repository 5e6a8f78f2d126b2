/*
 * Sets up the main RecyclerView: a vertical LinearLayoutManager, the given adapter, nested
 * scrolling turned off, and a MainItemDecoration whose spacing comes from Measure.percent with
 * width type, 2f and the default display.
 */
package com.dorviro.alycia.activities.main

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorviro.alycia.activities.main.adapter.MainAdapter
import com.dorviro.alycia.activities.main.config.MainItemDecoration
import dorviro.fr.purpleteartools.Measure
import kotlin.math.roundToInt

/**
 * Helpers to add customized graphics to specific layout's container
 */
object MainActivityGraphics {

    /**
     * Sets [RecyclerView] parameters
     */
    fun setRecyclerView(activity: MainActivity, recyclerView: RecyclerView, mAdapter: MainAdapter) {
        recyclerView.let {
            // Better performances
            it.setHasFixedSize(true)

            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = mAdapter
            // Scrolling is handled by the list itself, not by an enclosing parent.
            it.isNestedScrollingEnabled = false

            // The Float from Measure.percent is rounded to the nearest Int, so 21.6 becomes 22,
            // before it reaches MainItemDecoration.
            it.addItemDecoration(MainItemDecoration(Measure.percent(Measure.Type.WIDTH,
                2f, activity.windowManager.defaultDisplay).roundToInt()))
        }
    }
}
