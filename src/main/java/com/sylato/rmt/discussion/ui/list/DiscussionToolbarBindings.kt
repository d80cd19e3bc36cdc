/*
 * Binds the post list toolbar from a Bundle: logo, title, and either a subscribe button or a more
 * button. A subscribe tap is posted on the LiveEventBus channel named by receiverUiIdentity, while
 * a more tap goes to the caller's callback. animateToolbarVisibility slides the logo group and
 * subscribe button out by one toolbar height, or back in.
 */
package com.sylato.rmt.discussion.ui.list

import android.os.Bundle
import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.sylato.rmt.GlideWith
import com.sylato.rmt.componentbase.events.ComponentEventType
import com.sylato.rmt.discussion.R
import com.sylato.rmt.discussion.databinding.LayoutDiscussionPostToolbarBinding
import com.sylato.rmt.extensions.logDebug
import com.sylato.rmt.extensions.transformRoundedCenterCrop
import com.sylato.rmt.repository.DiscussionIntroInfoModel

fun bindToolbar(
    binding: LayoutDiscussionPostToolbarBinding,
    receiverUiIdentity:String,
    params: Bundle,
    onMoreBtnClick: () -> Unit
) {
    (params.getParcelable<DiscussionIntroInfoModel>("p_intro_info_model") ?: return)
        .apply {
            // If the Bundle holds no intro model under that key, the function returns before any
            // view is bound or any listener is set. A null pic leaves the logo as it was.
            pic?.also { picUrl ->
                GlideWith.with(binding.toolbarLogo).load(picUrl).transformRoundedCenterCrop(
                    binding.toolbarLogo.context.resources.getDimensionPixelOffset(R.dimen.discussion_action_bar_tag_logo_radius)
                ).into(binding.toolbarLogo)
            }
        }.apply {
            binding.toolbarTitle.text = title
        }.also {
            // The flag defaults to false, so a missing key shows the subscribe button and hides
            // the more button.
            val result =
                if (params.getBoolean("b_has_subscribed_btn_key", false)) {
                    SubscribeState.SUBSCIBE
                } else {
                    SubscribeState.NOT_SUBSCIBE
                }
            setSubscribeState(binding, result)
        }.also {
            binding.subscribeButton.setOnClickListener {
                val eventType = ComponentEventType.POST_LIST_TOOLBAR_SUB_BTN_CLICK
                val observable: Observable<Any> = LiveEventBus.get<Any>(receiverUiIdentity)
                val bundle = Bundle()
                // The event type name goes in first, keyed by the enum's simple name. putAll then
                // copies every params entry, so a params entry with that same key would replace
                // it.
                bundle.putString(ComponentEventType::class.simpleName, eventType.name)
                bundle.putAll(params)
                logDebug(msg = "ViewEventExtension -> postEvent key: ${ComponentEventType::class.simpleName} - value: ${eventType.name}")
                logDebug(msg = "ViewEventExtension -> to receiverUi identity $receiverUiIdentity ")
                observable.post(bundle)
            }
        }.also {
            binding.moreButton.setOnClickListener {
                onMoreBtnClick()
            }
        }
}

fun animateToolbarVisibility(
    binding: LayoutDiscussionPostToolbarBinding,
    hidden: Boolean
) {
    // When hidden, both views move down by the full toolbar height and fade to 0 over 300 ms. When
    // shown, they return to offset 0 and alpha 1. The more button is not animated.
    val distance = binding.toolbarLogo.context.resources.getDimension(R.dimen.discussion_toolbar_height)
    if (hidden) {
        binding.toolbarInfoGroup.animate().setDuration(300).translationY(distance).alpha(0f).start()
        binding.subscribeButton.animate().setDuration(300).translationY(distance).alpha(0f).start()
    } else {
        binding.toolbarInfoGroup.animate().setDuration(300).translationY(0f).alpha(1f).start()
        binding.subscribeButton.animate().setDuration(300).translationY(0f).alpha(1f).start()
    }
}

fun setSubscribeState(
    binding: LayoutDiscussionPostToolbarBinding,
    state: com.sylato.rmt.discussion.ui.list.SubscribeState
) {
    // Exactly one of the two buttons is visible for either state.
    when (state) {
        com.sylato.rmt.discussion.ui.list.SubscribeState.SUBSCIBE -> {
            binding.moreButton.visibility=View.VISIBLE
            binding.subscribeButton.visibility=View.GONE
        }
        com.sylato.rmt.discussion.ui.list.SubscribeState.NOT_SUBSCIBE -> {
            binding.moreButton.visibility=View.GONE
            binding.subscribeButton.visibility=View.VISIBLE
        }
    }
}
