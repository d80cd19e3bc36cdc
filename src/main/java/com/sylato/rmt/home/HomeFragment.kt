/*
 * Hosts a news list that loads a first page on view creation, reloads on pull-to-refresh or
 * onLoad, and appends pages when the list reaches its bottom. Fetches go through AppDataObserver,
 * and small handler classes take each result and update the swipe spinner, the loading tip, the
 * footer and the adapter's notifier. Bundles posted on LiveEventBus under identityValue are turned
 * into HomeEvent or ReportEvent values and passed to presenter or statisticsReporter. Those two
 * are rebuilt in each onViewCreated and cleared in onDestroyView. HomeViewModel is built by a
 * factory that hands it this fragment's NewsListViewModel.
 */
package com.sylato.rmt.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.AppDataObserver
import com.sylato.rmt.R
import com.sylato.rmt.detail.flow.RecyclerArriveBottomHelper
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.launcher.StatisticsViewModel
import com.sylato.rmt.main.ListenerRegistry
import com.sylato.rmt.main.LifecycleCallback
import com.sylato.rmt.main.NewsListViewModel
import com.sylato.rmt.report.ReportEvent
import com.sylato.rmt.report.ReportEventHandler
import com.sylato.rmt.report.NewsListView
import com.sylato.rmt.subscription.user.hideLoadingTip
import com.sylato.rmt.subscription.user.showEmptyTip
import com.sylato.rmt.subscription.user.showErrorTip
import com.sylato.rmt.subscription.user.showLoadingTip
import com.sylato.rmt.ui.NewsListItemDecoration
import com.sylato.rmt.ui.common.RvFooterController
import com.sylato.rmt.utils.ContentOpenHelper

