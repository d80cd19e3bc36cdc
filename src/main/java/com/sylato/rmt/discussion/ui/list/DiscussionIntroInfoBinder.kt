/*
 * Fills the discussion intro header from the arguments bundle. A parcelable model under
 * "p_intro_info_model" supplies the logo, title and description, and a boolean flag shows or hides
 * the subscribe button. Clicking the button posts a bundle holding the event name plus every
 * original argument to the bus channel named by the receiver id.
 */
package com.sylato.rmt.discussion.ui.list

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.GlideWith
import com.sylato.rmt.componentbase.events.ComponentEventType
import com.sylato.rmt.discussion.R
import com.sylato.rmt.discussion.databinding.ItemDiscussionIntroInfoBinding
import com.sylato.rmt.extensions.getReceiverId
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.extensions.transformRoundedCenterCrop
import com.sylato.rmt.repository.DiscussionIntroInfoModel

fun ItemDiscussionIntroInfoBinding.bindIntroInfo(
    params: Bundle
) {
    // With no model under this key, the logo and texts are left as they are, but the button below
    // is still configured.
    params.getParcelable<DiscussionIntroInfoModel>("p_intro_info_model")?.let { model ->
        model.pic?.let { pic ->
            discussionLogo.let {
                GlideWith.with(it.context)
                    .load(pic)
                    .transformRoundedCenterCrop(
                        it.context.resources.getDimensionPixelOffset(
                            R.dimen.discussion_logo_radius
                        )
                    )
                    .into(it)
            }
        }
        discussionTitle.text = model.title
        discussionIntroduction.text = model.desc
    }
    discussionSubscribeBtn.let {
        it.setOnClickListener { v ->
            postSubscribeClickEvent(params, v)
        }
        // getBoolean returns false for a missing key, so a bundle without this flag leaves the
        // button visible; true hides it.
        it.isGone = params.getBoolean("b_has_subscribed_btn_key")
    }
}


private fun postSubscribeClickEvent(params: Bundle, view: View) {
    // Without a receiver id there is no channel, so the click posts nothing.
    params.getReceiverId()?.let { receiverUiIdentity ->
        val eventType = ComponentEventType.POST_LIST_INTRO_SUB_BTN_CLICK
        val observable = LiveEventBus.get<Any>(receiverUiIdentity)
        val bundle = Bundle()
        // The event name is written first and putAll follows, so an argument under the same key
        // would replace it.
        bundle.putString(ComponentEventType::class.simpleName, eventType.name)
        bundle.putAll(params)
        logVerbose(msg = "ViewEventExtension -> postEvent key: ${ComponentEventType::class.simpleName} - value: ${eventType.name}")
        logVerbose(msg = "ViewEventExtension -> to receiverUi identity $receiverUiIdentity ")
        observable.post(bundle)
    }
}
