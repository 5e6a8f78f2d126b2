/*
 * Fills one recycled session row for the main list: it looks up the row's views, sets the title
 * and subtitle text, and loads the arrow, icon, like and lock images through the shared Glide
 * request manager with cached request options. It then dims the row when the session is locked.
 * Every branch sets visibility and alpha explicitly, so state left over from a recycled row never
 * carries into the next session.
 */
package com.dorviro.alycia.activities.main.adapter.decorations

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dorviro.alycia.Data
import com.dorviro.alycia.R
import com.dorviro.alycia.custom.config.GraphicsPreference
import com.dorviro.alycia.custom.config.GraphicsPreference.getRequestOptions
import com.dorviro.alycia.objects.Session

object SessionDecoration {
    /**
     * Exposed as a plain static field so Java callers can read the layout id without a getter.
     */
    @JvmField
    val layoutId: Int = R.layout.recyclerview_main_session

    /**
     * The views are looked up with findViewById on every call. The caller must pass an item view
     * inflated from layoutId, or these lookups will not find their views.
     */
    fun design(
        itemView: View,
        session: Session,
        requestManager: RequestManager,
        userIsPremium: Boolean
    ) {
        //Initialization
        val textViewTitle =
            itemView.findViewById<TextView>(R.id.recyclerview_main_session_title)
        val textViewSubtitle =
            itemView.findViewById<TextView>(R.id.recyclerview_main_session_subtitle)
        val imageViewIcon =
            itemView.findViewById<ImageView>(R.id.recyclerview_main_session_image)
        val imageViewArrow = itemView.findViewById<ImageView>(R.id.recyclerview_main_session_arrow)
        val imageViewLock =
            itemView.findViewById<ImageView>(R.id.recyclerview_main_session_lock_icon)
        val imageViewLiked =
            itemView.findViewById<ImageView>(R.id.recyclerview_main_session_like)

        //Text
        textViewTitle.text = session.title
        textViewSubtitle.text = session.subtitle

        //Arrow
        requestManager
            .load(R.drawable.ic_arrow)
            .apply(getRequestOptions(GraphicsPreference.Level.CACHE))
            .into(imageViewArrow)

        //ImageView
        requestManager
            .load(Data.getResourceUrl(session.iconImageName))
            .apply(getRequestOptions(GraphicsPreference.Level.CACHE))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(imageViewIcon)

        //Like
        if (session.isLiked) {
            // The heart is loaded only for liked sessions. Unliked rows are made INVISIBLE, which
            // keeps their space in the layout, so row widths stay equal.
            requestManager
                .load(R.drawable.ic_heart_filled)
                .apply(getRequestOptions(GraphicsPreference.Level.CACHE))
                .into(imageViewLiked)
            imageViewLiked.visibility = View.VISIBLE
        } else {
            imageViewLiked.visibility = View.INVISIBLE
        }



        //Lock
        if (session.isPremium == true) {
            if (userIsPremium) {
                imageViewLock.visibility = View.INVISIBLE
            } else {
                imageViewLock.visibility = View.VISIBLE
                requestManager
                    .load(R.drawable.ic_lock)
                    .apply(getRequestOptions(GraphicsPreference.Level.CACHE))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageViewLock)
            }
        } else {
            imageViewLock.visibility = View.INVISIBLE
        }

        // A row is shown at full opacity unless it is a PROGRAM session whose isAccessible is not
        // true. For example, a PROGRAM session with isAccessible false is drawn at 0.4 alpha. The
        // lock and like icons keep their own alpha.
        if (session.categoryType != Session.CategoryType.PROGRAM || session.isAccessible==true) {
            textViewTitle.alpha = 1f
            textViewSubtitle.alpha = 1f
            imageViewIcon.alpha = 1f
            imageViewArrow.alpha = 1f
        } else {
            textViewTitle.alpha = 0.4f
            textViewSubtitle.alpha = 0.4f
            imageViewIcon.alpha = 0.4f
            imageViewArrow.alpha = 0.4f
        }
    }
}
