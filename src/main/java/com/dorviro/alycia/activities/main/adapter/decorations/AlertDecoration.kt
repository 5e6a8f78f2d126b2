/*
 * Holds the alert row's layout id, and binds that row by loading the heart bubble drawable into
 * its icon through Glide.
 */
package com.dorviro.alycia.activities.main.adapter.decorations

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.RequestManager
import com.dorviro.alycia.R

object AlertDecoration {

    @JvmField
    val layoutId = R.layout.recyclerview_main_alert

    fun design(
        itemView: View,
        requestManager: RequestManager,
    ) {
        requestManager.load(R.drawable.ic_bubble_heart).into(
            itemView.findViewById<ImageView>(R.id.recyclerview_main_alter_icon_image)
        )
    }
}
