/*
 * Binds one upload slot Bundle: it parses the slot's UploadState, lets applyUploadState style the
 * binding, wires clicks and loads any preview URI with Glide using center crop and rounded
 * corners. Clicks are not handled here. They are posted as a Bundle on the LiveEventBus channel
 * named by the slot's receiver id, keyed by the MediaUploadAction simple class name with the
 * action name as value. A WaitAdd slot posts AddWaitUploadMedia from the whole layout, and any
 * other state posts RemoveUploadMedia from the delete button along with the holder's position.
 */
package com.sylato.rmt.settings.feedback

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.GlideWith
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemUploadBinding
import com.sylato.rmt.event.MediaUploadAction
import com.sylato.rmt.extensions.UploadState
import com.sylato.rmt.extensions.applyUploadState
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class UploadMediaViewHolder(
    parent: ViewGroup,
    binding: ItemUploadBinding = ItemUploadBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) : ViewBindingViewHolder<ItemUploadBinding>(binding) {

    override fun onBind(params: Bundle) {
        // Without a receiver id there is no channel to post to, so binding stops before any view
        // is touched.
        val receiverId = params.getString("s_item_event_receiver_id_key") ?: return
        // A missing or unknown state name falls back to WaitAdd.
        val uploadState =
            params.getString("s_item_state_key")?.runCatching { UploadState.valueOf(this) }?.getOrNull()
                ?: UploadState.WaitAdd
        binding.applyUploadState(uploadState)
        // Each branch clears the listener it does not use, because recycled holders keep listeners
        // from earlier binds.
        when (uploadState) {
            UploadState.WaitAdd -> {
                binding.layout.setOnClickListener { onAddClick(receiverId, it) }
                binding.deleteBtn.setOnClickListener(null)
            }
            else -> {
                binding.layout.setOnClickListener(null)
                binding.deleteBtn.setOnClickListener { onRemoveClick(receiverId, this, it) }
            }
        }
        params.getString("s_upload_preview_uri_key")?.let {
            GlideWith
                .with(binding.preview.context)
                .load(it)
                .transform(
                    MultiTransformation<Bitmap>(
                        CenterCrop(),
                        RoundedCornersTransformation(
                            binding.preview.resources.getDimensionPixelSize(R.dimen.upload_item_radius),
                            binding.preview.resources.getDimensionPixelSize(R.dimen.pic_border_width)
                        )
                    )
                )
                .into(binding.preview)
        }
    }

    // Posts the action to the event channel named by the receiver id.
    private fun onAddClick(receiverId: String, view: View) {
        val action = MediaUploadAction.AddWaitUploadMedia
        val observable = LiveEventBus.get<Any>(receiverId)
        val event = Bundle()
        event.putString(MediaUploadAction::class.simpleName, action.name)
        logInfo("ViewEventExtension -> postEvent key: ${MediaUploadAction::class.simpleName} - value: ${action.name}")
        logInfo("ViewEventExtension -> to receiverUi identity $receiverId ")
        observable.post(event)
    }

    private fun onRemoveClick(receiverId: String, viewHolder: UploadMediaViewHolder, view: View) {
        val action = MediaUploadAction.RemoveUploadMedia
        // adapterPosition is read at click time, so it reflects inserts and removals made since
        // binding; it is -1 when the holder no longer has a position.
        val extras = Bundle().apply { putInt("i_upload_item_position_key", viewHolder.adapterPosition) }
        val observable = LiveEventBus.get<Any>(receiverId)
        val event = Bundle()
        event.putString(MediaUploadAction::class.simpleName, action.name)
        event.putAll(extras)
        logInfo("ViewEventExtension -> postEvent key: ${MediaUploadAction::class.simpleName} - value: ${action.name}")
        logInfo("ViewEventExtension -> to receiverUi identity $receiverId ")
        observable.post(event)
    }
}
