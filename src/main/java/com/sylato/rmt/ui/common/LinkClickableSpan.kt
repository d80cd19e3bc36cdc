/*
 * Builds styled text in which every occurrence of chosen substrings becomes a colored,
 * non-underlined link. The static build method is the only way to create the span. It scans the
 * source text once per map entry and attaches a separate span instance to each match. A tap passes
 * that entry's link string to the supplied lambda.
 */
package com.sylato.rmt.ui.common

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt
import com.sylato.rmt.extensions.logDebug

/**
 * The constructor is private, so instances come only from build, one per matched occurrence.
 */
class LinkClickableSpan private constructor(
    private val mLink: String,
    @ColorInt private val mLinkTextColor: Int,
    private val onClick: (String) -> Unit
) : ClickableSpan() {
    companion object {
        /**
         * 创建链接（可以链接多个文本，多个链接文本）
         * @param contentText 原文本
         * @param linkColor 链接颜色
         * @param textAndLinkMap 链接文本及其对应链接（可以链接多个文本和多个链接）
         * @param onClick 链接点击事件
         */
        fun build(
            contentText: String,
            @ColorInt linkColor: Int,
            textAndLinkMap: Map<String, String>,
            onClick: (String) -> Unit
        ): SpannableStringBuilder {
            val spannableString = SpannableStringBuilder(contentText)
            // Entries are handled independently, so spans from different entries may overlap if
            // their texts overlap in the content.
            textAndLinkMap.forEach { (highlightText, link) ->
                var lastStart = 0
                var start: Int
                var end: Int
                // The search resumes after each match, so matches never overlap. For "abab" with
                // "ab", spans are set on 0..2 and 2..4, and then indexOf returns -1.
                do {
                    start = contentText.indexOf(highlightText, lastStart)
                    end = start + highlightText.length
                    logDebug(
                        message = "LinkClickableSpan:\n lastStart -> $lastStart contentText -> $contentText" +
                                "\nstart -> $start , end -> $end ----- highlightText: $highlightText"
                    )
                    // A -1 from indexOf means no further occurrence, which ends the scan for this
                    // entry.
                    if (start < 0 || end > contentText.length) {
                        break
                    }
                    // Each occurrence gets its own span carrying the same link, color and handler.
                    spannableString.setSpan(
                        LinkClickableSpan(link, linkColor, onClick), start,
                        end, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    lastStart = end
                } while (start >= 0 && end <= contentText.length)
            }
            return spannableString
        }

    }

    /**
     * Hands the stored link, not the displayed text, to the handler. Android delivers
     * ClickableSpan taps only when the TextView has a movement method such as LinkMovementMethod.
     */
    override fun onClick(widget: View) {
        onClick.invoke(mLink)
    }

    /**
     * The default link styling runs first, and then its color and underline are overridden.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = mLinkTextColor
        ds.isUnderlineText = false
    }
}
