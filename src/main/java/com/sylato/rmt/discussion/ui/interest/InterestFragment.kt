/*
 * Shows a pull-to-refresh list of discussion posts and pages in more posts as the user reaches the
 * footer. loadDiscussionList fetches the first page and replaces the adapter's items, while
 * loadMoreData follows the next URL kept in commonData and appends items, with the adapter's
 * footer state guarding against overlapping or pointless requests. After each page is shown, a
 * delayed check runs loadMoreData again if the footer is still on screen, so a page too short to
 * fill the screen keeps loading. The bindings and helpers are built in onCreateView and nulled in
 * onDestroyView, and the event observers and flow collectors from onViewCreated reach them only
 * through null-safe calls.
 */
package com.sylato.rmt.discussion.ui.interest

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.authorized.AuthorizedEvent
import com.sylato.rmt.componentbase.events.ComponentEventType
import com.sylato.rmt.databinding.LayoutLoadingTip2Binding
import com.sylato.rmt.databinding.ViewMainToolbarBinding
import com.sylato.rmt.detail.GoDownToBottomListener
import com.sylato.rmt.detail.LoadState
import com.sylato.rmt.detail.NewsDetailEvent
import com.sylato.rmt.discussion.databinding.FragmentInterestBinding
import com.sylato.rmt.discussion.ui.list.DiscussionItemDecoration
import com.sylato.rmt.discussion.ui.list.DiscussionPostItemHelper
import com.sylato.rmt.discussion.ui.list.DiscussionPostListViewModel
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.extensions.observeEvent
import com.sylato.rmt.launcher.StatisticsViewModel
import com.sylato.rmt.main.LifecycleCallback
import com.sylato.rmt.main.MainItemViewModel
import com.sylato.rmt.main.MainPresenter
import com.sylato.rmt.main.MainToolbarController
import com.sylato.rmt.report.ReportEvent
import com.sylato.rmt.subscription.SubscriptionContentType
import com.sylato.rmt.subscription.user.hideLoadingTip
import com.sylato.rmt.subscription.user.showEmptyTip
import com.sylato.rmt.subscription.user.showErrorTip
import com.sylato.rmt.subscription.user.showLoadingTip
import com.sylato.rmt.ui.nineimg.NineImgEvent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * As a LifecycleCallback, onLoad scrolls to the top and reloads the first page, and onRelease
 * hands off to the main presenter.
 */
class InterestFragment : BaseFragment(), LifecycleCallback {
    private var interestBinding: FragmentInterestBinding? = null
    private var loadingTipBinding: LayoutLoadingTip2Binding? = null
    private var listAdapter: InterestListAdapter? = null
    private var postHelper: DiscussionPostItemHelper? = null
    private var interestEventHandler: InterestEventHandler? = null
    private var mainPresenter: MainPresenter? = null
    /**
     * Holds the pending delayed footer check. A non-null value means one is queued, which stops a
     * second from being posted and lets cancelLoadNextSchedule remove it.
     */
    private var loadNextRunnable: Runnable? = null

    /**
     * Fires whenever scrolling reaches the bottom, which may be many times in a row.
     * loadMoreData's footer-state guard turns these into at most one request.
     */
    private val scrollListener = GoDownToBottomListener {
        loadMoreData()
    }

    /**
     * Both first-page and next-page responses overwrite this, so discussionNextUrl always comes
     * from the most recently loaded page.
     */
    private val commonData = InterestCommonData()

    private val interestViewModel by viewModels<InterestViewModel>()
    private val postListViewModel by viewModels<DiscussionPostListViewModel>()
    private val statisticsViewModel by viewModels<StatisticsViewModel>()
    private val mainItemViewModel by viewModels<MainItemViewModel>()

    /**
     * Clears the field even when the view is gone and nothing can be removed, so a new check can
     * be scheduled later.
     */
    private fun cancelLoadNextSchedule() {
        val runnable = loadNextRunnable ?: return
        interestBinding?.interestList?.removeCallbacks(runnable)
        loadNextRunnable = null
    }

    /**
     * The list stays hidden until a later first-page load with items makes it visible again.
     */
    private fun showEmptyState() {
        interestBinding?.interestList?.run {
            visibility = View.GONE
        }
        loadingTipBinding?.run {
            this.showEmptyTip()
        }
    }

