/*
 * Reserves space below, and paints a divider under, each item whose view type the Factory lists.
 * getItemOffsets and onDraw both call getDrawDivider for each adapter position, so overriding it
 * changes both the gap and the drawing. The type list is taken from the Factory once, and each
 * type's drawable is created once, then cached.
 */
package com.sylato.rmt.ui

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a divider below each item whose view type the factory lists; each type has its own
 * divider drawable. Subclasses choose per position through getDrawDivider.
 */
open class MultiStyleItemDecoration(private val factory: Factory) : RecyclerView.ItemDecoration() {

    interface Factory {
        fun itemViewTypes(): List<Int>
        fun createDivider(type: Int): Drawable
    }

    /**
     * Lazy, so the Factory is first called on use rather than in the constructor; a later change
     * to its type list is not seen.
     */
    private val types: List<Int> by lazy { factory.itemViewTypes() }
    private val dividers = HashMap<Int, Drawable>()

    /** The divider drawn below the item at position, or null for none. */
    open fun getDrawDivider(position: Int, parent: RecyclerView): Drawable? {
        // When there is no adapter, or the position is outside it, no divider is drawn.
        val type = parent.adapter?.takeIf { position in 0 until it.itemCount }
            ?.getItemViewType(position) ?: return null
        if (!types.contains(type)) return null
        return dividers.getOrPut(type) { factory.createDivider(type) }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val divider = getDrawDivider(position, parent) ?: return
        // Sets only the bottom offset, to the drawable's height; a drawable without an intrinsic
        // height (-1) gets 0.
        outRect.set(0, 0, 0, divider.intrinsicHeight.coerceAtLeast(0))
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val divider = getDrawDivider(position, parent) ?: continue
            // Starts below the child's bottom margin and adds its translationY, so the divider
            // moves with an animated item.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin +
                child.translationY.toInt()
            // The divider spans the list's width inside its left and right padding.
            divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight,
                top + divider.intrinsicHeight.coerceAtLeast(0))
            divider.draw(c)
        }
    }
}
