/*
 * Appends optional user feedback, then a reply in the form "//@author：content", and makes the
 * "@author：" part a ReplyAuthorSpan that posts to the given receiver.
 */
package com.sylato.rmt.mine.activity

import android.text.SpannableStringBuilder
import android.text.Spanned
import com.sylato.rmt.repository.PersonalActContentModel

internal fun SpannableStringBuilder.appendReply(
    userFeedback: String?,
    replyModel: PersonalActContentModel?,
    receiverUiIdentity: String
): SpannableStringBuilder {
    userFeedback?.let {
        this.append(it)
    }
    replyModel?.let { model ->
        val replier = model.author ?: return@let
        val replyContent = model.content ?: return@let
        this.append("//")
        val replySrc = "@$replier："
        val start = this.length
        this.append(replySrc)
        val end = this.length
        // Exclusive on both ends, so text later inserted at either edge stays outside the span.
        this.setSpan(ReplyAuthorSpan(receiverUiIdentity, model), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.append(replyContent)
        replier
    }
    return this
}
