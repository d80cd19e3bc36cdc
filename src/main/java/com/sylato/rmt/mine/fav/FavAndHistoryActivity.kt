/*
 * Hosts two tab pages in a ViewPager2 and keeps the shared edit button in step with the selected
 * page. onCreate inflates the layout and wires the tabs, pager and mediator in setupTabs, then
 * observes the view model's mode. Mode changes and tab selections both end in updateEditButton.
 * Clicking the edit button posts a Bundle on a LiveEventBus channel, and the pages subscribed to
 * that key react to it. The mediator is created in onCreate and detached in onDestroy, so it lives
 * exactly as long as the activity.
 */
package com.sylato.rmt.mine.fav

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ActivityFavAndHistoryBinding
import com.sylato.rmt.databinding.ViewBaseToolbarBinding
import com.sylato.rmt.extensions.logD
import com.sylato.rmt.subscription.user.setupTabCustomView
import com.sylato.rmt.subscription.user.disableOverScroll
import com.sylato.rmt.subscription.user.updateTabTextStyle

/**
 * The view model is scoped to this activity, so fragments obtaining it through the activity share
 * the same modeState.
 */
class FavAndHistoryActivity : BaseActivity() {

    private val viewModel: FavAndHistoryActViewModel by viewModels()

    private lateinit var mTabLayoutMediator: TabLayoutMediator

    /**
     * Nullable and cleared in onDestroy, so callbacks arriving after destruction see null and do
     * nothing.
     */
    private var binding: ActivityFavAndHistoryBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityFavAndHistoryBinding.inflate(layoutInflater, null, false).apply {
            setContentView(root)
            ViewBaseToolbarBinding.bind(root).appToolbarNavBtn.setOnClickListener(::onBackClick)
            setupTabs(this)
        }
        this.binding = binding

        // Observation starts only after the tabs are built, so the first mode delivered can
        // already update the edit button.
        viewModel.modeState.observe(this, { onModeChanged(it) })
    }

    override fun onDestroy() {
        super.onDestroy()
        // mTabLayoutMediator is lateinit and always assigned in setupTabs during onCreate, so it
        // is initialised by the time this runs.
        mTabLayoutMediator.detach()
        binding = null
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Mode 4 hides the button. Mode 2 shows it with the cancel text and mode 1 with the edit text.
     * Any other value leaves the button as it is.
     */
    private fun updateEditButton(mode: Int) {
        val binding = this.binding
        binding?.favHEditBtn ?: return
        when (mode) {
            4 -> {
                binding.favHEditBtn.visibility = View.GONE
            }
            2 -> {
                binding.favHEditBtn.visibility = View.VISIBLE
                binding.favHEditBtn.text = getString(R.string.fav_h_cancel_text)
            }
            1 -> {
                binding.favHEditBtn.visibility = View.VISIBLE
                binding.favHEditBtn.text = getString(R.string.fav_h_edit_text)
            }
        }
    }

    private fun onModeChanged(newMode: Int) {
        updateEditButton(newMode)
    }

    private fun findFragmentAt(position: Int): FavAndHistoryFragment? {
        // FragmentStateAdapter tags its fragments "f" plus the item id, and the default item id
        // equals the position. Returns null if that page has not been created yet.
        val fragment = supportFragmentManager.findFragmentByTag("f$position")
        return if (fragment is FavAndHistoryFragment) fragment else null
    }

    /**
     * 给 @param tab 设置标题，第一个 tab 的指示器可见，其余不可见
     *
     * @param binding: ActivityFavAndHistoryBinding,
     * @param tab: TabLayout.Tab,
     * @param position: Int
     */
    private fun configureTab(
        binding: ActivityFavAndHistoryBinding,
        tab: TabLayout.Tab,
        position: Int
    ) {
        binding.favHTopTab.let { tabLayout ->
            tab.setupTabCustomView(tabLayout) {
                it.topTabTitle.text = getString(FavHistoryTab.fromPosition(position).titleRes)
            }
            // Only position 0 starts styled as selected, matching the pager's initial page.
            tab.updateTabTextStyle(position, selected = position == 0)
        }
    }

    /**
     * 初始化 tabLayout、viewpager
     */
    private fun setupTabs(binding: ActivityFavAndHistoryBinding) {
        // 初始化编辑按钮
        binding.favHEditBtn.setOnClickListener(::postEditEvent)
        // 初始化 VP Pager2
        binding.favHPager.let { viewPager2 ->
            viewPager2.adapter = TabPagerAdapter()
            // 禁掉 ViewPager2 的过度滑动
            viewPager2.disableOverScroll()
            // Pages up to two positions from the current one stay created, so findFragmentAt can
            // still find them.
            viewPager2.offscreenPageLimit = 2
        }
        // 初始化 VP Pager2 对应的 TabLayout
        mTabLayoutMediator = TabLayoutMediator(
            binding.favHTopTab, binding.favHPager
        ) { tab: TabLayout.Tab, position: Int ->
            configureTab(binding, tab, position)
        }
        // 顶部 Tab 切换时,更新指示器及编辑按钮
        binding.favHTopTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // A null tab falls back to position 0.
                tab.updateTabTextStyle(tab?.position ?: 0, selected = false)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab.updateTabTextStyle(tab?.position ?: 0, selected = true)

                tab?.let {
                    val fragment = findFragmentAt(it.position)
                    // If the page's fragment is not found, 1 is passed, which shows the button
                    // with the edit text.
                    refreshEditButton(fragment?.selectedCount ?: 1)
                }
            }
        })
        // 将 mediator 和 tab、viewPager2 进行绑定，这个方法将自动进行 TabLayout 的 Tab 初始化
        mTabLayoutMediator.runCatching {
            // attach needs the pager adapter set first, which is why the adapter is assigned
            // above. runCatching swallows the exception attach throws if it fails, for example
            // when already attached.
            attach()
        }
    }

    private fun refreshEditButton(fragmentMode: Int) {
        updateEditButton(fragmentMode)
    }

    /**
     * 收藏、历史共有2个 Fragment
     */
    private inner class TabPagerAdapter : FragmentStateAdapter(
        this@FavAndHistoryActivity
    ) {
        override fun createFragment(position: Int): Fragment {
            return when (FavHistoryTab.fromPosition(position)) {
                FavHistoryTab.FAV -> {
                    FavAndHistoryFragment.newInstance(1)
                }
                FavHistoryTab.HISTORY -> {
                    FavAndHistoryFragment.newInstance(2)
                }
            }
        }

        /**
         * The page count follows the FavHistoryTab values, and createFragment maps each one to a
         * fragment argument of 1 or 2.
         */
        override fun getItemCount(): Int = FavHistoryTab.values().size
    }

    private fun postEditEvent(view: View) {
        val event = FavSelectorEvent.SELECTOR_EDIT_BTN_CLICK
        val observable = LiveEventBus.get<Any>("fav_h_edit_event_key")
        val eventArgs = Bundle()
        // Receivers read the event name under the key FavSelectorEvent's simple class name.
        eventArgs.putString(FavSelectorEvent::class.simpleName, event.name)
        logD(msg = "ViewEventExtension -> postEvent key: ${FavSelectorEvent::class.simpleName} - value: ${event.name}")
        logD(msg = "ViewEventExtension -> to receiverUi identity fav_h_edit_event_key ")
        // Delivered to every observer of "fav_h_edit_event_key".
        observable.post(eventArgs)
    }
}
