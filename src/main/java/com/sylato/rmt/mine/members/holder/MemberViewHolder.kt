package com.sylato.rmt.mine.members.holder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.GlideWith
import com.sylato.rmt.databinding.ItemMemberListBinding
import com.sylato.rmt.mine.activity.SubscribeButtonStyler
import com.sylato.rmt.mine.members.MemberItemEvent
import com.sylato.rmt.repository.PersonalAuthorInfoModel
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

/**
 * A member row: avatar, name, description and the follow button. Clicks go to the receiver as a
 * MemberItemEvent with the row's bundle.
 */
class MemberViewHolder(parent: ViewGroup) : ViewBindingViewHolder<ItemMemberListBinding>(
    ItemMemberListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {
    override fun onBind(params: Bundle) {
        val model = params.getParcelable<PersonalAuthorInfoModel>("p_author_info_model") ?: return
        binding.memberListNameTv.text = model.name
        binding.memberListDescTv.text = model.desc
        GlideWith.with(binding.memberListAvatarIv.context)
            .load(model.pic)
            .transform(CircleCrop())
            .into(binding.memberListAvatarIv)
        val isSubscribed = params.getBoolean("b_is_subscribed_key")
        SubscribeButtonStyler.applyStyle(binding.memberListSubBtn, isSubscribed)
        // The signed-in user's own row gets no follow button.
        binding.memberListSubBtn.visibility =
            if (model.uid != null && model.uid == params.getString("s_uid_key")) android.view.View.GONE
            else android.view.View.VISIBLE
        val receiverId = params.getString("s_item_event_receiver_id_key") ?: return
        binding.root.setOnClickListener { post(receiverId, MemberItemEvent.ITEM_CLICK, params) }
        binding.memberListSubBtn.setOnClickListener { post(receiverId, MemberItemEvent.SUB_CLICK, params) }
    }

    private fun post(receiverId: String, event: MemberItemEvent, params: Bundle) {
        LiveEventBus.get<Any>(receiverId).post(Bundle(params).apply {
            putString(MemberItemEvent::class.simpleName, event.name)
        })
    }
}
