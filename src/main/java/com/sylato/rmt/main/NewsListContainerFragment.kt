/*
 * Shows a paged news list in a swipe-to-refresh RecyclerView, loading first, next and previous
 * pages through NewsListViewModel and handing results to a list controller that matches the show
 * type reported in the response. Loads start from four places: a first load once the view is
 * resumed, pull-to-refresh through onLoad, RecyclerArriveBottomHelper reaching the bottom, and
 * LOAD_NEXT_DATA bundles received on the identityValue LiveEventBus channel. All three loaders
 * share the isLoading and isEmptyTipShown flags, which keep requests from overlapping and stop
 * paging after an empty or last list. Each next-page result is also posted as a FinishLoadNext
 * bundle on the channel named by contentTag. Header-specific observers are registered only when
 * the arguments say the list has a header.
 */
package com.sylato.rmt.main

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.AppDataObserver
import com.sylato.rmt.GlideWith
import com.sylato.rmt.R
import com.sylato.rmt.detail.DetailEventDelegate
import com.sylato.rmt.detail.DetailLoadEvent
import com.sylato.rmt.detail.NewsDetailEvent
import com.sylato.rmt.detail.flow.RecyclerArriveBottomHelper
import com.sylato.rmt.detail.flow.VideoFlowListController
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.home.AppListFragment
import com.sylato.rmt.launcher.StatisticsViewModel
import com.sylato.rmt.repository.BlockInfoModel
import com.sylato.rmt.repository.GalleryModel
import com.sylato.rmt.report.NewsListView
import com.sylato.rmt.report.ReportEvent
import com.sylato.rmt.report.ReportEventHandler
import com.sylato.rmt.subscription.SubscriptionContentType
import com.sylato.rmt.subscription.user.hideLoadingTip
import com.sylato.rmt.subscription.user.showEmptyTip
import com.sylato.rmt.subscription.user.showErrorTip
import com.sylato.rmt.subscription.user.showLoadingTip
import com.sylato.rmt.ui.adapter.NewsListNotifier
import com.sylato.rmt.ui.common.RvFooterController
import com.sylato.rmt.utils.ContentOpenHelper
import sylato.support.toast.ToastMaker

/**
 * Serves both as the list host and as the view handed to ReportEventHandler and
 * DetailEventDelegate.
 */
class NewsListContainerFragment : AppListFragment(), LifecycleCallback, NewsListView {

    /**
     * Null until the first successful first-page load calls switchShowType. Every adapter and
     * footer access goes through it, so those calls do nothing before then.
     */
    private var listPresenter: ListFragmentController? = null
    /**
     * Built in onViewCreated on the RecyclerView, with loadNextPage as its callback. After each
     * non-empty first page, scheduleBottomCheck runs the check again against the new data.
     */
    private var arriveBottomHelper: RecyclerArriveBottomHelper? = null
    /**
     * Cleared in onDestroyView, while the event observers that call it are bound to
     * viewLifecycleOwner.
     */
    private var reportHelper: ReportEventHandler? = null
    /**
     * Set when the empty tip is shown, or from NewsListViewModel.isLastPage after a first page.
     * While it is true, loadNextPage does nothing. Each first-page request resets it.
     */
    private var isEmptyTipShown = false
    /**
     * In-flight guard shared by the first, next and previous page loads. Each request sets it
     * before starting and clears it in both its success and error branches.
     */
    private var isLoading = false

    /**
     * Receives NewsDetailEvent bundles only through the header-only observer registered in
     * onViewCreated.
     */
    private val listEventHelper: DetailEventDelegate = DetailEventDelegate(this)

    /*
    * 文章列表的展示类型(自动切换)
    * s_article_list_show_type_key
    *
    * */
    private var showType: String? = null

    private val mStatisticsViewModel: StatisticsViewModel by viewModels()
    /**
     * Holds the paging state (nextUrl, preUrl, contentTag) that is carried between loads.
     */
    val newsListViewModel: NewsListViewModel by viewModels()

    /**
     * Read from the arguments on every access. When it is null, loadFirstPage shows the empty
     * state without sending a request.
     */
    private val listApiUrl: String?
        get() = arguments?.getString("s_list_api_url_key")

