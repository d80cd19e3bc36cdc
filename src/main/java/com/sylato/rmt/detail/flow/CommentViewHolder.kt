/*
 * Fills one comment row from a Bundle, and adds each reply as another instance of this class
 * inside the row's reply layout. bind reads the comment model, like state, reply bundles and event
 * receiver id from fixed Bundle keys. bindReplies grows or shrinks the cached child holders to
 * match the visible replies and binds each one the same way. Every tap handler passes the same
 * params Bundle to postEvent, which tags it with a NewsDetailEvent name and posts it on the
 * LiveEventBus channel named by the receiver id, so the row keeps no click state of its own.
 */
package com.sylato.rmt.detail.flow

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.GlideWith
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemDarkCommentViewBinding
import com.sylato.rmt.detail.NewsDetailEvent
import com.sylato.rmt.extensions.appendCommentSpans
import com.sylato.rmt.extensions.formatTimeAgo
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.repository.CommentModel
import java.util.LinkedList

class CommentViewHolder(
    private val binding: ItemDarkCommentViewBinding
) {

    /**
     * Child holders in the same order as their views in the reply layout; they are kept across
     * bind calls so a rebound row reuses inflated reply views instead of inflating new ones.
     */
    private val replyHolders = LinkedList<CommentViewHolder>()

    private fun bindReplies(
        layout: LinearLayout,
        list: MutableList<Bundle>,
        model: CommentModel
    ) {
        val realSize = list.size
        val visibleCount = model.visibleCount
        // Number of reply rows to show is visibleCount capped at the list size: 5 replies with
        // visibleCount 3 gives 3, and 2 replies with visibleCount 10 gives 2.
        val max = visibleCount.coerceAtMost(realSize)
        val size = replyHolders.size
        // Extra holders are dropped from the tail together with their views, e.g. 4 cached holders
        // and max 3 removes the last one; a shortage leaves remove negative and is filled by
        // inflation below.
        val remove = size - max
        if (remove > 0) {
            repeat(remove) {
                val lt = replyHolders.removeLast()
                layout.removeView(lt.binding.root)
            }
        }

        // Same cut as max: the first visibleCount bundles, or the whole list when it already fits.
        val realList = if (visibleCount >= realSize) {
            list
        } else {
            list.subList(0, visibleCount)
        }

        realList.forEachIndexed { index, data ->
            var holder = replyHolders.getOrNull(index)
            if (holder == null) {
                val headBinding = ItemDarkCommentViewBinding.inflate(
                    LayoutInflater.from(layout.context),
                    layout,
                    false
                )
                // Reply rows reuse the top-level item layout but shrink the avatar to the
                // child-comment size and give it its own top margin.
                val authorImageView = headBinding.authorIcon
                val authorImageParams: ViewGroup.LayoutParams = authorImageView.layoutParams
                val authorWidth =
                    authorImageView.context.resources.getDimensionPixelOffset(R.dimen.v_video_child_comment_author_width)
                authorImageParams.height = authorWidth
                authorImageParams.width = authorWidth
                authorImageView.layoutParams = authorImageParams

                val authorLayoutParams =
                    authorImageView.layoutParams as? ViewGroup.MarginLayoutParams
                authorLayoutParams?.apply {
                    val topMargin =
                        authorImageView.context.resources.getDimensionPixelOffset(R.dimen.v_video_child_comment_margin_top)
                    setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
                }

                // Both guidelines are pinned to the edges (begin 0, end 0) for reply rows, and the
                // divider is hidden between replies.
                val startG = headBinding.commentItemGLStart
                startG.setGuidelineBegin(0)

                val endLine = headBinding.commentItemGLEnd
                endLine.setGuidelineEnd(0)
                headBinding.commentItemDivider.visibility = View.GONE
                // Inserted before the layout's current last child, or at 0 when the layout is
                // empty (-1 is coerced to 0), so whatever view sits last stays last while replies
                // are added in order.
                layout.addView(
                    headBinding.root,
                    (layout.childCount - 1).coerceAtLeast(0)
                )
                holder = CommentViewHolder(headBinding)
                replyHolders.add(holder)
            }
            // Recursive bind, so a reply bundle carrying its own reply array nests another level.
            holder.bind(data)
        }
    }

    fun bind(params: Bundle) {
        // Without a comment object the call does nothing, so the views keep whatever an earlier
        // bind left in them.
        val comment = params.getParcelable<CommentModel>("p_comment_obj_key")
        if (comment != null) {
            binding.apply {
                author.text = comment.author?.name
                val context = binding.authorIcon.context
                comment.author?.icon?.also {
                    // With no icon URL the Glide request on the avatar is cleared, so a reused row
                    // does not keep showing the previous author's image.
                    GlideWith.with(context).load(it).transform(CircleCrop()).into(authorIcon)
                } ?: GlideWith.with(context).clear(authorIcon)
                authorIcon.setOnClickListener {
                    postAvatarClick(params, it)
                }
                commentDate.text =
                    comment.date.plus(" ").plus(comment.time).formatTimeAgo()

                val spanSb = SpannableStringBuilder()
                spanSb.appendCommentSpans(
                    null,
                    comment.content.orEmpty(),
                    comment.replyAuthor?.name,
                    R.color.dark_reply_comment_text_color
                )
                commentText.text = spanSb

                // A missing flag reads as false, so a comment without it is shown as not liked.
                val isLiked = params.getBoolean("b_comment_like_state_key")
                if (comment.hasLikeNum()) {
                    commentLikeNum.text = comment.likeNum
                } else {
                    commentLikeNum.text = ""
                }
                if (isLiked) {
                    commentLikeNum.setTextColor(ContextCompat.getColor(context, R.color.comment_liked_color))
                } else {
                    commentLikeNum.setTextColor(ContextCompat.getColor(context, R.color.video_num_text_color))
                }

                if (isLiked) {
                    commentLikeIv.setImageResource(R.drawable.ic_video_comment_like)
                } else {
                    commentLikeIv.setImageResource(R.drawable.ic_video_comment_dis_like)
                }
                commentMenuBtn.setOnClickListener {
                    postMenuClick(params, it)
                }

                commentLikeBtn.setOnClickListener {
                    postLikeClick(params, it)
                }

                // Stays null unless the reply array is present, and that null is what hides the
                // reply layout below.
                var moreLayout: LinearLayout? = null

                val replies = params.getParcelableArrayList<Bundle>("pa_comment_reply_array_key")
                if (replies != null) {
                    commentReplyLayout.visibility = View.VISIBLE
                    bindReplies(commentReplyLayout, replies, comment)
                    moreLayout = commentReplyMoreLayout

                    // The "more" row shows the model's total reply count and appears only when
                    // hasMore reports replies beyond those bound.
                    commentReplyMoreTv.text =
                        context.getString(R.string.video_pager_comment_more, comment.replyNum)
                    moreLayout.visibility = if (comment.hasMore()) View.VISIBLE else View.GONE
                    moreLayout.setOnClickListener {
                        postDetailClick(params, it)
                    }
                }

                if (moreLayout == null) {
                    commentReplyLayout.visibility = View.GONE
                }

                binding.mainCommentArea.setOnClickListener {
                    postItemClick(params, it)
                }
            }
        }
    }

    companion object {

        private fun postAvatarClick(params: Bundle, view: View) {
            postEvent(NewsDetailEvent.ClickCommentAvatar, params)
        }

        private fun postItemClick(params: Bundle, view: View) {
            postEvent(NewsDetailEvent.ClickCommentItem, params)
        }

        private fun postMenuClick(params: Bundle, view: View) {
            postEvent(NewsDetailEvent.ClickCommentMenuBtn, params)
        }

        private fun postLikeClick(params: Bundle, view: View) {
            postEvent(NewsDetailEvent.ClickCommentLikeBtn, params)
        }

        private fun postDetailClick(params: Bundle, view: View) {
            postEvent(NewsDetailEvent.GoCommentDetail, params)
        }

        // Sends the event together with the item params to the receiver registered under the item's receiver id
        private fun postEvent(event: NewsDetailEvent, params: Bundle) {
            // Without a receiver id there is no channel to post to, so the event is dropped
            // silently.
            val receiverId = params.getString("s_item_event_receiver_id_key") ?: return
            val observable = LiveEventBus.get<Any>(receiverId)
            val eventBundle = Bundle()
            // Receivers read the event name under the NewsDetailEvent simple class name. putAll
            // then copies the comment params beside it, so a param with that same key would
            // replace the name.
            eventBundle.putString(NewsDetailEvent::class.simpleName, event.name)
            eventBundle.putAll(params)
            logInfo("ViewEventExtension -> postEvent key: ${NewsDetailEvent::class.simpleName} - value: ${event.name}")
            logInfo("ViewEventExtension -> to receiverUi identity $receiverId ")
            observable.post(eventBundle)
        }
    }
}
