// Stand-in for goweii Layer's OverlayLayer (not served): a floating view placed at a percent position over the activity.
package per.goweii.layer.overlay

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import per.goweii.layer.core.DecorLayer

open class OverlayLayer(activity: Activity) : DecorLayer(activity) {
    var overlayView: View? = null

    /** Edge the view keeps to horizontally: 0 none (use defPercentX), 1 right, 2 left. */
    var snapEdge: Int = 0

    /** Position of the view inside the free space, 0..1; out-of-range values are clamped. */
    var defPercentX: Float = 0f
    var defPercentY: Float = 0f

    override fun onCreateContent(container: FrameLayout): View? = overlayView?.also { view ->
        (view.parent as? android.view.ViewGroup)?.removeView(view)
        container.addView(view, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START or Gravity.TOP))
    }

    override fun onShow() {
        val view = overlayView ?: return
        container.post {
            val freeX = (container.width - view.width).coerceAtLeast(0)
            val freeY = (container.height - view.height).coerceAtLeast(0)
            view.x = when (snapEdge) {
                1 -> freeX.toFloat()
                2 -> 0f
                else -> freeX * defPercentX.coerceIn(0f, 1f)
            }
            view.y = freeY * defPercentY.coerceIn(0f, 1f)
        }
    }
}
