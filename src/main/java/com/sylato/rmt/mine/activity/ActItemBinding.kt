/*
 * Fills one activity-feed row from a Bundle that holds the item model and the identity of the UI
 * that receives its events. The row shows either a content card or a deleted placeholder, followed
 * by the action, comment, reply and relative time. Taps on the card and on the reply author are
 * not handled here. Each one posts a Bundle on the LiveEventBus channel named by that identity,
 * with the PersonalActEvent class name as key and the constant's name as value.
 */
package com.sylato.rmt.mine.activity

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.GlideWith
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemPersonalActLtriBinding
import com.sylato.rmt.extensions.formatTimeAgo
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.extensions.transformRoundedCenterCrop
import com.sylato.rmt.repository.PersonalActItemModel

internal fun ItemPersonalActLtriBinding.bindActItem(params: Bundle) {
    // Both keys are required. If either is missing, the function returns before touching any view,
    // so the row keeps whatever it showed before, time included.
    val actItemModel = params.getParcelable<PersonalActItemModel>("p_act_item_model") ?: return
    val receiverUiIdentity = params.getString("s_item_event_receiver_id_key") ?: return

    val context = picImage.context
    val actionInfoModel = actItemModel.actionInfo
    // With no action info, only the time at the end is set, and every content, action, comment and
    // reply view is left unchanged.
    if (actionInfoModel != null) {
        // Non-null exactly when content exists, which decides below between the card and the
        // deleted placeholder.
        var hasContentView: View? = null
        val content = actionInfoModel.content
        if (content != null) {
            contentLayer.visibility = View.VISIBLE
            contentLayer.setOnClickListener {
                // The event's class name is the key, the event constant's name the value
                val event = PersonalActEvent.ACT_ITEM_CONTENT_CLICK
                val observable = LiveEventBus.get<Any>(receiverUiIdentity)
                val eventBundle = Bundle()
                eventBundle.putString(PersonalActEvent::class.simpleName, event.name)
                // The whole input Bundle rides along, so the receiver can read the item back under
                // "p_act_item_model".
                eventBundle.putAll(params)
                logInfo(msg = "ViewEventExtension -> postEvent key: ${PersonalActEvent::class.simpleName} - value: ${event.name}")
                logInfo(msg = "ViewEventExtension -> to receiverUi identity $receiverUiIdentity ")
                observable.post(eventBundle)
            }
            deletedLayer.visibility = View.GONE
            // Only the first thumbnail is shown, and a null or empty list hides the image.
            content.thumbnailPics?.getOrNull(0)?.let { itemModel ->
                picImage.visibility = View.VISIBLE
                GlideWith.with(context)
                    .load(itemModel.url)
                    .transformRoundedCenterCrop(
                        context.resources.getDimensionPixelOffset(
                            R.dimen.item_normal_article_pic_radius
                        )
                    )
                    .into(picImage)
            } ?: kotlin.run {
                picImage.visibility = View.GONE
            }
            // The title depends on the content type. Articles show the title in up to two lines
            // and posts show their body in up to three. Any other or missing type yields null,
            // which hides the title.
            val contentText = when (actItemModel.openInfoModel?.type) {
                "article" -> {
                    titleText.maxLines = 2
                    titleText.ellipsize = TextUtils.TruncateAt.END
                    content.title
                }
                "post" -> {
                    content.content.takeIf { !it.isNullOrEmpty() }?.let {
                        it
                    }?.also {
                        titleText.ellipsize = TextUtils.TruncateAt.END
                        titleText.maxLines = 3
                    } ?: kotlin.run {
                        titleText.ellipsize = TextUtils.TruncateAt.MIDDLE
                        val format = context.getString(R.string.personal_act_post_content_empty_format)
                        String.format(format, content.ellipsizeAuthorName)
                    }
                }
                else -> {
                    null
                }
            }
            titleText.apply {
                visibility = if (contentText.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                text = contentText

            }
            authorText.apply {
                text = content.author
            }
            hasContentView = subTitle.apply {
                // The body text shows as a subtitle only for articles, because posts already show
                // it as the title.
                val titleText = if (actItemModel.openInfoModel?.type == "article") {
                    content.content
                } else {
                    null
                }
                visibility = if (titleText.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                text = titleText
            }
        }
        if (hasContentView == null) {
            this.contentLayer.visibility = View.GONE
            this.deletedLayer.visibility = View.VISIBLE
            // The placeholder text is set only when contentText is non-null; otherwise the deleted
            // text keeps its previous value.
            actionInfoModel.contentText?.let {
                this.deletedText.text = it
            }
        }
        this.actionText.text = actionInfoModel.action
        this.commentText.apply {
            val comment = actionInfoModel.comment
            visibility = if (comment.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            text = comment
        }
        this.replyText.apply {
            val spanText = SpannableStringBuilder()
                .appendReply(null, actionInfoModel.reply, receiverUiIdentity)
            visibility = if (spanText.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            text = spanText
        }
    }
    this.timeText.text = formatTimeAgo(actItemModel.datetime)
}
