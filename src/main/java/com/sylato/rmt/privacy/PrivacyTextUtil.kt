/*
 * Builds the privacy dialog's text. The notice is formatted with the app name, and three of its
 * phrases become links to URLs from ApiCommonManager. Paragraphs can then be spaced by placing an
 * invisible image on a character inserted after each line break.
 */
package com.sylato.rmt.privacy

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.widget.TextView
import com.sylato.rmt.R
import com.sylato.rmt.repository.ApiCommonManager
import com.sylato.rmt.ui.common.LinkClickableSpan
import com.sylato.rmt.webkit.BrowserActivity

object PrivacyTextUtil {

    fun buildPrivacyText(context: Context): SpannableStringBuilder {
        val nameStr = context.getString(R.string.private_info_dialog_info_tips,
                context.getString(R.string.app_name)
        )

        // Opens the clicked link's URL in BrowserActivity, using the caller's context.
        val linkIntercept = { link: String ->
            context.startActivity(BrowserActivity.newIntent(context, link))
        }

        val lineColor = context.resources.getColor(R.color.private_info_line_color)
        val userAgreement = context.resources.getString(R.string.private_info_dialog_info_sylato_service_content)
        val privacyPolicy = context.resources.getString(R.string.private_info_dialog_info_highlight_content)
        val permissionProtocol = context.resources.getString(R.string.privacy_permission_info_highlight)

        return LinkClickableSpan.build(nameStr, lineColor,
                mapOf(
                        userAgreement to ApiCommonManager.instance.userAgreementWebUrl,
                        privacyPolicy to ApiCommonManager.instance.privacyPolicyWebUrl,
                        permissionProtocol to ApiCommonManager.instance.permissionProtocolWebUrl
                ),
                linkIntercept)
    }

    /**
     * Edits the receiver in place and returns it, so the call chains after buildPrivacyText.
     */
    fun SpannableStringBuilder.addParagraphSpacing(tv: TextView,
                                                   spacing: Int): SpannableStringBuilder {
        // Invisible spacer drawable sized to the paragraph spacing
        val lineHeight = tv.lineHeight.toFloat()
        val drawable = ColorDrawable(Color.TRANSPARENT)
        // The drawable is one pixel wide, and its height comes from line height, lineSpacingExtra
        // and spacing. For example, lineHeight 60, lineSpacingExtra 10 and spacing 20 give
        // (60-10)/1.2 + 20 - 10 = 51.67, truncated to 51.
        drawable.setBounds(
                0, 0, 1,
                ((lineHeight - tv.lineSpacingExtra) / 1.2 + spacing - tv.lineSpacingExtra).toInt()
        )

        for (i in indices) {
            if (this[i] == '\n') {
                insert(i + 1, "\r")
                // The ImageSpan draws the drawable in place of the inserted "\r", so the
                // drawable's height makes that line taller.
                setSpan(ImageSpan(drawable), i + 1, i + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return this
    }
}
