/*
 * Provides one shared DataSource.Factory that reads video through an on-disk ExoPlayer cache and
 * falls back to the default upstream factory. The SimpleCache and the factory are both created
 * lazily on the first getDataSourceFactory call, because the factory's initializer pulls in the
 * cache. Kotlin's default synchronized lazy keeps a single instance of each.
 */
package com.sylato.rmt.detail.flow

import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.detail.VideoPlayerObserver
import java.io.File

object VideoCacheManager {
    /**
     * ExoPlayer allows only one SimpleCache per directory, and this single lazy instance provides
     * exactly one.
     */
    private val cacheLazy = lazy(SimpleCacheInitializer)
    private val factoryLazy = lazy(DataSourceFactoryInitializer)

    fun getDataSourceFactory(): DataSource.Factory {
        return factoryLazy.value
    }

    private fun getSimpleCacheInstance(): Cache {
        return cacheLazy.value
    }

    private fun ensureCacheDirectory(): File {
        val appInstance = RmtApplication.getInstance()
        // The cache lives in a VideoCache folder under the app cache dir, created when missing.
        val cacheDirectory = File(appInstance.cacheDir, "VideoCache")
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs()
        }
        return cacheDirectory
    }

    private fun buildDataSourceFactory(cache: Cache): CacheDataSourceFactory {
        val cacheReadDataSourceFactory = FileDataSource.Factory()
        val cacheDataSinkFactory = CacheDataSinkFactory(
            cache,
            5242880L
        )

        return CacheDataSourceFactory(
            cache,
            VideoPlayerObserver.getDefaultDataSourceFactory(),
            cacheReadDataSourceFactory,
            cacheDataSinkFactory,
            CacheDataSource.FLAG_BLOCK_ON_CACHE or CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
            null
        )
    }

    private object SimpleCacheInitializer : () -> SimpleCache {
        override fun invoke(): SimpleCache {
            return SimpleCache(
                ensureCacheDirectory(),
                LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024),
                ExoDatabaseProvider(RmtApplication.getInstance())
            )
        }
    }

    private object DataSourceFactoryInitializer : () -> CacheDataSourceFactory {
        override fun invoke(): CacheDataSourceFactory {
            return buildDataSourceFactory(getSimpleCacheInstance())
        }
    }
}
