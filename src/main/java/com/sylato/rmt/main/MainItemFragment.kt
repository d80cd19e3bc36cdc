/*
 * Hosts a tab bar and a child ViewPager2 built from a list of channel entity Bundles held in the
 * fragment arguments. onCreateView inflates the binding, attaches the toolbar controller, sets the
 * pager's top constraint and then builds the adapter, tabs and listeners, in that order, because
 * tab gravity reads the controller's config. onViewCreated subscribes a ChannelEventObserver on
 * the bus under identityValue, which reads binding and pagerAdapter to update pages and move
 * between them. Argument flags choose the edit arrow, the column background, the tab text style
 * and the immersive page indexes that set each page's tab color and extra top height.
 */
package com.sylato.rmt.main

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.BaseAdapterNotifier
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.R
import com.sylato.rmt.databinding.FragmentViewpagerBinding
import com.sylato.rmt.databinding.ViewMainToolbarBinding
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.repository.ChannelManageModel
import com.sylato.rmt.subscription.user.setupTabCustomView
import com.sylato.rmt.subscription.user.isFullyVisible
import com.sylato.rmt.subscription.user.setScrollListener
import com.sylato.rmt.subscription.user.updateTabTextStyle
import com.sylato.rmt.utils.TouchDelegateComposite

class MainItemFragment : BaseFragment(), LifecycleCallback {

