/*
 * Binds one MyCommentDataModel from "p_comment_obj_key" into a recycled row: the author's name, a
 * round avatar, a relative time, the comment text, and an info block with the article title and
 * the first reply. onBind first resets the delete controls and then sets the delete and avatar
 * clicks. Each click posts a Bundle naming the ListItemAction, together with the row position and
 * the whole params Bundle, on the LiveEventBus channel named receiverUiIdentity. The private
 * helpers set the visibility, text, gravity, padding and background of the shared info views for
 * the case onBind picks, so that a recycled holder does not keep the last item's layout.
 */
package com.sylato.rmt.mine.interactive.holder

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.GlideWith
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemMyInteractiveCommentBinding
import com.sylato.rmt.extensions.appendCommentSpans
import com.sylato.rmt.extensions.formatTimeAgo
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.mine.interactive.ListItemAction
import com.sylato.rmt.mine.interactive.VerticalCenteredImageSpan
import com.sylato.rmt.repository.MyCommentDataModel
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

class MyCommentAndReplyViewHolder(
    private val receiverUiIdentity: String,
    private val fragmentFlag: Int,
    parent: ViewGroup,
    context: Context = parent.context,
    binding: ItemMyInteractiveCommentBinding = ItemMyInteractiveCommentBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    ),
) : ViewBindingViewHolder<ItemMyInteractiveCommentBinding>(binding) {

    /**
     * All the article, reply and divider views that the helpers change live in this sub-binding.
     */
    private val infoBinding = binding.infoBinding

    /**
     * Puts a one-character placeholder in front of the title and gives it a span that draws the
     * article icon, centred vertically. A null or empty title leaves the view visible with no
     * text. The method also undoes bindArticleDeleted's layout by setting start gravity, zero
     * vertical padding and a transparent background.
     */
    private fun bindArticleText(articleTitle: CharSequence?) {
        val view = infoBinding.commentItemInfoArticleText
        view.isVisible = true
        val finalTitle: CharSequence? = if (articleTitle.isNullOrEmpty()) null else articleTitle
        val text: CharSequence? = if (finalTitle == null) {
            null
        } else {
            SpannableStringBuilder(" ").apply {
                setSpan(
                    VerticalCenteredImageSpan(view.context, R.drawable.ic_comment_item_article),
                    0,
                    1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                append(finalTitle)
            }
        }
        view.text = text
        view.setBackgroundColor(Color.TRANSPARENT)
        view.gravity = Gravity.START
        view.setPadding(
            view.paddingLeft,
            0,
            view.paddingRight,
            0,
        )
    }

    /**
     * Centres the deleted-article text and gives it vertical padding from a dimension resource. It
     * leaves the background alone, so callers set the background afterwards.
     */
    private fun bindArticleDeleted() {
        val view = infoBinding.commentItemInfoArticleText
        view.isVisible = true
        view.gravity = Gravity.CENTER
        view.text = view.context.getString(R.string.comment_item_info_article_deleted_text)
        view.setPadding(
            view.paddingLeft,
            view.context.resources.getDimensionPixelOffset(R.dimen.my_interactive_comment_item_info_article_deleted_text_padding_vertical),
            view.paddingRight,
            view.context.resources.getDimensionPixelOffset(R.dimen.my_interactive_comment_item_info_article_deleted_text_padding_vertical),
        )
    }

    /**
     * Runs at the start of every bind, so a recycled row does not keep the spinner from an earlier
     * delete. The delete button shows only when fragmentFlag is 1, and stop() is posted, so it
     * runs from the view's queue rather than during the bind.
     */
    private fun resetDeleteState() {
        binding.deleteLoading.apply {
            isVisible = false
            post {
                stop()
            }
        }
        binding.deleteButton.isVisible = fragmentFlag == 1
    }

    /**
     * Replaces the delete button with the spinner on tap, so the button cannot be tapped again
     * until the next bind resets it.
     */
    private fun showDeleteLoading() {
        binding.deleteLoading.apply {
            isVisible = true
            post {
                start()
            }
        }
        binding.deleteButton.isVisible = false
    }

    /**
     * Covers the case with no article: the reply shows with the divider, and the article view
     * shows the deleted text on a transparent background. The also block ignores its receiver, and
     * the background call applies to the article view.
     */
    private fun bindReplyText(replyText: CharSequence?) {
        val view = infoBinding.commentItemInfoReplyText
        view.isVisible = true
        view.text = replyText
        infoBinding.commentHeaderDivider.isVisible = true
        infoBinding.commentItemInfoArticleText.also {
            bindArticleDeleted()
        }.setBackgroundColor(Color.TRANSPARENT)
    }

    private fun hideReply() {
        infoBinding.commentItemInfoReplyText.isVisible = false
        infoBinding.commentHeaderDivider.isVisible = false
        infoBinding.commentItemInfoArticleText.also {
            bindArticleDeleted()
        }.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Covers the case with no article and a deleted reply: both views show deleted text, the
     * divider is hidden and the article view gets white instead of transparent.
     */
    private fun bindReplyDeleted() {
        val view = infoBinding.commentItemInfoReplyText
        view.isVisible = true
        view.text = view.context.getString(R.string.comment_item_info_reply_deleted_text)
        infoBinding.commentHeaderDivider.isVisible = false
        infoBinding.commentItemInfoArticleText.also {
            bindArticleDeleted()
        }.setBackgroundColor(Color.WHITE)
    }

    private fun bindDeletedReplyWithArticle(articleTitle: CharSequence?) {
        val view = infoBinding.commentItemInfoReplyText
        view.isVisible = true
        view.text = view.context.getString(R.string.comment_item_info_reply_deleted_text)
        infoBinding.commentHeaderDivider.isVisible = true
        bindArticleText(
            articleTitle
        )
    }

    private fun bindArticleAndReply(articleTitle: CharSequence?, replyText: CharSequence?) {
        bindArticleText(
            articleTitle
        )

        val view = infoBinding.commentItemInfoReplyText
        view.isVisible = true
        view.text = replyText
        infoBinding.commentHeaderDivider.isVisible = true
    }

    private fun bindArticleOnly(articleTitle: CharSequence?) {
        bindArticleText(
            articleTitle
        )

        infoBinding.commentHeaderDivider.isVisible = false
        infoBinding.commentItemInfoReplyText.isVisible = false
    }

    /**
     * The delete state and both click listeners are set before the model is read, so they stay
     * wired even when the early return below skips the rest.
     */
    override fun onBind(params: Bundle) {
        resetDeleteState()

        binding.deleteButton.setOnClickListener {
            showDeleteLoading()

            val action = ListItemAction.DELETE_BTN_CLICK
            val eventParams = Bundle().apply {
                // adapterPosition is read when the click happens, not at bind time, so the posted
                // position follows moves made after binding.
                putInt(
                    "i_item_position_key",
                    adapterPosition
                )
                putBundle("i_item_data_key", params)
            }
            // the action travels under its class name, next to the item data
            val observable = LiveEventBus.get<Any>(receiverUiIdentity)
            val event = Bundle().apply {
                putString(ListItemAction::class.simpleName, action.name)
                putAll(eventParams)
            }
            logVerbose(msg = "ViewEventExtension -> postEvent key: " + ListItemAction::class.simpleName + " - value: " + action.name)
            logVerbose(msg = "ViewEventExtension -> to receiverUi identity $receiverUiIdentity ")
            observable.post(event)
        }

        val item = params.getParcelable<MyCommentDataModel>("p_comment_obj_key") ?: return

        binding.author.text = item.author?.name
        GlideWith.with(binding.authorIcon)
            .load(item.author?.icon)
            .transform(CircleCrop())
            .into(binding.authorIcon)

        binding.authorIcon.setOnClickListener {
            val action = ListItemAction.ITEM_AVATAR_CLICK
            val eventParams = Bundle(2).apply {
                putInt(
                    "i_item_position_key",
                    adapterPosition
                )
                putBundle("i_item_data_key", params)
            }
            val observable = LiveEventBus.get<Any>(receiverUiIdentity)
            val event = Bundle().apply {
                putString(ListItemAction::class.simpleName, action.name)
                putAll(eventParams)
            }
            logVerbose(msg = "ViewEventExtension -> postEvent key: " + ListItemAction::class.simpleName + " - value: " + action.name)
            logVerbose(msg = "ViewEventExtension -> to receiverUi identity $receiverUiIdentity ")
            observable.post(event)
        }

        binding.date.text = formatTimeAgo("${item.date} ${item.time}")
        val commentText = binding.text
        // The main comment passes no commenter name because the author has its own view. A null
        // content becomes an empty string, and the reply author, if there is one, is passed as the
        // reply target.
        commentText.text = SpannableStringBuilder().apply {
            appendCommentSpans(
                commentUserName = null,
                commentContent = item.content ?: "",
                replyUserName = item.replyAuthor?.name
            )
        }

        // Picks one of six layouts. With an article, a first reply gives article plus reply;
        // without a reply, level "1" gives the article only and any other level shows the reply as
        // deleted. Without an article, the same three cases give reply text, a hidden reply, or
        // deleted text in both views.
        val itemList = item.itemList

        if (itemList != null) {

            // A null list and an empty list both give null here: isEmpty() == true is false for
            // null, and the safe get then yields null. Otherwise the first reply is used.
            val firstReply = if (item.replys?.isEmpty() == true) null else item.replys?.get(0)

            if (firstReply != null) {
                bindArticleAndReply(
                    itemList.title,
                    SpannableStringBuilder().apply {
                        appendCommentSpans(
                            commentUserName = firstReply.author?.name,
                            commentContent = firstReply.content ?: "",
                            replyUserName = firstReply.replyAuthor?.name
                        )
                    }
                )
            } else {
                // Only the exact string "1" hides the reply row; any other level, null included,
                // shows the reply-deleted text.
                if (item.level == "1") {
                    bindArticleOnly(itemList.title)
                } else {
                    bindDeletedReplyWithArticle(
                        itemList.title
                    )
                }
            }
        }

        if (itemList == null) {
            val firstReply = if (item.replys?.isEmpty() == true) null else item.replys?.get(0)

            if (firstReply != null) {
                bindReplyText(SpannableStringBuilder().apply {
                    appendCommentSpans(
                        commentUserName = firstReply.author?.name,
                        commentContent = firstReply.content ?: "",
                        replyUserName = firstReply.replyAuthor?.name
                    )
                })
            } else {
                if (item.level == "1") {
                    hideReply()
                } else {
                    bindReplyDeleted()
                }
            }
        }
    }
}
