/*
 * Wraps another adapter so a carousel can scroll on and on: while looping with more than one real
 * item, it reports 500 positions. Before delegating view type and binding, it passes each position
 * to BannerLogger.instance.positiveMod together with the looping flag and the real count. Creation
 * and recycling calls go straight through. While attached to a RecyclerView, it observes the real
 * adapter, forwards its change events, and runs dataChangedCallback after full changes, insertions
 * and removals.
 */
package sylato.banner.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import sylato.banner.internal.BannerLogger

class LoopBannerAdapter<VH : RecyclerView.ViewHolder> constructor(
    val realAdapter: RecyclerView.Adapter<VH>,
    val dataChangedCallback: (() -> Unit)?
) : RecyclerView.Adapter<VH>() {

    /**
     * Setting this sends no notification from this class.
     */
    var looping = false

    override fun getItemCount(): Int {
        // With 3 real items this gives 500 while looping and 3 otherwise, and a single item always
        // gives 1.
        return if (looping && realAdapter.itemCount > 1) {
            500
        } else {
            realAdapter.itemCount
        }
    }

    override fun getItemViewType(position: Int): Int {
        return realAdapter.getItemViewType(BannerLogger.instance.positiveMod(looping, position, realAdapter.itemCount))
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        realAdapter.onAttachedToRecyclerView(recyclerView)
        // The observer is registered only while attached and is removed again in
        // onDetachedFromRecyclerView.
        realAdapter.registerAdapterDataObserver(dataObserver)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        realAdapter.onBindViewHolder(holder, BannerLogger.instance.positiveMod(looping, position, realAdapter.itemCount))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return realAdapter.onCreateViewHolder(parent, viewType)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        realAdapter.onDetachedFromRecyclerView(recyclerView)
        realAdapter.unregisterAdapterDataObserver(dataObserver)
    }

    override fun onFailedToRecycleView(holder: VH): Boolean {
        // The result of super is ignored, so the real adapter alone decides.
        super.onFailedToRecycleView(holder)
        return realAdapter.onFailedToRecycleView(holder)
    }

    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
        realAdapter.onViewRecycled(holder)
    }

    override fun setHasStableIds(hasStableIds: Boolean) {
        super.setHasStableIds(hasStableIds)
        realAdapter.setHasStableIds(hasStableIds)
    }

    /**
     * Forwards the real adapter's positions and counts as they are. Only structural changes
     * trigger dataChangedCallback, never content-only changes.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            notifyDataSetChanged()
            dataChangedCallback?.invoke()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            notifyItemRangeChanged(positionStart, itemCount)
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            notifyItemRangeInserted(positionStart, itemCount)
            dataChangedCallback?.invoke()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            // notifyItemMoved moves a single item, so itemCount is not passed on.
            notifyItemMoved(fromPosition, toPosition)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            notifyItemRangeRemoved(positionStart, itemCount)
            dataChangedCallback?.invoke()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            notifyItemRangeChanged(positionStart, itemCount, payload)
        }
    }

    /**
     * Ignores looping, so with 3 real items this returns 3 even while getItemCount returns 500.
     */
    fun getRealItemCount(): Int {
        return realAdapter.itemCount
    }


}
