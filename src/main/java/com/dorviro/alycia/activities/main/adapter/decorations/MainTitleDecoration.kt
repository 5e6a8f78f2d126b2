package com.dorviro.alycia.activities.main.adapter.decorations

import android.view.View

import com.bumptech.glide.RequestManager
import com.dorviro.alycia.R

object MainTitleDecoration {

    @JvmField
    val layoutId = R.layout.recyclerview_main_title

    /**
     * Nothing to bind. Whatever this row shows comes from its layout alone.
     */
    fun design(
        itemView: View,
        requestManager: RequestManager
    ) {
    }
}