    /**
     * Posts one check 500 ms later, and does nothing while one is pending. The runnable clears the
     * field before it checks, so later pages can schedule their own check. For example, if a first
     * page of three posts fits on screen, the footer is visible and loadMoreData runs after 500 ms
     * without any scroll.
     */
    private fun scheduleJudgeLoadNextData() {
        if (loadNextRunnable == null) {
            val runnable = Runnable {
                loadNextRunnable = null
                val isAlreadyToFooter = isLastItemVisible()
                logInfo(msg = "FooterItemState judgeLoadNextData isAlreadyToFooter:${isAlreadyToFooter}")
                if (isAlreadyToFooter) {
                    loadMoreData()
                }
            }
            loadNextRunnable = runnable
            interestBinding?.interestList?.postDelayed(runnable, 500)
        }
    }

    /**
     * With no view this returns false, so a check that runs after the view is destroyed loads
     * nothing.
     */
    private fun isLastItemVisible(): Boolean {
        val binding = interestBinding ?: return false
        // 106: footer item view type
        return GoDownToBottomListener.isLastItemOfType(
            binding.interestList,
            106
        )
    }


    /**
     * Initializing marks a request in flight and NoMore marks the end, so either one stops the
     * call here. Setting Initializing before the request claims the slot. Error passes the guard,
     * so the next scroll to the bottom retries the same URL.
     */
    private fun loadMoreData() {
        cancelLoadNextSchedule()
        val state = listAdapter?.getFooterState()
        if (state == LoadState.NoMore.value
            || state == LoadState.Initializing.value
        ) {
            return
        }
        listAdapter?.updateFooterState(LoadState.Initializing)
        // A null or empty next URL both end paging with NoMore, without a request.
        val nextUrl = commonData.discussionNextUrl?.takeIf { it.isNotEmpty() }
        if (nextUrl != null) {
            interestViewModel.getDiscussionList(identityValue, nextUrl)
                .observe(viewLifecycleOwner) { bundle ->
                    val loadedSuccess = AppBaseViewModel.isSuccessResponse(bundle)
                    if (loadedSuccess) {
                        commonData.readFromBundle(bundle)
                        val list = bundle.getParcelableArrayList<Bundle>(
                            "pa_discussion_array_key"
                        )?.takeIf { it.isNotEmpty() }
                        // A successful page with no items is treated as the end of the list.
                        if (list != null) {
                            listAdapter?.removeFooterItem()
                            listAdapter?.loadMorePresenter?.appendItems(list)
                            scheduleJudgeLoadNextData()
                        } else {
                            listAdapter?.updateFooterState(LoadState.NoMore)
                        }
                    } else {
                        listAdapter?.updateFooterState(LoadState.Error)
                    }
                }
        } else {
            listAdapter?.updateFooterState(LoadState.NoMore)
        }
    }

    /**
     * The spinner is turned off again in loadDiscussionList's observer, whatever the result.
     */
    fun refreshList() {
        interestBinding?.run {
            refreshLayout.isRefreshing = true
            loadDiscussionList()
        }
    }

    override fun onLoad() {
        interestBinding?.interestList?.smoothScrollToPosition(0)
        refreshList()
    }

