/*
 * Shows banner pages from Bundles inside the looping adapter: each page sets a title and loads its
 * image with Glide, center-cropped. A click posts a Bundle with the BannerItemClick name and the
 * item's open info to the LiveEventBus channel named by the item's receiver id. Every value is
 * read by a fixed string key, so whoever builds these Bundles must use the same keys.
 */
package com.sylato.rmt.subscription.banner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.GlideWith
import com.sylato.rmt.databinding.ItemPagerBannerBinding
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.repository.GalleryModel
import com.sylato.rmt.repository.OpenInfoModel

class BannerLoopAdapter: EndlessLoopAdapter<Bundle>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeBannerViewHolder {
        val binding = ItemPagerBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HomeBannerViewHolder(binding)
    }

    /**
     * The position is a view position in the looping range; getItem maps it back to a real item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HomeBannerViewHolder) {
            holder.bind(getItem(position))
        }
    }

    class HomeBannerViewHolder(
        private val binding: ItemPagerBannerBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The event name goes under the key "BannerEvent", the class's simple name, next to the
         * open-info parcel.
         */
        private fun postBannerClickEvent(eventReceiverId:String,model:OpenInfoModel?,view: View) {
            val event = BannerEvent.BannerItemClick
            val extra = Bundle().apply {
                putParcelable("p_event_open_info_key", model)
            }
            // The channel is keyed by the receiver id, so every observer of that id gets the
            // Bundle.
            val observable = LiveEventBus.get<Any>(eventReceiverId)
            val bundle = Bundle()
            bundle.putString(BannerEvent::class.simpleName, event.name)
            bundle.putAll(extra)
            logInfo("ViewEventExtension -> postEvent key: ${BannerEvent::class.simpleName} - value: ${event.name}")
            logInfo("ViewEventExtension -> to receiverUi identity $eventReceiverId ")
            observable.post(bundle)
        }

        fun bind(entities: Bundle) {
            binding.title.text = entities.getString("s_home_banner_title_key")
            GlideWith.with(binding.image.context)
                .load(entities.getString("s_home_banner_img_url_key"))
                .transform(CenterCrop())
                .into(binding.image)
            // If the GalleryModel parcel is missing, the model is null and a click still posts a
            // null open info.
            val model = entities.getParcelable<GalleryModel>("p_header_item_obj_kye")?.openInfoModel
            val receiverId = entities.getString("s_banner_event_receiver_identity_key")
            // Without a receiver id, bind sets no click listener.
            receiverId?.let {
                binding.root.setOnClickListener { view ->
                    postBannerClickEvent(receiverId,model,view)
                }
            }
        }

    }
}