class HomeFragment: AppListFragment(), LifecycleCallback, NewsListView {
    /**
     * Set only when both the adapter and the activity exist at onViewCreated; while null, event
     * and subscription callbacks do nothing.
     */
    private var presenter: HomeEventHandler? = null
    private var statisticsReporter: ReportEventHandler? = null
    private var footerController: RvFooterController? = null
    private var arriveBottomHelper: RecyclerArriveBottomHelper? = null
    private val mStatisticsViewModel by viewModels<StatisticsViewModel>()
    private val newsListViewModel by viewModels<NewsListViewModel>()
    /**
     * Scoped to this fragment; the factory passes in the same newsListViewModel instance this
     * fragment reads nextUrl from.
     */
    private val mHomeViewModel by viewModels<HomeViewModel>(
        ownerProducer = { this }, factoryProducer = { HomeViewModelFactory(this) }
    )
    /**
     * Built on first access with the view's lifecycle owner, which throws when no view exists; the
     * catch yields null, and lazy keeps that null, so it is never retried.
     */
    private val homeAdapter by lazy {
        try {
            HomeAdapter(viewLifecycleOwner)
        } catch (e: Exception) {
            null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Pull-to-refresh calls loadData directly, because the swipe layout already shows its own
        // spinner.
        baseListBinding?.listSwipeLayout?.setOnRefreshListener { loadData() }
        return view
    }
    /**
     * The event observers are bound to the view's lifecycle and go with the view. Clearing these
     * makes the null-safe calls that outlive the view do nothing until the next onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter = null
        statisticsReporter = null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The helpers below need both the adapter and the activity; if either is null they stay
        // unset, but the adapter (possibly null) is still assigned.
        baseListBinding?.listContentContainer?.apply {
            homeAdapter?.let {
                activity?.let {acy->
                    presenter = HomeEventHandler(this@HomeFragment, acy, mHomeViewModel, it.notifier)
                    statisticsReporter = ReportEventHandler(mStatisticsViewModel, identityValue, this@HomeFragment)
                    // The footer reads the adapter's live list through the provider on each call,
                    // not a copy taken here.
                    footerController = RvFooterController(it, AdapterListProvider(it))
                    // The helper calls loadMore when the list reaches its bottom.
                    arriveBottomHelper = RecyclerArriveBottomHelper(this, ::loadMore)
                    addItemDecoration(HomeItemDecoration(context))
                    addItemDecoration(NewsListItemDecoration(context))
                }
            }
            adapter = homeAdapter
        }
        // true shows the full-screen loading tip instead of the swipe spinner.
        this.startLoading( true)
        // Both observers listen on the same identityValue channel, and each reads its own key.
        // With removeAfterRead false, neither removes its key from the shared Bundle.
        LiveEventBus.get<Any>(identityValue).observe(viewLifecycleOwner, FragmentEventObserver(false, this, this))
        HomeSubscriptionObserveDelegate(this) {presenter?.handleSubscriptionEvent()}
        LiveEventBus.get<Any>(identityValue).observe(viewLifecycleOwner, ReportEventObserver(false, this, this))
    }
    /**
     * Scrolls back to the top and reloads with the swipe spinner instead of the loading tip.
     */
    override fun onLoad() {
        baseListBinding?.let {
            it.listContentContainer.smoothScrollToPosition(0)
            startLoading(false)
        }
    }

    override fun getItems(): MutableList<Bundle>? {
        return homeAdapter?.notifier?.list
    }

    override fun updateItem(positionInList: Int, smoothScroll: Boolean) {
        logInfo("NewsList onHandlePagingEvent positionInList:$positionInList")
        baseListBinding?.let {
            it.listContentContainer?.let { rv->
                if (smoothScroll) {
                    rv.smoothScrollToPosition(positionInList)
                } else {
                    rv.scrollToPosition(positionInList)
                }
            }
        }
    }

    /**
     * Re-binds the row at that position; the item stays in the list.
     */
    override fun dismissItem(positionInList: Int) {
        homeAdapter?.notifyItemChanged(positionInList)
    }

    override fun openArticle(targetArgs: Bundle) {
        activity?.let{ContentOpenHelper.openContent(it, targetArgs)}
    }

    private fun loadMore() {
        // Skips while a page is loading, when all pages are loaded or when the list is still empty.
        if (footerController?.let {fc ->
                takeIf {
                    // takeIf is on the fragment, so the expression is non-null (and loadMore
                    // returns) only when one of these holds. If footerController is null, the
                    // whole check is null and the fetch still runs.
                    fc.isLoading() || fc.isNoMore() ||
                            homeAdapter?.itemCount == 0
                }?.let {
                    fc
                }
            } != null) {
            return
        }
        footerController?.loading()
        // A null or empty nextUrl means there are no further pages, so the elvis branch marks the
        // footer as done.
        newsListViewModel.nextUrl?.takeIf { it.length > 0 }?.let { url ->
            AppDataObserver.observeData(newsListViewModel.refreshNewsList(url, identityValue, true), this) {
                // Load-more results go to the footer-aware handlers, not the refresh handlers.
                onSuccess(LoadMoreSuccessHandler(this@HomeFragment))
                onError(LoadMoreErrorHandler(this@HomeFragment))
            }
        } ?: footerController?.noMore()
    }

    private fun loadData() {
        // With no apiUrl nothing is fetched and the not-found error tip is shown.
        apiUrl?.let {url->
            AppDataObserver.observeData(
                mHomeViewModel.getHomeData(identityValue, url, openInfo?.articleListUrl), this
            ) {
                onSuccess(RefreshSuccessHandler(this@HomeFragment))
                onError(RefreshErrorHandler(this@HomeFragment))
            }
        }?:let {
            loadingTipBinding?.showErrorTip(R.string.loading_error_not_fount)
        }
    }

    /**
     * Picks which spinner to show, then always starts the fetch.
     */
    private fun startLoading( showLoadingByState: Boolean) {
        if (showLoadingByState) {
            loadingTipBinding?.showLoadingTip()
        } else {
            baseListBinding?.let { it.listSwipeLayout?.isRefreshing = true }
        }
        loadData()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so the list view model already holds openInfo when the
        // first load starts.
        newsListViewModel.updateOpenInfo(openInfo)
    }
    override fun onRelease() {
        ListenerRegistry.detachListener(this)
    }

    /**
     * Traced: a list of 10 hides the footer and appends. An empty or missing list marks no-more.
     * If the adapter or its notifier is null, the chain also yields null, so the footer is marked
     * no-more as well.
     */
    private class LoadMoreSuccessHandler(private val fragment: HomeFragment): (Bundle) -> Unit {
        override fun invoke(onSuccess: Bundle) {
            val list = onSuccess.getParcelableArrayList<Bundle>("pal_news_list_content_key")
            val b = list?.takeIf {it.isNotEmpty()}?.let {
                fragment.footerController?.hide()
                fragment.homeAdapter?.notifier?.appendData(it)
            } != null
            if (!b) {
                fragment.footerController?.noMore()
            }
        }
    }

    private class LoadMoreErrorHandler(private val fragment: HomeFragment): (String?) -> Unit {
        override fun invoke(msg: String?) {
            fragment.footerController?.error()
        }
    }

    private class RefreshSuccessHandler(private val fragment: HomeFragment) : (Bundle) -> Unit {
        override fun invoke(loadResult: Bundle){
            fragment.baseListBinding?.listSwipeLayout?.isRefreshing = false
            // Any array under this key, even an empty one, counts as content. Only a missing key
            // falls through to the empty tip. b is also false when arriveBottomHelper is null,
            // because the let yields that call's result.
            val b = loadResult.getParcelableArrayList<Bundle>("pa_home_data_array_key")?.let {content->
                fragment.loadingTipBinding?.hideLoadingTip()
                fragment.homeAdapter?.notifier?.run {
                    replaceData(content)
                }
                // Runs after replaceData so the helper checks the bottom against the new rows.
                fragment.arriveBottomHelper?.scheduleBottomCheck()
            } != null
            if (!b) {
                fragment.loadingTipBinding?.showEmptyTip()
            }
        }
    }

    private class RefreshErrorHandler(private val fragment: HomeFragment): (String?) -> Unit {
        override fun invoke(msg: String?) {
            fragment.baseListBinding?.listSwipeLayout?.isRefreshing = false
            // The retry tip restarts loading with the full-screen loading tip.
            fragment.loadingTipBinding?.showErrorTip( retryClick = RetryLoadingHandler(fragment))
        }
    }

    private class RetryLoadingHandler(private val fragment: HomeFragment) : Function0<Unit> {
        override fun invoke() {
            fragment.startLoading( true)
        }
    }

    private class AdapterListProvider(private val adapter: HomeAdapter) : () -> MutableList<Bundle>? {
        override fun invoke(): MutableList<Bundle>? {
            return adapter.notifier?.list
        }
    }

    /**
     * Ignores modelClass and always returns HomeViewModel, so it must only be used for that type.
     */
    private class HomeViewModelFactory(private val fragment: HomeFragment) : ViewModelProvider.Factory{
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return HomeViewModel(fragment.newsListViewModel) as T
        }
    }

