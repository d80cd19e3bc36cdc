/*
 * Shows a two-page pager under a tab strip: page 0 is a UserSubscriptionFragment and page 1 a News
 * SubscriptionListFragment, with titles from TAB_TITLE_IDs. onCreateView must run before
 * onViewCreated, which sizes a top spacer from the window insets and then builds the pager. The
 * tab mediator inflates each tab's custom view, and a selection listener switches the text style
 * between the selected and unselected tabs. An event-bus observer tied to the view lifecycle locks
 * swiping and tab clicks while edit mode is on.
 */
package com.sylato.rmt.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.R
import com.sylato.rmt.databinding.FragmentSubscriptionTabBinding
import com.sylato.rmt.databinding.TabItemOfTopLayoutBinding
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.subscription.user.UserSubscriptionFragment
import com.sylato.rmt.subscription.user.disableOverScroll
import com.sylato.rmt.subscription.user.setTabsClickable
import com.sylato.rmt.subscription.user.updateTabTextStyle

class SubscriptionTabFragment : BaseFragment() {
    private lateinit var binding: FragmentSubscriptionTabBinding
    private lateinit var tabLayoutMediator: TabLayoutMediator
    private lateinit var adapter: SubscriptionPagerAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSubscriptionTabBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // setupViewPager returns early when there is no activity, so the mediator may never be
        // assigned; the guard avoids an UninitializedPropertyAccessException.
        if (::tabLayoutMediator.isInitialized) tabLayoutMediator.detach()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupWindowInsets()
        setupViewPager()
    }

    private fun setupWindowInsets() {
        binding.rootContent.setOnApplyWindowInsetsListener { v, insets -> onApplyWindowInsets(v, insets) }
    }

    private fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        logVerbose("SubscriptionTabFragment", "ensureTopTabBgView top: ${insets.systemWindowInsetTop}")
        // The spacer's height follows the top system inset, for example 72 px for a 72 px status
        // bar; returning the insets unchanged leaves them for other views.
        binding.insetTopView.layoutParams?.height = insets.systemWindowInsetTop

        return insets
    }

    private fun setupViewPager() {
        val activity = activity ?: return
        // The adapter is built from the activity, so its pages belong to the activity's fragment
        // manager and lifecycle.
        adapter = SubscriptionPagerAdapter(activity)
        val pager = binding.pager
        val topBar = binding.topTab
        pager.adapter = adapter
        pager.disableOverScroll()
        // With only two pages, a limit of 2 keeps both pages alive, so swiping back and forth does
        // not recreate them.
        pager.offscreenPageLimit = 2

        tabLayoutMediator = TabLayoutMediator(topBar, pager) { tab: com.google.android.material.tabs.TabLayout.Tab, position: Int ->
            val layoutInflater = layoutInflater
            val topTabLayoutBinding = TabItemOfTopLayoutBinding.inflate(
                layoutInflater,
                binding.topTab,
                false
            )
            // getOrNull leaves the title empty for any position past the end of the array.
            topTabLayoutBinding.topTabTitle.text = TAB_TITLE_IDs.getOrNull(position)?.let { getString(it) }
            // The tab keeps its binding as its tag.
            tab.tag = topTabLayoutBinding

            // The pager opens on page 0, so only that tab starts in the selected style.
            val initialState =
                if (position == 0) View.VISIBLE
                else View.INVISIBLE
            tab.updateTabTextStyle(initialState)

            tab.customView = topTabLayoutBinding.root
        }
        binding.topTab.addOnTabSelectedListener(object :
            com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
                tab.updateTabTextStyle(View.VISIBLE)
            }

            override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
                tab.updateTabTextStyle(View.INVISIBLE)
            }

            override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
            }
        })

        // Any exception from attach, such as attaching a second time, is caught and dropped, so
        // the tabs can stay unlinked without a crash.
        tabLayoutMediator.runCatching {
            attach()
        }

        LiveEventBus
            .get<Any>(SubscriptionEvent.ToggleEditModel.name)
            .observe(viewLifecycleOwner, Observer<Any> { value ->
                if (value !is Bundle) return@Observer
                // when set, the event key is consumed from the bundle
                val removeEventKey = false
                // A missing name, or one that matches no SubscriptionEvent constant, makes valueOf
                // throw, and the event is ignored.
                val cls = runCatching {
                    value.getString(SubscriptionEvent::class.simpleName)?.let { name ->
                        if (removeEventKey) {
                            value.remove(SubscriptionEvent::class.simpleName)
                        }
                        SubscriptionEvent.valueOf(name)
                    }
                }.getOrNull()
                cls?.let { event ->
                    logInfo(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${event.name}")
                    when (event) {
                        SubscriptionEvent.ToggleEditModel -> {
                            // getBoolean returns false when the flag is absent, so a bundle
                            // without it unlocks swiping and tab clicks.
                            val isEditMode = value.getBoolean("b_enter_edit_flag_key")
                            binding.pager.isUserInputEnabled = !isEditMode
                            binding.topTab.setTabsClickable(!isEditMode)
                        }

                        else -> {}
                    }
                }
            })
    }

    private inner class SubscriptionPagerAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        override fun createFragment(position: Int): Fragment {
            // The adapter has two items, so every position other than 0 is page 1.
            return if (position == 0) {
                UserSubscriptionFragment().also { userFragment ->
                    bindUserFragment(userFragment)
                }
            } else {
                SubscriptionListFragment.newInstance(SubscriptionContentType.News, false)
            }
        }

        override fun getItemCount(): Int {
            // The page count is tied to the title array, so adding a title adds a page.
            return TAB_TITLE_IDs.size
        }

        fun bindUserFragment(userFragment: UserSubscriptionFragment) {
        }
    }

    companion object {
        val TAB_TITLE_IDs = arrayOf(
            R.string.my_news_subscription,
            R.string.all_news_subscription
        )
    }

}
