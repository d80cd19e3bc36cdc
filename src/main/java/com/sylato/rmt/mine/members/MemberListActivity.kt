/*
 * Shows member tabs in a pager. The toolbar title and list URL come from a tab model in the
 * launching intent, and the view model fetches a list of tab bundles from that URL, which are
 * handed to MemberPagerAdapter. TabLayoutMediator ties the top tabs to the pager, and each tab's
 * title is read back from the adapter's bundle at the same position. The loading layout shows
 * loading, empty or error states, and retrying from the error state calls loadTabs again.
 */
package com.sylato.rmt.mine.members

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sylato.rmt.AppDataObserver
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.databinding.ActivityMemberListBinding
import com.sylato.rmt.databinding.LayoutLoadingTip2Binding
import com.sylato.rmt.databinding.ViewBaseToolbarBinding
import com.sylato.rmt.extensions.setTitleText
import com.sylato.rmt.repository.PersonalAuthorInfoTabModel
import com.sylato.rmt.subscription.user.setupTabCustomView
import com.sylato.rmt.subscription.user.disableOverScroll
import com.sylato.rmt.subscription.user.hideLoadingTip
import com.sylato.rmt.subscription.user.showEmptyTip
import com.sylato.rmt.subscription.user.showErrorTip
import com.sylato.rmt.subscription.user.showLoadingTip
import com.sylato.rmt.subscription.user.updateTabTextStyle

class MemberListActivity : BaseActivity() {
    companion object {
        /**
         * Uses the same key that configureTab reads from each page bundle; when it returns null
         * the toolbar title is null and loadTabs fetches nothing.
         */
        private fun parseTabModel(intent: Intent): PersonalAuthorInfoTabModel? {
            return intent.getParcelableExtra("p_author_info_tab_model")
        }

        /**
         * Copies every entry of params into the extras, so callers put the tab model and
         * "s_uid_key" there; loadTabs later forwards the whole extras bundle to the view model.
         */
        fun createIntent(packageContext: Context, params: Bundle): Intent {
            return Intent(packageContext, MemberListActivity::class.java).apply {
                putExtras(params)
            }
        }
    }

    private var binding: ActivityMemberListBinding? = null
    private var loadingBinding: LayoutLoadingTip2Binding? = null
    private var tabMediator: TabLayoutMediator? = null
    private var pagerAdapter: MemberPagerAdapter? = null
    private val viewModel by viewModels<MemberListViewModel>()

    private fun onNavigationClick(view: View) {
        finish()
    }

    private fun configureTab(
        binding: ActivityMemberListBinding,
        activity: MemberListActivity,
        tab: TabLayout.Tab,
        position: Int
    ) {
        // The title is looked up from the adapter's bundle when the tab is built; if that position
        // has no item or no model, the title is set to null.
        tab.setupTabCustomView(binding.memberTopTab) {
            val data =
                activity.pagerAdapter?.getNotifier()?.getItem(position)
                    ?.getParcelable<PersonalAuthorInfoTabModel>("p_author_info_tab_model")
            it.topTabTitle.text = data?.title
        }
        // Page 0 starts with the selected look, as the listener below applies it.
        tab.updateTabTextStyle(position, selected = position == 0)
    }

    private fun loadTabs() {
        // If the tab model or its listUrl is missing, nothing else runs after this, so the loading
        // tip stays shown.
        loadingBinding?.showLoadingTip()
        parseTabModel(intent)?.let { model ->
            model.listUrl?.let { url ->
                with(AppDataObserver) {
                    viewModel.getPageData(
                        intent.getStringExtra("s_uid_key"),
                        url,
                        intent.extras
                    ).observeData(this@MemberListActivity) {
                        onSuccess {
                            // A null or empty list shows the empty tip. With one bundle, the tab
                            // bar is hidden and only the pager shows; with three, the tab bar is
                            // visible.
                            getParcelableArrayList<Bundle>("pa_member_list_tabs")
                                ?.takeIf { it.isNotEmpty() }
                                ?.let { list ->
                                    loadingBinding?.hideLoadingTip()
                                    binding?.memberTopTab?.isVisible = list.size > 1
                                    pagerAdapter?.getNotifier()?.replaceData(list)
                                }
                                ?: loadingBinding?.showEmptyTip()
                        }
                        onError {
                            // Retrying shows the loading tip again and starts a new fetch with a
                            // new observer.
                            loadingBinding?.showErrorTip(str = it) {
                                loadTabs()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMemberListBinding.inflate(layoutInflater, null, false)
        setContentView(binding!!.root)
        // The loading tip and toolbar are bound from the same root, so the member list layout must
        // include both views.
        loadingBinding = LayoutLoadingTip2Binding.bind(binding!!.root)
        val toolbarBinding = ViewBaseToolbarBinding.bind(binding!!.root)
        toolbarBinding.setTitleText(parseTabModel(intent)?.title)
        toolbarBinding.appToolbarNavBtn.setOnClickListener {
            onNavigationClick(it)
        }
        binding!!.memberPager.apply {
            pagerAdapter = MemberPagerAdapter(supportFragmentManager, lifecycle)
            adapter = pagerAdapter
            disableOverScroll()
            // Keeps up to two pages on each side of the current one alive.
            offscreenPageLimit = 2
        }
        tabMediator = TabLayoutMediator(
            binding!!.memberTopTab,
            binding!!.memberPager
        ) { tab, position ->
            configureTab(
                binding!!,
                this,
                tab,
                position
            )
        }
        binding!!.memberTopTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to the style for position 0.
                tab.updateTabTextStyle(tab?.position ?: 0, selected = true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab.updateTabTextStyle(tab?.position ?: 0, selected = false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })
        // Any exception from attach is discarded, and loadTabs still runs afterward.
        tabMediator?.runCatching {
            attach()
        }
        // Runs last, so the adapter that receives the list and the mediator that builds the tabs
        // already exist.
        loadTabs()
    }
}
