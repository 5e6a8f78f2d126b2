package com.dorviro.alycia.custom.views

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.VideoView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Background of the session screens: an image, and a looping muted video above it once setVideo
 * is called. Both keep a "w:h" ratio and cover the view.
 */
class MediaBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private var videoView: VideoView? = null

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * onResult gets true once the image is shown, false when it could not be loaded.
     */
    fun setImage(requestManager: RequestManager, url: String, onResult: (success: Boolean) -> Unit) {
        requestManager.load(url).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                onResult(false)
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                onResult(true)
                return false
            }
        }).into(imageView)
    }

    fun setVideo(activity: Activity, url: String) {
        val video = videoView ?: VideoView(activity).also {
            videoView = it
            addView(it, LayoutParams(imageView.layoutParams))
        }
        video.setOnPreparedListener { player ->
            player.isLooping = true
            player.setVolume(0f, 0f)
            video.start()
        }
        video.setVideoURI(Uri.parse(url))
    }

    /**
     * True when ratio is a usable "w:h" pair, e.g. "628:1080".
     */
    fun shouldResize(ratio: String): Boolean {
        return parse(ratio) != null
    }

    /**
     * Sizes the media to the ratio so that it covers size, centred: a 1080x1920 view with
     * "628:1080" gets 1116x1920.
     */
    fun updateSize(ratio: String, size: Point) {
        val (w, h) = parse(ratio) ?: return
        val params = if (size.x * h > size.y * w) {
            LayoutParams(size.x, size.x * h / w, Gravity.CENTER)
        } else {
            LayoutParams(size.y * w / h, size.y, Gravity.CENTER)
        }
        imageView.layoutParams = params
        videoView?.layoutParams = LayoutParams(params)
    }

    private fun parse(ratio: String): Pair<Int, Int>? {
        val parts = ratio.split(":").map { it.trim().toIntOrNull() ?: 0 }
        return if (parts.size == 2 && parts[0] > 0 && parts[1] > 0) Pair(parts[0], parts[1]) else null
    }
}
