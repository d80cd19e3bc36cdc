// Stand-in for goweii Layer's NotificationLayer (not served): a banner at the top of the activity that hides itself after a delay.
package per.goweii.layer.notification

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import per.goweii.layer.core.DecorLayer

open class NotificationLayer(activity: Activity) : DecorLayer(activity) {
    var contentView: View? = null
    var duration: Long = 5000L
    private val clickListeners = mutableListOf<(NotificationLayer, View) -> Unit>()
    private val autoDismiss = Runnable { dismiss() }

    fun addOnNotificationClickListener(listener: (NotificationLayer, View) -> Unit) = apply { clickListeners.add(listener) }

    override fun onCreateContent(container: FrameLayout): View? = contentView?.also { view ->
        (view.parent as? android.view.ViewGroup)?.removeView(view)
        container.addView(view, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        // A tap or the timer are the only ways to close it early in this stub; goweii's
        // NotificationLayer can also be swiped away.
        view.setOnClickListener { clicked ->
            clickListeners.forEach { it(this, clicked) }
            dismiss()
        }
    }

    override fun onShow() {
        container.removeCallbacks(autoDismiss)
        if (duration > 0) container.postDelayed(autoDismiss, duration)
    }

    override fun onCreateInAnimator(target: View): Animator =
        ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, -target.resources.displayMetrics.density * 120, 0f)

    override fun onCreateOutAnimator(target: View): Animator =
        ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, target.translationY, -target.height.toFloat())
}
