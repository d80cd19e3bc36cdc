/*
 * Ties an ActivityGuard into the app lifecycle from the constructor. Each activity is passed to
 * applyWindowFlags before its own creation runs, and when the whole process pauses, the class name
 * of the top component is passed to checkActivityName. Nothing is registered until an instance is
 * built, so it has to be constructed early in the application's startup.
 */
package com.sylato.rmt

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.sylato.rmt.extensions.getTopComponent

/**
 * Hands every activity to the strategy before it is created and reports the class name
 * of the top activity when the whole app goes to the background.
 */
class AppHijackChecker(application: RmtApplication, private val strategy: ActivityGuard) {

    /**
     * Observes the process-wide lifecycle, so onPause fires once the app as a whole leaves the
     * foreground, after a short delay, and not when switching between the app's own activities.
     */
    inner class AppLifecycleObserver : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            reportTopActivity()
        }
    }

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver())
        application.registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {

                // onActivityPreCreated is dispatched before the activity's own onCreate and only
                // on API 29 and later, so on older devices the strategy is never applied.
                override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
                    super.onActivityPreCreated(activity, savedInstanceState)
                    strategy.applyWindowFlags(activity)
                }

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityResumed(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {}
            }
        )
    }

    private fun reportTopActivity() {
        val name = getTopComponent()
        // If getTopComponent returns null, the strategy receives a null name and must handle it.
        strategy.checkActivityName(name?.className)
    }
}
