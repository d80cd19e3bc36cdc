/*
 * Binds one comment row of the news detail list from a Bundle. The comment parcelable under
 * "p_comment_obj_key" fills the author, avatar, date, text, like count and replies, while other
 * entries supply the like state, the reply list and the receiver id. Each clickable area posts a
 * Bundle to the LiveEventBus channel named by "s_item_event_receiver_id_key", holding the
 * NewsDetailEvent name under the event class's simple name. Avatar, menu, like and reply clicks
 * copy the whole bind Bundle into the event, while a tap on the main area sends only the comment.
 */
package com.sylato.rmt.ui.viewholder

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemCommentViewBinding
import com.sylato.rmt.detail.NewsDetailEvent
import com.sylato.rmt.extensions.formatTimeAgo
import com.sylato.rmt.extensions.logDebug
import com.sylato.rmt.repository.CommentModel
import com.sylato.rmt.ui.view.ReplyCommentLayout
import com.sylato.rmt.with

/**
 * The binding defaults to a new ItemCommentViewBinding inflated against parent without attaching,
 * because the RecyclerView attaches item views itself.
 */
class DetailCommentContentViewHolder(
    parent: ViewGroup,
    binding: ItemCommentViewBinding =
        ItemCommentViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) :
    ViewBindingViewHolder<ItemCommentViewBinding>(binding) {
    @SuppressLint("SetTextI18n")
    override fun onBind(params: Bundle) {
        binding.run {
            (params.getParcelable<CommentModel>("p_comment_obj_key"))?.let { commentBean ->
                author.text = commentBean.author?.name
                val itemContext = authorIcon.context
                val authorAvatarUrl = commentBean.author?.icon
                if (authorAvatarUrl != null) {
                    itemContext.with().load(authorAvatarUrl).transform(CircleCrop())
                        .into(authorIcon)
                } else {
                    // With no avatar URL, any pending Glide request on the view is cancelled and
                    // the image is cleared, so a recycled row neither shows nor later receives the
                    // previous comment's avatar.
                    Glide.with(authorIcon).clear(authorIcon)
                    authorIcon.setImageDrawable(null)
                }

                // The receiver id is read when the click happens; if there is none, the click
                // posts nothing.
                authorIcon.setOnClickListener {
                    params.getString("s_item_event_receiver_id_key")?.let { key ->
                        val event = NewsDetailEvent.ClickCommentAvatar
                        val observable = LiveEventBus.get<Any>(key)
                        // The event name is stored under the simple name of the event class
                        val eventBundle = Bundle()
                        eventBundle.putString(NewsDetailEvent::class.simpleName, event.name)
                        // putAll copies every bind entry, including the comment, like state and
                        // reply list, so the receiver gets the row's full data next to the event
                        // name.
                        eventBundle.putAll(params)
                        logDebug(msg = "ViewEventExtension -> postEvent key: ${NewsDetailEvent::class.simpleName} - value: ${event.name}")
                        logDebug(msg = "ViewEventExtension -> to receiverUi identity $key ")
                        observable.post(eventBundle)
                    }
                }

                // Date and time are joined with one space, so date D and time T become "D T"
                // before formatTimeAgo turns the result into relative text.
                commentDate.text =
                    formatTimeAgo("${commentBean.date.plus(" ").plus(commentBean.time)}")
                commentText.text = commentBean.content

                // A missing like flag reads as false, so the row shows the unliked colour and
                // icon.
                val isLiked = params.getBoolean("b_comment_like_state_key")
                commentLikeNum.run {
                    // The count is cleared when hasLikeNum() is false, so a reused TextView does
                    // not keep another comment's number.
                    text = if (commentBean.hasLikeNum()) commentBean.likeNum else ""
                    setTextColor(ContextCompat.getColor(itemContext, if (isLiked) R.color.comment_liked_color else R.color.comment_unlike_color))
                }

                commentLikeIv.setImageResource(if (isLiked) R.drawable.ic_comment_liked_flag else R.drawable.ic_comment_unlike_flag)

                commentMenuBtn.setOnClickListener {
                    params.getString("s_item_event_receiver_id_key")?.let { key ->
                        val event = NewsDetailEvent.ClickCommentMenuBtn
                        val observable = LiveEventBus.get<Any>(key)
                        val eventBundle = Bundle()
                        eventBundle.putString(NewsDetailEvent::class.simpleName, event.name)
                        eventBundle.putAll(params)
                        logDebug(msg = "ViewEventExtension -> postEvent key: ${NewsDetailEvent::class.simpleName} - value: ${event.name}")
                        logDebug(msg = "ViewEventExtension -> to receiverUi identity $key ")
                        observable.post(eventBundle)
                    }
                }

                commentLikeBtn.setOnClickListener {
                    params.getString("s_item_event_receiver_id_key")?.let { key ->
                        val event = NewsDetailEvent.ClickCommentLikeBtn
                        val observable = LiveEventBus.get<Any>(key)
                        val eventBundle = Bundle()
                        eventBundle.putString(NewsDetailEvent::class.simpleName, event.name)
                        eventBundle.putAll(params)
                        logDebug(msg = "ViewEventExtension -> postEvent key: ${NewsDetailEvent::class.simpleName} - value: ${event.name}")
                        logDebug(msg = "ViewEventExtension -> to receiverUi identity $key ")
                        observable.post(eventBundle)
                    }
                }

                // The reply block is shown only when a reply list is supplied; otherwise it is set
                // to GONE and takes no space.
                params.getParcelableArrayList<ReplyCommentLayout.ReplyItemData>("pa_comment_reply_array_key")?.let { list ->
                    commentReplyLayout.visibility = View.VISIBLE
                    commentReplyLayout.setReplyComments(list,
                        if (commentBean.hasMore()) {
                            itemContext.getString(R.string.comment_more,
                                commentBean.replyNum)
                        } else {
                            null
                        },
                        commentBean.visibleCount
                    )
                    // This listener is attached only when replies exist; a GONE layout cannot be
                    // tapped, so a listener left from an earlier bind does not fire.
                    commentReplyLayout.setOnClickListener {
                        params.getString("s_item_event_receiver_id_key")?.let { key ->
                            val event = NewsDetailEvent.GoCommentDetail
                            val observable = LiveEventBus.get<Any>(key)
                            val eventBundle = Bundle()
                            eventBundle.putString(NewsDetailEvent::class.simpleName, event.name)
                            eventBundle.putAll(params)
                            logDebug(msg = "ViewEventExtension -> postEvent key: ${NewsDetailEvent::class.simpleName} - value: ${event.name}")
                            logDebug(msg = "ViewEventExtension -> to receiverUi identity $key ")
                            observable.post(eventBundle)
                        }
                    }
                } ?: run {
                    commentReplyLayout.visibility = View.GONE
                }

                // Unlike the other clicks, this event carries only the comment, stored under
                // "p_event_comment_obj_key", and not the bind params.
                mainCommentArea.setOnClickListener {
                    params.getString("s_item_event_receiver_id_key")?.let { key ->
                        val event = NewsDetailEvent.ClickCommentItem
                        val commentBundle = Bundle().apply {
                            putParcelable("p_event_comment_obj_key", commentBean)
                        }
                        val observable = LiveEventBus.get<Any>(key)
                        val eventBundle = Bundle()
                        eventBundle.putString(NewsDetailEvent::class.simpleName, event.name)
                        eventBundle.putAll(commentBundle)
                        logDebug(msg = "ViewEventExtension -> postEvent key: ${NewsDetailEvent::class.simpleName} - value: ${event.name}")
                        logDebug(msg = "ViewEventExtension -> to receiverUi identity $key ")
                        observable.post(eventBundle)
                    }
                }
            }
        }
    }
}
