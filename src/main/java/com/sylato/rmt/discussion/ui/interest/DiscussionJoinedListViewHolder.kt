/*
 * Renders the joined-subscriptions card of the interest list. It shows either a horizontal strip
 * of subscription items fed to DiscussionMoveAdapter, or an empty state when the params Bundle has
 * no items. onBind reads the receiver id and the "p_subscriptionItem_models" list, switches
 * between the two view groups and sets the click listeners. Both listeners post an InterestEvent
 * name, together with a copy of the bind params, to a LiveEventBus channel keyed by the receiver
 * id, so whoever observes that channel handles the click.
 */
package com.sylato.rmt.discussion.ui.interest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.base.widget.rv.HorizontalLinearItemDecoration
import com.sylato.rmt.discussion.R
import com.sylato.rmt.discussion.databinding.ItemDiscussionJoinedListBinding
import com.sylato.rmt.extensions.getReceiverId
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

internal class DiscussionJoinedListViewHolder(viewGroup: ViewGroup) :
    ViewBindingViewHolder<ItemDiscussionJoinedListBinding>(
        binding = ItemDiscussionJoinedListBinding
            .inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
    ) {
    /**
     * One adapter per holder; onBind only submits new lists to it, so the RecyclerView setup in
     * init runs once per holder.
     */
    private val adapter = DiscussionMoveAdapter()

    init {
        binding.discussionMoveRv.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Spacing values are pixel offsets from dimension resources, with separate offsets for
            // the first and last items.
            addItemDecoration(
                HorizontalLinearItemDecoration(
                    spacing = context.resources.getDimensionPixelOffset(R.dimen.discussion_joined_spacing),
                    firstSpacing = context.resources.getDimensionPixelOffset(R.dimen.discussion_joined_first_spacing),
                    lastSpacing = context.resources.getDimensionPixelOffset(R.dimen.discussion_joined_last_spacing),
                )
            )
            adapter = this@DiscussionJoinedListViewHolder.adapter
        }
    }

    override fun onBind(params: Bundle) {
        val receiverUi = params.getReceiverId()
        // takeIf turns an empty list into null, so a missing key and an empty list both fall
        // through to the empty state below.
        val showList = params.getParcelableArrayList<Bundle>("p_subscriptionItem_models")
            ?.takeIf { it.isNotEmpty() }?.also {
                binding.discussionJoinEmptyGroup.isVisible = false
                binding.discussionJoinListGroup.isVisible = true
                // The listener captures this bind's receiver id and params, and each rebind
                // replaces it.
                binding.discussionJoinedSubTitleTv.setOnClickListener(onViewAllClick(receiverUi, params))
                adapter.submitList(it)
                // The title uses the full list size even though the adapter displays at most 20
                // items, so a list of 35 reads 35.
                binding.discussionJoinedTitleTv.text =
                    binding.discussionJoinedTitleTv.context.getString(R.string.discussion_joined_title_text, it.size)
            }
        if (showList == null) {
            binding.discussionJoinEmptyGroup.isVisible = true
            binding.discussionJoinListGroup.isVisible = false
            // Drawable alpha runs from 0 to 255; the safe call skips this when the view has no
            // background.
            binding.discussionMoveV.background?.alpha = 25
            binding.discussionMoveV.setOnClickListener(onMoreCirclesClick(receiverUi, params))
        }
    }

    companion object {
        private fun onViewAllClick(
            receiverUi: String?,
            params: Bundle
        ) = View.OnClickListener {
            // A null receiver id makes the click a no-op, since there is no bus channel to post
            // to.
            receiverUi?.also {
                InterestEvent.INTEREST_JOINED_ITEM_VIEW_ALL_CLICK.postEvent(it, params)
            }
        }

        private fun onMoreCirclesClick(receiverUi: String?, params: Bundle) = View.OnClickListener {
            receiverUi?.also {
                InterestEvent.MORE_CIRCLES.postEvent(it, params)
            }
        }

        // Sends the event name, keyed by the event class name, together with the params to the receiver's bus channel
        private fun InterestEvent.postEvent(receiverUi: String, params: Bundle) {
            val observable = LiveEventBus.get<Any>(receiverUi)
            val eventParams = Bundle()
            // The enum name is stored under the InterestEvent class's simple name before putAll,
            // so a params key with that same name would overwrite it.
            eventParams.putString(InterestEvent::class.simpleName, name)
            eventParams.putAll(params)
            logInfo("ViewEventExtension -> postEvent key: ${InterestEvent::class.simpleName} - value: $name")
            logInfo("ViewEventExtension -> to receiverUi identity $receiverUi ")
            observable.post(eventParams)
        }
    }
}
