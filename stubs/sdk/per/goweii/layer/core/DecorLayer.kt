// Stand-in for goweii Layer's core (not served): a layer is a view added on top of the activity's decor view.
package per.goweii.layer.core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

open class DecorLayer(activity: Activity) {
    private val hostActivity = activity

    /** Full-size container added to the decor; subclasses place their content inside it. */
    protected val container: FrameLayout = FrameLayout(activity)

    private var content: View? = null

    val isShown: Boolean get() = container.parent != null

    open fun getActivity(): Activity = hostActivity

    /** Builds (or returns) the view placed in the container; called on every show. */
    protected open fun onCreateContent(container: FrameLayout): View? = null

    open fun onCreateInAnimator(target: View): Animator? = null

    open fun onCreateOutAnimator(target: View): Animator? = null

    fun show() = show(true)

    open fun show(withAnim: Boolean) {
        if (isShown) return
        val decor = hostActivity.window?.decorView as? ViewGroup ?: return
        if (content == null) content = onCreateContent(container)
        decor.addView(container, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        onShow()
        val target = content ?: return
        if (withAnim) onCreateInAnimator(target)?.start()
    }

    protected open fun onShow() {}

    fun dismiss() = dismiss(true)

    open fun dismiss(withAnim: Boolean) {
        if (!isShown) return
        val target = content
        val animator = if (withAnim && target != null) onCreateOutAnimator(target) else null
        if (animator == null) {
            removeFromDecor()
        } else {
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) = removeFromDecor()
            })
            animator.start()
        }
    }

    private fun removeFromDecor() {
        (container.parent as? ViewGroup)?.removeView(container)
    }
}