    /**
     * Asks the current controller on every access, so it is null before any controller exists. A
     * null footer makes isNoMore() != true pass the paging check.
     */
    private val footerController: RvFooterController?
        get() = listPresenter?.createFooterController()

    private fun hasHeader(): Boolean {
        // False when there are no arguments or the flag was never set.
        return arguments?.getBoolean("arg_has_header_key") ?: false
    }

    /**
     * Does nothing unless the controller's adapter notifier is a NewsListNotifier.
     */
    fun notifyHeaderChanged(isShow: Boolean) {
        (listPresenter?.createAdapterNotifier() as? NewsListNotifier?)?.notifyChangeHeader(isShow)
    }

    /**
     * Added to the view lifecycle in onViewCreated. Every successful load calls markRefreshed on
     * it, and its callback re-enters onLoad.
     */
    private val refreshJob = NewsRefreshJob {
        onLoad()
    }

    private fun switchShowType(newType: String) {
        // Returning early when the type is unchanged keeps the current controller and its adapter
        // across repeated first-page loads.
        if (showType == newType) return
        showType = newType
        // The old controller resets its RecyclerView before a new controller takes over the same
        // binding.
        listPresenter?.resetRecyclerView()
        baseListBinding?.also {
            // Only "video_2cel" selects the video flow controller. Any other value, including the
            // default "normal", selects NewsListController.
            val presenter = if (newType == "video_2cel") {
                VideoFlowListController(this, it)
            } else {
                NewsListController(this, it)
            }
            presenter.release()
            listPresenter = presenter
        }
    }

    /**
     * Each promotion image is preloaded into Glide's cache. A null list loads nothing.
     */
    private fun preloadGallery(context: FragmentActivity, gallerys: ArrayList<GalleryModel>?) {
        gallerys?.forEach {
            GlideWith.with(context).load(it.promotionImg).preload()
        }
    }

    /**
     * isGuide is true for pull-to-refresh loads and scrolls the list back to position 0 after
     * success. The initial load and the error retry pass false.
     */
    private fun loadFirstPage(isGuide: Boolean) {
        val listApi = listApiUrl
        // Without a list URL the let block is skipped, result stays null and the empty state is
        // shown below.
        val result = listApi?.let {
            isEmptyTipShown = false
            isLoading = true
            with(AppDataObserver) {
                newsListViewModel.loadNewsList(
                    listApi,
                    identityValue,
                    PageDirection.FIRST
                ).observeData(this@NewsListContainerFragment) {
                    onSuccess {
                        // A response without this key defaults to "normal", which means
                        // NewsListController.
                        val newShowType =
                            getString(
                                "s_article_list_show_type_key",
                                "normal"
                            )
                        // The controller is switched before replaceData so the new data goes into
                        // the adapter that matches the show type.
                        switchShowType(newShowType)
                        reportHelper?.onPageShown(this)
                        activity?.also {
                            preloadGallery(it, getParcelableArrayList("pal_news_gallery_list_key"))
                        }
                        // A non-empty content list replaces all adapter data and hides both the
                        // loading tip and the footer.
                        val dataList = getParcelableArrayList<Bundle>("pal_news_list_content_key")
                            ?.takeIf {
                                it.isNotEmpty()
                            }?.also {
                                listPresenter?.createAdapterNotifier()?.replaceData(it)
                                loadingTipBinding?.apply {
                                    hideLoadingTip()
                                }
                                footerController?.hide()
                                isEmptyTipShown = NewsListViewModel.isLastPage(it)
                                arriveBottomHelper?.scheduleBottomCheck()
                            }
                        // A missing or empty content list shows the empty tip. That also sets
                        // isEmptyTipShown, which blocks paging.
                        if (dataList.isNullOrEmpty()) {
                            showEmptyState()
                        }
                        baseListBinding?.listSwipeLayout?.isRefreshing = false
                        if (isGuide) {
                            baseListBinding?.listContentContainer?.scrollToPosition(0)
                        }
                        refreshJob.markRefreshed()
                        isLoading = false
                    }
                    // The error tip's retry calls loadFirstPage(false), so retrying does not
                    // scroll the list to the top.
                    onError {
                        loadingTipBinding?.apply {
                            showErrorTip(str = it) {
                                loadFirstPage(false)
                            }
                        }
                        baseListBinding?.listSwipeLayout?.isRefreshing = false
                        isLoading = false
                    }
                }
            }
        }
        if (result == null) {
            showEmptyState()
        }
    }

