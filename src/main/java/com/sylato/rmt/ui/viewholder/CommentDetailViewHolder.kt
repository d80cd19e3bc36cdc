/*
 * Binds one comment in a detail list: text with reply spans, author, relative time, avatar, like
 * count, like state and four click targets. Each click reads the receiver id from the bind Bundle
 * at click time and posts a Bundle on that id's LiveEventBus channel. Avatar, like and menu clicks
 * forward all bind parameters, while a row click forwards only the comment. Like state is never
 * changed here; its look follows "b_comment_like_state_key" at the next bind.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.GlideWith
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemCommentSimpleBinding
import com.sylato.rmt.detail.NewsDetailEvent
import com.sylato.rmt.extensions.appendCommentSpans
import com.sylato.rmt.extensions.formatTimeAgo
import com.sylato.rmt.extensions.logDebug
import com.sylato.rmt.repository.CommentModel

class CommentDetailViewHolder(
    parent: ViewGroup,
    binding: ItemCommentSimpleBinding = ItemCommentSimpleBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) : ViewBindingViewHolder<ItemCommentSimpleBinding>(binding) {

    override fun onBind(params: Bundle) {

        // A missing comment model leaves the whole row as its last bind left it.
        params.getParcelable<CommentModel>("p_comment_obj_key")?.apply {

            SpannableStringBuilder().also { commentBuilder ->

                commentBuilder.appendCommentSpans(
                    commentUserName = null,
                    commentContent = content.orEmpty(),
                    replyUserName = replyAuthor?.name
                )

                binding.commentText.text = commentBuilder
                val context = binding.authorIcon.context

                val userName = author?.name

                binding.author.text = userName
                // Date and time are joined with one space before formatTimeAgo turns them into
                // relative text.
                binding.commentDate.text = formatTimeAgo(date + " " + time)

                // A comment without an avatar clears the view, so a recycled row does not keep
                // another author's picture.
                author?.icon?.also {
                    GlideWith.with(context)
                        .load(it)
                        .transform(CircleCrop())
                        .into(binding.authorIcon)
                } ?: GlideWith.with(context).clear(binding.authorIcon)

                binding.authorIcon.setOnClickListener {
                    // When the receiver id is absent the click does nothing.
                    params.getString("s_item_event_receiver_id_key")?.also { receiverId ->
                        val event = NewsDetailEvent.ClickCommentAvatar
                        val observable = LiveEventBus.get<Any>(receiverId)
                        val eventBundle = Bundle()
                        // Every event Bundle names its click by storing the event constant's name
                        // under the NewsDetailEvent class's simple name.
                        eventBundle.putString(NewsDetailEvent::class.simpleName, event.name)
                        eventBundle.putAll(params)
                        logDebug(msg = "ViewEventExtension -> postEvent key: ${NewsDetailEvent::class.simpleName} - value: ${event.name}")
                        logDebug(msg = "ViewEventExtension -> to receiverUi identity $receiverId ")
                        observable.post(eventBundle)
                    }
                }

                // Only adapter position 0 gets a white background. Every other row clears its
                // background, so recycled rows lose the white.
                when (adapterPosition) {
                    0 -> {
                        binding.root.run {
                            setBackgroundResource(android.R.color.white)
                        }
                    }
                    else -> {
                        binding.root.background = null
                    }
                }

                // This defaults to false, which gives the unliked colour and icon when the key is
                // missing.
                val hasPraise = params.getBoolean("b_comment_like_state_key")
                binding.commentLikeNum.apply {
                    // The text is empty when hasLikeNum() is false, so no count is shown.
                    text = if (hasLikeNum()) likeNum else ""
                    setTextColor(
                        if (hasPraise) ContextCompat.getColor(context, R.color.comment_liked_color)
                        else ContextCompat.getColor(context, R.color.comment_unlike_color)
                    )
                }

                binding.commentLikeIv
                    .setImageResource(
                        if (hasPraise) R.drawable.ic_comment_liked_flag
                        else R.drawable.ic_comment_unlike_flag
                    )

                binding.commentLikeBtn.setOnClickListener {
                    params.getString("s_item_event_receiver_id_key")?.also { receiverId ->
                        val event = NewsDetailEvent.ClickCommentLikeBtn
                        val observable = LiveEventBus.get<Any>(receiverId)
                        val eventBundle = Bundle()
                        eventBundle.putString(NewsDetailEvent::class.simpleName, event.name)
                        eventBundle.putAll(params)
                        logDebug(msg = "ViewEventExtension -> postEvent key: ${NewsDetailEvent::class.simpleName} - value: ${event.name}")
                        logDebug(msg = "ViewEventExtension -> to receiverUi identity $receiverId ")
                        observable.post(eventBundle)
                    }
                }

                binding.commentMenuBtn.setOnClickListener {
                    params.getString("s_item_event_receiver_id_key")?.also { receiverId ->
                        val event = NewsDetailEvent.ClickCommentMenuBtn
                        val observable = LiveEventBus.get<Any>(receiverId)
                        val eventBundle = Bundle()
                        eventBundle.putString(NewsDetailEvent::class.simpleName, event.name)
                        eventBundle.putAll(params)
                        logDebug(msg = "ViewEventExtension -> postEvent key: ${NewsDetailEvent::class.simpleName} - value: ${event.name}")
                        logDebug(msg = "ViewEventExtension -> to receiverUi identity $receiverId ")
                        observable.post(eventBundle)
                    }
                }

                binding.root.setOnClickListener {
                    params.getString("s_item_event_receiver_id_key")?.also { receiverId ->
                        val event = NewsDetailEvent.ClickCommentItem
                        // Unlike the other clicks, only the comment itself is sent, under
                        // "p_event_comment_obj_key", and not the bind parameters.
                        val bundle = Bundle().also {
                            it.putParcelable("p_event_comment_obj_key", this@apply)
                        }
                        val observable = LiveEventBus.get<Any>(receiverId)
                        val eventBundle = Bundle()
                        eventBundle.putString(NewsDetailEvent::class.simpleName, event.name)
                        eventBundle.putAll(bundle)
                        logDebug(msg = "ViewEventExtension -> postEvent key: ${NewsDetailEvent::class.simpleName} - value: ${event.name}")
                        logDebug(msg = "ViewEventExtension -> to receiverUi identity $receiverId ")
                        observable.post(eventBundle)
                    }
                }


            }
        }
    }
}
