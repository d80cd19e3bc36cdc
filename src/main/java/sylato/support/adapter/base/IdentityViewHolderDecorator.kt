/*
 * Pass-through decorator: decorate returns the given holder itself, so items appear exactly as the
 * wrapped adapter created them.
 */
package sylato.support.adapter.base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class IdentityViewHolderDecorator<Adapter:RecyclerView.Adapter<RecyclerView.ViewHolder>> : ViewHolderDecorator<Adapter> {
    override fun decorate(
        viewHolder: RecyclerView.ViewHolder,
        adapter: Adapter,
        viewGroup: ViewGroup
    ): RecyclerView.ViewHolder {
        return viewHolder
    }

}
