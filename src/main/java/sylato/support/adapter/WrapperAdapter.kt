/*
 * Wraps realAdapter and forwards counts, ids, view types and view creation to it unchanged.
 * Lifecycle callbacks get the inner holder when a WrapperViewHolder is passed. While attached,
 * realAdapter's data changes are re-sent through this adapter's own observers. Binding a wrapper
 * first gives its inner holder an owner RecyclerView, then binds it through realAdapter.
 */
package sylato.support.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import sylato.support.adapter.base.WrapperViewHolder

/**
 * 装饰器适配器
 */
open class WrapperAdapter(val realAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the RecyclerView only between attach and detach; while it is null, binding skips the
     * owner assignment.
     */
    private var recyclerView: RecyclerView? = null

    init {
        // Copies realAdapter's stable-id setting once, at construction. This has to run before any
        // observer is registered, because setHasStableIds throws once the adapter has observers.
        super.setHasStableIds(realAdapter.hasStableIds())
    }

    /**
     * Registered on attach and unregistered on detach. Positions pass through unchanged because
     * getItemCount makes both adapters share one position range.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            notifyDataSetChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            notifyItemRangeChanged(positionStart, itemCount)
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            notifyItemRangeInserted(positionStart, itemCount)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            notifyItemRangeRemoved(positionStart, itemCount)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            notifyItemRangeChanged(positionStart, itemCount, payload)
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            notifyItemMoved(fromPosition, toPosition)
        }
    }

    override fun getItemCount(): Int {
        return realAdapter.itemCount
    }

    override fun getItemId(position: Int): Long {
        return realAdapter.getItemId(position)
    }

    override fun getItemViewType(position: Int): Int {
        return realAdapter.getItemViewType(position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        realAdapter.onAttachedToRecyclerView(recyclerView)
        realAdapter.registerAdapterDataObserver(dataObserver)
        this.recyclerView = recyclerView
    }

    /**
     * Non-wrapper holders go straight to realAdapter.onBindViewHolder. For a wrapper, the inner
     * holder goes through bindViewHolder, so the library's per-holder bookkeeping runs before
     * onBindViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is WrapperViewHolder) {
            realAdapter.onBindViewHolder(holder, position)
            return
        }
        //attach该holder
        attachOwnerRecyclerView(holder.wrappedHolder)
        realAdapter.bindViewHolder(holder.wrappedHolder, position)
    }

    /**
     * The inner holder never passes through the RecyclerView itself, and a holder with no owner
     * reports NO_POSITION. This method therefore sets the private owner field by reflection. Any
     * exception is swallowed and leaves the holder as it was.
     */
    private fun attachOwnerRecyclerView(holder: RecyclerView.ViewHolder) {
        try {
            val recyclerView = this.recyclerView ?: return
            val field = RecyclerView.ViewHolder::class.java.getDeclaredField("mOwnerRecyclerView")
            field.isAccessible = true
            field.set(holder, recyclerView)
        } catch (e: Exception) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return realAdapter.onCreateViewHolder(parent, viewType)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        realAdapter.onDetachedFromRecyclerView(recyclerView)
        realAdapter.unregisterAdapterDataObserver(dataObserver)
        this.recyclerView = null
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        realAdapter.onViewAttachedToWindow(if (holder is WrapperViewHolder) holder.wrappedHolder else holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        realAdapter.onViewDetachedFromWindow(if (holder is WrapperViewHolder) holder.wrappedHolder else holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        realAdapter.onViewRecycled(if (holder is WrapperViewHolder) holder.wrappedHolder else holder)
    }

}
