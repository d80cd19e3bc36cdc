/*
 * Shows subscriptions of one SubscriptionContentType in two swipeable tabs, the all tab at
 * position 0 and the my tab at position 1. onCreate reads the content type name from the intent.
 * Only if it parses does it build the pager, the TabLayoutMediator that titles each tab, and a
 * listener that restyles tabs on selection. The initial tab comes from a second extra.
 * createIntent writes both extras under the keys that onCreate and initTabsAndPager read, and
 * onDestroy detaches the mediator.
 */
package com.sylato.rmt.subscription

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ActivitySubscriptionBinding
import com.sylato.rmt.databinding.ViewBaseToolbarBinding
import com.sylato.rmt.subscription.user.updateTabTextStyle
import com.sylato.rmt.subscription.user.setupTabCustomView

class SubscriptionActivity : BaseActivity() {

    private var tabMediator: TabLayoutMediator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivitySubscriptionBinding.inflate(layoutInflater, null, false).apply {
            setContentView(root)
            ViewBaseToolbarBinding.bind(root).run {
                appToolbarNavBtn.setOnClickListener { onNavClick(this@SubscriptionActivity, it) }
            }
            // A missing extra, or a name that is not a SubscriptionContentType, leaves the
            // activity with only its toolbar, because valueOf throws inside runCatching.
            intent?.getStringExtra("arg_sub_type_key")?.let {
                runCatching {
                    initTabsAndPager(this, SubscriptionContentType.valueOf(it))
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        tabMediator?.detach()
    }

    private fun onNavClick(activity: SubscriptionActivity, view: View) {
        activity.finish()
    }

    private fun initTabsAndPager(binding: ActivitySubscriptionBinding, subUiType: SubscriptionContentType) {
        binding.subscriptionPager.adapter = TabPagerAdapter(subUiType, this@SubscriptionActivity)
        binding.subscriptionPager.offscreenPageLimit = 1
        tabMediator = TabLayoutMediator(
            binding.subscriptionTopTab,
            binding.subscriptionPager
        ) { tab, position ->
            configureTab(binding, subUiType, this@SubscriptionActivity, tab, position)
        }
        binding.subscriptionTopTab.addOnTabSelectedListener(TabSelectionListener())
        // Any exception from attach is swallowed. Attach creates the tabs from the adapter's two
        // items, so the index check below runs against them.
        tabMediator?.runCatching { attach() }
        // The index defaults to 0 and is applied only when it names an existing tab: with two
        // tabs, 1 selects the my tab, while 2 is ignored and the pager stays on the first page.
        intent?.getIntExtra("arg_sub_postion_key", 0)?.takeIf { index ->
            binding.subscriptionTopTab.tabCount > index
        }?.also { index ->
            binding.subscriptionTopTab.getTabAt(index)?.select()
        }
    }

    private fun configureTab(
        binding: ActivitySubscriptionBinding,
        subUiType: SubscriptionContentType,
        activity: SubscriptionActivity,
        tab: TabLayout.Tab,
        position: Int
    ) {
        tab.setupTabCustomView(binding.subscriptionTopTab, initBinding = {
            it.topTabTitle.text = when (position) {
                0 -> {
                    if (subUiType == SubscriptionContentType.News) {
                        activity.getString(R.string.all_news_subscription)
                    } else {
                        activity.getString(R.string.all_discussion_subscription)
                    }
                }
                1 -> {
                    if (subUiType == SubscriptionContentType.News) {
                        activity.getString(R.string.my_news_subscription)
                    } else {
                        activity.getString(R.string.my_discussion_subscription)
                    }
                }
                else -> ""
            }
        })
        // Tab 0 starts selected, so it gets style 0 and the others get style 4;
        // TabSelectionListener switches between the same two values afterwards.
        tab.updateTabTextStyle(if (position == 0) 0 else 4)
    }

    private inner class TabPagerAdapter(
        private val subUiType: SubscriptionContentType,
        fragmentActivity: FragmentActivity
    ) : FragmentStateAdapter(fragmentActivity) {

        override fun createFragment(position: Int): Fragment {
            // The flag is true only for position 1, the tab titled with the my strings.
            return SubscriptionListFragment.newInstance(subUiType, position == 1)
        }

        override fun getItemCount(): Int {
            return tabTypes.size
        }
    }

    private class TabSelectionListener : TabLayout.OnTabSelectedListener {

        override fun onTabSelected(tab: TabLayout.Tab) {
            tab.updateTabTextStyle(0)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            tab.updateTabTextStyle(4)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }

    companion object {
        private val TAB_TYPES = arrayOf(0, 1)

        val tabTypes: Array<Int>
            get() = TAB_TYPES

        fun createIntent(
            packageContext: Context,
            subType: SubscriptionContentType,
            position: Int = 0
        ): Intent {
            return Intent(packageContext, SubscriptionActivity::class.java).also {
                it.putExtra("arg_sub_type_key", subType.name)
                it.putExtra("arg_sub_postion_key", position)
            }
        }
    }
}