    companion object {
        /**
         * A new fragment has null arguments, so a fresh Bundle is made; all keys of itemEntities
         * are copied in, and an exception is only printed, so the fragment is still returned.
         */
        fun newInstance(itemEntities: Bundle): MainItemFragment {
            val fragment = MainItemFragment()
            try {
                val arguments = fragment.arguments ?: Bundle()
                arguments.putAll(itemEntities)
                fragment.arguments = arguments
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return fragment
        }
    }

    private val viewModel by viewModels<MainItemViewModel>()
    /**
     * Non-null only between onCreateView and onDestroyView; callers here and in
     * ChannelEventObserver skip their work when it is null.
     */
    internal var binding: FragmentViewpagerBinding? = null
    private var tabLayoutMediator: TabLayoutMediator? = null
    private var toolbarController: MainPresenter? = null
    /**
     * Created in setupTabPager; ChannelEventObserver replaces its data through the notifier.
     */
    internal var pagerAdapter: MainItemPagerAdapter? = null

    private fun shouldShowTabsEdit(): Boolean {
        return arguments?.getBoolean("b_show_tabs_edit_flag_key") ?: false
    }

    private fun shouldShowColumnBg(): Boolean {
        return arguments?.getBoolean("b_show_column_bg_flag_key") ?: false
    }

    /**
     * Only the exact value "light" gives true, and a missing or different value gives false.
     */
    private fun isLightTabTextStyle(): Boolean {
        val currentTabTextStyle = arguments?.getString("s_tab_text_style_key")
        logInfo("MainItemFragment isLightTabTextStyle: $currentTabTextStyle")
        return "light" == currentTabTextStyle
    }

    /**
     * False both when the list is missing and when it is empty.
     */
    private fun hasImmersiveTabs(): Boolean {
        return getImmersiveTabIndexes()?.isNotEmpty() ?: false
    }

    private fun getImmersiveTabIndexes(): ArrayList<Int>? {
        return arguments?.getIntegerArrayList("ial_immersive_tab_indexes_key")
    }

    private fun updateTabBarVisibility(binding: FragmentViewpagerBinding, visible: Boolean) {
        binding.childTabBgV.isVisible = visible
        binding.childTabLayout.isVisible = visible
        // The edit arrow appears only when the tab bar is shown and the edit flag is set.
        binding.childTabArrowIv.isVisible = visible && shouldShowTabsEdit()
    }

    private fun setupTabPager(binding: FragmentViewpagerBinding) {
        // Nothing is built when the fragment has no activity.
        val fragmentActivity = activity ?: return
        // Clears tabs from any earlier setup before the mediator fills them again.
        binding.childTabLayout.removeAllTabs()
        val dataSet = getFilteredEntities()
        // The tab bar is shown only with two or more filtered entries, e.g. a single entry hides
        // it.
        updateTabBarVisibility(binding, dataSet.size >= 2)
        val pagerAdapter = MainItemPagerAdapter(childFragmentManager, lifecycle)
        pagerAdapter.notifier.replaceData(dataSet)
        this.pagerAdapter = pagerAdapter
        binding.childViewPager2.let { pager ->
            pager.adapter = pagerAdapter
            pager.isNestedScrollingEnabled = true
            pager.offscreenPageLimit = 1
        }
        // The light text style picks the dark indicator color and a white arrow, and otherwise the
        // regular indicator color and a black arrow.
        val lightTabTextStyle = isLightTabTextStyle()
        binding.childTabLayout.setSelectedTabIndicatorColor(
            ContextCompat.getColor(
                fragmentActivity,
                if (lightTabTextStyle) R.color.top_tab_indicator_color_dark else R.color.top_tab_indicator_color
            )
        )
        // onCreateView sets toolbarController before this runs; a title config centers the tabs,
        // and any other config or null starts them at the left.
        val toolbarConfig = toolbarController?.getToolbarConfig()
        if (toolbarConfig is MainToolbarController.ToolbarConfig.TitleConfig) {
            binding.childTabLayout.tabGravity = TabLayout.GRAVITY_CENTER
        } else {
            binding.childTabLayout.tabGravity = TabLayout.GRAVITY_START
        }
        binding.childTabArrowIv.let { arrow ->
            arrow.imageTintList = if (lightTabTextStyle) ColorStateList.valueOf(Color.WHITE) else ColorStateList.valueOf(Color.BLACK)
            arrow.setOnClickListener {
                onTabsEditClick(arrow, binding, it)
            }
            // Expands the arrow's touch area by this padding on every side.
            val padding = arrow.resources.getDimensionPixelOffset(R.dimen.main_tab_arrow_padding)
            TouchDelegateComposite.expandClickArea(
                arrow,
                Rect(padding, padding, padding, padding)
            )
        }
        val columnBgFlag = shouldShowColumnBg()
        binding.childTabBgV.background = if (columnBgFlag) ColorDrawable(Color.WHITE) else null
        binding.childTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            // Tapping the selected tab again reloads the current page through onLoad.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                logInfo("MainItemFragment-> onTabReselected ${tab?.text}")
                onLoad()
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                logInfo("MainItemFragment-> onTabSelected ${tab?.text}")
                if (tab != null) {
                    tab.updateTabTextStyle(View.VISIBLE, darkMode = lightTabTextStyle)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                logInfo("MainItemFragment-> onTabUnselected ${tab?.text}")
                if (tab != null) {
                    tab.updateTabTextStyle(View.INVISIBLE, darkMode = lightTabTextStyle)
                }
            }
        })
        // The mediator creates one tab for each adapter item through configureTab; attach fills
        // the tab layout, and onDestroyView detaches it.
        tabLayoutMediator = TabLayoutMediator(
            binding.childTabLayout, binding.childViewPager2
        ) { tab, position ->
            configureTab(binding, lightTabTextStyle, tab, position)
        }.apply {
            attach()
        }
    }

    private fun configureTab(
        binding: FragmentViewpagerBinding,
        lightTabTextStyle: Boolean,
        childTab: TabLayout.Tab,
        position: Int
    ) {
        // The title comes from the adapter item at the same position.
        childTab.setupTabCustomView(binding.childTabLayout) {
            it.topTabTitle.text = pagerAdapter?.getTabTitle(position)
            if ("zta" == "zta") {
                val tabRoot = it.root
                // Hide the tab item while it is only partly visible in the scrolling tab layout
                if (ViewCompat.isLaidOut(tabRoot) && !tabRoot.isLayoutRequested) {
                    tabRoot.visibility = if (!tabRoot.isFullyVisible()) View.INVISIBLE else View.VISIBLE
                    binding.childTabLayout.setScrollListener(ScrollChangeListener(tabRoot))
                } else {
                    // Before its first layout the view has no final position, so the visibility
                    // check and the scroll listener are deferred to LayoutChangeListener.
                    tabRoot.addOnLayoutChangeListener(LayoutChangeListener(binding))
                }
            }
        }
        // The mediator starts on page 0, so only that tab gets the selected style here.
        childTab.updateTabTextStyle(
            if (position == 0) View.VISIBLE else View.INVISIBLE,
            darkMode = lightTabTextStyle
        )
    }

    /**
     * Immersive pages put the pager's top at the parent's top, under the tab bar; otherwise the
     * pager starts below the tab layout.
     */
    private fun applyTabConstraints(binding: FragmentViewpagerBinding) {
        val immersiveTabs = hasImmersiveTabs()
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.rootCopy)
        // Clearing first drops the layout's own top constraint, so only the new one applies.
        constraintSet.clear(binding.childViewPager2.id, ConstraintSet.TOP)
        if (immersiveTabs) {
            constraintSet.connect(
                binding.childViewPager2.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP
            )
        } else {
            constraintSet.connect(
                binding.childViewPager2.id,
                ConstraintSet.TOP,
                binding.childTabLayout.id,
                ConstraintSet.BOTTOM
            )
        }
        constraintSet.applyTo(binding.rootCopy)
    }

    // Entries whose channel state is "3" are left out; if none remain, all entries are used
    internal fun getFilteredEntities(): List<Bundle> {
        val ret = mutableListOf<Bundle>()
        getEntities().forEach {
            val channelObj = it.getParcelable<ChannelManageModel>("p_channel_manage_obj_key")
            val state = channelObj?.state
            if (state != "3") {
                ret.add(it)
            }
        }
        // Falls back to the full list, so the pager still gets pages when every entry is filtered
        // out.
        return ret.ifEmpty { getEntities() }
    }

    /**
     * A missing key yields a new empty list, so callers can iterate and sort without null checks.
     */
    internal fun getEntities(): ArrayList<Bundle> {
        return arguments?.getParcelableArrayList("pal_main_item_child_entities_key")
            ?: arrayListOf()
    }

    /**
     * White when there are no immersive indexes or the index is one of them; black only for pages
     * left out of a non-empty list, e.g. indexes [0] give page 0 white and page 1 black.
     */
    private fun getTabColor(index: Int): Int {
        val immersiveTabIndexes = getImmersiveTabIndexes()
        if (null == immersiveTabIndexes || immersiveTabIndexes.isEmpty() || immersiveTabIndexes.contains(index)) {
            return Color.WHITE
        }
        return Color.BLACK
    }

    /**
     * Only non-immersive pages get extra height, and only while some page is immersive, because
     * the pager then starts at the parent top under the tab bar. The height is the toolbar inset
     * view's height, or the tab layout's layout height when there is no inset view, e.g. indexes
     * [0] give page 1 that height and page 0 zero; it is also zero while binding is null.
     */
    private fun getTabHeight(index: Int): Int {
        val immersiveTabIndexes = getImmersiveTabIndexes()
        var extraTopHeight = 0
        if (null != immersiveTabIndexes && immersiveTabIndexes.isNotEmpty() && !immersiveTabIndexes.contains(index)) {
            binding?.let {
                extraTopHeight += toolbarController?.getInsetView()?.height
                    ?: it.childTabLayout.layoutParams.height
            }
        }
        return extraTopHeight
    }

    /**
     * Forwards the load to the page fragment at the pager's current position, if that fragment
     * exists.
     */
    override fun onLoad() {
        binding?.let {
            pagerAdapter?.getTabFragment(it.childViewPager2.currentItem)?.onLoad()
        }
    }

    override fun onRelease() {
        toolbarController?.release()
    }

    /**
     * Nulling binding and toolbarController makes the observer and other callers skip work once
     * the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        tabLayoutMediator?.detach()
        toolbarController?.releaseController()
        binding = null
        toolbarController = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so events stop with the view; once is false, so the event
        // key stays in the Bundle.
        LiveEventBus.get<Any>(identityValue).observe(
            viewLifecycleOwner,
            ChannelEventObserver(
                once = false,
                owner = this,
                fragment = this
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        val binding = FragmentViewpagerBinding.inflate(inflater, container, false)
        this.binding = binding
        // The toolbar binding is bound on the same root as the fragment layout; the controller
        // must exist before setupTabPager reads its config.
        toolbarController = MainPresenter(this).also {
            it.attachController(MainToolbarController(viewModel, ViewMainToolbarBinding.bind(binding.root)))
        }
        applyTabConstraints(binding)
        setupTabPager(binding)
        return binding.root
    }

    private fun onTabsEditClick(imgView: ImageView, binding: FragmentViewpagerBinding, v: View) {
        imgView.context.let {
            val entity = arguments
            val identity = identityValue
            // The channel id of the page shown now, or null when the pager has no item there.
            val id = pagerAdapter?.notifier?.getItem(binding.childViewPager2.currentItem)?.getParcelable<ChannelManageModel>("p_channel_manage_obj_key")?.id
            startActivity(TabsEditActivity.createIntent(it, entity, identity, id))
        }
    }

    /**
     * Pages come from the notifier's list, and each item id is derived from the item's tag, so
     * FragmentStateAdapter can keep existing fragments across replaceData when tags stay the same.
     */
    inner class MainItemPagerAdapter(private val fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {

        val notifier = ItemNotifier(this)

        inner class ItemNotifier(adapter: MainItemPagerAdapter) : BaseAdapterNotifier(adapter)

        override fun getItemCount() = notifier.list.size

        /**
         * Linear scan that recomputes each position's id and compares it to itemId.
         */
        override fun containsItem(itemId: Long): Boolean {
            return notifier.list.indices.any {
                getItemId(it) == itemId
            }
        }

        /**
         * A position with no item gets an empty-list fragment instead.
         */
        override fun createFragment(position: Int): Fragment {
            return notifier.getItem(position)?.let { item ->
                SecondaryTabFragment.createInstance(item, position, getTabHeight(position), getTabColor(position))
            } ?: NewsListEmptyFragment()
        }

        /**
         * Uses the tag's hashCode; without a tag the item falls back to FragmentStateAdapter's
         * position-based id.
         */
        override fun getItemId(position: Int): Long {
            return notifier.getItem(position)?.getString("s_item_pager_fragment_tag_key")?.hashCode()?.toLong() ?: super.getItemId(position)
        }

        /**
         * Finds a page by its position among the fragments of the manager passed in; null when
         * that page has not been created.
         */
        fun getTabFragment(index: Int): SecondaryTabFragment? {
            return fragmentManager.fragments.filterIsInstance<SecondaryTabFragment>().firstOrNull { it.positionInParent == index }
        }

        fun getTabTitle(index: Int) = notifier.getItem(index)?.getString("s_tab_title_key")
    }
}
