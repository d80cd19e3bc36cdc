// Stand-in for goweii Layer's GuideLayer (not served): a dimmed full-screen layer showing guide views, with click handlers.
package per.goweii.layer.guide

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import per.goweii.layer.core.DecorLayer

open class GuideLayer(activity: Activity) : DecorLayer(activity) {
    private val mappings = mutableListOf<Mapping>()

    fun addMapping(vararg mapping: Mapping) = apply { mappings.addAll(mapping) }

    override fun onCreateContent(container: FrameLayout): View {
        // The whole screen is dimmed with no cut-out; goweii's GuideLayer leaves a highlighted
        // hole around each mapping's target view.
        container.setBackgroundColor(Color.argb(0x99, 0, 0, 0))
        container.isClickable = true // the guide blocks the page under it
        val inflater = LayoutInflater.from(getActivity())
        for (mapping in mappings) {
            val guide = mapping.guideViewRes.takeIf { it != 0 }?.let { inflater.inflate(it, container, false) } ?: continue
            val lp = FrameLayout.LayoutParams(guide.layoutParams ?: FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))
            // Guides align only to the container here, and only the bottom margin is applied; the
            // library can also place a guide relative to its target view.
            lp.gravity = mapping.horizontalAlign.gravity or mapping.verticalAlign.gravity
            lp.bottomMargin = mapping.marginBottom
            container.addView(guide, lp)
            for ((id, listener) in mapping.clickListeners) {
                guide.findViewById<View>(id)?.setOnClickListener { listener(this, it) }
            }
        }
        return container
    }

    class Mapping {
        @LayoutRes var guideViewRes: Int = 0
            private set
        var horizontalAlign = Align.Horizontal.CENTER_PARENT
            private set
        var verticalAlign = Align.Vertical.CENTER_PARENT
            private set
        var marginBottom = 0
            private set
        internal val clickListeners = linkedMapOf<Int, (GuideLayer, View) -> Unit>()

        fun setGuideView(@LayoutRes layoutId: Int) = apply { guideViewRes = layoutId }
        fun setHorizontalAlign(align: Align.Horizontal) = apply { horizontalAlign = align }
        fun setVerticalAlign(align: Align.Vertical) = apply { verticalAlign = align }
        fun setMarginBottom(px: Int) = apply { marginBottom = px }
        fun addOnClickListener(@IdRes id: Int, listener: (GuideLayer, View) -> Unit) = apply { clickListeners[id] = listener }
    }

    object Align {
        enum class Horizontal(val gravity: Int) { ALIGN_PARENT_LEFT(Gravity.START), CENTER_PARENT(Gravity.CENTER_HORIZONTAL), ALIGN_PARENT_RIGHT(Gravity.END) }
        enum class Vertical(val gravity: Int) { ALIGN_PARENT_TOP(Gravity.TOP), CENTER_PARENT(Gravity.CENTER_VERTICAL), ALIGN_PARENT_BOTTOM(Gravity.BOTTOM) }
    }
}
