/*
 * Binds a live item with a title, an introduction that collapses to 50 characters behind an
 * expand/collapse toggle, and a booking row for live states "0" and "4". The toggle state lives in
 * the expanded field, and a task posted on each bind resets it from the intro's length. Pressing
 * the book button posts a Bundle on LiveEventBus to the receiver id found in the bind params. That
 * Bundle carries the booking action and every bind param.
 */
package com.sylato.rmt.live.main

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.extensions.getReceiverId
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.live.R
import com.sylato.rmt.live.databinding.ItemLiveIntroductionBinding
import com.sylato.rmt.repository.LiveDataModel
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder

internal class LiveIntroductionViewHolder(parent: ViewGroup, context: Context) : ViewBindingViewHolder<ItemLiveIntroductionBinding>(ItemLiveIntroductionBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {

    /**
     * Shared by the click listener and the posted reset; a bind first renders with the value left
     * from the previous bind until the posted task runs.
     */
    private var expanded = false

    private fun applyIntroduction(expanded: Boolean, intro: String) {
        val introTV = binding.introductionTv
        // Filters are set before the text so setText passes the intro through them. Collapsed, an
        // 80-character intro is cut to its first 50 characters; expanded, the empty filter array
        // lets all 80 through.
        introTV.filters = if (expanded) arrayOf() else arrayOf<InputFilter>(InputFilter.LengthFilter(50))
        introTV.text = intro
    }

    override fun onBind(params: Bundle) {
        binding.titleTv.text = params.getString("s_live_title_txt_key")
        val intro = params.getString("s_live_introduction_txt_key", "")
        val introTV = binding.introductionTv
        applyIntroduction(expanded, intro)
        // Checked after the filters have run, so an empty intro hides the view.
        introTV.visibility = if (introTV.length() > 0) View.VISIBLE else View.GONE
        val expendTV = binding.introductionExpendTv
        expendTV.setOnClickListener {
            // The label is chosen from the state before toggling, so going from collapsed to
            // expanded shows the collapse label.
            expendTV.setText(if (expanded) R.string.live_introduction_expand else R.string.live_introduction_collapse)
            expanded = !expanded
            applyIntroduction(expanded, intro)
        }
        introTV.post {
            // An intro of 50 characters or fewer counts as already expanded and hides the toggle.
            // A longer one starts collapsed with the expand label.
            expanded = intro.length <= 50
            applyIntroduction(expanded, intro)
            binding.introductionExpendTv.setText(R.string.live_introduction_expand)
            binding.introductionExpendTv.visibility = if (intro.length > 50) View.VISIBLE else View.GONE
        }

        val detailInfoModel = params.getParcelable<LiveDataModel>("p_tab_data_key")
        // Null when the bundle has no LiveDataModel or the state string is anything but "0" or
        // "4"; otherwise it holds the book button.
        val bookInfoTV = detailInfoModel.takeIf { params.getString("s_live_state_key").let { it == "0" || it == "4" } }?.let { dataModel ->
            binding.waitTimeDesc.apply {
                text = dataModel.detailInfo?.subscribeInfo?.liveToolbar?.text
                visibility = View.VISIBLE
            }
            binding.bookButton.apply {
                visibility = View.VISIBLE
                setBooked(params.getBoolean("b_live_booked_key"))
                setOnClickListener{
                    // Without a receiver id the click posts nothing.
                    val receiverId = params.getReceiverId() ?: return@setOnClickListener
                    val action = LiveBookingAction.BOOK_BTN_CLICK
                    val bus = LiveEventBus.get<Any>(receiverId)
                    val eventBundle = Bundle()
                    eventBundle.putString(LiveBookingAction::class.qualifiedName, action.name)
                    // The event puts the action name under LiveBookingAction's qualified name and
                    // adds every bind param.
                    eventBundle.putAll(params)
                    logInfo(msg = "ViewEventExtension -> postEvent key: ${LiveBookingAction::class.qualifiedName} - value: ${action.name}")
                    logInfo(msg = "ViewEventExtension -> to receiverUi identity $receiverId ")
                    bus.post(eventBundle)
                }
            }
        }

        // Hiding both views here stops a recycled holder from keeping a previous item's booking
        // row.
        if(bookInfoTV == null){
            binding.waitTimeDesc.visibility = View.GONE
            binding.bookButton.visibility = View.GONE
        }
    }
}
