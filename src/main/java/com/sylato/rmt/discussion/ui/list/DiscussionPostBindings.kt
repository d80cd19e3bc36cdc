/*
 * Binds one discussion post item: collapsible body text, the two looks of a subscribe button, and
 * an action bar with like, comment and share counts and an optional topic tag. Clicks go back to
 * the caller through callbacks. The only state kept here is the like state, held inside the like
 * listener and starting from initialLiked.
 */
package com.sylato.rmt.discussion.ui.list

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import com.sylato.rmt.GlideWith
import com.sylato.rmt.discussion.R
import com.sylato.rmt.discussion.databinding.ItemDiscussionPostActionBarBinding
import com.sylato.rmt.discussion.databinding.ItemDiscussionPostContentBinding
import com.sylato.rmt.extensions.transformRoundedCenterCrop
import com.sylato.rmt.repository.DiscussionPostModel
import com.sylato.rmt.utils.NumberFormatHelper
import android.widget.TextView

/**
 * Collapses to four lines only when the text runs past six lines, and lineCount is 0 until the
 * text has been laid out. Example: 8 lines, not expanded, gives 4; 5 lines, or expanded, gives no
 * limit.
 */
fun setContentMaxLines(binding: ItemDiscussionPostContentBinding, expanded: Boolean) {
    val maxLines = if (!expanded && binding.content.lineCount > 6) {
        4
    } else {
        Integer.MAX_VALUE
    }
    binding.content.maxLines = maxLines
}

fun setSubscribeButtonState(view: TextView, beSubscribed: Boolean) {
    val res = view.context.resources
    // The if-expression's value is the drawable picked for the state; run returns it and also sets
    // it as the background, so a missing drawable clears the background.
    view.run {
        if (beSubscribed) {
            setText(R.string.discussion_sub_btn_text)
            setTextColor(
                ResourcesCompat.getColor(
                    res,
                    R.color.discussion_already_sub_btn_text_color, null
                )
            )
            ResourcesCompat.getDrawable(res, R.drawable.bg_discussion_post_already_sub_btn, null)
        } else {
            setText(R.string.discussion_un_sub_btn_text)
            setTextColor(ResourcesCompat.getColor(res, R.color.colorAccent, null))
            ResourcesCompat.getDrawable(res, R.drawable.bg_discussion_post_sub, null)?.also {
                // Alpha runs from 0 to 255, so 25 leaves this background at about a tenth of full
                // opacity.
                it.alpha = 25
            }
        }
    }.also {
        view.background = it
    }
}

fun bindActionBar(
    binding: ItemDiscussionPostActionBarBinding,
    model: DiscussionPostModel,
    initialLiked: Boolean,
    onLikeClick: (Boolean) -> Unit,
    onCommentClick: () -> Unit,
    onShareClick: () -> Unit,
    onTagClick: () -> Unit
) {
    // Flipped after each click, so the callback gets the state from before the tap. Starting from
    // false, the first click passes false and the next passes true.
    var isCurrentLikeState = initialLiked

    binding.discussionPostLikeTv.text = NumberFormatHelper.formatNumStr(model.likeNum)
    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
        binding.discussionPostLikeTv,
        DiscussionPostItemHelper.getLikeIconRes(isCurrentLikeState), 0, 0, 0
    )
    binding.discussionPostLikeTv.setOnClickListener { view ->
        onLikeClick(isCurrentLikeState)
        isCurrentLikeState = !isCurrentLikeState
    }

    binding.discussionPostCommentTv.text = NumberFormatHelper.formatNumStr(model.commentNum)
    binding.discussionPostCommentTv.setOnClickListener {
        onCommentClick()
    }

    binding.discussionPostShareTv.text = NumberFormatHelper.formatNumStr(model.shareNum)
    binding.discussionPostShareTv.setOnClickListener {
        onShareClick()
    }

    // Each also returns the same tag, so every block runs when discussionTag is non-null, and the
    // chain stops at the first ?. when it is null.
    model.discussionTag?.also {
        binding.discussionPostTagView.visibility = View.VISIBLE
    }?.also {
        binding.discussionPostTagTitleTv.visibility = View.VISIBLE
    }?.also { tag ->
        binding.discussionPostTagLogoIv.visibility = View.VISIBLE
        tag.pic?.also { pic ->
            GlideWith.with(binding.discussionPostTagLogoIv).load(pic).transformRoundedCenterCrop(
                binding.discussionPostTagLogoIv.context.resources.getDimensionPixelOffset(R.dimen.discussion_action_bar_tag_logo_radius)
            ).into(binding.discussionPostTagLogoIv)
        }
    }?.also {
        binding.discussionPostTagTitleTv.text = it.title
    }?.also { tag ->

        binding.discussionPostTagView.setOnClickListener {
            onTagClick()
        }
    }

    //  没有话题时隐藏话题相关View
    model.discussionTag.apply {
        if (null == this) {
            binding.discussionPostTagView.visibility = View.GONE
        }
    }.also {
        if (null == it) {
            binding.discussionPostTagTitleTv.visibility = View.GONE
        }
    }.also {
        if (null == it) {
            binding.discussionPostTagLogoIv.visibility = View.GONE
        }
    }
}
