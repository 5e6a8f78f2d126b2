/*
 * Supplies ExoPlayer data sources that read media from HTTP or local sources and store what they
 * read in one on-disk cache. The companion holds that SimpleCache and its database provider for
 * the whole process. getInstance creates them on its first call and release tears them down. Every
 * source created here reads from and writes to the same cache.
 */
package dorviro.fr.purpleteartools

import android.content.Context
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import java.io.File

/**
 * maxCacheSize takes effect only on the getInstance call that first builds the cache; maxFileSize
 * caps the size of each cache fragment the sink writes.
 */
class CacheDataSourceFactory(private val context: Context, private val maxCacheSize:Long, private val maxFileSize:Long) : DataSource.Factory {

    private val defaultDatasourceFactory: DefaultDataSourceFactory

    init {
        val userAgent = Util.getUserAgent(context, "Alycia")
        val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
        defaultDatasourceFactory = DefaultDataSourceFactory(this.context,
            bandwidthMeter,
            DefaultHttpDataSourceFactory(userAgent, bandwidthMeter))
    }

    override fun createDataSource(): DataSource {
        // Data is served from the cache when it is there. Otherwise it comes from the upstream
        // source and is written to the cache through the sink. FLAG_BLOCK_ON_CACHE waits when
        // another reader holds a lock on the cache, and FLAG_IGNORE_CACHE_ON_ERROR bypasses the
        // cache after a cache read error.
        return CacheDataSource(getInstance(context, maxCacheSize), defaultDatasourceFactory.createDataSource(),
            FileDataSource(), CacheDataSink(getInstance(context, maxCacheSize), maxFileSize),
            CacheDataSource.FLAG_BLOCK_ON_CACHE or CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null)
    }

    companion object {
        var cache: SimpleCache? = null
        var databaseProvider: DatabaseProvider? = null

        fun getInstance(context: Context, exoPlayerCacheSize:Long): SimpleCache {
            if (cache == null) {
                val leastRecentlyUsedCacheEvictor = LeastRecentlyUsedCacheEvictor(exoPlayerCacheSize)
                databaseProvider = ExoDatabaseProvider(context)
                cache = SimpleCache(File(context.cacheDir, "media2"), leastRecentlyUsedCacheEvictor, databaseProvider!!)
            }
            return cache!!
        }

        fun release(context: Context){
            val fileToDelete = File(context.cacheDir, "media2")

            // Clearing both fields makes the next getInstance build a fresh cache and database
            // provider. The cache is released before its files go.
            if (cache != null) {
                cache!!.release()
                cache = null
            }

            // Removes the cache files and their index in the database, so the provider is closed
            // only after this step.
            SimpleCache.delete(fileToDelete, databaseProvider)
            (databaseProvider as? ExoDatabaseProvider)?.close()
            databaseProvider = null
        }
    }
}
