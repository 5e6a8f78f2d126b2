/*
 * Holds the head navigation row's layout id and fills its two images, the logo and the options
 * button icon, from drawables through the given Glide request manager; no press handling is set
 * here.
 */
package com.dorviro.alycia.activities.main.adapter.decorations

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.RequestManager
import com.dorviro.alycia.R

object HeadNavigationDecoration {

    @JvmField
    val layoutId = R.layout.recyclerview_main_headnavigation

    fun design(
        itemView: View,
        requestManager: RequestManager,
    ) {
        requestManager.load(R.drawable.ic_logo)
            .into(itemView.findViewById<ImageView>(R.id.recyclerview_main_headnavigation_logo_image)
        )

        requestManager.load(R.drawable.ic_baseline_more_vert_24)
            .into(itemView.findViewById<ImageView>(R.id.recyclerview_main_headnavigation_button_options_image)
        )
    }
}
