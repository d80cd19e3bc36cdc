/*
 * Shows a ViewPager2 with one page per InteractiveTab value, linked to a TabLayout through a
 * TabLayoutMediator that builds each tab's custom view and title. The comment and reply pages
 * reuse MyCommentAndReplyFragment with types 1 and 2, the same type codes the view model uses to
 * pick a list. Tab text styling is set at setup, with position 0 selected, and then kept in step
 * by a listener on selection changes. The mediator is created and attached in onCreateView and
 * detached in onDestroy, so onCreateView must run first.
 */
package com.sylato.rmt.mine.interactive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.databinding.FragmentMyInteractiveBinding
import com.sylato.rmt.databinding.ViewBaseToolbarBinding
import com.sylato.rmt.subscription.user.setupTabCustomView
import com.sylato.rmt.subscription.user.disableOverScroll
import com.sylato.rmt.subscription.user.updateTabTextStyle

class MyInteractiveFragment : BaseFragment() {

    /**
     * Set in onCreateView; onDestroy reads it, so it must have been assigned by then.
     */
    private lateinit var mTabLayoutMediator: TabLayoutMediator

    private fun onBackClick(view: View) {
        activity?.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        mTabLayoutMediator.detach()
    }

    /**
     * Built on this fragment's child fragment manager and lifecycle, so the pages belong to this
     * fragment rather than to the activity.
     */
    private inner class InteractivePagerAdapter(fm: FragmentActivity) :
        FragmentStateAdapter(childFragmentManager, lifecycle) {
        override fun getItemCount(): Int {
            return InteractiveTab.values().size
        }

        override fun createFragment(position: Int): Fragment {
            // The pager position is mapped to a tab, so page order follows the InteractiveTab
            // order.
            return when (InteractiveTab.fromPosition(position)) {
                InteractiveTab.COMMENT -> MyCommentAndReplyFragment.newInstance(1)
                InteractiveTab.REPLY -> MyCommentAndReplyFragment.newInstance(2)
                InteractiveTab.LIKED -> MyLikeFragment()
            }
        }
    }

    private class TabSelectedListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Selected tabs get the selected text style; configureTab applies the same styles at
            // setup.
            tab.updateTabTextStyle(tab?.position ?: 0, selected = true)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            tab.updateTabTextStyle(tab?.position ?: 0, selected = false)
        }

        /**
         * Reselecting a tab leaves its style unchanged.
         */
        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }

    private fun configureTab(
        binding: FragmentMyInteractiveBinding,
        myInteractiveFragment: MyInteractiveFragment,
        tab: TabLayout.Tab,
        position: Int,
    ) {
        tab.setupTabCustomView(binding.topTab) {
            it.topTabTitle.text = myInteractiveFragment.getString(InteractiveTab.fromPosition(position).titleRes)
        }
        // Only position 0 starts with the selected style, which matches the pager's first page.
        tab.updateTabTextStyle(position, selected = position == 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        val binding = FragmentMyInteractiveBinding.inflate(inflater, container, false)
        // The toolbar is bound on the same root view, so its views are part of this layout.
        val toolbarBinding = ViewBaseToolbarBinding.bind(binding.root)
        toolbarBinding.appToolbarNavBtn.setOnClickListener {
            onBackClick(it)
        }

        val activity = this@MyInteractiveFragment.activity
        // The adapter is set only while the fragment has an activity.
        activity?.run {
            binding.pager.adapter = InteractivePagerAdapter(this)
        }
        binding.pager.disableOverScroll()
        // A limit equal to the number of tabs keeps every page created and alive after the first
        // load.
        binding.pager.offscreenPageLimit = InteractiveTab.values().size
        mTabLayoutMediator =
            TabLayoutMediator(binding.topTab, binding.pager) { tab, position ->
                configureTab(binding, this, tab, position)
            }
        binding.topTab.addOnTabSelectedListener(TabSelectedListener())
        // attach throws if the pager has no adapter, which happens when no activity was available
        // above; in that case the exception is ignored and the tabs stay unpopulated.
        try {
            mTabLayoutMediator.attach()
        } catch (ignore: Throwable) {
        }

        return binding.root
    }
}
