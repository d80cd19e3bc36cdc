/*
 * Contract for replacing a freshly created holder with a decorated one, given its adapter and
 * parent.
 */
package sylato.support.adapter.base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * ViewHolder装饰器
 */
interface ViewHolderDecorator<Adapter:RecyclerView.Adapter<RecyclerView.ViewHolder>> {
    fun decorate(viewHolder: RecyclerView.ViewHolder, adapter: Adapter, viewGroup: ViewGroup):RecyclerView.ViewHolder
}
