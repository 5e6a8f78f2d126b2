/*
 * Binds the row whose root view is a ViewPager2. It attaches the news adapter and moves to the
 * item's saved slider index with a smooth scroll. On the first bind of a view, it also adds the
 * horizontal margin decoration, the zoom-out page transformer and the offscreen page limit.
 */
package com.dorviro.alycia.activities.main.adapter.decorations

import android.content.Context
import android.view.View

import androidx.viewpager2.widget.ViewPager2

import com.dorviro.alycia.R
import com.dorviro.alycia.activities.main.adapter.MainViewPagerAdapter
import com.dorviro.alycia.activities.main.adapter.objects.MainViewPager
import com.dorviro.alycia.activities.main.config.HorizontalViewPagerDecoration

object MainViewPagerDecoration {

    @JvmField
    val layoutId = R.layout.recyclerview_main_viewpager

    fun design(
        itemView: View,
        context: Context,
        adapter: MainViewPagerAdapter,
        item: MainViewPager,
    ) {
        // The root of recyclerview_main_viewpager must be a ViewPager2, or this cast throws.
        val viewPager: ViewPager2 = itemView as ViewPager2
        viewPager.adapter = adapter
        // Set after the adapter, so the index refers to this adapter's pages.
        viewPager.setCurrentItem(item.sliderIndex, true)


        viewPager.isNestedScrollingEnabled = false
        viewPager.run {
            // Decoration and transformer are set up only once per view
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    HorizontalViewPagerDecoration(
                        context,
                        R.dimen.viewpager_current_item_horizontal_margin
                    )
                )
                setPageTransformer(ZoomOutPageTransformer(context))
                // One page on each side stays laid out, so neighbouring cards are ready as the
                // pager scrolls.
                offscreenPageLimit = 1
            }
        }
    }
}
