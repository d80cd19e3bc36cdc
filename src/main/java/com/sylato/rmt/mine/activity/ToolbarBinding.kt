/*
 * Binds the profile toolbar from a Bundle. The author's name becomes the title. The user's own
 * profile shows the edit button, and other profiles show the subscribe button, styled by
 * subscription state. setToolbarVisible animates only the title.
 */
package com.sylato.rmt.mine.activity

import android.os.Bundle
import android.view.View
import com.sylato.rmt.R
import com.sylato.rmt.databinding.LayoutPersonalActToolbarBinding
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.repository.PersonalAuthorInfoModel

internal fun LayoutPersonalActToolbarBinding.bindSubButton(isSubscribed: Boolean) {
    SubscribeButtonStyler.applyStyle(this.subButton, isSubscribed)
}

internal fun LayoutPersonalActToolbarBinding.bindToolbar(params: Bundle) {
    // Without an author model nothing is bound. The flags fall back to getBoolean's false default,
    // so missing keys mean another user's profile, shown as unsubscribed.
    val authorInfoModel = params.getParcelable<PersonalAuthorInfoModel>("p_author_info_model") ?: return
    this.titleText.text = authorInfoModel.name
    val isMyself = params.getBoolean("b_is_myself_key")
    val isSubscribed = params.getBoolean("b_is_subscribed_key")
    if (isMyself) {
        showModeButtons(ToolbarMode.MYSELF)
    } else {
        showModeButtons(ToolbarMode.OTHERS)
        this.bindSubButton(isSubscribed)
    }
}

internal fun LayoutPersonalActToolbarBinding.setToolbarVisible(isVisible: Boolean) {
    logInfo(msg = "PersonalActToolbar Visible: $isVisible")
    val toolbarHeight = this.titleText.context.resources.getDimension(R.dimen.toolbar_height)
    // True slides the title down by the toolbar height while fading it out over 300 ms; false
    // brings it back to its place, fully opaque.
    if (isVisible) {
        this.titleText.animate().setDuration(300).translationY(toolbarHeight).alpha(0f).start()
    } else {
        this.titleText.animate().setDuration(300).translationY(0f).alpha(1f).start()
    }
}

private fun LayoutPersonalActToolbarBinding.showModeButtons(mode: ToolbarMode) {
    // Exactly one of the edit and subscribe buttons is visible in each mode.
    when (mode) {
        ToolbarMode.MYSELF -> {
            this.editButton.visibility = View.VISIBLE
            this.subButton.visibility = View.GONE
        }
        ToolbarMode.OTHERS -> {
            this.editButton.visibility = View.GONE
            this.subButton.visibility = View.VISIBLE
        }
    }
}
