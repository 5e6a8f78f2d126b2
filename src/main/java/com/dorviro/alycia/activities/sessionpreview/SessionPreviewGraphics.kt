/*
 * Glide and view-binding helpers that render the session preview screen. They load the background,
 * lock and download or delete icons through the given RequestManager with cached request options.
 * They also set the start button label from a string resource and toggle the download icon,
 * download progress bar and loading overlay. The object holds no state, so each call depends only
 * on its arguments.
 */
package com.dorviro.alycia.activities.sessionpreview

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dorviro.alycia.Data
import com.dorviro.alycia.R
import com.dorviro.alycia.custom.config.GraphicsPreference
import com.dorviro.alycia.databinding.ActivitySessionPreviewBinding
import com.dorviro.alycia.objects.Session

object SessionPreviewGraphics {
    fun setBackgroundImage(imageView: ImageView, session: Session, requestManager: RequestManager) {
        // Data.getResourceUrl turns the image name into a URL, and the loaded image cross-fades in
        // over whatever the view showed before.
        requestManager.load(Data.getResourceUrl(session.backgroundImageName))
            .apply(GraphicsPreference.getRequestOptions(GraphicsPreference.Level.CACHE))
            .transition(DrawableTransitionOptions.withCrossFade()).into(imageView)
    }

    fun setImages(binding: ActivitySessionPreviewBinding, requestManager: RequestManager, isPremium: Boolean, userHasPremium: Boolean) {
        // Only a premium session viewed by a user without premium gets the lock icon; in every
        // other case nothing is loaded, so the lock view keeps its current image.
        if (isPremium && !userHasPremium) {
            requestManager.load(R.drawable.ic_lock)
                .apply(GraphicsPreference.getRequestOptions(GraphicsPreference.Level.CACHE))
                .into(binding.experiencePreviewLock)
        }
    }

    fun setDownloadButtonIcon(binding: ActivitySessionPreviewBinding, requestManager: RequestManager, isDownloadable: Boolean) {
        // isDownloadable true shows the download icon and false shows the delete icon, both in the
        // same image view.
        requestManager
            .load(if (isDownloadable){ R.drawable.ic_download } else { R.drawable.ic_delete })
            .apply(GraphicsPreference.getRequestOptions(GraphicsPreference.Level.CACHE))
            .into(binding.experiencePreviewButtonDownloadImage)
    }

    fun setStartButtonText(context: Context, binding: ActivitySessionPreviewBinding, textId: Int) {
        binding.experiencePreviewButtonStart.text = context.getString(textId)
    }

    fun setDownloadButtonVisibility(binding: ActivitySessionPreviewBinding, isVisible: Boolean) {
        // Hidden views use INVISIBLE rather than GONE, so they keep their layout space and
        // neighbouring views do not shift.
        binding.experiencePreviewButtonDownloadImage.visibility = if(isVisible) { View.VISIBLE } else { View.INVISIBLE }
    }

    fun setDownloadProgressBarVisibility(binding: ActivitySessionPreviewBinding, isVisible: Boolean) {
        binding.experiencePreviewButtonDownloadProgression.visibility = if(isVisible) { View.VISIBLE } else { View.INVISIBLE }
    }

    fun setLoadingScreenVisibility(binding: ActivitySessionPreviewBinding, isVisible: Boolean) {
        // The filter and the progress bar share one value, so the loading overlay always appears
        // or disappears as a whole.
        val value = if(isVisible) { View.VISIBLE } else { View.INVISIBLE }
        binding.sessionPreviewFilterLoading.visibility = value
        binding.sessionPreviewProgressbarLoading.visibility = value
    }
}
