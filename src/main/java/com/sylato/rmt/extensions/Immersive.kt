/*
 * Places a top view or sizes a fake status bar view by the status bar height, then corrects it
 * when window insets arrive with a different top inset. The Fragment extensions set the starting
 * size and register an inset listener on the parent view. The apply functions run on each inset
 * dispatch and return the insets unchanged, so they still reach other code. The status bar colour
 * goes through BaseActivity and is skipped for any other activity.
 */
@file:JvmName("ImmersiveKt")

package com.sylato.rmt.extensions

import android.view.View
import android.view.WindowInsets
import androidx.annotation.ColorInt
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.subscription.user.setHeight
import com.sylato.rmt.subscription.user.setTopMargin
import sylato.support.immersive.ScreenUtils

// observe apply window insets event and adjust the views manually.

fun Fragment.applyImmersiveTop(topView: View, parentView: View) {
    // A detached fragment gets neither the margin nor the listener.
    val activity = activity ?: return
    val statusBarHeight = ScreenUtils.getStatusBarHeight(activity)
    topView.setTopMargin(statusBarHeight)
    // This replaces any inset listener already set on parentView.
    parentView.setOnApplyWindowInsetsListener(
            { view, insets -> applyTopInsets(statusBarHeight, topView, view, insets) }
    )
}

fun applyTopInsets(
        statusBarHeight: Int,
        topView: View,
        parentView: View,
        insets: WindowInsets
): WindowInsets {
    val insetsCompat = WindowInsetsCompat.toWindowInsetsCompat(insets)
    val insetsTop = insetsCompat.getInsets(WindowInsetsCompat.Type.systemBars()).top

    logVerbose(msg = "compatImmersiveStatusBar insetsTop: $insetsTop statusBarHeight: $statusBarHeight")
    // A zero top inset keeps the starting margin, and an equal value skips the update. Example:
    // status bar height 63 and inset top 84 set the margin to 84.
    if (insetsTop > 0 && insetsTop != statusBarHeight) {
        topView.setTopMargin(insetsTop)
    }
    return insets
}

fun Fragment.applyFakeStatusBar(fakeStatusBar: View, parentView: View) {
    val activity = activity ?: return
    val statusBarHeight = ScreenUtils.getStatusBarHeight(activity)
    fakeStatusBar.setHeight(statusBarHeight)
    parentView.setOnApplyWindowInsetsListener(
            { view, insets -> applyFakeStatusBarInsets(statusBarHeight, fakeStatusBar, view, insets) }
    )
}

fun applyFakeStatusBarInsets(
        statusBarHeight: Int,
        fakeStatusBar: View,
        parentView: View,
        insets: WindowInsets
): WindowInsets {
    val insetsCompat = WindowInsetsCompat.toWindowInsetsCompat(insets)
    val insetsTop = insetsCompat.getInsets(WindowInsetsCompat.Type.systemBars()).top
    logVerbose(msg = "configFakeStatusBarHeight insetsTop: $insetsTop statusBarHeight: $statusBarHeight")
    // The rule matches applyTopInsets, applied to the view's height instead of its top margin.
    if (insetsTop > 0 && insetsTop != statusBarHeight) {
        fakeStatusBar.setHeight(insetsTop)
    }
    return insets
}

fun Fragment.applyStatusBarColor(@ColorInt color: Int) = setStatusBarBackground(color)

/**
 * Does nothing when the activity is null or is not a BaseActivity.
 */
fun Fragment.setStatusBarBackground(@ColorInt color: Int, view: View? = null) {
    val activity = activity
    if (activity !is BaseActivity) {
        return
    }
    activity.setStatusBarBackground(color, view)
}
