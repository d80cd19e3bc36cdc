/*
 * Decides whether coming back from the background should show a cover screen. onStop or
 * onTrimMemoryUiHidden, when called for the top activity, marks the app as backgrounded and
 * records the time. A later onHotStart consumes that mark and, unless banned for this round,
 * starts CoverActivity once at least 12 hours have passed. All state sits in the companion object,
 * so it is shared by every instance, and the stop calls must come before onHotStart for anything
 * to happen.
 */
package com.sylato.rmt.launcher

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import com.sylato.rmt.AppDataObserver
import com.sylato.rmt.cover.CoverActivity
import com.sylato.rmt.cover.CoverViewModel
import com.sylato.rmt.extensions.isAppInForeground
import com.sylato.rmt.extensions.isTopActivity

/**
 * 负责对冷热启动的监督
 */
class HotStartInvigilator {

    /**
     * Being companion members, these fields are shared by every HotStartInvigilator instance.
     */
    companion object {
        /*限制间隔时间*/
        private const val limitIntervalTimeSec = 12 * 3600L

        /**
         * Epoch millis of the last recorded backgrounding; 0 means none, which
         * isLimitIntervalTimeUp treats as already elapsed.
         */
        private var lastStopTime = 0L

        /**
         * 检查和监督App的热启动开屏冷启动和开屏的关系
         */
        private var isOnBackground = false
        //判断这个阶段内不允许再进行热启动
        private var isBanForOnce = false

        /** 判断间隔时间是否到了，否的话热启不显示开屏 */
        private fun isLimitIntervalTimeUp(context: Context): Boolean {
            //第一次启动
            if (lastStopTime <= 0) return true
            //判断是否达到了冷热启动间隔
            val interval = limitIntervalTimeSec
            // Elapsed time in whole seconds; e.g. a stop 43,200,000 ms ago gives 43200, equal to
            // the 12 * 3600 limit, so the check returns true.
            val resumeTime = (System.currentTimeMillis() - lastStopTime) / 1000
            if (Log.isLoggable("RmtApp", Log.VERBOSE)) {
                "isLimitIntervalTimeUp interval: $interval resumeTime: $resumeTime"
            }
            return resumeTime >= interval
        }


        //热启开屏
        private fun startCoverFromHot(activity: ComponentActivity) {
            if (Log.isLoggable("RmtApp", Log.VERBOSE)) {
                "^^^^^^^^^^^^^^^^ startCoverFromHot -> " + activity.componentName
            }
            // The viewModels delegate scopes the CoverViewModel to this activity.
            val coverViewModel: CoverViewModel by activity.viewModels()
            AppDataObserver.observeData(
                dataSource = coverViewModel.getCoverInfo(),
                lifecycleOwner = activity,
                config = {
                    onSuccess {
                        Log.isLoggable("RmtApp", Log.VERBOSE)
                        // this is the receiver of the onSuccess block, not the activity.
                        val intent = CoverActivity.createIntent(
                            activity,
                            this
                        )
                        activity.startActivity(intent)
                        // Zero animation ids suppress the transition so the cover appears at once.
                        activity.overridePendingTransition(0, 0)
                    }
                    setErrorAction {
                        if (Log.isLoggable("RmtApp", Log.VERBOSE)) {
                            "startCoverFromHot: getCoverInfo failed: " + it
                        }
                    }
                }
            )
        }
    }

    fun onHotStart(activity: ComponentActivity) {
        handleHotStart(activity)
    }

    /**
     * lastStopTime is reset to 0 on every call that does not take the ban return, even when the
     * app was not backgrounded.
     */
    private fun handleHotStart(activity: ComponentActivity) {
        //仅在热启动的情况下处理
        if (isOnBackground) {
            // Clearing the flag first means a repeat onHotStart without a new stop does nothing.
            isOnBackground = false
            if (Log.isLoggable("RmtApp", Log.VERBOSE)) {
                """
                HotStartInvigilator onHotStart in ********** -- > 
                ComponentName: ${activity.componentName}
                isLimitIntervalTimeUp: ${isLimitIntervalTimeUp(activity)}
                isBanForOnce: $isBanForOnce
                """.trimIndent()
            }
            //本次不允许开屏弹出
            if (isBanForOnce) {
                // This return also skips the lastStopTime reset below, so the recorded stop time
                // is kept.
                return
            }
            //热启动的时候会显示开屏
            if (isLimitIntervalTimeUp(activity)) startCoverFromHot(activity)
        }
        //处理完热启动，初始化最后的onStop时间
        lastStopTime = 0
    }

    fun onStop(activity: Activity) {
        // Only the topmost activity counts, so stopping an activity that sits under another does
        // not mark the app as backgrounded.
        if (!isTopActivity(activity))
            return
        val isOnBackground = !isAppInForeground()
        if (Log.isLoggable("RmtApp", Log.VERBOSE)) {
            "HotStartInvigilator onStop in &&&&&&&& -- >  isOnBackground: $isOnBackground ComponentName: ${activity.componentName}"
        }
        // The class-qualified name is needed because the local val shadows the companion property.
        HotStartInvigilator.isOnBackground = isOnBackground
        lastStopTime = System.currentTimeMillis()
        isBanForOnce = false
    }

    fun onTrimMemoryUiHidden(activity: Activity) {
        if (!isTopActivity(activity))
            return
        if (Log.isLoggable("RmtApp", Log.VERBOSE)) {
            "HotStartInvigilator onTrimMemoryUiHidden in +++++ -- >  ComponentName: " + activity.componentName
        }
        // Unlike onStop, the background flag is set without checking isAppInForeground.
        isOnBackground = true
        lastStopTime = System.currentTimeMillis()
        isBanForOnce = false
    }
}
