/*
 * Runs refreshAction on resume once more than intervalMillis (30 minutes by default) have passed
 * since markRefreshed. The first resume after creation or destroy is skipped, and destroy also
 * resets the timestamp to 0.
 */
package com.sylato.rmt.main

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.TimeUnit

/**
 * onResume 时距上次刷新超过[intervalMillis]毫秒则执行刷新
 */
class NewsRefreshJob(
    private val intervalMillis: Long = DEFAULT_INTERVAL_MILLIS,
    private val refreshAction: () -> Unit
) : DefaultLifecycleObserver {

    private var lastRefreshTime = 0L
    private var skipNextResume = true

    fun markRefreshed() {
        lastRefreshTime = System.currentTimeMillis()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (skipNextResume) {
            skipNextResume = false
            return
        }
        // With lastRefreshTime still 0, the difference is the full clock value, so a refresh runs.
        if (System.currentTimeMillis() - lastRefreshTime > intervalMillis) {
            refreshAction()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        skipNextResume = true
        lastRefreshTime = 0
    }

    companion object {
        private val DEFAULT_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(30)
    }
}
