package sylato.support.immersive

import android.app.Activity
import android.graphics.Color
import android.view.View

/**
 * Lets the activity's content draw behind a transparent status bar while the bars stay shown; the
 * screens then pad their own top views from the window insets.
 */
fun Activity.setImmersive() {
    val decor = window.decorView
    decor.systemUiVisibility = decor.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    window.statusBarColor = Color.TRANSPARENT
}

fun Activity.applyImmersive() = setImmersive()

fun setupImmersive(activity: Activity) = activity.setImmersive()
