/*
 * Binds one row of a video album list from a Bundle. It sets the title, rank and duration, colours
 * the title when the row is selected and loads the thumbnail if it has a URL. A tap posts
 * SelectedOtherDetail to the LiveEventBus channel named by the receiver id. The event carries the
 * row's open info and adapter position, and rows without open info get no click listener.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.detail.NewsDetailEvent
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemVideoAlbumListBinding
import com.sylato.rmt.extensions.loadVideoAlbumImage
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.repository.OpenInfoModel
import com.sylato.rmt.repository.ThumbnailPicModel

class VideoAlbumListViewHolder(parent: ViewGroup, binding: ItemVideoAlbumListBinding = ItemVideoAlbumListBinding.inflate(LayoutInflater.from(parent.context), parent, false)) :
    ViewBindingViewHolder<ItemVideoAlbumListBinding>(binding) {
    override fun onBind(params: Bundle) {
        binding.run {
            videoAlbumItemTitle.text = params.getString("s_video_album_item_title_key")
            
            val isSelected = params.getBoolean("b_video_is_selected_flag_key")
            
            val resource = videoAlbumItemTitle.resources
            // Only the title colour reflects selection; the other views are styled the same either
            // way.
            videoAlbumItemTitle.setTextColor(ResourcesCompat.getColor(resource, if (isSelected) R.color.selected_video_album_item_title_color else R.color.video_album_item_title_color, null))
            videoIndexText.text = params.getString("s_video_album_rank_key")
            videoAlbumTime.text = params.getString("s_video_album_duration_key")
            
            // The image load is skipped when either the thumbnail or its URL is null.
            params.getParcelable<ThumbnailPicModel>("p_video_album_thumbnail_obj_key")?.let { thumbnail ->
                thumbnail.url?.let { loadVideoAlbumImage(videoAlbumImg, it) }
            }
    
            val openInfo = params.getParcelable<OpenInfoModel>("p_video_album_open_info_obj_key")
            // Clearing the listener in the else branch keeps a recycled row from sending an
            // earlier item's open info.
            if (openInfo != null) {
                root.setOnClickListener {
                    // The receiver id is looked up at click time, and a missing id makes the tap a
                    // no-op.
                    val receiverUiIdentity = params.getString("s_item_event_receiver_id_key") ?: return@setOnClickListener
                    val event = NewsDetailEvent.SelectedOtherDetail
                    val extras = Bundle().apply {
                        putParcelable("p_event_open_info_key", openInfo)
                        // The adapter position is read at click time, so the receiver gets the
                        // row's current position.
                        putInt("i_event_sender_position_key", adapterPosition)
                    }
                    val observable = LiveEventBus.get<Any>(receiverUiIdentity)
                    val eventBundle = Bundle().apply {
                        // The receiver keys on the event class's simple name to read the enum
                        // constant's name.
                        putString(NewsDetailEvent::class.simpleName, event.name)
                        putAll(extras)
                    }
                    logVerbose(msg = "ViewEventExtension -> postEvent key: ${NewsDetailEvent::class.simpleName} - value: ${event.name}")
                    logVerbose(msg = "ViewEventExtension -> to receiverUi identity $receiverUiIdentity ")
                    observable.post(eventBundle)
                }
            } else {
                root.setOnClickListener(null)
            }
        }
    }
}
