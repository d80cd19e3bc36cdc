/*
 * A clickable span over a reply author's name. When tapped, it posts a Bundle holding the
 * author-click event name and the reply's uid on the LiveEventBus channel for the receiver
 * identity. It uses the same key and value layout as the content click in bindActItem.
 */
package com.sylato.rmt.mine.activity

import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.R
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.repository.PersonalActContentModel

class ReplyAuthorSpan(
    private val receiverUiIdentity: String,
    private val replyModel: PersonalActContentModel
) : ClickableSpan() {
    private val context = RmtApplication.instance.applicationContext
    /**
     * The colour is read once per span at construction, not on every draw.
     */
    private val textColor = ContextCompat.getColor(context, R.color.reply_author_text_color)

    override fun onClick(widget: View) {
        // The event's class name is the key, the event constant's name the value
        val event = PersonalActEvent.ACT_ITEM_COMMENT_AUTHOR_TEXT_CLICK
        val params = Bundle(1).apply {
            // Only the replier's uid goes along, under "s_uid_key", unlike the content click,
            // which forwards the whole row Bundle.
            putString("s_uid_key", replyModel.uid)
        }
        val observable = LiveEventBus.get<Any>(receiverUiIdentity)
        val eventBundle = Bundle()
        eventBundle.putString(PersonalActEvent::class.simpleName, event.name)
        eventBundle.putAll(params)
        logInfo(msg = "ViewEventExtension -> postEvent key: ${PersonalActEvent::class.simpleName} - value: ${event.name}")
        logInfo(msg = "ViewEventExtension -> to receiverUi identity $receiverUiIdentity ")
        observable.post(eventBundle)
    }

    override fun updateDrawState(ds: TextPaint) {
        // super is not called, so the default link styling, including the underline, is not
        // applied; only the colour changes.
        ds.color = textColor
    }

}
