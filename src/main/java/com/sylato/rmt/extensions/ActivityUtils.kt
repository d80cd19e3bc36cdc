/*
 * Answers questions about the app's process and activity state and reads screen metrics. The
 * foreground check scans the system's running-process list for an entry named after the package.
 * The top-activity checks read the application's activityCallbacks and treat index 0 of its
 * component list and of its id list as the top, so those two lists must stay in step.
 */
package com.sylato.rmt.extensions

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.RmtApplication

/**
 * 是否是前台运行状态
 * @return Boolean
 */
fun isAppInForeground(): Boolean {
    val context = RmtApplication.getInstance()
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager?
        ?: return false
    val packageName = context.packageName
    val appProcesses = activityManager.runningAppProcesses
    if (!appProcesses.isNullOrEmpty()) {
        for (appProcess in appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess != null && packageName == appProcess.processName && 100 == appProcess.importance) {
                return true
            }
        }
    }
    return false
}

fun getTopComponent(): ComponentName? {
    val activityStack = RmtApplication.getInstance().activityCallbacks
    // An empty list gives null through getOrNull(0), so no tracked activity means no top
    // component.
    return activityStack.getActivityComponents().getOrNull(0)
}

fun isTopActivity(activity: Activity): Boolean {
    val targetComponent = getTopComponent()
    if (activity.componentName != targetComponent) return false
    // Several instances of one activity class share a component name, so the unique id tells them
    // apart; an activity that isn't a BaseActivity is never reported as top.
    val castedActivity = activity as? BaseActivity ?: return false
    val targetUniqueId = RmtApplication.getInstance().activityCallbacks.getActivityIds().getOrNull(0)
    return targetUniqueId == castedActivity.getUniqueId()
}

/**
 * 获取 DisplayMetrics，并获取屏幕的宽高尺寸，一般用于开发调试显示信息使用
 */
fun getDisplayMetrics(context: Context): DisplayMetrics? {
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        ?: return null
    val metric = DisplayMetrics()
    windowManager.defaultDisplay.getRealMetrics(metric)
    return metric
}

@JvmName("getDisplayMetricsOf")
fun Context.getDisplayMetrics(): DisplayMetrics? = getDisplayMetrics(this)
