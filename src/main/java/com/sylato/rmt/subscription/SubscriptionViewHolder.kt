/*
 * Fills one subscription row from a Bundle of keyed values: the icon, title, optional description
 * and subscribe button state. Clicks do not act locally. Each click posts a new Bundle to the
 * LiveEventBus channel named by the identity derived from params. That Bundle holds the
 * SubscriptionEvent name under the enum's simple name plus every entry of params, and a receiver
 * can turn the name back into an event with valueOf.
 */
package com.sylato.rmt.subscription

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.GlideWith
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemSubscriptionBinding
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.repository.converter.AppUniversalContentConverter
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class SubscriptionViewHolder(parent: ViewGroup, context: Context = parent.context) :
    ViewBindingViewHolder<ItemSubscriptionBinding>(
        ItemSubscriptionBinding.inflate(LayoutInflater.from(context), parent, false)
    ) {

    override fun onBind(params: Bundle) {
        with(binding) {
            val icon = params.getString("s_item_icon_url_key")
            // Clearing the pending Glide request matters on a recycled holder, or an earlier icon
            // load could still land in this row.
            if (icon.isNullOrBlank()) {
                Glide.with(subscriptionIcon).clear(subscriptionIcon)
                subscriptionIcon.setImageDrawable(null)
            } else {
                subscriptionIcon.apply {
                    val radius =
                        resources.getDimensionPixelSize(R.dimen.sub_icon_corner)
                    val pictureBorderWidth =
                        resources.getDimensionPixelSize(R.dimen.pic_border_width)
                    GlideWith.with(context)
                        .load(icon)
                        .transform(
                            MultiTransformation(
                                CenterCrop(),
                                RoundedCornersTransformation(radius, pictureBorderWidth),
                            )
                        )
                        .into(this)
                }
            }

            subscriptionTitle.text = params.getString("s_item_title_key")

            // apply runs on the nullable String, so a null or empty description hides the view and
            // takes up no space.
            params.getString("s_item_desc_key").apply {
                if (isNullOrEmpty()) {
                    subscriptionDesc.visibility = View.GONE
                } else {
                    subscriptionDesc.text = this
                    subscriptionDesc.visibility = View.VISIBLE
                }
            }

            val isSubscribedRecorder =
                params.getBoolean("b_has_subscribed_btn_key", false)
            logInfo(msg = "isSubscribedRecorder_${subscriptionTitle.text}_${this@SubscriptionViewHolder.hashCode()}: $isSubscribedRecorder")
            if (isSubscribedRecorder) {
                val showUnSubscribeBtn =
                    params.getBoolean("b_has_unsubscribed_btn_key")
                // For a subscribed row the button shows only when the unsubscribe flag is true; an
                // absent flag gives false and hides it.
                subscribeBtn.visibility = if (showUnSubscribeBtn) View.VISIBLE else View.GONE
                subscribeBtnFlag.setImageResource(R.drawable.ic_subscribe_btn2)
            } else {
                subscribeBtn.visibility = View.VISIBLE
                subscribeBtnFlag.apply {
                    setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_subscribe_btn))
                }
            }
            // This writes into the caller's Bundle, so the row position goes with params into
            // every event posted from this row.
            params.putInt("i_item_adapter_position_key", bindingAdapterPosition)
            val identity = AppUniversalContentConverter.getIdentityValue(params)
            // Without an identity there is no target to post to, so the click listeners are
            // cleared in this bind.
            if (identity == null) {
                subscribeBtn.setOnClickListener(null)
                root.setOnClickListener(null)
                return
            }
            // The event is fixed at bind time: a subscribed row posts CancelSubscribe and any
            // other row posts Subscribe.
            val event = when {
                isSubscribedRecorder -> SubscriptionEvent.CancelSubscribe
                else -> SubscriptionEvent.Subscribe
            }
            subscribeBtn.setOnClickListener {
                logInfo(msg = "ViewEventExtension -> postEvent key: ${SubscriptionEvent::class.simpleName} - value: ${event.name}")
                logInfo(msg = "ViewEventExtension -> to receiverUi identity $identity ")
                LiveEventBus.get<Any>(identity)
                    .post(Bundle().apply {
                        putString(
                            SubscriptionEvent::class.simpleName,
                            event.name
                        )
                        // putAll runs after putString, so an entry in params under the same key
                        // would replace the event name.
                        putAll(params)
                    })
            }

            // A click on the row posts ClickItemForInContent whatever the subscription state.
            val clickEvent = SubscriptionEvent.ClickItemForInContent
            root.setOnClickListener {
                logInfo(msg = "ViewEventExtension -> postEvent key: ${SubscriptionEvent::class.simpleName} - value: ${clickEvent.name}")
                logInfo(msg = "ViewEventExtension -> to receiverUi identity $identity ")
                LiveEventBus.get<Any>(identity)
                    .post(Bundle().apply {
                        putString(
                            SubscriptionEvent::class.simpleName,
                            clickEvent.name
                        )
                        putAll(params)
                    })
            }
        }
    }
}
