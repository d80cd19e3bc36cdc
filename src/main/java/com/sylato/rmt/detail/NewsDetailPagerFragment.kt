/*
 * Shows news detail pages in a ViewPager2 fed by an EventBusDataProvider, which is created in
 * onCreate and seeded with Bundles cached for the receiver id from the arguments. Once the view
 * exists, a collector on tagUpdates rebuilds the adapter from a full list, and a collector on tags
 * appends further pages. Both set loadState, which the bottom-reach callback reads to decide
 * whether to request more. A page selection stores its position in the arguments, posts the page's
 * data to the receiver id on LiveEventBus, and sends a statistics event when the page carries open
 * info.
 */
package com.sylato.rmt.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.R
import com.sylato.rmt.analytics.OpenInfoParamsMapper
import com.sylato.rmt.databinding.FragmentNewsDetailPagerBinding
import com.sylato.rmt.databinding.LayoutLoadingTip2Binding
import com.sylato.rmt.detail.flow.ViewPager2ArriveBottomHelper
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.launcher.StatisticsViewModel
import com.sylato.rmt.news.data.BundleCache
import com.sylato.rmt.repository.OpenInfoModel
import com.sylato.rmt.subscription.user.hideLoadingTip
import com.sylato.rmt.subscription.user.showEmptyTip
import com.sylato.rmt.subscription.user.showErrorTip
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class NewsDetailPagerFragment : BaseFragment() {

    private var binding: FragmentNewsDetailPagerBinding? = null
    private var loadingTipBinding: LayoutLoadingTip2Binding? = null

    private var dataProvider: EventBusDataProvider? = null
    private var pagerAdapter: NewsDetailPagerAdapter? = null

    /**
     * Starts as Complete, so reaching the bottom before any load may already request more; only
     * NoMore, Empty and Initializing block it.
     */
    private var loadState = LoadState.Complete

    private val mStatisticsViewModel: StatisticsViewModel by viewModels()

    private fun readPagerPosition(): Int {
        // Missing arguments or a missing key give page 0; onPageSelected keeps this value current,
        // so a recreated view returns to the last selected page.
        return arguments?.getInt("i_news_pager_position_key") ?: 0
    }

    private fun readReceiverId(): String? {
        return arguments?.getString("arg_start_receiver_id_key")
    }

    private fun getInitialItems(): List<Bundle> {
        val receiverId = arguments?.getString("arg_start_receiver_id_key")
        // Without a receiver id no cache lookup happens and the provider starts with an empty
        // list.
        return receiverId?.run { BundleCache.getInstance().getBundles(this) } ?: emptyList()
    }

    private fun setLoadState(state: LoadState) {
        loadState = state
    }

    private fun onLoadInitData(isInit: Boolean) {
        setLoadState(LoadState.Initializing)
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels handling of an older list when a newer one arrives; null means
            // error and an empty list means nothing to show, and both return before the pager is
            // touched.
            dataProvider?.tagUpdates?.collectLatest { list ->
                if (list == null) {
                    loadingTipBinding?.showErrorTip()
                    setLoadState(LoadState.Error)
                    return@collectLatest
                }
                if (list.isEmpty()) {
                    loadingTipBinding?.showEmptyTip()
                    setLoadState(LoadState.Empty)
                    return@collectLatest
                }

                binding?.also {
                    val pager = it.pager
                    // A new adapter is built for each full list rather than reusing the old one,
                    // so earlier pages are replaced; readReceiverId is passed on to every created
                    // fragment.
                    pagerAdapter = NewsDetailPagerAdapter(
                        childFragmentManager,
                        lifecycle,
                        readReceiverId(),
                    )
                    pager.adapter = pagerAdapter
                    pagerAdapter?.notifier?.replaceData(list)
                    // Only the first load restores the saved position; later full reloads start at
                    // page 0.
                    pager.setCurrentItem(if (isInit) readPagerPosition() else 0, false)
                }
                setLoadState(LoadState.Complete)
            }
        }
    }

    private fun onLoadNextData() {
        setLoadState(LoadState.Initializing)
        // Uses the fragment's lifecycleScope, not the view's, so the refresh call is not cancelled
        // by view destruction alone.
        lifecycleScope.launch {
            dataProvider?.refresh()
        }
    }

    private fun initPager(pager: ViewPager2) {
        pager.setCurrentItem(readPagerPosition(), false)
        pager.registerOnPageChangeCallback(mPageChangeCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataProvider = EventBusDataProvider(
            this,
            identityValue,
            readReceiverId()
        ).also {
            // The provider outlives view recreation and is only dropped in onDestroy, so the
            // cached Bundles are handed over once, before any view exists.
            it.setPendingData(getInitialItems())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dataProvider = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout {
        val binding = FragmentNewsDetailPagerBinding.inflate(inflater, container, false).also {
            this.binding = it
        }
        loadingTipBinding = LayoutLoadingTip2Binding.bind(binding.root).apply {
            hideLoadingTip()
        }

        binding.pager.apply {
            ViewPager2ArriveBottomHelper(this) {
                // Loading more is skipped while a load is running, after an empty page list, or
                // once no more data exists; Error and Complete both allow another try.
                if (loadState !in arrayOf(LoadState.NoMore, LoadState.Empty, LoadState.Initializing)) {
                    onLoadNextData()
                }
            }
            setPageTransformer(
                MarginPageTransformer(context.resources.getDimensionPixelOffset(R.dimen.bold_divider_height))
            )
            initPager(this)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.also {
            it.pager.unregisterOnPageChangeCallback(mPageChangeCallback)
            // Clears queued pager messages so none run against a view whose binding is being
            // released.
            it.pager.handler?.removeCallbacksAndMessages(null)
            binding = null
        }
        loadingTipBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onLoadInitData(true)
        viewLifecycleOwner.lifecycleScope.launch {
            // A null list marks Error, and an empty one marks NoMore, which stops further
            // bottom-reach loads; otherwise the pages are appended to the current adapter.
            dataProvider?.tags?.collect { list ->
                if (list == null) {
                    setLoadState(LoadState.Error)
                    return@collect
                }
                if (list.isEmpty()) {
                    setLoadState(LoadState.NoMore)
                    return@collect
                }
                pagerAdapter?.notifier?.appendData(list)
                setLoadState(LoadState.Complete)
            }
        }
    }

    private val mPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            logInfo("onPageSelected $position")
            arguments?.putInt("i_news_pager_position_key", position)
            val identity = readReceiverId()
            // Without a receiver id there is no bus channel to post to, so only the statistics
            // step below runs.
            if (identity != null) {
                logInfo("onPageSelected:postEvent: ${DetailLoadEvent.ON_PAGE_CHANGE}")
                val event = DetailLoadEvent.ON_PAGE_CHANGE
                val item = pagerAdapter?.notifier?.getItem(position)
                val observable = LiveEventBus.get<Any>(identity)
                // Event name under the enum's simple class name, followed by the page's item data
                val bundle = Bundle().apply {
                    putString(DetailLoadEvent::class.simpleName, event.name)
                    item?.also { putAll(it) }
                }
                logInfo("ViewEventExtension -> postEvent key: ${DetailLoadEvent::class.simpleName} - value: ${event.name}")
                logInfo("ViewEventExtension -> to receiverUi identity $identity ")
                observable.post(bundle)
            }
            // Reads the same page Bundle again for its open info Parcelable; pages without one
            // send no statistics event.
            val openInfo =
                pagerAdapter?.notifier?.getItem(position)
                    ?.getParcelable<OpenInfoModel>("p_open_info_entities")
            openInfo?.also {
                mStatisticsViewModel.sendStatisticsEvent(
                    eventId = "news",
                    params = OpenInfoParamsMapper.toTrackingParams(it).toMutableMap()
                )
            }
        }
    }

}
