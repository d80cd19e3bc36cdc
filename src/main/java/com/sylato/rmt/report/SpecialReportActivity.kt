/*
 * Shows a topic report page: a banner-headed list whose optional top tabs jump to sections, with a
 * title bar that turns into a blurred copy of the banner once the banner has scrolled away.
 * onCreate wires the insets, tab, scroll and event-bus listeners first, then requestReportData
 * fetches a Bundle that applyHeaderStyle and applyReportData turn into header colours, tabs, rows
 * and a share button. The tabs and the list stay in step through the shared userScrolling flag:
 * scrolling picks the tab, and tapping a tab scrolls the list. Report and detail events from the
 * bus, and the NewsListView callbacks, pass through ReportEventHandler.
 */
package com.sylato.rmt.report

import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.AppDataObserver
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.GlideWith
import com.sylato.rmt.R
import com.sylato.rmt.analytics.OpenInfoParamsMapper
import com.sylato.rmt.databinding.ActivitySpecialReportBinding
import com.sylato.rmt.databinding.LayoutLoadingTip2Binding
import com.sylato.rmt.detail.DetailLoadEvent
import com.sylato.rmt.extensions.addLoadCallbacks
import com.sylato.rmt.extensions.cropBottom
import com.sylato.rmt.extensions.loadIntoBackground
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.extensions.parseColorOrDefault
import com.sylato.rmt.extensions.shareChannelName
import com.sylato.rmt.launcher.StatisticsViewModel
import com.sylato.rmt.main.NewsListViewModel
import com.sylato.rmt.repository.BlockInfoModel
import com.sylato.rmt.repository.HeaderStyleModel
import com.sylato.rmt.repository.OpenInfoModel
import com.sylato.rmt.repository.ShareInfoModel
import com.sylato.rmt.repository.TabStyleModel
import com.sylato.rmt.subscription.user.hideLoadingTip
import com.sylato.rmt.subscription.user.showEmptyTip
import com.sylato.rmt.subscription.user.showErrorTip
import com.sylato.rmt.subscription.user.showLoadingTip
import com.sylato.rmt.ui.common.AppShareBottomDialog
import com.sylato.rmt.ui.common.SimpleShareHelperCallback
import com.sylato.rmt.utils.ContentOpenHelper
import com.sylato.rmt.utils.SYLATOFontManager
import com.sylato.share.core.helper.ShareConfig
import sylato.support.immersive.ImmersiveInsetsHandler
import sylato.support.immersive.ScreenUtils
import sylato.support.immersive.SwipeBackInsetsHandler
import sylato.support.immersive.setupImmersive
import kotlin.math.min

/**
 * 专题Activity activity_special_report 页面
 */
class SpecialReportActivity : BaseActivity(), NewsListView {

    /**
     * Read from the launching intent on each access, so a missing intent or missing extras yields
     * null instead of throwing.
     */
    private val intentExtras: Bundle? get() = intent?.extras

    /**
     * Fallback title that applyHeaderStyle uses when the response carries no block info title.
     */
    private val listTitle: String? get() = intentExtras?.getString("s_list_title_key")

    /**
     * Endpoint for the report list; when it is absent, requestReportData shows the not-found empty
     * tip and sends no request.
     */
    private val apiUrl: String? get() = intentExtras?.getString("s_list_api_url_key")
    /**
     * Recomputed on every read as screen width times a fixed ratio, minus the toolbar's current
     * height. For example, a 1080 px wide screen and a 200 px toolbar give about 534 - 200 = 334
     * px. The adapter reads it during onCreate, and the blur listener caches the value it reads on
     * the first scroll.
     */
    private val bannerHeight: Float
        get() = ScreenUtils.getScreenWidth(this) * 0.49444443F - binding.specialReportToolbar.height

    /**
     * Assigned first thing in onCreate; every later method reaches the views through it.
     */
    private lateinit var binding: ActivitySpecialReportBinding
    /**
     * Bound to the loading tip views inside the root layout and cleared in onDestroy, so every tip
     * call goes through a null check.
     */
    private var loadingBinding: LayoutLoadingTip2Binding? = null

    /**
     * Holds the rows and the banner view holder, which the blur listener and onDestroy query.
     */
    private var adapter: SpecialReportAdapter? = null

    private val newsListModel by viewModels<NewsListViewModel>()
    private val statisticsModel by viewModels<StatisticsViewModel>()

