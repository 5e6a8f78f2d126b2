/*
 * Fills a session effect row by setting its title, loading its icon through Glide with the
 * cache-level request options, and tinting its background for the selected or unselected state.
 * The row view passed in must contain the name TextView and the icon ImageView, and its background
 * must be a GradientDrawable.
 */
package com.dorviro.alycia.activities.session.adapters.decoration

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.RequestManager
import com.dorviro.alycia.Data
import com.dorviro.alycia.R
import com.dorviro.alycia.custom.config.GraphicsPreference
import com.dorviro.alycia.objects.Effect

object EffectDecoration {

    @JvmField
    val layoutId = R.layout.recyclerview_session_effect

    fun design(itemView: View, context: Context, effect: Effect, requestManager: RequestManager, isSelected : Boolean) {
        val effectName = itemView.findViewById<TextView>(R.id.recyclerview_session_effects_name)
        effectName.text = effect.title

        // A local drawable takes precedence over the remote icon
        requestManager
            .load(if(effect.localDrawableResId == 0) Data.getResourceUrl(effect.iconName) else effect.localDrawableResId)
            .apply(GraphicsPreference.getRequestOptions(GraphicsPreference.Level.CACHE))
            .into(itemView.findViewById<ImageView>(R.id.recyclerview_session_effects_icon_image))

        setBackgroundColor(itemView, context, isSelected)
    }

    private fun setBackgroundColor(itemView: View, context: Context, isSelected : Boolean) {
        val id = if(isSelected) R.color.soundEffectSelected else R.color.soundEffectUnselected
        // Throws ClassCastException if the row background is not a GradientDrawable.
        val drawable = itemView.background as GradientDrawable
        drawable.setColor(ContextCompat.getColor(context, id ))
        itemView.background = drawable
    }
}
