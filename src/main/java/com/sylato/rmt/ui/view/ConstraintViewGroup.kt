/*
 * Acts as a ConstraintLayout helper that can size itself around the views it references. After
 * each layout pass of the parent, updatePostLayout checks whether this helper's width or height is
 * WRAP_CONTENT. If either is, computedXY gathers the union box of the referenced views, and the
 * helper is laid out over that box grown by its own padding. Changes to visibility and elevation,
 * and a visibility declared in XML once the helper is attached, are passed on through
 * applyLayoutFeatures.
 */
package com.sylato.rmt.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintHelper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.R

class ConstraintViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintHelper(context, attrs, defStyleAttr) {
    /**
     * Set only when the XML declares android:visibility, so that the declared value is pushed to
     * the referenced views once the helper is attached to a window.
     */
    private var mApplyVisibilityOnAttach = false
    private var isWidthWrapContent = false
    private var isHeightWrapContent = false
    protected var mComputedMaxX = 0f
    protected var mComputedMaxY = 0f
    protected var mComputedMinX = 0f
    protected var mComputedMinY = 0f

    // Bounding box of the referenced views inside the parent ConstraintLayout
    private fun computedXY() {
        // Returns early when the parent is not a ConstraintLayout or nothing is referenced, which
        // leaves the bounds from the previous pass in the computed fields.
        val layout = parent as? ConstraintLayout ?: return
        val views = getViews(layout)
        if (mCount == 0 || views.isEmpty()) return
        // Seeding with the first view rather than zero keeps a box that lies away from the origin
        // correct. For example, views at left 10 and 30 give a minimum X of 10, not 0.
        var left = views[0].left
        var top = views[0].top
        var right = views[0].right
        var bottom = views[0].bottom
        for (i in 0 until mCount) {
            val view = views[i]
            left = left.coerceAtMost(view.left)
            top = top.coerceAtMost(view.top)
            right = right.coerceAtLeast(view.right)
            bottom = bottom.coerceAtLeast(view.bottom)
        }
        mComputedMaxX = right.toFloat()
        mComputedMaxY = bottom.toFloat()
        mComputedMinX = left.toFloat()
        mComputedMinY = top.toFloat()
    }

    @SuppressLint("CustomViewStyleable")
    override fun init(attrs: AttributeSet?) {
        super.init(attrs)
        // Makes ConstraintHelper measure this helper as an ordinary view instead of giving it a
        // zero size.
        mUseViewMeasure = true
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.ConstraintLayout_Layout)
            val indexCount = typedArray.indexCount
            for (i in 0 until indexCount) {
                // Only the presence of the attribute is recorded, not its value, and the loop
                // stops at the first match.
                if (typedArray.getIndex(i) == R.styleable.ConstraintLayout_Layout_android_visibility) {
                    mApplyVisibilityOnAttach = true
                    break
                }
            }
            typedArray.recycle()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mApplyVisibilityOnAttach) {
            applyLayoutFeatures()
        }
    }

    override fun setElevation(elevation: Float) {
        super.setElevation(elevation)
        // Runs after each change so the referenced views follow this helper's new elevation or
        // visibility at once.
        applyLayoutFeatures()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        applyLayoutFeatures()
    }

    override fun updatePostLayout(container: ConstraintLayout) {
        super.updatePostLayout(container)
        val layoutParams = layoutParams as? ConstraintLayout.LayoutParams ?: return

        isWidthWrapContent = layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT
        isHeightWrapContent = layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT

        if (isWidthWrapContent || isHeightWrapContent) {
            computedXY()

            // Each wrapped axis spans the computed box plus padding. For example, referenced views
            // spanning x 10 to 80 with 4px of left and right padding give left 6 and right 84. An
            // axis that is not wrapped keeps its current edges.
            layout(
                if (isWidthWrapContent) mComputedMinX.toInt() - paddingLeft else left,
                if (isHeightWrapContent) mComputedMinY.toInt() - paddingTop else top,
                if (isWidthWrapContent) mComputedMaxX.toInt() + paddingRight else right,
                if (isHeightWrapContent) mComputedMaxY.toInt() + paddingBottom else bottom
            )
        }
    }
}