    /**
     * Gets the bus events and page-shown calls; it is set to null in onDestroy, so anything that
     * arrives afterwards reaches no handler.
     */
    private var eventHandler: ReportEventHandler? = null

    /**
     * Applies the status bar colour and reports top insets to the listener registered in onCreate.
     */
    private val immersiveHelper: ImmersiveInsetsHandler = ImmersiveInsetsHandler()
    /**
     * Created by bindShareButton only when a default share item exists; released in onDestroy.
     */
    private var shareHelper: ShareConfig? = null
    private var shareDialog: AppShareBottomDialog? = null

    /**
     * Kept so the tab listener and the scroll listener can map rows to positions.
     */
    private var layoutManager: LinearLayoutManager? = null

    // whether the blurred banner is currently shown behind the title bar
    private var bannerVisible = false

    /**
     * Set true when a drag starts and false when the list goes idle, so it also covers any fling
     * in between. While it is true, tab selections only restyle the tab and do not scroll the
     * list, so a tab picked by the scroll cannot pull the list back.
     */
    private var userScrolling = false

    protected val openInfo: OpenInfoModel?
        get() {
            return intent?.getParcelableExtra("p_open_info_entities")
        }

    /**
     * The binding must exist before the insets, tabs and adapter are wired, and the listeners must
     * be in place before requestReportData builds the tabs and rows.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySpecialReportBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // Binds the loading tip views in the just inflated root, so the tip can show before any
        // data arrives.
        loadingBinding = LayoutLoadingTip2Binding.bind(binding.root)

        setupImmersive(this)

        val updateModel = newsListModel
        // Passes the launch info to the list view model before any request is made.
        updateModel.updateOpenInfo(openInfo, null)

        // The swipe-back container reports its insets to the immersive helper, which then targets
        // the top inset view.
        binding.containerLayout.setSwipeBackPresent(immersiveHelper)
        immersiveHelper.setTargetView(binding.mainInsetTopView)

        // Both callbacks pass only the top inset to applyTopInset; a null insets object is
        // ignored.
        val listener = object : SwipeBackInsetsHandler.InsetsCallback {
            override fun onInsetsRect(view: View?, insets: Rect) {
                applyTopInset(insets.top)
            }

            override fun onWindowInsets(view: View?, compat: WindowInsetsCompat?) {
                if (compat == null) {
                    return
                }

                val top = compat.systemWindowInsetTop
                applyTopInset(top)
            }
        }
        immersiveHelper.addListener(listener)

        binding.specialReportBackBtn.setOnClickListener {
            //返回按钮
            finish()
        }

        val recyclerView = binding.universalRecyclerView

        recyclerView.apply {
            // List set-up: nested scrolling off, paging touch slop, fixed size, and no item
            // animator, so replaced data is redrawn without change animations.
            isNestedScrollingEnabled = false
            setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING)
            setHasFixedSize(true)

            itemAnimator = null

        }

        binding.specialReportTopTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tabs without a custom view are ignored; the tab is restyled before the check
                // below, so it is restyled even when no scroll follows.
                val customView = tab?.customView ?: return
                applyTabTitleStyle(true, customView, null)
                // Selections made by the scroll sync, or the first selection in applyReportData,
                // stop here and start no scroll.
                if (userScrolling) {
                    return
                }

                val tabData = customView.tag as? Bundle ?: return
                // The adapter position the tab jumps to. Bundle.getInt gives 0 when the key is
                // missing, and a negative value means the tab has no target, so nothing scrolls.
                val tabTopPosition = tabData.getInt("i_top_tab_skip_position_key")
                if (tabTopPosition >= 0) {

                    logVerbose(msg = "in--------> tabTopItemData it:$tabTopPosition")

                    val smoothScroller = object : LinearSmoothScroller(recyclerView.context) {
                        override fun getVerticalSnapPreference(): Int {
                            return SNAP_TO_START
                        }


                        private fun fitOffset(
                            viewStart: Int,
                            viewEnd: Int,
                            boxStart: Int,
                            boxEnd: Int,
                            snapPreference: Int
                        ): Int {
                            return when (snapPreference) {
                                SNAP_TO_START -> boxStart - viewStart + 400
                                SNAP_TO_END -> boxEnd - viewEnd
                                SNAP_TO_ANY -> {
                                    val startDiff = boxStart - viewStart
                                    if (startDiff > 0) {
                                        return startDiff
                                    }
                                    val endDiff = boxEnd - viewEnd
                                    if (endDiff < 0) {
                                        endDiff
                                    } else {
                                        0
                                    }

                                }
                                else -> 0
                            }
                        }

                        override fun calculateDtToFit(
                            viewStart: Int,
                            viewEnd: Int,
                            boxStart: Int,
                            boxEnd: Int,
                            snapPreference: Int
                        ): Int {

                            logVerbose(msg = "in--------> tabTopItemData viewStart:$viewStart viewEnd:$viewEnd boxStart:$boxStart boxEnd$boxEnd")
                            val dt = fitOffset(viewStart, viewEnd, boxStart, boxEnd, snapPreference)

                            logVerbose(msg = "in--------> tabTopItemData it:$dt")
                            return dt

                        }

                    }.also { s ->
                        s.targetPosition = tabTopPosition
                    }

                    val layoutManager = this@SpecialReportActivity.layoutManager

                    layoutManager?.let {

                        // The scroller's offset is the toolbar layout height set by applyTopInset
                        // minus 4 px; for a 204 px toolbar that is 200. If the layout manager is
                        // not set, nothing scrolls.
                        val topOffsetScroller = LinearTopOffsetSmoothScroller(
                            recyclerView.context,
                            binding.specialReportToolbar.layoutParams.height - 4
                        ).also { s ->
                            s.targetPosition = tabTopPosition
                        }

                        it.startSmoothScroll(topOffsetScroller)
                    }


                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val customView = tab?.customView ?: return
                // Restores the plain font, colour and transparent background, keeping the title
                // text.
                applyTabTitleStyle(false, customView)
            }

            // Reselecting jumps to the tab's position without animation; a missing key makes that
            // position 0.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                val custom = tab?.customView ?: return

                applyTabTitleStyle(true, custom, null)
                if (userScrolling) {
                    return
                }
                val customData = custom.tag as? Bundle
                customData?.let {
                    recyclerView.scrollToPosition(it.getInt("i_top_tab_skip_position_key"))
                }
            }
        })

        val linearLayoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        layoutManager = linearLayoutManager
        recyclerView.layoutManager = linearLayoutManager
        val newsDecoration = SpecialReportItemDecoration(recyclerView.context)
        recyclerView.addItemDecoration(newsDecoration)


        val itemAdapter = SpecialReportAdapter(this)
        // The float height is truncated to whole pixels for the adapter.
        itemAdapter.setBannerExtra(bannerHeight.toInt())
        adapter = itemAdapter
        recyclerView.adapter = itemAdapter

        val statistic = statisticsModel
        val uniqueId = uniqueId
        // The handler takes the statistics model, this page's event channel id and this activity
        // as its NewsListView.
        val eventHandler = ReportEventHandler(statistic, uniqueId, this)
        eventHandler.setNewsListViewModel(newsListModel)
        eventHandler.getExposureDetector().attach(binding.universalRecyclerView, this)
        this.eventHandler = eventHandler

        // The blur listener is added before the tab sync listener, and both get every scroll.
        attachBannerBlur()
        // Moves the selected tab to match the list, but only during user-driven scrolling.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!userScrolling) {
                    return
                }
                val layoutManager = this@SpecialReportActivity.layoutManager ?: return
                val tabCount = binding.specialReportTopTab.tabCount
                if (tabCount == 0) {
                    return
                }

                // Probes at the toolbar's bottom edge, centred horizontally, to find the row just
                // under the toolbar.
                val x = binding.specialReportToolbar.width / 2F
                val y = binding.specialReportToolbar.height.toFloat()
                val view = recyclerView.findChildViewUnder(
                    x,
                    y
                )
                // -1 when no row lies under that point.
                val topPosition = view?.let {
                    layoutManager.getPosition(it)
                } ?: -1

                var lastTopTab: TabLayout.Tab? = null
                var lastTopPosition = -1

                // Tab positions are expected in ascending order: the loop keeps the last tab whose
                // position is at or below the top row and stops at the first one beyond it. With
                // tabs at 2, 8 and 15 and a top row of 10, it keeps 2, then 8, then stops at 15,
                // so the tab for 8 is selected.
                for (index in 0 until binding.specialReportTopTab.tabCount) {

                    val tab = binding.specialReportTopTab.getTabAt(index)

                    val customData = tab?.customView?.tag as? Bundle ?: continue

                    val tabTopPosition = customData.getInt("i_top_tab_skip_position_key")

                    if (tabTopPosition >= 0) {
                        if (topPosition < tabTopPosition) {
                            break
                        }

                        if (tabTopPosition > lastTopPosition) {
                            lastTopPosition = tabTopPosition
                            lastTopTab = tab
                        }
                    }
                }
                // When no tab has a position at or above the top row (including a top row of -1),
                // the tab bar is hidden.
                if (lastTopTab == null) {
                    binding.specialReportTopTab.visibility = View.GONE
                    return
                }
                // tabCount was checked non-zero above, so this shows the bar. select() runs
                // onTabSelected, which only restyles because userScrolling is true.
                binding.specialReportTopTab.visibility = if (binding.specialReportTopTab.tabCount == 0) View.GONE else View.VISIBLE
                lastTopTab.select()

            }

            // SETTLING leaves the flag as it is, so a fling keeps the tabs in step until the list
            // goes idle. Scrolls started by tab taps or by updateItem never pass through DRAGGING,
            // so the flag stays false.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        userScrolling = true
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        userScrolling = false
                    }
                }
            }
        })

        // Observed with this activity's lifecycle on the channel named by uniqueId. Only Bundles
        // are handled, and the event name is stored under the enum class's simple name.
        LiveEventBus.get<Any>(uniqueId).observe(this, Observer<Any> { event ->
            if (event !is Bundle) {
                return@Observer
            }
            // events are left in the bundle after being read
            val removeEvent = false
            // A name that no enum constant matches makes valueOf throw; runCatching turns that
            // into null, and the event is dropped.
            val reportEvent = runCatching {
                val eventName = event.getString(ReportEvent::class.simpleName)
                eventName?.let { name ->
                    if (removeEvent) {
                        event.remove(ReportEvent::class.simpleName)
                    }
                    ReportEvent.valueOf(name)
                }
            }.getOrNull()

            reportEvent?.let {
                logVerbose(msg = "ViewEventExtension ->observeEvent onReceiveEvent " + it.name)

                this@SpecialReportActivity.eventHandler?.onReportEvent(it, event)
            }
        })

        // A second observer on the same channel reads the detail load key, so one Bundle carrying
        // both keys reaches both handlers.
        LiveEventBus.get<Any>(uniqueId).observe(this, Observer<Any> { event ->
            if (event !is Bundle) {
                return@Observer
            }
            // events are left in the bundle after being read
            val removeEvent = false
            val detailEvent = runCatching {
                val dataName = event.getString(DetailLoadEvent::class.simpleName)
                dataName?.let { d ->
                    if (removeEvent) {
                        event.remove(DetailLoadEvent::class.simpleName)
                    }
                    DetailLoadEvent.valueOf(d)
                }
            }.getOrNull()

            detailEvent?.let { detail ->
                logVerbose(msg = "ViewEventExtension ->observeEvent onReceiveEvent " + detail.name)

                this@SpecialReportActivity.eventHandler?.onDetailEvent(detail, event)
            }
        })

        // The page-open statistic is sent right after the request starts, not when it completes.
        requestReportData()


        statistic.sendStatisticsEvent(
            "zt",
            OpenInfoParamsMapper.toTrackingParams(openInfo).toMutableMap()
        )

    }

    /**
     * Shows a blurred, bottom-cropped copy of the banner behind the title bar once the list has
     * scrolled past the banner height, and removes it when the list scrolls back.
     */
    private fun attachBannerBlur() {
        binding.topicBarBlurringView.bindBlurredView(binding.topicBarBg)


        binding.universalRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Running sum of dy, counted only while a banner holder exists; it is never reset.
            private var totalScrollY = 0f

            // Cached on the first scroll, once the toolbar has been laid out.
            private val bannerHeightLazy by lazy { bannerHeight }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // With no banner row, scroll offsets are neither counted nor applied.
                if (adapter?.getBannerViewHolder() == null) {
                    return
                }

                totalScrollY += dy

                // For a banner height of 400, a total of 200 gives 0.5, which hides the title and
                // passes 200 to the banner holder. A total of 500 is clamped to 1 and shows the
                // blurred bar.
                val progress = min(totalScrollY / bannerHeightLazy, 1F)

                if (progress == 1F) {
                    binding.specialReportTitleText.visibility = View.VISIBLE
                    if (bannerVisible) {
                        return
                    }
                    // Reuses the drawable already shown in the banner row's image, so no second
                    // download is needed.
                    val bannerItemData = adapter?.getBannerViewHolder()?.binding
                    val source = bannerItemData?.image?.drawable

                    val glide = GlideWith.with(this@SpecialReportActivity)
                        .load(source)

                    // Cropped to the bar's current size. The callback marks the banner as shown
                    // and reveals the blur view only once the load finishes.
                    val bindBuilder = glide.cropBottom(binding.topicBarBg.width, binding.topicBarBg.height).addLoadCallbacks {
                        bannerVisible = true
                        binding.topicBarBlurringView.visibility = View.VISIBLE
                    }

                    bindBuilder.loadIntoBackground(binding.topicBarBg)



                } else {
                    // Below full progress the title is hidden and the banner holder gets the
                    // scroll offset in whole pixels.
                    binding.specialReportTitleText.visibility = View.GONE
                    adapter?.getBannerViewHolder()?.onScrolled(totalScrollY.toInt())

                    // Scrolling back clears the bar background and hides the blur once, so the
                    // next full-progress scroll loads the banner again.
                    if (bannerVisible) {
                        binding.topicBarBg.setBackgroundColor(Color.TRANSPARENT)
                        binding.topicBarBlurringView.visibility = View.INVISIBLE
                        bannerVisible = false
                    }
                }
            }
        })
    }

    /**
     * Moves the header views below the status bar. With an inset of 72 and a title height of 132,
     * the toolbar becomes 204 px tall and the tab bar's top margin is also 204, so the tabs sit
     * just below the toolbar.
     */
    private fun applyTopInset(@Px topInset: Int): ActivitySpecialReportBinding {
        @Px
        val topHeight = resources.getDimensionPixelOffset(R.dimen.special_report_title_height) + topInset
        @Px
        val selfHeight = resources.getDimensionPixelOffset(R.dimen.title_btn_margin) + topInset

        // This height is also what the tab scroll offset and the scroll sync probe rely on.
        binding.specialReportToolbar.layoutParams.height = topHeight

        (binding.specialReportTitleText.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.setMargins(
                it.leftMargin,
                topInset,
                it.rightMargin,
                it.bottomMargin
            )
        }

        (binding.specialReportBackBtn.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.setMargins(
                it.leftMargin,
                selfHeight,
                it.rightMargin,
                it.bottomMargin
            )
        }

        (binding.articleCommentShare.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.setMargins(
                it.leftMargin, topInset, it.rightMargin, it.bottomMargin
            )
        }

        (binding.specialReportTopTab.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.setMargins(
                it.leftMargin,
                topHeight,
                it.rightMargin,
                it.bottomMargin
            )
        }


        return binding
    }


    /**
     * Shows the share button only when the share info has a default share item, and wires it to a
     * share dialog that records the chosen channel.
     */
    private fun bindShareButton(binding: ActivitySpecialReportBinding, shareInfoModel: ShareInfoModel?): Unit {

        val shareBtn = binding.articleCommentShare

        // Becomes true when a default share item exists and false otherwise, which decides the
        // button's visibility below.
        val shareItem = shareInfoModel?.run {
            defaultShare
        }?.also {
            shareBtn.isVisible = true

            // Each call replaces the helper; the callback is built around the default share item.
            shareHelper = ShareConfig.create(this, SimpleShareHelperCallback(it, this))

            shareBtn.setOnClickListener {
                // A new dialog is created on every tap; after the chosen item is shared, the
                // dialog closes.
                val dialog = AppShareBottomDialog(this)

                dialog.showDialog { selectShareItem ->

                    shareHelper?.share(selectShareItem)

                    // The share statistic is sent only when the info carries a stat URL.
                    shareInfoModel.statUrl?.let { statUrl ->

                        statisticsModel.sendShareStatistics(
                            this@SpecialReportActivity, statUrl,
                            selectShareItem.shareChannelName()
                        )
                    }


                    dialog.dismiss()
                }
                shareDialog = dialog
            }

        }?.let {
            true
        } ?: let {
            false
        }

        if (!shareItem) {
            shareBtn.isVisible = false
        }
    }

    /**
     * Shows the loading tip, then loads the list from apiUrl, or shows the not-found empty tip
     * when there is no URL.
     */
    private fun requestReportData() {

        loadingBinding?.let {
            it.showLoadingTip()
        }

        val data = apiUrl?.let {

            logVerbose(msg = "SpecialReportActivity getReportUrl apiUrl:$it")

            // The result is observed with this activity's lifecycle; the id scopes the list to
            // this page's event channel.
            AppDataObserver.observeData(
                newsListModel.refreshNewsList(it, uniqueId, false),
                this
            ) {

                onSuccess {

                    loadingBinding?.let { tip ->
                        tip.hideLoadingTip()
                    }

                    // Header styling runs before the tabs and rows are built from the same Bundle.
                    applyHeaderStyle(this@onSuccess)

                    applyReportData(this@onSuccess)
                }

                // Retry calls this method again, which shows the loading tip first.
                onError { err ->

                    loadingBinding?.let { tip ->
                        tip.showErrorTip(
                            str = err,
                            retryClick = { requestReportData() }
                        )
                    }
                }
            }

        }

        // A missing apiUrl leaves data null.
        if (data == null) {

            logVerbose(msg = "SpecialReportActivity getReportUrl apiUrl is null")

            loadingBinding?.let {
                it.showEmptyTip(R.string.loading_error_not_fount)
            }
        }

    }

    /**
     * Builds the top tabs, fills the list, binds the share button and then tells the event handler
     * the page was shown.
     */
    private fun applyReportData(data: Bundle) {

        logVerbose(msg = "setSpecialReportList data " + data.containsKey("response_data_key"))

        // Each tab Bundle carries a title and a skip position; a missing or empty list adds no
        // tabs.
        val groupTab = data.getParcelableArrayList<Bundle>("pal_special_report_group_tab_key")

        var index = 0
        groupTab?.forEach { tabData ->

            val newTab = binding.specialReportTopTab.newTab()

            val customView: View? = LayoutInflater.from(binding.specialReportTopTab.context)
                .inflate(R.layout.item_secondary_tab_view, binding.specialReportTopTab, false)
            customView?.let {

                logVerbose(msg = "childPager-> customTab position: $index")

                // Only the first tab is styled as selected while it is built.
                val selected = (index == 0)

                applyTabTitleStyle(selected, it, title = tabData.getString("s_top_tab_title_key"))
                // The tab Bundle is kept as the view's tag, which the tab and scroll listeners
                // read for the skip position.
                it.tag = tabData
            }

            newTab.customView = customView
            // Tabs are added unselected and appended to any tabs already in the bar.
            binding.specialReportTopTab.addTab(newTab, false)

            index += 1


        }
        // The first tab, styled selected above, is selected too, as the list's scroll selects one:
        // without scrolling the list.
        userScrolling = true
        binding.specialReportTopTab.getTabAt(0)?.select()
        userScrolling = false


        val newsList = data.getParcelableArrayList<Bundle>("pal_news_list_content_key")
        newsList?.let {
            // Replaces all rows at once; a missing list leaves the current rows.
            adapter?.notifier?.replaceData(it)
        }

        val shareInfo = data.getParcelable<ShareInfoModel>("p_share_info_obj_key")
        // Called even when the share info is null, so the button gets hidden.
        bindShareButton(binding, shareInfo)

        // Called last, after the rows are in the adapter.
        eventHandler?.onPageShown(data)
    }

    /**
     * Bold font, selected colour and a rounded background for a selected tab; normal font, plain
     * colour and a transparent background otherwise. The text changes only when a title is passed,
     * so selection changes keep the label.
     */
    private fun applyTabTitleStyle(isChecked: Boolean, customView: View, title: String? = null): Unit {

        val font: Typeface
        @ColorRes
        val titleColor: Int
        @DrawableRes
        val bgRes: Int
        if (isChecked) {

            font = SYLATOFontManager.getInstance(this).boldFont
            titleColor = R.color.top_tab_title_selected_color
            bgRes = R.drawable.bg_rectangle5
        } else {

            font = SYLATOFontManager.getInstance(this).normalFont
            titleColor = R.color.top_tab_title_color
            bgRes = android.R.color.transparent
        }

        val titleView = customView.findViewById<TextView>(R.id.secondaryItemTabTxt)

        titleView?.let {

            if (title != null) {
                it.text = title
            }
            it.typeface = font
            it.setTextColor(ResourcesCompat.getColor(it.resources, titleColor, null))
        }


        // The background goes on the same text view as the font and colour, found again by id.
        customView.findViewById<View>(R.id.secondaryItemTabTxt)?.setBackgroundResource(bgRes)
    }

    /**
     * Sets the title text and header colours from the response. With a banner, the title stays
     * hidden until the blur listener shows it.
     */
    private fun applyHeaderStyle(data: Bundle): ActivitySpecialReportBinding {

        val blockInfoModel = data.getParcelable<BlockInfoModel>("p_block_info_model_key")

        // The response's block title wins over the title passed in the intent.
        binding.specialReportTitleText.text = blockInfoModel?.title ?: listTitle

        // A non-empty gallery list centres the title horizontally; otherwise the layout's own bias
        // stays.
        data.getParcelableArrayList<Parcelable>("pal_news_gallery_list_key")
            ?.takeIf { it.isNotEmpty() }?.let {

                binding.specialReportTitleText.updateLayoutParams {

                    (this as? ConstraintLayout.LayoutParams)?.horizontalBias = 0.5F
                }
            }


        val model = data.getParcelable<HeaderStyleModel>("p_special_report_header_style_key")
        model?.let {


            // When TabStyleModel.isLightStatusBar returns true, the title and both icons turn
            // white; otherwise the title uses the article title colour and the icon tints are
            // cleared. A missing style counts as false.
            if (model.statusBarStyle?.let { TabStyleModel.isLightStatusBar(it) } == true) {
                binding.specialReportTitleText.setTextColor(Color.WHITE)
                binding.specialReportBackBtn.imageTintList = ColorStateList.valueOf(Color.WHITE)
                binding.specialReportBackBtn.setImageResource(R.drawable.ic_gray_back)
                binding.articleCommentShare.imageTintList = ColorStateList.valueOf(Color.WHITE)
            } else {
                binding.specialReportTitleText.setTextColor(ContextCompat.getColor(this, R.color.item_article_title_color))
                binding.specialReportBackBtn.imageTintList = null
                binding.specialReportBackBtn.setImageResource(R.drawable.ic_gray_back)
                binding.articleCommentShare.imageTintList = null
            }


            // With a banner the title starts hidden and the blur listener shows it once the banner
            // has scrolled away.
            val hasBanner = model.banner != null
            binding.specialReportTitleText.isVisible = !hasBanner



            @ColorInt
            var bgColor = Color.TRANSPARENT
            // The toolbar is reset to transparent first, so it stays clear when no colour is
            // given.
            binding.specialReportToolbar.setBackgroundResource(android.R.color.transparent)

            // With a banner the toolbar stays transparent and the status bar gets TRANSPARENT;
            // without one the parsed colour goes to both. With no colour string the status bar is
            // left unchanged.
            model.bgColor?.let { bgColorString ->

                val color = if (hasBanner) {
                    Color.TRANSPARENT
                } else {
                    bgColor = parseColorOrDefault(bgColorString)
                    bgColor
                }

                binding.specialReportToolbar.setBackgroundColor(color)

                immersiveHelper.setStatusBarColor(bgColor)

            }
        }

        return binding

    }

    /**
     * Hands the adapter's current rows to the event handler, or null before the adapter exists.
     */
    override fun getItems(): List<Bundle>? = adapter?.notifier?.list

    /**
     * A forced update scrolls smoothly to the row, and any other update jumps straight to it.
     */
    override fun updateItem(positionInAdapter: Int, force: Boolean) {
        logVerbose(msg = "NewsList onHandlePagingEvent positionInList:$positionInAdapter")

        val recyclerView = binding.universalRecyclerView

        if (force) {
            recyclerView.smoothScrollToPosition(positionInAdapter)
        } else {
            recyclerView.scrollToPosition(positionInAdapter)
        }
    }

    override fun dismissItem(positionInAdapter: Int) {
        // Rebinds just that row so the adapter redraws it.
        adapter?.notifyItemChanged(positionInAdapter)

    }

    override fun openArticle(targetArgs: Bundle) {
        // Opening is delegated with the caller's arguments unchanged.
        ContentOpenHelper.openContent(this, targetArgs)
    }

    /**
     * Unbinds the blur view and lets the banner holder clean up, then drops the handler and tip
     * references and releases the share helper.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.topicBarBlurringView.unbindBlurredView()

        adapter?.getBannerViewHolder()?.onDestroy()

        eventHandler = null
        loadingBinding = null

        shareHelper?.release()
        shareHelper = null
    }
}
