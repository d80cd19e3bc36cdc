package sylato.support.adapter.touchable

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import sylato.support.adapter.DropOverConsumer

/**
 * Drag to reorder after a long press (while canDrag allows it); no swipe. Dropping over another
 * item asks onMove to swap the two. Near the list's edges the list scrolls autoScrollThreshold
 * times as fast as ItemTouchHelper's default.
 */
internal class OnItemCallbackHelper(
    private val autoScrollThreshold: Float,
    private val onMove: DropOverConsumer?,
    private val canDrag: () -> Boolean
) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val dragFlags = if (recyclerView.layoutManager is GridLayoutManager) {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        } else {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN
        }
        return makeMovementFlags(dragFlags, 0)
    }

    override fun isLongPressDragEnabled(): Boolean = canDrag()

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = onMove?.invoke(recyclerView, viewHolder, target) ?: false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun interpolateOutOfBoundsScroll(
        recyclerView: RecyclerView,
        viewSize: Int,
        viewSizeOutOfBounds: Int,
        totalSize: Int,
        msSinceStartScroll: Long
    ): Int = (super.interpolateOutOfBoundsScroll(
        recyclerView, viewSize, viewSizeOutOfBounds, totalSize, msSinceStartScroll
    ) * autoScrollThreshold).toInt()
}