    private fun showEmptyState() {
        loadingTipBinding?.showEmptyTip()
        isEmptyTipShown = true
    }

    private fun loadNextPage() {
        // Runs only when the footer is not in its no-more state, no empty tip is shown and no load
        // is in flight. Any other call is ignored silently.
        if (footerController?.isNoMore() != true && !isEmptyTipShown && !isLoading
        ) {
            val nextUrl = newsListViewModel.nextUrl
            // A null or empty nextUrl goes to the run branch below: the footer shows no-more and
            // an empty pager list is posted.
            if (nextUrl.isNullOrEmpty()) {
                null
            } else {
                nextUrl
            }?.also { url ->
                footerController?.loading()
                isLoading = true
                with(AppDataObserver) {
                    newsListViewModel.loadNewsList(
                        url,
                        identityValue,
                        PageDirection.NEXT
                    ).observeData(this@NewsListContainerFragment) {
                        onSuccess {
                            // appendResult is null when the page has no content list or an empty
                            // one, which switches the footer to no-more.
                            val appendResult =
                                getParcelableArrayList<Bundle>("pal_news_list_content_key")
                                    ?.takeIf {
                                        it.isNotEmpty()
                                    }?.let {
                                        footerController?.hide()
                                        listPresenter?.createAdapterNotifier()?.appendData(it)
                                    }
                            if (appendResult == null) {
                                footerController?.noMore()
                            }
                            // A missing pager list is posted as an empty list, so listeners on
                            // contentTag still get FinishLoadNext for every successful page.
                            getParcelableArrayList<Bundle>(
                                "pa_news_pager_list_key"
                            ).takeIf { list ->
                                !list.isNullOrEmpty()
                            }?.also { list ->
                                postPagerList(list)
                            } ?: run {
                                postPagerList(emptyList())
                            }
                            refreshJob.markRefreshed()
                            isLoading = false
                        }
                        // On error, postPagerList(null) posts nothing. Only the footer shows the
                        // failure.
                        onError {
                            footerController?.error()
                            postPagerList(null)
                            isLoading = false
                        }
                    }
                }
            } ?: run {
                footerController?.noMore()
                postPagerList(emptyList())
            }
        }
    }

