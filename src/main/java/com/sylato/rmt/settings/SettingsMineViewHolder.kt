/*
 * Binds the profile header row of the settings list from a Bundle. The login flag chooses between
 * the user's name with a circle-cropped avatar and the logged-out text with the default avatar.
 * Tapping the row posts a UserAction bundle on the LiveEventBus channel named by the receiver id.
 * The same flag chooses which action is posted.
 */
package com.sylato.rmt.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.GlideWith
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemMineInfoBinding
import com.sylato.rmt.event.UserAction
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

/**
 * 个人信息
 */
class SettingsMineViewHolder(
    parent: ViewGroup,
    context: Context = parent.context
) : ViewBindingViewHolder<ItemMineInfoBinding>(
    ItemMineInfoBinding.inflate(LayoutInflater.from(context), parent, false)
) {

    override fun onBind(params: Bundle) {
        // A missing key reads as false, so the row shows the logged-out state.
        val hasLogin = params.getBoolean("b_has_login_key")
        // 事件
        binding.layer.setOnClickListener {
            // Without a receiver id, the tap does nothing.
            val receiverIdentity = params.getString("s_event_receiver_id_key") ?: return@setOnClickListener
            // Logged in maps to ClickInfoLogin and logged out to ClickPhoneLogin.
            val action = if (hasLogin) UserAction.ClickInfoLogin else UserAction.ClickPhoneLogin
            val observable = LiveEventBus.get<Any>(receiverIdentity)
            val event = Bundle()
            event.putString(UserAction::class.simpleName, action.name)
            logInfo(msg = "ViewEventExtension -> postEvent key: " + UserAction::class.simpleName + " - value: " + action.name)
            logInfo(msg = "ViewEventExtension -> to receiverUi identity $receiverIdentity ")
            observable.post(event)
        }
        // login
        if (hasLogin) {
            binding.mineUserNickName.text = params.getString("s_username_key")
            val url = params.getString("s_item_icon_url_key")
            GlideWith.with(binding.mineUserAvatar).load(url).transform(CircleCrop()).into(binding.mineUserAvatar)
        }
        if (!hasLogin) {
            binding.mineUserAvatar.setImageResource(R.drawable.ic_default_avatar)
            binding.mineUserNickName.setText(R.string.mine_info_un_login_text)
        }
    }
}
