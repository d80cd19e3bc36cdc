/*
 * Shows a live-video detail screen whose content comes from a detail URL in the fragment
 * arguments. On view creation it shows a loading tip and requests live data through LiveViewModel.
 * When a LiveDataModel arrives it builds a VerticalLivePresenter over the bound views, and for
 * non-vertical lives it also lays out a 16:9 player area with a tab pager beneath it. An empty
 * result replaces the loading tip with a retry tip that reruns the same load. Report and calendar
 * events posted on LiveEventBus are forwarded to the presenter once it exists, and onDestroy
 * detaches the tab mediator and drops both bindings.
 */
package com.sylato.rmt.live.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.databinding.LayoutLoadingTip2Binding
import com.sylato.rmt.extensions.applyImmersiveTop
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.launcher.StatisticsViewModel
import com.sylato.rmt.live.R
import com.sylato.rmt.live.VerticalLivePresenter
import com.sylato.rmt.live.buildTabBundles
import com.sylato.rmt.live.databinding.FragmentLiveBinding
import com.sylato.rmt.report.ReportEvent
import com.sylato.rmt.repository.LiveDataModel
import com.sylato.rmt.repository.OpenInfoModel
import com.sylato.rmt.subscription.user.setupTabCustomView
import com.sylato.rmt.subscription.user.hideLoadingTip
import com.sylato.rmt.subscription.user.showErrorTip as showLoadingRetryTip
import com.sylato.rmt.subscription.user.showLoadingTip
import com.sylato.rmt.subscription.user.updateTabTextStyle
import sylato.support.immersive.applyImmersive

/**
 * 视频直播详情页
 */
class LiveFragment : BaseFragment() {
    /**
     * Set only after live data has loaded; until then getPresenterModel returns null and bus
     * events are dropped.
     */
    var presenter: VerticalLivePresenter? = null

    private val liveViewModel: LiveViewModel by viewModels()
    private val statisticsViewModel: StatisticsViewModel by viewModels()

    /**
     * Bound onto the same root view as liveBinding, so the loading and retry tips sit inside the
     * fragment's own layout.
     */
    private var loadingTipBinding: LayoutLoadingTip2Binding? = null
    private var liveBinding: FragmentLiveBinding? = null
    private var tabMediator: TabLayoutMediator? = null

    /**
     * Builds one page per bundle from buildTabBundles, and a null result leaves the pager without
     * an adapter. Existing tabs are removed before the mediator attaches, so only tabs created by
     * the mediator remain.
     */
    private fun setupTabs(binds: FragmentLiveBinding, liveDataModel: LiveDataModel) {
        val bundles = liveDataModel.buildTabBundles(identityValue) ?: return
        val tabAdapter = LiveTabAdapter(bundles, this)
        binds.viewPager.adapter = tabAdapter
        binds.viewPager.isNestedScrollingEnabled = true
        // Keeps one page on each side of the current page alive.
        binds.viewPager.offscreenPageLimit = 1

        binds.tabLayout.removeAllTabs()
        binds.tabLayout.tabGravity = TabLayout.GRAVITY_CENTER

        // Kept in a field so onDestroy can detach it.
        tabMediator = TabLayoutMediator(binds.tabLayout, binds.viewPager, object : TabLayoutMediator.TabConfigurationStrategy{
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                tab.setupTabCustomView(binds.tabLayout) {
                    it.topTabTitle.text = tabAdapter.getItemTitle(position)
                }
                // Page 0 is the tab selected at first, so it starts with the View.VISIBLE style
                // and every other tab with View.INVISIBLE; the listener below keeps the styles in
                // step with later selections.
                tab.updateTabTextStyle(if (position == 0) View.VISIBLE else View.INVISIBLE)
            }

        }).apply { attach() }

