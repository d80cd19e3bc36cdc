/*
 * Sends events to DZAnalytics: initSdk starts the SDK with its logging off and always reports
 * success, isSupported checks by reflection that the SDK class is present, and onSendEvent copies
 * params into an ArrayMap before recording.
 */
package com.sylato.rmt.analytics

import android.app.Application
import android.util.Log

import androidx.collection.ArrayMap

import com.drarotro.analytics.DZAnalytics
import com.drarotro.analytics.DZAnalyticsConfig

/**
 * 基于 DZAnalytics 的统计实现。
 *
 * 上报时 params 必须包含 "targetID"，否则本次上报不会发送。
 */
class DzAnalyticsProvider : AnalyticsProvider() {

    override fun initSdk(application: Application): Boolean {
        val config = DZAnalyticsConfig.Builder()
            .printLog(false)
            .build()
        DZAnalytics.init(application, config)
        return true
    }

    override fun isSupported(): Boolean {
        return try {
            // A missing SDK makes Class.forName throw, so this returns false and StatisticsManager
            // never calls init on this provider.
            Class.forName("com.drarotro.analytics.DZAnalytics")
            true
        } catch (_: Exception) {
            false
        }
    }

    override fun onSendEvent(eventId: String, params: Map<String, String>) {
        // 必须有 targetID 才能上报，否则本次不发送
        val targetID = params["targetID"]
        // Both a missing key and an empty string count as absent.
        if (targetID.isNullOrEmpty()) {
            if (Log.isLoggable("RmtApp", Log.VERBOSE)) {
                // 日志内容仅拼接，不输出
                val message = "ZtaStatisticsController:onSendEvent: eventId: $eventId, but targetID is empty, ignore it."
            }
            return
        }
        val options = ArrayMap<String, String>(params.size)
        options.putAll(params)
        DZAnalytics.recordEvent(eventId, options, false)
    }
}
