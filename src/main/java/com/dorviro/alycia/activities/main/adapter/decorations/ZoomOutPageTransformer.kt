/*
 * Slides neighbouring ViewPager2 pages toward the centre and fades them with distance.
 */
package com.dorviro.alycia.activities.main.adapter.decorations

import android.content.Context
import android.view.View

import androidx.viewpager2.widget.ViewPager2

import com.dorviro.alycia.R

import kotlin.math.abs

class ZoomOutPageTransformer(val context: Context) : ViewPager2.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        // At position 1 the next page moves left by the peek dimension plus the margin dimension.
        val offsetX = -(context.resources.getDimension(R.dimen.viewpager_next_item_visible)
                +
                context.resources.getDimension(R.dimen.viewpager_current_item_horizontal_margin)
                ) * position
        view.translationX = offsetX
        // A page at position ±1 is drawn at 0.4 alpha.
        view.alpha = 1 - 0.6f*abs(position)
    }
}
