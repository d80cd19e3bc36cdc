/*
 * Binds one subscription card in a news detail list from a Bundle of parameters. It fills the
 * title, name, description and icon from a NewsDetailSubscriptionModel, and styles the subscribe
 * button from a boolean flag. Clicks do not act locally. Each builds a Bundle holding a
 * NewsDetailEvent name and posts it on the LiveEventBus channel named by the receiver id found in
 * the same parameters. Tapping the card posts EnterSubscription with the open info, and tapping
 * the button posts CancelSubscribe or Subscribe with every bind parameter copied in.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.GlideWith
import com.sylato.rmt.R
import com.sylato.rmt.detail.NewsDetailEvent
import com.sylato.rmt.databinding.ItemDetailSubscriptionBinding
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.repository.NewsDetailSubscriptionModel
import com.sylato.rmt.ui.common.BorderedRoundCrop

class VNDetailSubViewHolder(parent: ViewGroup, binding: ItemDetailSubscriptionBinding = ItemDetailSubscriptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : ViewBindingViewHolder<ItemDetailSubscriptionBinding>(binding) {
    override fun onBind(params: Bundle) {
        binding.run {
            val subscriptionObj = params.getParcelable<NewsDetailSubscriptionModel>("p_news_subscription_obj_key")
            subscriptionObj?.run {
                // A null title leaves whatever text the view already holds, so a recycled view
                // keeps the previous item's title.
                if (title != null) {
                    subTitle.text = title
                }
                subName.text = subscriptionItemModel?.title
                subDesc.apply {
                    text = subscriptionItemModel?.desc
                    // Visibility is read from the text just assigned, so a missing model or
                    // description gives empty text and hides the view.
                    visibility = if(text.isNotEmpty()) View.VISIBLE else View.GONE
                }

                val mContext = subIcon.context
                val border = ContextCompat.getColor(mContext, R.color.app_pic_border_color)
                subscriptionItemModel?.let {
                    // The image load starts only when a picture is present; otherwise nothing is
                    // requested for the icon.
                    if (it.pic != null) {
                        val corners = subIcon.resources.getDimensionPixelSize(R.dimen.detail_subscription_icon_radius)
                        GlideWith.with(subIcon.context)
                            .load(subscriptionItemModel?.pic)
                            .transform(MultiTransformation(CenterCrop(),BorderedRoundCrop(mContext, corners, 0, 1, border, 15)))
                            .into(subIcon)
                    }
                }

                subBackground.setOnClickListener {
                    // The receiver id is read when the click happens; without it the click posts
                    // nothing.
                    val receiverUiIdentity = params.getString("s_item_event_receiver_id_key") ?: return@setOnClickListener
                    subscriptionItemModel?.openInfoModel?.let {
                        val event = NewsDetailEvent.EnterSubscription
                        // The receiver is expected to find the open info under this key in the
                        // posted Bundle.
                        val extras = Bundle().apply { putParcelable("p_event_open_info_key", it) }
                        val observable = LiveEventBus.get<Any>(receiverUiIdentity)
                        val eventBundle = Bundle().apply {
                            // The event travels as a string: the key is the event class's simple
                            // name and the value is the enum constant's name.
                            putString(NewsDetailEvent::class.simpleName, event.name)
                            putAll(extras)
                        }
                        logVerbose(msg = "ViewEventExtension -> postEvent key: ${NewsDetailEvent::class.simpleName} - value: ${event.name}")
                        logVerbose(msg = "ViewEventExtension -> to receiverUi identity $receiverUiIdentity ")
                        observable.post(eventBundle)
                    }
                }
            }

            // This flag is captured once per bind, so both the button styling and the event a tap
            // sends stay fixed until the holder is bound again.
            val isSubscribe = params.getBoolean("b_news_subscribe_flag_key")
            fun ensureSubscribeUi(isAlready: Boolean) {
                val resources = root.resources
                if (isAlready) {
                    addSubLayout.setBackgroundResource(R.drawable.bg_already_subscribe_btn)
                    addSubFlag.visibility = View.GONE
                    addSubText.setTextColor(ResourcesCompat.getColor(resources, R.color.already_subscription_color, null))
                    addSubText.setText(R.string.detail_already_subscription)
                } else {
                    addSubLayout.setBackgroundResource(R.drawable.bg_wait_subscription_btn)
                    addSubFlag.visibility = View.VISIBLE
                    addSubText.setTextColor(ResourcesCompat.getColor(resources, R.color.wait_subscription_color, null))
                    addSubText.setText(R.string.detail_subscription)
                }
            }
            ensureSubscribeUi(isSubscribe)
            addSubLayout.setOnClickListener {
                val receiverUiIdentity = params.getString("s_item_event_receiver_id_key") ?: return@setOnClickListener
                // A tap only posts an event; the button's look changes when new params with a
                // flipped flag are bound.
                if (isSubscribe) {
                    val event = NewsDetailEvent.CancelSubscribe
                    val observable = LiveEventBus.get<Any>(receiverUiIdentity)
                    val eventBundle = Bundle().apply {
                        putString(NewsDetailEvent::class.simpleName, event.name)
                        // All bind params are copied, so the receiver gets the subscription object
                        // and the flag alongside the event name.
                        putAll(params)
                    }
                    logVerbose(msg = "ViewEventExtension -> postEvent key: ${NewsDetailEvent::class.simpleName} - value: ${event.name}")
                    logVerbose(msg = "ViewEventExtension -> to receiverUi identity $receiverUiIdentity ")
                    observable.post(eventBundle)
                } else {
                    val event = NewsDetailEvent.Subscribe
                    val observable = LiveEventBus.get<Any>(receiverUiIdentity)
                    val eventBundle = Bundle().apply {
                        putString(NewsDetailEvent::class.simpleName, event.name)
                        putAll(params)
                    }
                    logVerbose(msg = "ViewEventExtension -> postEvent key: ${NewsDetailEvent::class.simpleName} - value: ${event.name}")
                    logVerbose(msg = "ViewEventExtension -> to receiverUi identity $receiverUiIdentity ")
                    observable.post(eventBundle)
                }
            }
        }
    }
}
