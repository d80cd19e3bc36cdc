/*
 * Keeps the items for a RecyclerView adapter in one mutable list and changes it only through
 * replace, append-without-duplicates and remove calls, each of which notifies RecyclerView. It
 * also attaches the click listener during binding, so subclasses must call super.onBindViewHolder
 * to keep item clicks working.
 */
package sylato.banner.adapter

import android.annotation.SuppressLint
import android.view.View
import androidx.annotation.MainThread
import androidx.recyclerview.widget.RecyclerView

abstract class DataListAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    protected val items: MutableList<T> = mutableListOf()
    private var onItemClickListener: ((adapter: DataListAdapter<T, VH>, view: View, position: Int) -> Unit)? = null

    fun setOnItemClickListener(listener: ((adapter: DataListAdapter<T, VH>, view: View, position: Int) -> Unit)?) {
        onItemClickListener = listener
    }

    /**
     * Needs a non-empty list, because with no items the fallback index is -1 and the list access
     * throws. For example, with 3 items, position 5 reads index 2.
     */
    open fun getItem(position: Int): T {
        // positions past the end fall back to the last item
        return if (position >= items.size) {
            items[items.size - 1]
        } else {
            items[position]
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // The position is captured at bind time, but the listener field is read only at click
        // time, so a listener set later still reaches views that are already bound.
        holder.itemView.setOnClickListener { view ->
            onItemClickListener?.invoke(this, view, position)
        }
    }

    @SuppressLint("StaticFieldLeak")
    @MainThread
    open fun replaceDate(update: List<T>?) {
        items.clear()
        if (update != null) {
            items.addAll(update)
        }
        notifyDataSetChanged()
    }

    @MainThread
    open fun addDate(update: List<T>?) {
        // Values already in the list are skipped, and so are repeats inside update itself. For
        // example, [a,b] plus [b,c,c] gives [a,b,c] and notifies 1 insertion at 2.
        if (!update.isNullOrEmpty()) {
            val oldSize = items.size
            for (i in update.indices) {
                val value = update[i]
                if (!items.contains(value)) {
                    items.add(value)
                }
            }
            notifyItemRangeInserted(oldSize, items.size - oldSize)
        }
    }

    @MainThread
    open fun removeDates(position: Int) {
        // Throws if position is outside 0 until items.size.
        items.removeAt(position)
        notifyDataSetChanged()
    }

}
