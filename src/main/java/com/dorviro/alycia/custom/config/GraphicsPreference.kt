package com.dorviro.alycia.custom.config

import android.annotation.SuppressLint
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

/**
 * Central for the app graphics preferences
 */
object GraphicsPreference {

    enum class Level {
        DONT_CACHE,
        CACHE
    }

    /**
     * Get the {@code RequestOptions} options that should be used with Glide library
     * @param level: the level of cache that should have every image
     * - {@code DONT_CACHE}: the image should never be cached
     * - {@code CACHE}: the image should be saved in local
     * @param highQuality the image quality.
     * - {@code true}: the image should be loaded in {@code PREFER_ARGB_8888} at its original size
     * @return {@code RequestOptions} the request options for glides use
     * */
    @SuppressLint("CheckResult")
    fun getRequestOptions(level: Level, highQuality: Boolean = false): RequestOptions {

        // Every branch skips the memory cache. The levels differ only in disk strategy: NONE, or
        // RESOURCE, which stores the decoded resource.
        val request = when (level) {
            Level.DONT_CACHE -> {
                // High quality forces ARGB_8888 at original size with no transform. For example, a
                // 1080x1920 image decodes to 1080*1920*4 = 8,294,400 bytes.
                if (highQuality) {
                    RequestOptions()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .dontTransform()
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                } else {
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)

                }
            }
            Level.CACHE -> {
                if (highQuality) {
                    RequestOptions()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(true)
                        .dontTransform()
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                } else {
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(true)
                }
            }
        }

        return request
    }
}
