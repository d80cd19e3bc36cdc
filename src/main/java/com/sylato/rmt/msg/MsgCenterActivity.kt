package com.sylato.rmt.msg

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ActivityMsgCenterBinding
import com.sylato.rmt.repository.remote.AppUrlConstants
import com.sylato.rmt.repository.remote.AppUrlManager
import com.sylato.rmt.webkit.BrowserFragment

/**
 * Message center: the server's message page in the pager. Opening it marks the messages read.
 */
class MsgCenterActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, MsgCenterActivity::class.java)
    }

    private val pages = listOf(R.string.title_message_center to AppUrlConstants.MESSAGE_CENTER_PATH)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMsgCenterBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.msgCenterPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = pages.size

            override fun createFragment(position: Int): Fragment = BrowserFragment().apply {
                arguments = Bundle().apply {
                    putString(BrowserFragment.ARG_LOAD_URL_KEY, AppUrlManager.getUrl(pages[position].second))
                    putString(BrowserFragment.ARG_LOAD_TITLE_KEY, this@MsgCenterActivity.getString(pages[position].first))
                }
            }
        }
        TabLayoutMediator(binding.msgCenterTopTab, binding.msgCenterPager) { tab, position ->
            tab.setText(pages[position].first)
        }.attach()
        // The tab strip shows only with two or more pages.
        binding.msgCenterTopTab.visibility = if (pages.size > 1) View.VISIBLE else View.GONE
        UserMsgRepository.getInstance().markRead(MsgCountKey.MSG_CENTER)
    }
}
