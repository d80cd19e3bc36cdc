/*
 * Binds a block header: a title, a description, a bordered rounded icon and a subscribe button
 * whose look and click event follow the "b_has_subscribe_key" flag. A click posts a Bundle naming
 * the NewsDetailEvent, plus every bind parameter, on the LiveEventBus channel named by the
 * receiver id. The holder never flips the state itself; the button's look changes only when it is
 * bound again with a new flag.
 */
package com.sylato.rmt.ui.viewholder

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
import com.sylato.rmt.databinding.ItemBlockHeaderBinding
import com.sylato.rmt.detail.NewsDetailEvent
import com.sylato.rmt.extensions.logDebug
import com.sylato.rmt.repository.BlockInfoModel
import com.sylato.rmt.ui.common.BorderedRoundCrop

class BlockHeaderViewHolder(
    parent: ViewGroup,
    binding: ItemBlockHeaderBinding = ItemBlockHeaderBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) : ViewBindingViewHolder<ItemBlockHeaderBinding>(binding) {
    override fun onBind(params: Bundle) {

        val info = params.getParcelable<BlockInfoModel>("p_block_info_model_key")
        // Without a block model nothing is bound, and the views keep what they showed before.
        info ?: return
        binding.describe.text = info.desc
        binding.title.text = info.title

        // Corner radius in pixels for BorderedRoundCrop. That crop runs after CenterCrop, so the
        // icon is cropped before it is rounded and bordered.
        val roundRadius = binding
            .icon.resources.getDimensionPixelSize(R.dimen.block_header_icon_corner)

        // 添加边框
        binding.icon.context.run {
            val borderColor = ContextCompat.getColor(this,
                R.color.app_pic_border_color
            )
            GlideWith.with(this)
                .load(info.pic)
                .transform(
                    MultiTransformation(
                        CenterCrop(),
                        BorderedRoundCrop(this, roundRadius, 0, 1, borderColor, 15)
                    )
                ).into(binding.icon)
        }

        // getBoolean defaults to false, so a missing key renders the not-subscribed state.
        params.getBoolean("b_has_subscribe_key").also { hasSubscribe ->
            val receiverId = params.getString("s_item_event_receiver_id_key")
            // With no receiver id no click listener is set, though the button's look is still
            // updated below.
            if (receiverId == null) {
                logDebug(msg = "BlockHeaderViewHolder receiverId is error !!!")
            } else {
                logDebug(msg = "BlockHeaderViewHolder receiverId :$receiverId")
                binding.subBtn.setOnClickListener {
                    // The event is the opposite of the current state: a subscribed header posts
                    // CancelSubscribe, otherwise Subscribe.
                    val event = if (hasSubscribe) {
                        NewsDetailEvent.CancelSubscribe
                    } else {
                        NewsDetailEvent.Subscribe
                    }
                    val observable = LiveEventBus.get<Any>(receiverId)
                    val eventBundle = Bundle()
                    // The key is the enum class's simple name and the value is the constant's
                    // name. putAll then adds every bind parameter, so the receiver also gets the
                    // block model and the receiver id.
                    eventBundle.putString(NewsDetailEvent::class.simpleName, event.name)
                    eventBundle.putAll(params)
                    logDebug(msg = "ViewEventExtension -> postEvent key: ${NewsDetailEvent::class.simpleName} - value: ${event.name}")
                    logDebug(msg = "ViewEventExtension -> to receiverUi identity $receiverId ")
                    observable.post(eventBundle)
                }
            }

            // When subscribed, the flag is hidden and the text and background are muted. When not
            // subscribed, the flag is shown with the waiting-subscription colours.
            if (hasSubscribe) {
                binding.subFlag.visibility = View.GONE
                binding.subText.apply {
                    setTextColor(
                        ContextCompat.getColor(context, R.color.already_subscribe_text_color)
                    )
                    setText(R.string.detail_already_subscription)
                }
                binding.subBtn.apply {
                    setBackgroundResource(R.drawable.bg_rectangle4)
                }
            } else {
                binding.subFlag.visibility = View.VISIBLE
                binding.subText.apply {
                    setTextColor(
                        ContextCompat.getColor(context, R.color.wait_subscription_color)
                    )
                    setText(R.string.detail_subscription)
                }
                binding.subBtn.apply {
                    setBackgroundResource(R.drawable.bg_wait_subscription_btn)
                }
            }
        }
    }
}
