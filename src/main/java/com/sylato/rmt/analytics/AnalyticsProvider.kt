/*
 * Base for analytics SDK adapters: init hands the Application to the subclass's initSdk and stores
 * whether it succeeded, and trackEvent forwards events to onSendEvent only after that, swallowing
 * anything it throws.
 */
package com.sylato.rmt.analytics

import android.app.Application
import android.content.Context
import android.util.Log

/**
 * 第三方统计 SDK 接入点：初始化与事件上报。
 *
 * 由各实现在 [initSdk] 和 [onSendEvent] 中自行调用对应 SDK。
 */
abstract class AnalyticsProvider {

    private var initialized = false

    fun init(context: Context) {
        val app = context.applicationContext as? Application ?: return
        initialized = initSdk(app)
        if (Log.isLoggable("RmtApp", Log.VERBOSE)) {
            // 日志内容仅拼接，不输出
            val message = "${this::class.java.simpleName} init ${if (initialized) "success" else "failed"}"
        }
    }

    fun trackEvent(eventId: String, params: Map<String, String>) {
        // Events are dropped silently before init, when initSdk returned false, or when the
        // context's applicationContext was not an Application.
        if (!initialized) return
        try {
            onSendEvent(eventId, params)
        } catch (_: Throwable) {
            // 上报失败不打断主流程
        }
    }

    /** 子类在此调用 SDK 的初始化方法 */
    protected abstract fun initSdk(application: Application): Boolean

    /** 子类在此调用 SDK 的上报方法 */
    protected abstract fun onSendEvent(eventId: String, params: Map<String, String>)

    abstract fun isSupported(): Boolean
}
