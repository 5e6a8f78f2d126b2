/*
 * Draws one options row by setting its label from a string resource and loading its icon through
 * the given Glide request manager.
 */
package com.dorviro.alycia.activities.options

import android.content.Context

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.bumptech.glide.RequestManager
import com.dorviro.alycia.custom.config.GraphicsPreference
import com.dorviro.alycia.custom.config.GraphicsPreference.getRequestOptions
import com.dorviro.alycia.databinding.IncOptionsRowBinding

object OptionsActivityGraphics {

    fun designRow(
        row: IncOptionsRowBinding,
        context: Context,
        requestManager: RequestManager,
        @DrawableRes drawableRes: Int,
        @StringRes stringRes: Int
    ) {
        // The label is resolved through the passed context, so the caller needs a live context for
        // the resource lookup.
        row.incOptionsRowText.text = context.getString(stringRes)
        // The icon uses the CACHE level options, the same ones the other icons in the app use.
        requestManager
            .load(drawableRes)
            .apply(getRequestOptions(GraphicsPreference.Level.CACHE))
            .into(row.incOptionsRowIcon)
    }
}
