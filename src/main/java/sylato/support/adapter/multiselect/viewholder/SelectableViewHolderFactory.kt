/*
 * Decorator that builds the multi-select layout for a holder and returns a SelectableViewHolder
 * around it.
 */
package sylato.support.adapter.multiselect.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import sylato.support.adapter.MultiSelectAdapter
import sylato.support.adapter.base.ViewHolderDecorator
import sylato.support.adapter.databinding.ZaItemMultiSelectBinding

/**
 * 多选ViewHolder装饰器
 */
internal class SelectableViewHolderFactory : ViewHolderDecorator<MultiSelectAdapter> {
    override fun decorate(
        viewHolder: RecyclerView.ViewHolder,
        adapter: MultiSelectAdapter,
        viewGroup: ViewGroup
    ): RecyclerView.ViewHolder {
        // Inflated against viewGroup but not attached to it, so the parent's layout params apply
        // while RecyclerView still adds the view itself.
        val itemView = ZaItemMultiSelectBinding.inflate(
            LayoutInflater.from(viewHolder.itemView.context),
            viewGroup,
            false
        )
        return SelectableViewHolder(itemView, viewHolder, adapter)
    }

}
