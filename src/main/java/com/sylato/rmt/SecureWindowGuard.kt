/*
 * Base guard that sets FLAG_SECURE on listed activities' windows; subclasses supply
 * checkActivityName.
 */
package com.sylato.rmt

import android.app.Activity
import android.view.WindowManager

/**
 * 实现防止非法的截屏录屏
 * */
abstract class SecureWindowGuard(private val secureActivityNames: Array<String>) : ActivityGuard {
    override fun applyWindowFlags(activity: Activity) {
        // Matches the full runtime class name, so a subclass of a listed activity is not covered.
        if (secureActivityNames.contains(activity.javaClass.name)) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
}
