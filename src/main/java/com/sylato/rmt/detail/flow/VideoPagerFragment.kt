/*
 * Shows a vertical ViewPager2 of video player pages, fed with item bundles by a TagsDataSource.
 * onCreate picks that source from the pager type: event-bus data for DETAIL, or a view model with
 * next-page URLs for RECOMMEND. onCreateView builds the pager and the refresh layout.
 * onActivityCreated then starts two collectors: one rebuilds the adapter from tagUpdates, and one
 * appends later pages from tags. Each page selection does three things: it posts a foreground
 * switch, schedules a neighbour preload, and may post ON_PAGE_CHANGE to the start receiver. The
 * shared loadState gates further loads; while it is Initializing, no new load-more or onLoad
 * refresh starts.
 */
package com.sylato.rmt.detail.flow

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.databinding.FragmentVideoFlowBinding
import com.sylato.rmt.databinding.LayoutLoadingTip2Binding
import com.sylato.rmt.detail.DetailLoadEvent
import com.sylato.rmt.detail.EventBusDataProvider
import com.sylato.rmt.detail.LoadState
import com.sylato.rmt.detail.TagsDataSource
import com.sylato.rmt.extensions.applyFakeStatusBar
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.extensions.setStatusBarBackground
import com.sylato.rmt.main.LifecycleCallback
import com.sylato.rmt.main.ListenerRegistry.detachListener
import com.sylato.rmt.subscription.user.hideLoadingTip
import com.sylato.rmt.subscription.user.showEmptyTip
import com.sylato.rmt.subscription.user.showErrorTip
import jp.wasabeef.recyclerview.animators.FadeInAnimator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import me.dkzwm.widget.srl.SmoothRefreshLayout
import kotlin.math.pow

class VideoPagerFragment : BaseFragment(), LifecycleCallback {

    /**
     * Non-null only between onCreateView and onDestroyView; every later use goes through ?. so
     * callbacks that arrive after the view is gone do nothing.
     */
    private var binding: FragmentVideoFlowBinding? = null
    private var loadingTipBinding: LayoutLoadingTip2Binding? = null
    private var pagerAdapter: VideoPagerAdapter? = null
    /**
     * Wraps the current pagerAdapter and is replaced with it on each non-empty tagUpdates
     * emission, so appended pages always reach the adapter being shown.
     */
    private var contentAdapter: VideoPagerDataUpdater? = null
    /**
     * Once true, every later selection posts ON_PAGE_CHANGE, including a return to page 0 or to
     * the start page; onDestroyView resets it.
     */
    private var pageChanged = false
    private var dataProvider: TagsDataSource? = null
    /**
     * Holds the most recently scheduled preload so onDestroyView can remove it from the pager's
     * handler.
     */
    private var pendingPreLoad: Runnable? = null
    private var loadState = LoadState.Complete
    /**
     * -1 means no page is in the foreground, so switchForeground has nothing to send to the
     * background.
     */
    private var currentPosition = -1

    private val startReceiverId
        get() = arguments?.getString(ARG_START_RECEIVER_ID_KEY)

    /**
     * Read from the arguments on each access, and onPageSelected overwrites that entry, so after a
     * page change it follows the last selected page.
     */
    private val pagerPosition get() = arguments?.getInt("i_news_pager_position_key") ?: 0

    /**
     * An unknown name makes valueOf throw, and a missing key gives null; both cases fall back to
     * DETAIL.
     */
    private val pagerType: FlowSourceType
        get() = arguments?.getString(S_VIDEO_PAGER_TYPE_KEY)?.let {
            try {
                return@let FlowSourceType.valueOf(it)
            } catch (e: Exception) {
                null
            }
        } ?: FlowSourceType.DETAIL

