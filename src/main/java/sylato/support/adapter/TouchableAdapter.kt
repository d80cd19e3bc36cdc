/*
 * Adds drag and swipe handling to a wrapped adapter through an ItemTouchHelper built on
 * OnItemCallbackHelper. That helper receives the threshold, the onMove callback and a check that
 * is true while dragLocked is false. The touch helper is attached when this adapter joins a
 * RecyclerView and detached when it leaves. Only view types listed in includeItemViewType have
 * their holders decorated by mDecorateFactory; all other types are returned as the real adapter
 * created them.
 */
package sylato.support.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import sylato.support.adapter.base.ViewHolderDecorator
import sylato.support.adapter.touchable.OnItemCallbackHelper

class TouchableAdapter(
    realAdapter: Adapter<ViewHolder>,
    private val includeItemViewType: Array<Int>,
    private val mDecorateFactory: ViewHolderDecorator<TouchableAdapter>,
    threshold: Float,
    onMove: ((recyclerView: RecyclerView, srcHolder: ViewHolder, destHolder: ViewHolder) -> Boolean)?
) : WrapperAdapter(realAdapter) {

    // 是否拖动锁死，默认为false
    var dragLocked = false
        set(value) {
            field = value
        }

    /**
     * The lambda reads dragLocked each time it is called, so later changes to the flag take effect
     * without rebuilding the helper.
     */
    private val itemTouchHelper = ItemTouchHelper(
        OnItemCallbackHelper(
            threshold,
            onMove,
            { dragLocked == false })
    )

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val wrappedHolder = realAdapter.onCreateViewHolder(parent, viewType)
        return if (viewType in includeItemViewType) {
            mDecorateFactory.decorate(wrappedHolder, this, parent)
        } else {
            wrappedHolder
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Attaching to null detaches the helper from the RecyclerView it was bound to on attach.
        itemTouchHelper.attachToRecyclerView(null)
    }

}
