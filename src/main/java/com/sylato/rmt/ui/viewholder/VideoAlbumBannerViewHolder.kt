/*
 * Binds one item of a video album banner from a Bundle. It sets the title, rank and duration text,
 * and colours the title by a selected flag. It loads the thumbnail when one has a URL. When open
 * info is present, a tap posts SelectedOtherDetail with that open info and the holder's adapter
 * position on the LiveEventBus channel named by the receiver id.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.detail.NewsDetailEvent
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemVideoAlbumBannerBinding
import com.sylato.rmt.extensions.loadVideoAlbumImage
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.repository.OpenInfoModel
import com.sylato.rmt.repository.ThumbnailPicModel

class VideoAlbumBannerViewHolder(parent: ViewGroup, binding: ItemVideoAlbumBannerBinding = ItemVideoAlbumBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)) :
    ViewBindingViewHolder<ItemVideoAlbumBannerBinding>(binding) {
    
    override fun onBind(params: Bundle) {
        binding.run {
            itemTitle.text = params.getString("s_video_album_item_title_key")
    
            val isSelected = params.getBoolean("b_video_is_selected_flag_key")
            
            val resource = itemTitle.resources
            logVerbose(msg = "VideoNewsDetail VideoAlbumBannerViewHolder isSelected: $isSelected - position: $adapterPosition")
            // The selected flag switches only the title colour, between the selected and the
            // normal album colour resources.
            itemTitle.setTextColor(ResourcesCompat.getColor(resource, if (isSelected) R.color.selected_video_album_item_title_color else R.color.video_album_item_title_color, null))
            indexText.text = params.getString("s_video_album_rank_key")
            time.text = params.getString("s_video_album_duration_key")
    
            // The image is loaded only when both the thumbnail object and its URL are present.
            params.getParcelable<ThumbnailPicModel>("p_video_album_thumbnail_obj_key")?.let { thumbnail ->
                thumbnail.url?.let { loadVideoAlbumImage(image, it)}
            }
            
            val openInfo = params.getParcelable<OpenInfoModel>("p_video_album_open_info_obj_key")
            logVerbose(msg = "VideoNewsDetail VideoAlbumBannerViewHolder openInfo is null ?: ${openInfo == null}")
            // Without open info any click listener left from an earlier item is cleared.
            if (openInfo != null) {
                root.setOnClickListener {
                    logVerbose(msg = "VideoNewsDetail VideoAlbumBannerViewHolder in ClickListener")
                    // The receiver id is read at click time; if it is missing the tap does
                    // nothing.
                    val receiverUiIdentity = params.getString("s_item_event_receiver_id_key") ?: return@setOnClickListener
                    val event = NewsDetailEvent.SelectedOtherDetail
                    val extras = Bundle().apply {
                        putParcelable("p_event_open_info_key", openInfo)
                        // The adapter position is read when the tap happens, not at bind time, so
                        // it reflects the holder's current place in the list.
                        putInt("i_event_sender_position_key", adapterPosition)
                    }
                    val observable = LiveEventBus.get<Any>(receiverUiIdentity)
                    val eventBundle = Bundle().apply {
                        // The event name is stored under the NewsDetailEvent class's simple name,
                        // and the open info and position follow from the extras.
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