    companion object {
        private const val S_VIDEO_PAGER_TYPE_KEY = "s_video_pager_type_key"
        const val ARG_START_RECEIVER_ID_KEY = "arg_start_receiver_id_key"
        const val ARGS_IS_BACK_BTN_VISIBLE = "args_is_back_btn_visible"

        /**
         * The type and back-button flag are put after putAll, so they override any same keys
         * carried in initData.
         */
        fun newInstance(
            initData: Bundle,
            type: FlowSourceType,
            isBackBtnVisible: Boolean = true
        ): VideoPagerFragment {
            return VideoPagerFragment().apply {
                try {
                    val bundle = arguments ?: Bundle()
                    bundle.putAll(initData)
                    bundle.putString(S_VIDEO_PAGER_TYPE_KEY, type.name)
                    bundle.putBoolean(ARGS_IS_BACK_BTN_VISIBLE, isBackBtnVisible)
                    this.arguments = bundle
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            logInfo("onPageSelected $position")
            // && binds tighter than ||. For example, with start page 3, the initial
            // setCurrentItem(3) posts nothing. Selecting 4 posts an event and sets pageChanged,
            // after which even page 0 posts. An initial selection of 0 never posts.
            if (position != pagerPosition && position != 0 || pageChanged) {
                pageChanged = true

                // Sent only when a start receiver id was supplied; the bundle carries the event
                // name under the DetailLoadEvent class name, plus the adapter's bundle for the
                // page.
                startReceiverId?.let {
                    logInfo("onPageSelected:postEvent: ON_PAGE_CHANGE")
                    arguments?.putInt("i_news_pager_position_key", position)

                    val event = DetailLoadEvent.ON_PAGE_CHANGE
                    val extras = pagerAdapter?.getBundle(position)
                    val observable = LiveEventBus.get<Any>(it)
                    val bundle = Bundle()
                    bundle.putString(DetailLoadEvent::class.simpleName, event.name)
                    if (extras != null) {
                        bundle.putAll(extras)
                    }
                    logInfo("ViewEventExtension -> postEvent key: ${DetailLoadEvent::class.simpleName} - value: ${event.name}")
                    logInfo("ViewEventExtension -> to receiverUi identity $it ")
                    observable.post(bundle)
                }
            }
            // Posted rather than run inline, so the switch happens on a later main-loop pass after
            // this callback returns.
            postSwitchForeground(position)
            schedulePreLoad(position)
        }
    }

    private fun onBackClicked(view: View) {
        activity?.finish()
    }

    /**
     * Damps the pull distance of the refresh indicator. Since 1.28 × 0.78125 = 1, (height/2)^1.28
     * raised to 0.78125 gives back height/2. So with height 100 and offset 0, status 2 gives 2·50
     * − 100 = 0, and the curve continues from zero.
     */
    private fun computeIndicatorOffset(status: Int, height: Int, offset: Float): Float {
        return when (status) {
            1 -> {
                -(2 * ((height / 2).toDouble().pow(1.28) - offset).pow(0.78125).toFloat() - height)
            }
            2 -> {
                2 * ((height / 2).toDouble().pow(1.28) + offset).pow(0.78125).toFloat() - height
            }
            else -> {
                // Odd-symmetric curve 2·|offset|^0.78125 with the offset's sign; for example,
                // offset 32 gives 2·2^3.90625 ≈ 29.9.
                if (offset > 0F) {
                    2 * offset.toDouble().pow(0.78125).toFloat()
                } else if (offset < 0) {
                    -2 * (-offset).toDouble().pow(0.78125).toFloat()
                } else {
                    offset
                }
            }
        }
    }

    /**
     * Collects tagUpdates in the fragment's lifecycleScope. A null emission shows the error tip,
     * an empty one shows the empty tip, and any other list replaces the whole adapter.
     * selectCurrent true starts at pagerPosition; a pull refresh passes false to start at page 0.
     */
    private fun loadInitData(selectCurrent: Boolean) {
        setLoadState(LoadState.Initializing)
        lifecycleScope.launch {
            dataProvider?.tagUpdates?.collectLatest { array ->
                when {
                    array == null -> {
                        loadingTipBinding?.showErrorTip()
                        setLoadState(LoadState.Error)
                    }
                    array.isEmpty() -> {
                        loadingTipBinding?.showEmptyTip()
                        setLoadState(LoadState.Empty)
                    }
                    else -> {
                        binding?.apply {
                            // A new adapter per emission drops all existing pages, and
                            // contentAdapter is rebound so later appendItems calls target it.
                            pagerAdapter = VideoPagerAdapter(
                                childFragmentManager,
                                lifecycle
                            ).apply {
                                contentAdapter = VideoPagerDataUpdater(this)
                                contentAdapter?.replaceItems(array)
                            }
                            videoPagerContainer.adapter = pagerAdapter
                            videoPagerContainer.setCurrentItem(
                                if (selectCurrent) pagerPosition else 0,
                                false
                            )
                            // Undoes the pinning that onLoad sets before autoRefresh.
                            videoPagerRefreshLL.setEnablePinContentView(false)
                        }
                        setLoadState(LoadState.Complete)
                    }
                }
            }
        }
    }

    /**
     * Marks Initializing so the bottom-reached runnable and onLoadingMore do not start a second
     * load; the new page arrives through the tags collector in onActivityCreated.
     */
    private fun loadNextData() {
        setLoadState(LoadState.Initializing)
        lifecycleScope.launch {
            dataProvider?.refresh()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadInitData(true)
        viewLifecycleOwner.lifecycleScope.launch {
            // A null list means Error, an empty list means NoMore (stopping further bottom loads),
            // and any other list is appended as more pages.
            dataProvider?.tags?.collect { array ->
                when {
                    array == null -> {
                        setLoadState(LoadState.Error)
                    }
                    array.isEmpty() -> {
                        setLoadState(LoadState.NoMore)
                    }
                    else -> {
                        contentAdapter?.appendItems(array)
                        setLoadState(LoadState.Complete)
                    }
                }
            }
        }
    }

    /**
     * Chooses the data source once per fragment instance. DETAIL seeds an EventBusDataProvider
     * with the list passed in the arguments; RECOMMEND uses a fragment-scoped view model and the
     * API URL from the arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when (pagerType) {
            FlowSourceType.DETAIL -> {
                dataProvider =
                    EventBusDataProvider(
                        this,
                        identityValue,
                        startReceiverId
                    ).apply {
                        setPendingData(arguments?.getParcelableArrayList("pa_news_pager_list_key"))
                    }
            }
            FlowSourceType.RECOMMEND -> {
                val viewModel by viewModels<VideoPagerViewModel>()
                dataProvider =
                    ApiDataProvider(viewModel).apply {
                        url = arguments?.getString("s_list_api_url_key")
                    }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dataProvider = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.apply {
            videoPagerContainer.unregisterOnPageChangeCallback(pageChangeCallback)
            // The window's handler is shared with other views, so only the pending preload is
            // removed; a pending foreground switch still runs and finds no page view to change.
            videoPagerContainer.removeCallbacks(pendingPreLoad)
            pendingPreLoad = null
            // Reset so a recreated view treats its first selections as a fresh start and posts no
            // event for the start page.
            pageChanged = false
            binding = null
        }
        loadingTipBinding = null
    }

    /**
     * Forwards hidden changes only to the player that is currently in the foreground.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (currentPosition != -1) {
            findPlayerFragment(childFragmentManager, currentPosition)
                ?.onHiddenChanged(hidden)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        val localBinding = FragmentVideoFlowBinding.inflate(inflater, container, false)
        binding = localBinding
        // Binds the tip layout against the same root view, so its views must be part of the
        // inflated flow layout; the tip starts hidden.
        loadingTipBinding = LayoutLoadingTip2Binding.bind(localBinding.root).apply {
            hideLoadingTip()
        }
        // Falls back to true only when there are no arguments; newInstance always stores the flag.
        val isBackBtnVisible = arguments?.getBoolean(ARGS_IS_BACK_BTN_VISIBLE) ?: true
        if (isBackBtnVisible) {
            this.applyFakeStatusBar(localBinding.mainInsetTopView, localBinding.root)
            this.setStatusBarBackground(Color.BLACK, localBinding.mainInsetTopView)
        } else {
            localBinding.mainInsetTopView.visibility = View.GONE
        }
        localBinding.videoPagerContainer.apply {
            (getChildAt(0) as? RecyclerView)?.apply {
                layoutManager?.isItemPrefetchEnabled = false
                itemAnimator = FadeInAnimator()
            }
            offscreenPageLimit = 1
            orientation = ViewPager2.ORIENTATION_VERTICAL
            // Runs when the pager reaches its last page, and loads more only while the state is
            // not NoMore, Empty or Initializing.
            val runnable = {
                if (loadState != LoadState.NoMore && loadState != LoadState.Empty
                    && loadState != LoadState.Initializing
                ) {
                    loadNextData()
                }
            }
            ViewPager2ArriveBottomHelper(this, runnable)
            registerOnPageChangeCallback(pageChangeCallback)
        }
        localBinding.controllerBackBtn.apply {
            setOnClickListener {
                onBackClicked(it)
            }
            visibility = if (isBackBtnVisible) View.VISIBLE else View.GONE
        }
        localBinding.videoPagerRefreshLL.apply {
            setFooterView(VideoRefreshFooter(context))
            setRatioToKeepHeader(1.toFloat())
            setRatioOfHeaderToRefresh(1.toFloat())
            setDisableLoadMore(false)
            setIndicatorOffsetCalculator { status, height, offset ->
                computeIndicatorOffset(status, height, offset)
            }
            setOnRefreshListener(object : SmoothRefreshLayout.OnRefreshListener {
                // A pull refresh reloads from the first page and selects page 0.
                override fun onRefreshing() {
                    loadInitData(false)
                }

                override fun onLoadingMore() {
                    // While a load is in flight, the footer keeps spinning until setLoadState ends
                    // it; otherwise it stops at once, since next pages are started by the
                    // bottom-reached runnable.
                    when (loadState) {
                        LoadState.Initializing -> {
                            return
                        }
                        else -> {
                            binding?.videoPagerRefreshLL?.refreshComplete()
                        }
                    }
                }
            })
            // DETAIL pages cannot be pulled to refresh; only RECOMMEND gets a header.
            when (pagerType) {
                FlowSourceType.DETAIL -> {
                    setDisablePerformRefresh(true)
                }
                FlowSourceType.RECOMMEND -> {
                    setHeaderView(VideoRefreshHeader(context))
                }
            }
        }
        return localBinding.root
    }

    private fun schedulePreLoad(position: Int) {
        val preLoadRunnable = Runnable {
            preLoadVideos(position)
        }
        pendingPreLoad = preLoadRunnable
        // Waits one second after a selection before preloading neighbours.
        binding?.videoPagerContainer?.postDelayed(preLoadRunnable, 1000)
    }

    /**
     * Preloads the pages on either side of position. For example, at position 4 of 5 items the
     * next index 5 equals itemCount and is skipped, and only index 3 is preloaded. At position 0
     * there is no previous page to load.
     */
    private fun preLoadVideos(position: Int) {
        if (isDetached) return
        val nextIndex = position + 1
        if (pagerAdapter == null || nextIndex != pagerAdapter!!.itemCount) {
            preLoadIndex(nextIndex)
        }
        val previousIndex = position - 1
        if (previousIndex != -1) {
            preLoadIndex(previousIndex)
        }
    }

    private fun preLoadIndex(index: Int) {
        val fragment = findPlayerFragment(childFragmentManager, index)
        // Logs only when a fragment exists at index and startPlayback returns a non-null value.
        fragment?.startPlayback()?.let {
            logInfo("performVideoPreLoad index=$index")
        }
    }

    private fun postSwitchForeground(index: Int) {
        binding?.videoPagerContainer?.post {
            switchForeground(index)
        }
    }

    /**
     * Sends the old page to the background and the new one to the foreground. If the target
     * fragment is not found, currentPosition becomes -1, so a later selection of the same index
     * tries again instead of being ignored.
     */
    private fun switchForeground(index: Int) {
        if (currentPosition == index) return
        if (isDetached) return

        var oldFragment: VerticalPlayerFragment? = null
        if (currentPosition != -1) {
            oldFragment = findPlayerFragment(childFragmentManager, currentPosition)
            oldFragment?.onForegroundChanged(false)
        }
        val targetFragment = findPlayerFragment(childFragmentManager, index)
        if (targetFragment != null) {
            targetFragment.onForegroundChanged(true)
            currentPosition = index

        } else {
            currentPosition = -1
        }
        logInfo("oldFragment to bg: ${oldFragment?.tag}, targetFragment to fg: ${targetFragment?.tag}")
    }

    /**
     * Every state change also ends any running refresh or load-more animation.
     */
    private fun setLoadState(loadState: LoadState) {
        this.loadState = loadState
        binding?.videoPagerRefreshLL?.refreshComplete()
    }

    /**
     * Returns null when there is no adapter yet, when the page fragment has not been created, or
     * when it is not a VerticalPlayerFragment.
     */
    private fun findPlayerFragment(
        fragmentManager: FragmentManager,
        position: Int
    ): VerticalPlayerFragment? {
        val adapter = pagerAdapter ?: return null
        // FragmentStateAdapter tags its fragments as "f" + item id
        return fragmentManager.findFragmentByTag("f${adapter.getItemId(position)}") as? VerticalPlayerFragment
    }

    /**
     * An external load request pins the content and starts autoRefresh, which leads to
     * onRefreshing and loadInitData(false); nothing starts while a load is already in flight.
     */
    override fun onLoad() {
        if (loadState != LoadState.Initializing) {
            binding?.videoPagerRefreshLL?.apply {
                setEnablePinContentView(true)
                autoRefresh()
            }
        }
    }

    override fun onRelease() {
        // Removes this fragment from the ListenerRegistry.
        detachListener(this)
    }

    /**
     * Loads pages from the view model. tagUpdates fetches the first page from url, refresh fetches
     * the page at nextUrl into stateFlow, and tags exposes that stateFlow.
     */
    private class ApiDataProvider(private val viewModel: VideoPagerViewModel) :
        TagsDataSource {
        var url: String? = null
        private val stateFlow = MutableStateFlow<List<Bundle>?>(null)
        private var nextUrl: String? = null

        override val tags: Flow<List<Bundle>?> get() = stateFlow

        /**
         * Builds a new flow on each access, so each collection starts a new request from url.
         */
        override val tagUpdates: Flow<List<Bundle>?> get() = createFlow(url)

        override suspend fun refresh() {
            withContext(Dispatchers.IO) {
                // Takes only the first response. When nextUrl is null or empty, the empty flow
                // becomes an empty list, which the tags collector turns into NoMore.
                stateFlow.value = createFlow(nextUrl).onEmpty { emit(emptyList()) }.first()
            }
        }

        private fun createFlow(url: String?): Flow<List<Bundle>?> {
            return when (url) {
                null, "" -> emptyFlow()
                else -> viewModel.getVideoList(url).map {
                    // Overwritten on every response, including first-page loads, so after a pull
                    // refresh the next load continues from the reloaded first page's link.
                    nextUrl = it.getString("s_video_page_next_url_key")
                    it.getParcelableArrayList<Bundle>("pa_news_pager_list_key")
                }
            }
        }
    }
}
