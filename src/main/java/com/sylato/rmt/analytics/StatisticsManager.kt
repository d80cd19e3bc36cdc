/*
 * Singleton fan-out for analytics: the lazily built instance fills its provider list in the
 * constructor, and initProviders initialises only providers whose SDK is present. sendEvent hands
 * each event to every provider, and each one drops it unless its own init succeeded.
 */
package com.sylato.rmt.analytics

import android.content.Context
import android.util.Log

class StatisticsManager private constructor() {

    private val providers = arrayListOf<AnalyticsProvider>()

    companion object {
        private val instance: Lazy<StatisticsManager> = lazy { StatisticsManager() }
        fun getInstance() = StatisticsManager.instance.value
    }

    init {
        providers.add(DzAnalyticsProvider())
    }

    fun initProviders(context: Context) {
        providers.forEach {
            if (it.isSupported()) {
                it.init(context)
            }
        }
    }

    fun sendEvent(eventId: String, params: Map<String, String>) {
        if (Log.isLoggable("RmtApp", Log.VERBOSE)) {
            // 日志内容仅拼接，不输出
            val message = "StatisticsManager:sendEvent: eventId: $eventId, params: $params"
        }
        providers.forEach {
            it.trackEvent(eventId, params)
        }
    }

}