    /**
     * Bundles whose key is HomeEvent's simple name are mapped to HomeEvent and sent to the
     * presenter. Non-Bundle values, a missing key, and names that valueOf rejects are all dropped.
     */
    private class FragmentEventObserver(private val removeAfterRead: Boolean,
                                        private val owner: LifecycleOwner, private val fragment: HomeFragment
    ) : Observer<Any?> {
        override fun onChanged(value: Any?) {
            (value as? Bundle)?.let {bnd ->
                val event = try {
                    bnd.getString(HomeEvent::class.simpleName)?.let { eventName ->
                        if (removeAfterRead) {
                            // Removing the key changes the shared Bundle, so later readers would
                            // no longer see this event.
                            bnd.remove(HomeEvent::class.simpleName)
                        }
                        HomeEvent.valueOf(eventName)
                    }
                } catch (e: Throwable) {
                    null
                }

                event?.let {ev->
                    logInfo("ViewEventExtension ->observeEvent onReceiveEvent ${ev.name}")
                    fragment.presenter?.handleEvent(ev, bnd)
                }
            }
        }
    }

    /**
     * Same decoding as FragmentEventObserver, but keyed by ReportEvent's simple name and sent to
     * statisticsReporter, which ignores it while null after onDestroyView.
     */
    private class ReportEventObserver(private val removeAfterRead: Boolean,
                                      private val owner: LifecycleOwner, private val fragment: HomeFragment
    ) : Observer<Any?> {
        override fun onChanged(value: Any?) {
            (value as? Bundle)?.let {bnd ->
                val event = try {
                    bnd.getString(ReportEvent::class.simpleName)?.let { eventName ->
                        if (removeAfterRead) {
                            bnd.remove(ReportEvent::class.simpleName)
                        }
                        ReportEvent.valueOf(eventName)
                    }
                } catch (e: Throwable) {
                    null
                }

                event?.let {ev->
                    logInfo("ViewEventExtension ->observeEvent onReceiveEvent ${ev.name}")
                    fragment.statisticsReporter?.onReportEvent(ev, bnd)
                }
            }
        }
    }
}
