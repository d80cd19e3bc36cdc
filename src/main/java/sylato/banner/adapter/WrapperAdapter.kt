/*
 * Passes each adapter call to a wrapped adapter at the same position and copies the wrapped
 * adapter's stable-id setting once at construction. Every change event from the wrapped adapter,
 * fine-grained or not, becomes a full notifyDataSetChanged. The observer is registered in
 * onAttachedToRecyclerView and removed in onDetachedFromRecyclerView.
 */
package sylato.banner.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class WrapperAdapter<VH : RecyclerView.ViewHolder> constructor(
    private val realAdapter: RecyclerView.Adapter<VH>
) : RecyclerView.Adapter<VH>() {

    init {
        // Calls the base setter directly, and at construction time, when no observers are
        // registered yet. RecyclerView throws if stable ids are changed while observers are
        // present.
        super.setHasStableIds(realAdapter.hasStableIds())
    }

    /**
     * Range details are dropped, so every change makes RecyclerView rebind all visible items.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            notifyDataSetChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            notifyDataSetChanged()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            notifyDataSetChanged()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            notifyDataSetChanged()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            notifyDataSetChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return realAdapter.itemCount
    }

    override fun getItemViewType(position: Int): Int {
        return realAdapter.getItemViewType(position)
    }

    /**
     * Ids come from the wrapped adapter, which matches the stable-id flag copied in init.
     */
    override fun getItemId(position: Int): Long {
        return realAdapter.getItemId(position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        realAdapter.onAttachedToRecyclerView(recyclerView)
        realAdapter.registerAdapterDataObserver(dataObserver)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        realAdapter.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return realAdapter.onCreateViewHolder(parent, viewType)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        realAdapter.onDetachedFromRecyclerView(recyclerView)
        realAdapter.unregisterAdapterDataObserver(dataObserver)
    }

    override fun onViewAttachedToWindow(holder: VH) {
        realAdapter.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        realAdapter.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: VH) {
        realAdapter.onViewRecycled(holder)
    }


}