    /**
     * Prepends newer items. Without a preUrl it shows a no-more toast and stops the spinner that
     * onLoad started.
     */
    private fun loadPrePage() {
        if (isLoading) {
            return
        }
        val prePager = newsListViewModel.preUrl
        if (prePager.isNullOrEmpty()) {
            activity?.also {
                ToastMaker.makeText(it, it.getString(R.string.recommend_news_loading_no_more), Toast.LENGTH_SHORT).show()
            }
            baseListBinding?.listSwipeLayout?.isRefreshing = false
        } else {
            baseListBinding?.listSwipeLayout?.isRefreshing = true
            isLoading = true
            with(AppDataObserver) {
                newsListViewModel.loadNewsList(
                    prePager,
                    identityValue,
                    PageDirection.PRE
                ).observeData(this@NewsListContainerFragment) {
                    onSuccess {
                        val dataList =
                            getParcelableArrayList<Bundle>("pal_news_list_content_key")
                                ?.takeIf {
                                    it.isNotEmpty()
                                }
                        if (dataList.isNullOrEmpty()) {
                            activity?.also {
                                ToastMaker.makeText(it, it.getString(R.string.recommend_news_loading_no_more), Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            // After prepending, the list jumps to position 0 without animation so
                            // the new items are visible. The success toast is formatted with the
                            // item count, for example 5 for five new bundles.
                            listPresenter?.createAdapterNotifier()?.appendDataToFront(dataList)
                            updateItem(0, false)
                            activity?.also {
                                ToastMaker.makeText(it, it.getString(R.string.recommend_news_loading_success, dataList.size), Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                        baseListBinding?.listSwipeLayout?.isRefreshing = false
                        refreshJob.markRefreshed()
                        isLoading = false
                    }
                    // A toast appears only when the error message is non-null. The spinner is
                    // stopped either way.
                    onError { error ->
                        error?.also {
                            activity?.also { context ->
                                ToastMaker.makeText(context, it, Toast.LENGTH_SHORT).show()
                            }
                        }
                        baseListBinding?.listSwipeLayout?.isRefreshing = false
                        isLoading = false
                    }
                }
            }
        }
    }

    private fun postPagerList(pagerList: List<Bundle>?) {
        // A null list returns without posting. An empty list still posts. The copy into an
        // ArrayList is needed because putParcelableArrayList takes an ArrayList.
        val pager = pagerList?.let {
            ArrayList<Bundle>(it)
        } ?: return

        val scenes = newsListViewModel.contentTag
        // contentTag is set from the LOAD_NEXT_DATA bundle, so the reply goes to the channel of
        // the sender that asked for the next page.
        if (scenes != null) {
            val event = ReportEvent.FinishLoadNext
            val args = Bundle()
            args.putParcelableArrayList("pa_news_pager_list_key", pager)
            val observable = LiveEventBus.get<Any>(scenes)
            val eventBundle = Bundle()
            // The bundle stores the enum name under the ReportEvent simple-name key, the same
            // format the observers in onActivityCreated parse.
            eventBundle.putString(ReportEvent::class.simpleName, event.name)
            eventBundle.putAll(args)
            logInfo(msg = "ViewEventExtension -> postEvent key: ${ReportEvent::class.simpleName} - value: ${event.name}")
            logInfo(msg = "ViewEventExtension -> to receiverUi identity $scenes ")
            observable.post(eventBundle)
        }
    }

    override fun onLoad() {
        baseListBinding?.apply {
            listSwipeLayout.isRefreshing = true
            // For "recommend", a list that already has data loads the previous page. Every other
            // case reloads the first page with scroll-to-top. Nothing happens when there is no
            // binding.
            if (openInfoType == "recommend") {
                if (newsListViewModel.isDataSourceEmpty) {
                    loadFirstPage(true)
                } else {
                    loadPrePage()
                }
            } else {
                loadFirstPage(true)
            }
        }
    }

    override fun getItems(): List<Bundle>? {
        // Null before a controller exists.
        return listPresenter?.createAdapterNotifier()?.list
    }

    override fun updateItem(positionInList: Int, smoothScroll: Boolean) {
        logInfo(msg = "NewsList onHandlePagingEvent positionInList:$positionInList")
        baseListBinding?.listContentContainer?.also {
            if (smoothScroll) {
                it.smoothScrollToPosition(positionInList)
            } else it.scrollToPosition(positionInList)
        }
    }

    override fun dismissItem(itemPosition: Int) {
        // Rebinds the item at that position rather than removing it.
        listPresenter?.createAdapterNotifier()?.adapter?.notifyItemChanged(itemPosition)
    }

    override fun openArticle(targetArgs: Bundle) {
        activity?.also {
            ContentOpenHelper.openContent(it, targetArgs)
        }
    }

    fun getSubscriptionInfo(): SubscriptionContentType? {
        // Null when there is no openInfo.
        return openInfo?.let {
            with(SubscriptionContentType) { it.fromOpenInfo() }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both observers listen on the same identityValue channel. Each one reacts only to bundles
        // carrying its own enum key. They are tied to the view lifecycle, not the fragment
        // lifecycle.
        LiveEventBus.get<Any>(identityValue)
            .observe(viewLifecycleOwner) {
                if (it !is Bundle) {
                    return@observe
                }
                // A name that is not a constant of the enum makes valueOf throw. The throw is
                // caught as null, so bundles meant for other event types are ignored.
                val event = try {
                    it.getString(ReportEvent::class.simpleName)?.let { name ->
                        ReportEvent.valueOf(name)
                    }
                } catch (e: Throwable) {
                    null
                }
                event?.also { itEvent ->
                    logInfo(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${itEvent.name}")
                    reportHelper?.onReportEvent(itEvent, it)
                }
            }
        LiveEventBus.get<Any>(identityValue)
            .observe(viewLifecycleOwner) {
                if (it !is Bundle) {
                    return@observe
                }
                val event = try {
                    it.getString(DetailLoadEvent::class.simpleName)?.let { name ->
                        DetailLoadEvent.valueOf(name)
                    }
                } catch (e: Throwable) {
                    null
                }
                event?.also { itEvent ->
                    logInfo(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${itEvent.name}")
                    when (itEvent) {
                        DetailLoadEvent.LOAD_NEXT_DATA -> {
                            // The sender's receiver id is stored as contentTag before paging, so
                            // postPagerList replies to that sender.
                            newsListViewModel.contentTag = it.getString(
                                "s_data_event_receiver_id_key"
                            )
                            loadNextPage()
                        }

                        else -> {
                        }
                    }
                    // Every parsed DetailLoadEvent, including LOAD_NEXT_DATA, is also forwarded to
                    // reportHelper.
                    reportHelper?.onDetailEvent(itEvent, it)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscription info is passed only for lists with a header. Otherwise the view model gets
        // null.
        newsListViewModel.updateOpenInfo(openInfo, if (hasHeader()) getSubscriptionInfo() else null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        reportHelper = null
    }

    /**
     * Setup order: refresh-job observer, loading tip, then binding helpers and listeners, then
     * header observers, and finally the first load once resumed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycle.addObserver(refreshJob)

        // Loading 状态
        loadingTipBinding?.apply {
            showLoadingTip()
        }

        baseListBinding?.apply {
            root.background = ColorDrawable(Color.WHITE)
            arriveBottomHelper = RecyclerArriveBottomHelper(listContentContainer, {
                loadNextPage()
            })
            // The exposure detector is attached to the RecyclerView under the view lifecycle, so
            // it is tied to the view rather than the fragment.
            reportHelper = ReportEventHandler(
                mStatisticsViewModel,
                identityValue,
                this@NewsListContainerFragment
            ).apply {
                setNewsListViewModel(this@NewsListContainerFragment.newsListViewModel)
                getExposureDetector().attach(
                    listContentContainer,
                    viewLifecycleOwner
                )
            }
            listSwipeLayout.setOnRefreshListener {
                this@NewsListContainerFragment.onLoad()
            }
        }
        // These observers exist only for header lists, and they are bound to the view lifecycle.
        if (hasHeader()) {
            logInfo(msg = "for in BlockHeaderViewHolder receiverId :$identityValue")
            val owner = viewLifecycleOwner
            LiveEventBus.get<Any>(identityValue).observe(owner) { value ->
                if (value !is Bundle) {
                    return@observe
                }
                val event = try {
                    value.getString(NewsDetailEvent::class.simpleName)?.let { name ->
                        NewsDetailEvent.valueOf(name)
                    }
                } catch (e: Throwable) {
                    null
                }
                event?.also { itEvent ->
                    logInfo(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${itEvent.name}")
                    listEventHelper.onDelegateObserveEvent(
                        itEvent,
                        value
                    )
                }
            }
            // A change of the block's subscription made on another page (an article's card).
            LiveEventBus.get<Any>("s_global_subscribe_event_key").observe(owner) { value ->
                val change = value as? Bundle ?: return@observe
                // Looks for the first adapter item whose type is "block_header".
                val header = (listPresenter?.createAdapterNotifier() as? NewsListNotifier)?.list?.find { it.getString("p_article_item_type") == "block_header" }
                // The header changes only when its block id equals the changed subscription key.
                // Without a header or with a different id, nothing happens.
                if (header?.getParcelable<BlockInfoModel>("p_block_info_model_key")?.blockId == change.getString("s_subscribe_key")) notifyHeaderChanged(change.getBoolean("b_is_add_subscribe"))
            }
        }

        // The first load waits until the fragment is resumed. It is suspended while the lifecycle
        // is below that state.
        lifecycleScope.launchWhenResumed {
            loadFirstPage(false)
        }
    }

    override fun onRelease() {
        ListenerRegistry.detachListener(this)
    }

    companion object {
        /**
         * Uses the existing arguments or a new Bundle, and sets the header flag before block runs,
         * so block can still overwrite it. If block throws, the exception is printed, arguments
         * are left unassigned and the same fragment is returned.
         */
        fun withHeader(
            fragment: NewsListContainerFragment,
            hasHeaderView: Boolean = false,
            block: Bundle.() -> Unit
        ): NewsListContainerFragment = with(fragment) {
            try {
                val bundle = arguments ?: Bundle()
                bundle.putBoolean("arg_has_header_key", hasHeaderView)
                block(bundle)
                arguments = bundle
                this
            } catch (e: Exception) {
                e.printStackTrace()
                this
            }
        }
    }
}
