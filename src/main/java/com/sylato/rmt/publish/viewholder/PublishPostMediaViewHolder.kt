/*
 * Fills the nested media list of a publish-post row. The holder reuses the adapter already
 * attached to its recycler, appends one Bundle per media entity from the bound data, and then
 * reports only the appended range. If the recycler has no PublishPostMediaAdapter, binding does
 * nothing.
 */
package com.sylato.rmt.publish.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.sylato.rmt.databinding.ItemPublishpostMediaBinding
import com.sylato.rmt.publish.adapter.PublishPostMediaAdapter
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder
import com.sylato.rmt.utils.AppTakeAndUploadMediaPresent

class PublishPostMediaViewHolder(parent: ViewGroup, mLayoutBinding: ItemPublishpostMediaBinding = ItemPublishpostMediaBinding.inflate(LayoutInflater.from(parent.context), parent, false)) :
    ViewBindingViewHolder<ItemPublishpostMediaBinding>(mLayoutBinding) {
    override fun onBind(entities: Bundle) {
       (binding.recycler.adapter as? PublishPostMediaAdapter)?.let { adapter ->
            val oldSize = adapter.itemCount
           entities.getParcelableArrayList<AppTakeAndUploadMediaPresent.MediaEntity>("pal_image_tag_info_models")
               ?.run {
               val models = this
               models.forEach { e ->
                   e ?: return@forEach
                   Bundle().apply {
                       putParcelable("pal_image_tag_info_model", e)
                   }.run {
                       adapter.addItem(this)
                   }
               }
           }
           adapter.notifyItemRangeInserted(oldSize, adapter.itemCount - oldSize)
        }
    }
}
