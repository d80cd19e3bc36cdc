/*
 * Keeps a live record of the app's open activities by listening to lifecycle callbacks, adding an
 * entry when an activity is created and removing it when it is destroyed. Two newest-first lists
 * are kept: component names for every activity, and unique ids for those that are BaseActivity.
 * The getters hand out these same lists typed as read-only List, so callers see later changes.
 */
package com.sylato.rmt.launcher

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.os.Bundle
import com.sylato.rmt.BaseActivity
import java.util.LinkedList

class ActivityTracker : Application.ActivityLifecycleCallbacks {

    private val activityComponents = LinkedList<ComponentName>()
    private val activityIds = LinkedList<String>()

    fun getActivityIds(): List<String> = activityIds

    fun getActivityComponents(): List<ComponentName> = activityComponents

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityComponents.addFirst(activity.componentName)
        (activity as? BaseActivity)?.uniqueId?.also { activityIds.addFirst(it) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // remove drops the first equal entry, which is the newest one because entries are added at
        // the front; this matters when the same component is open more than once.
        activityComponents.remove(activity.componentName)
        (activity as? BaseActivity)?.uniqueId?.also { activityIds.remove(it) }
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

}