        binds.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.updateTabTextStyle(View.VISIBLE)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.updateTabTextStyle(View.INVISIBLE)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }



    private fun applyLiveLayout(binds: FragmentLiveBinding) {
        binds.root.setBackgroundResource(R.color.live_bg_color)
        binds.tabLayout.visibility = View.VISIBLE
        binds.tabDivider.visibility = View.VISIBLE
        binds.viewPager.visibility = View.VISIBLE

        (binds.container.layoutParams as? ConstraintLayout.LayoutParams)?.run {
            verticalBias = 0F
            dimensionRatio = "H,16:9"
        }
    }

    private inline fun getDetailUrl(): String? {
        // Null when there is no OpenInfoModel, no detailUrl, or the URL fails URLUtil.isValidUrl;
        // in that case loadLiveData does nothing.
        return openInfo?.detailUrl?.takeIf { URLUtil.isValidUrl(it) }
    }

    /**
     * Read from the same key that newInstance writes.
     */
    private inline val openInfo: OpenInfoModel?
        get() = arguments?.getParcelable("arg_open_info_obj_key")

    fun getPresenterModel() = presenter?.liveDataStore


    /**
     * Each call observes a fresh LiveData from getLiveApiData, tied to the view lifecycle.
     */
    private fun loadLiveData(){
        val detailUrl = getDetailUrl()?: return
        loadingTipBinding?.run { showLoadingTip() }
        liveViewModel.getLiveApiData(detailUrl).observe(viewLifecycleOwner){bundle ->
            val liveDataModel = bundle.getParcelable<LiveDataModel>("p_live_api_data_key")
            // result stays null when the bundle has no LiveDataModel or liveBinding has already
            // been cleared, and either case shows the retry tip.
            val result = liveDataModel?.let {
                loadingTipBinding?.hideLoadingTip()
                liveBinding?.apply {
                    // A model that is not vertical counts as a single live and gets the immersive
                    // header, the fixed player layout and the tabs; a vertical live gets only the
                    // presenter.
                    val isSingleLive = !liveDataModel.isVerticalLive
                    VerticalLivePresenter.create(playerView, carousel, statisticsViewModel,
                        this@LiveFragment.liveBinding, viewLifecycleOwner.lifecycle, this@LiveFragment).apply {
                        setPostToEventBus(isSingleLive)
                        bindLiveModel(liveDataModel)
                        this@LiveFragment.presenter=this
                    }


                    if(isSingleLive){
                        this@LiveFragment.applyImmersiveTop(hostHeader, root)
                        applyLiveLayout(this)
                        setupTabs(this, liveDataModel)
                    }
                }
            }

            if(result == null){
                showLoadingRetry()
            }
        }
    }

    /**
     * The retry action calls loadLiveData again, which shows the loading tip and requests the same
     * URL.
     */
    private fun showLoadingRetry() {
        loadingTipBinding?.run {
            showLoadingRetryTip {
                loadLiveData()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        activity?.applyImmersive()

        val bind = FragmentLiveBinding.inflate(inflater, container, false)
        liveBinding = bind
        // Clearing the loading container's background leaves the views beneath it visible while
        // the tip shows.
        loadingTipBinding = LayoutLoadingTip2Binding.bind(bind.root).apply {
            loadingContainer.background = null
        }

        // Loading starts as soon as the binding exists, and nothing is fetched if the arguments
        // carry no valid detail URL.
        loadLiveData()
        return bind.root
    }

    /**
     * The presenter field is not cleared here, only the mediator and the two bindings.
     */
    override fun onDestroy() {
        super.onDestroy()
        tabMediator?.detach()
        loadingTipBinding = null
        liveBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only Bundle values are handled, and their ReportEvent name is read under the class's
        // simple name. An unknown name makes valueOf throw, runCatching turns that into null, and
        // the event is ignored.
        LiveEventBus.get<Any>(identityValue)
            .observe(viewLifecycleOwner
            ) { value ->
                val bundle = value as? Bundle ?: return@observe
                val eventName = runCatching { bundle.getString(ReportEvent::class.simpleName)?.let { ReportEvent.valueOf(it) } }.getOrNull()
                if (eventName != null) {
                    logInfo(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${eventName.name}")
                    presenter?.onBannerItemEvent(eventName, bundle)
                }
            }

        // Same pattern on the shared "CalendarEvent" channel, with BookStatus names forwarded to
        // onBookStatusChanged.
        LiveEventBus.get<Any>("CalendarEvent")
            .observe(viewLifecycleOwner) { value ->
                val bundle = value as? Bundle ?: return@observe
                val eventName = runCatching { bundle.getString(BookStatus::class.simpleName)?.let { state -> BookStatus.valueOf(state) } }.getOrNull()
                if (eventName != null) {
                    logInfo(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${eventName.name}")
                    presenter?.onBookStatusChanged(eventName, bundle)
                }
            }
    }

    companion object Factory{
        /**
         * Reuses any existing arguments Bundle. If storing fails, the stack trace is printed and
         * the fragment is returned without open info, so it loads nothing.
         */
        fun newInstance(openInfo: OpenInfoModel): LiveFragment {
            val fragment = LiveFragment()
            try {
                val args = fragment.arguments ?: Bundle()
                args.putParcelable("arg_open_info_obj_key", openInfo)
                fragment.arguments = args
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return fragment
        }

    }

}
