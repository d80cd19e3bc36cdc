package sylato.support.adapter

import androidx.recyclerview.widget.RecyclerView
import sylato.support.adapter.base.ViewHolderDecorator

fun RecyclerView.Adapter<RecyclerView.ViewHolder>.createTouchableAdapter(
    includeItemViewType: Array<Int>,
    decorateFactory: ViewHolderDecorator<TouchableAdapter>,
    autoScrollThreshold: Float,
    dropOverConsumer: DropOverConsumer?
): TouchableAdapter {
    // Wraps the receiver in a TouchableAdapter, passing every argument through unchanged.
    return TouchableAdapter(this,includeItemViewType,decorateFactory,autoScrollThreshold,dropOverConsumer)
}

/**
 * Told when a dragged item is dropped over another; returns whether the two were swapped.
 */
typealias DropOverConsumer =
        (recyclerView: RecyclerView, srcHolder: RecyclerView.ViewHolder, destHolder: RecyclerView.ViewHolder) -> Boolean
