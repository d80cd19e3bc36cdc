/*
 * Binds one interest row. onBind reads the subscription item model from the Bundle, loads its
 * picture and fills in the title and description. If the Bundle has a receiver id, it then sets a
 * row click listener. The click posts a ClickItemForInContent bundle on the LiveEventBus channel
 * named by that id. That bundle carries every bind param, so whoever receives it can read the same
 * p_subscriptionItem_model key that handleEvent reads.
 */
package com.sylato.rmt.discussion.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.GlideWith
import com.sylato.rmt.R
import com.sylato.rmt.discussion.databinding.ItemDiscussionInterestBinding
import com.sylato.rmt.discussion.ui.interest.InterestEvent
import com.sylato.rmt.extensions.getReceiverId
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.repository.SubscriptionItemModel
import com.sylato.rmt.ui.common.BorderedRoundCrop
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

class DiscussionMoveViewHolder(parent: ViewGroup)
    : ViewBindingViewHolder<ItemDiscussionInterestBinding>(ItemDiscussionInterestBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {


    //UI事件
    private fun postClickEvent(
            receiverId: String,
            params: Bundle,
            view: View,

          ) {


        // Every click from this holder posts this one event, whatever the item.
        val event = InterestEvent.ClickItemForInContent

        val bus = LiveEventBus.get<Any>(receiverId)
        // The event name is put in first and putAll runs after it, so a param stored under the
        // same key would overwrite the name.
        val eventBundle = Bundle().apply {
            // The key is the class's simple name, InterestEvent, and the value is the enum
            // constant's name.
            putString(InterestEvent::class.simpleName, event.name)
            putAll(params)
        }
        logInfo(msg = "ViewEventExtension -> postEvent key: ${InterestEvent::class.simpleName} - value: ${event.name}")
        logInfo(msg = "ViewEventExtension -> to receiverUi identity $receiverId ")

        bus.post(eventBundle)
    }

    
    override fun onBind(params: Bundle) {

        // receiverId may be null, and in that case no click listener is set in this bind.
        val receiverId = params.getReceiverId()
        val subscriptionItemModel =
                params.getParcelable<SubscriptionItemModel>("p_subscriptionItem_model")

        subscriptionItemModel?.let {
            val context = binding.root.context ?: return@let
            // The same pixel size goes to BorderedRoundCrop below. MultiTransformation applies
            // CenterCrop first and then the bordered round crop.
            val dimensionPixelSize =
                    context.resources.getDimensionPixelSize(R.dimen.search_tag_vertical_spacing)
            GlideWith.with(context)
                    .load(it.pic)
                    .transform(
                            MultiTransformation(
                                    CenterCrop(),
                                    BorderedRoundCrop(
                                            context,
                                            dimensionPixelSize,
                                            0,
                                            1,
                                            ContextCompat.getColor(context, R.color.app_divider_color),
                                            15
                                    )
                            )
                    )
                    .placeholder(R.drawable.bg_image_loader_placeholder)
                    .into(binding.interestLogo)
            binding.interestTitle.text = it.title
            binding.interestDescribe.text = it.desc

        }

        // The listener captures this bind's params, so a click posts the data of the row as it was
        // last bound.
        receiverId?.let { rId ->
            binding.root.setOnClickListener { postClickEvent(rId, params, it) }
        }

    }




}