    override fun onRelease() {
        mainPresenter?.release()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The adapter is built before postHelper and interestEventHandler because both receive it
        // or its loadMorePresenter. Both are created only when the host is a BaseActivity;
        // otherwise they stay null, and their events and flow updates are dropped.
        val binding = FragmentInterestBinding.inflate(inflater, container, false)
        mainPresenter = MainPresenter(this).apply {
            addController(
                MainToolbarController(
                    mainItemViewModel, ViewMainToolbarBinding.bind(binding.root)
                )
            )
        }
        binding.interestList.run {
            setHasFixedSize(true)
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addOnScrollListener(scrollListener)
            listAdapter = InterestListAdapter(viewLifecycleOwner).also {
                val activity = this@InterestFragment.activity as? BaseActivity
                activity?.run {
                    postHelper = DiscussionPostItemHelper(
                        this,
                        this@InterestFragment,
                        postListViewModel,
                        it.loadMorePresenter
                    ).also { helper ->
                        helper.exposureDetector.attach(binding.interestList, viewLifecycleOwner)
                    }
                    interestEventHandler = InterestEventHandler(
                        this,
                        this@InterestFragment,
                        statisticsViewModel,
                        it
                    )
                }
            }
            // listAdapter was assigned just above, so the assertion holds here.
            adapter = listAdapter!!
            addItemDecoration(
                DiscussionItemDecoration(
                    context, arrayListOf(
                        101,
                        102
                    )
                )
            )
            // Item change animations run with zero duration.
            itemAnimator?.run {
                changeDuration = 0
            }
        }
        // The swipe layout shows its own spinner, so only the reload is needed here.
        binding.refreshLayout.setOnRefreshListener {
            loadDiscussionList()
        }
        // The loading tip stays on screen until the first response replaces it with the list, the
        // empty tip or the error tip.
        loadingTipBinding = LayoutLoadingTip2Binding.bind(binding.root).let {
            it.showLoadingTip()
            it
        }
        // The result callback reads interestBinding, which is assigned in the also block below. It
        // must be set before the first response is delivered.
        loadDiscussionList()
        return binding.root.also {
            interestBinding = binding
            onRelease()
            // This registration is undone by the cancel call in onDestroyView, so it lasts as
            // long as the view.
            interestViewModel.subscriptionRepository.start(SubscriptionContentType.Discussions)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelLoadNextSchedule()
    }

    /**
     * Callbacks that arrive after this find null references and do nothing. listAdapter and
     * commonData are kept.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        interestBinding = null
        loadingTipBinding = null
        postHelper = null
        interestEventHandler = null
        mainPresenter = null
        interestViewModel.subscriptionRepository.cancel()
    }

    /**
     * Replaces all items with the first page and makes the list visible again, in case an earlier
     * empty result hid it. It then schedules the footer check and reports exposure. An empty page
     * shows the empty state, and a failure shows an error tip whose retry calls this method again.
     * All three paths end by stopping the refresh spinner.
     */
    private fun loadDiscussionList() {
        interestViewModel.getDiscussionList(identityValue).observe(viewLifecycleOwner) { bundle ->
            val loadedSuccess = AppBaseViewModel.isSuccessResponse(bundle)
            if (loadedSuccess) {
                commonData.readFromBundle(bundle)
                val list = bundle.getParcelableArrayList<Bundle>(
                    "pa_discussion_array_key"
                )?.takeIf { it.isNotEmpty() }
                if (list != null) {
                    listAdapter?.loadMorePresenter?.replaceItems(list)
                    interestBinding?.interestList?.visibility = View.VISIBLE
                    loadingTipBinding?.run {
                        this.hideLoadingTip()
                    }
                    scheduleJudgeLoadNextData()
                    postHelper?.performExposureStat()
                } else {
                    showEmptyState()
                }
            } else {
                loadingTipBinding?.let {
                    it.showErrorTip { loadDiscussionList() }
                }
            }
            interestBinding?.refreshLayout?.isRefreshing = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These events are keyed by identityValue, so only this fragment's events reach its
        // handlers.
        observeEvent<InterestEvent>(identityValue, viewLifecycleOwner) {
            interestEventHandler?.handleEvent(it, this)
        }
        observeEvent<ComponentEventType>(identityValue, viewLifecycleOwner) {
            postHelper?.handleItemClick(it, this)
        }
        observeEvent<NineImgEvent>(identityValue, viewLifecycleOwner) {
            postHelper?.handleImageEvent(it, this)
        }
        observeEvent<ReportEvent>(identityValue, viewLifecycleOwner) {
            interestEventHandler?.handleBannerEvent(it, this)
        }
        observeEvent<NewsDetailEvent>(identityValue, viewLifecycleOwner) {
            postHelper?.handleDetailEvent(it, this)
        }
        // Login and logout events are keyed by class name rather than identityValue. Both reload
        // the whole list, and any other value is ignored.
        observeEvent<AuthorizedEvent>(
            AuthorizedEvent.getClassName(), viewLifecycleOwner
        ) {
            when (it) {
                AuthorizedEvent.Login,
                AuthorizedEvent.Logout -> {
                    refreshList()
                }
                else -> {
                }
            }
        }

        // Each collector runs in its own coroutine because collectLatest suspends until its flow
        // ends. Both are cancelled when the view lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            interestViewModel.addSubFlow(identityValue).collectLatest {
                interestEventHandler?.addSubItems(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            interestViewModel.removeSubFlow(identityValue).collectLatest {
                interestEventHandler?.removeSubItems(it)
            }
        }
    }
}
