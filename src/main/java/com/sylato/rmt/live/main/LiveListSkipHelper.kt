package com.sylato.rmt.live.main

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.live.R
import com.sylato.rmt.live.databinding.LiveVerticalToBottomLayoutBinding

/**
 * 评论区跳转助手
 **/
class LiveListSkipHelper(
    private val binding: LiveVerticalToBottomLayoutBinding,
    private val listRV: RecyclerView,
    private val onClickSkipListener: View.OnClickListener?
) {
    /**
     * Running total since the last reset; the view stays gone while this is zero or below.
     */
    private var unreadCount = 0

    init {
        // The icon is chosen once here, so a later change to stackFromEnd does not update it.
        binding.skipFlagIv.setImageResource(if (isListAtBottom()) R.drawable.ic_v_live_to_bottom else R.drawable.ic_v_live_to_top)
        binding.root.setOnClickListener(::onSkipClick)
        reset()
    }

    /**
     * A layout manager that is not a LinearLayoutManager counts as top-anchored.
     */
    private fun isListAtBottom(): Boolean {
        return (listRV.layoutManager as? LinearLayoutManager)?.let {
            it.stackFromEnd
        } ?: false
    }

    private fun onSkipClick(v: View) {
        val adapter = listRV.adapter
        val count = adapter?.itemCount ?: -1
        // Scrolls and resets only with items and unread counts; the external listener still gets
        // every click.
        if (count > 0 && unreadCount > 0) {
            listRV.scrollToPosition((if (isListAtBottom()) count - 1 else 0))
            reset()
        }
        onClickSkipListener?.onClick(v)
    }

    fun appendUnread(num: Int) {
        unreadCount += num
        logInfo(msg = "LiveListSkipHelper appendSkipTipNum :${unreadCount}")
        // Zero or negative input never hides the view, only reset does; appendUnread(3) twice
        // shows 6.
        if (unreadCount > 0) {
            binding.root.visibility = View.VISIBLE
            val tip = binding.root.context.getString(R.string.to_bottom_tip_text, unreadCount)
            binding.skipTipTv.text = tip
        }
    }

    fun reset() {
        binding.root.visibility = View.GONE
        unreadCount = 0
    }

}
