/*
 * Builds one shared Retrofit MainService on an OkHttp client with two disk caches, and fetches the
 * app style while saving per-channel pager state. The companion creates the cache directories, the
 * client and the service lazily on first use, so RmtApplication must already be available by then.
 * getAppStyle calls that service and writes to ChannelManagePreference before it returns the
 * response.
 */
package com.sylato.rmt.repository

import android.util.Log
import com.google.gson.GsonBuilder
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.main.MainViewModel
import com.sylato.rmt.repository.converter.AppGsonConvertFactory
import com.sylato.rmt.repository.local.ChannelManagePreference
import com.sylato.rmt.repository.remote.AppUrlManager
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.io.File
import java.util.concurrent.TimeUnit

class AppRepository {

    companion object {
        val INSTANCE: AppRepository by lazy { AppRepository() }
        private const val cacheSize = 100L * 1024L * 1024L // 100 MiB
        /**
         * OkHttp's built-in cache, but AppRequestInterceptor marks every request no-cache and
         * no-store, so this cache is bypassed for those calls.
         */
        private val appCache by lazy {
            Cache(
                File(RmtApplication.getInstance().cacheDir, "http-cache"),
                cacheSize
            )
        }

        private val appResponseCache by lazy {
            AppCache(
                File(RmtApplication.getInstance().cacheDir, "custom-http-cache"),
                cacheSize
            )
        }

        private val sMainService: MainService by lazy {
            createMainService()
        }

        /**
         * JvmName keeps this getter from clashing on the JVM with getMainService below, which has
         * the same signature.
         */
        val mainService: MainService
            @JvmName("mainService") get() = sMainService

        @JvmStatic
        fun getMainService(): MainService = sMainService

        fun createMainService(): MainService {
            val retrofitBuilder = Retrofit.Builder()
            retrofitBuilder.baseUrl(AppUrlManager.getBaseUrl())
            val gson = GsonBuilder()
                .setLenient()
                .create()
            retrofitBuilder.addConverterFactory(AppGsonConvertFactory.create(gson))
            val httpClientBuilder = OkHttpClient.Builder()
            httpClientBuilder.cache(appCache)
            httpClientBuilder.addInterceptor(AppBaseParamsInterceptor())
            val logInterceptor = HttpLoggingInterceptor { message ->
                if (Log.isLoggable("OkHttp", Log.VERBOSE)) {
                    // Messages are discarded even when verbose logging is on
                }
            }
            logInterceptor.level = HttpLoggingInterceptor.Level.BODY
            httpClientBuilder.addInterceptor(logInterceptor)
            // Application interceptors run in the order added, so AppRequestInterceptor sees
            // requests after the base params and logging interceptors. AppResponseInterceptor is a
            // network interceptor and runs only when a request actually reaches the network.
            httpClientBuilder.connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(8, TimeUnit.SECONDS)
                .addNetworkInterceptor(AppResponseInterceptor(appResponseCache))
                .addInterceptor(AppRequestInterceptor(appResponseCache))
            val okHttpClient = httpClientBuilder.build()
            retrofitBuilder.client(okHttpClient)
            return retrofitBuilder.build().create(MainService::class.java)
        }
    }

    suspend fun getAppStyle(): ApiResponse<MainDataModel> {
        // apply returns the response itself, so saving channel states happens before the caller
        // sees the data; null data or tabs save nothing.
        return mainService.getAppStyle(ApiCommonManager.instance.appStyle).apply {
            data?.mainBottomTabs?.forEach {
                // return@forEach leaves only the current iteration, so a null tab is skipped and
                // the loop goes on.
                if (it == null) return@forEach
                val channelKey = MainViewModel.buildTopItemTag(
                    it.id, it.itemKey, it.title)
                ChannelManagePreference.INSTANCE.saveChannelStates(channelKey, it.pagers)
            }
        }
    }
}
