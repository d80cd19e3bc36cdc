/*
 * Appends one comment to the builder: an optional commenter name, then an optional reply-target
 * name, both bold and colored, then a separator and the content. Conjunction strings and the color
 * come from the application instance's resources, and the same builder is returned so calls can be
 * chained.
 */
package com.sylato.rmt.extensions

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.sylato.rmt.R
import com.sylato.rmt.RmtApplication

fun SpannableStringBuilder.appendCommentSpans(
    commentUserName: String?,
    commentContent: String,
    replyUserName: String? = null,
    @ColorRes color: Int = R.color.reply_comment_text_color
): SpannableStringBuilder {
    val context = RmtApplication.getInstance().applicationContext
    val colorInt = ContextCompat.getColor(context, color)
    var hasUserInfo = false
    if (!commentUserName.isNullOrEmpty()) {
        hasUserInfo = true
        // Spans begin at the builder's current length, so text already in the builder keeps its
        // own styling.
        val startIndex = length
        val endIndex = startIndex + commentUserName.length
        append(commentUserName)
        // SPAN_EXCLUSIVE_EXCLUSIVE stops text appended later, such as the conjunctions, from
        // taking on the name's style.
        setSpan(ForegroundColorSpan(colorInt), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    if (!replyUserName.isNullOrEmpty()) {
        hasUserInfo = true
        // The conjunction before the reply name differs depending on whether a commenter name was
        // written before it.
        val text = if (commentUserName.isNullOrEmpty()) {
            context.getString(R.string.comment_conjunction3)
        } else {
            context.getString(R.string.comment_conjunction2)
        }
        append(text)
        val startIndex = length
        val endIndex = startIndex + replyUserName.length
        append(replyUserName)
        setSpan(ForegroundColorSpan(colorInt), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    // The separator goes in only after at least one name, so content-only input is appended bare.
    if (hasUserInfo) {
        append(context.getString(R.string.comment_conjunction1))
    }
    append(commentContent)

    return this
}
