/*
 * Hosts the main screen's bottom tabs, which are built only after the main UI data loads; a
 * loading tip shows until then and an error tip with retry on failure. Once the data arrives, the
 * item bundles become child fragments and tab configs, and selecting a tab switches the fragment,
 * marks that tab's messages read and sets the tab bar theme. Event-bus events can select a tab by
 * key or trigger a message-count check. A total message count toggles the red dot on the personal
 * tab.
 */
package com.sylato.rmt.main

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.AppDataObserver
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.R
import com.sylato.rmt.authorized.AuthorizedEvent
import com.sylato.rmt.databinding.FragmentMainBinding
import com.sylato.rmt.databinding.LayoutLoadingTip2Binding
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.msg.UserMsgRepository
import com.sylato.rmt.subscription.user.hideLoadingTip
import com.sylato.rmt.subscription.user.showErrorTip
import com.sylato.rmt.subscription.user.showLoadingTip
import com.sylato.rmt.utils.ColorFilters
import sylato.support.immersive.ImmersiveUtils
import sylato.support.immersive.setImmersive

class MainFragment : BaseFragment() {

    private val mainViewModel: MainViewModel by viewModels()

    /**
     * Null until the data has loaded and setupMainTabs has run, so the tab listeners reach it only
     * through safe calls.
     */
    private var pagerAdapter: BottomFragmentManager? = null

    private var mainTabs: BottomTabController? = null

    /**
     * Set in onCreateView and cleared in onDestroy; the event and data handlers return early while
     * it is null.
     */
    private var mainBinding: FragmentMainBinding? = null
    private var loadingTipBinding: LayoutLoadingTip2Binding? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): ConstraintLayout {
        val mainBinding = FragmentMainBinding.inflate(inflater, container, false)
        activity?.setImmersive()
        // The tip views are bound from the fragment root itself, and the loading state is shown
        // before any data request starts.
        loadingTipBinding = LayoutLoadingTip2Binding.bind(mainBinding.root).apply {
            this.showLoadingTip()
        }
        this.mainBinding = mainBinding
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Events without a tab key are ignored, and only DoSelected does anything.
        observeEvent<BottomTabAction>(BottomTabAction.MAIN_TAB_EVENT_RECEIVER_ID) { bundle, action ->
            val binding =
                mainBinding ?: return@observeEvent
            when (action) {
                BottomTabAction.DoSelected -> {
                    val where = BottomTabAction.tabKey(bundle)
                        ?: return@observeEvent
                    // selectTabByItemKey is an extension declared inside MainBottomTabs, so it
                    // needs that receiver in scope.
                    with(MainBottomTabs) { binding.bottomTabLayout.selectTabByItemKey(where) }
                }
                else -> Unit
            }
        }

        observeEvent<AuthorizedEvent>(AuthorizedEvent.EVENT_RECEIVER_ID) { _, _ ->
            UserMsgRepository.getInstance()
                .checkMsgCountExpire()
                .observe(viewLifecycleOwner, Observer { result ->
                    logVerbose(msg = "auth change checkMsgCountExpire complete, $result")
                })
        }

        // 主页 tab 显示 消息小角标（红点）
        mainViewModel.observeTotalMsgCount()
            .observe(viewLifecycleOwner) { count ->
                val hasMsg = count != 0L
                // A tab whose tag is not a TabConfig is tested with an empty id. Only the first
                // tab that passes isPersonalTag gets its dot toggled; a count of 3 shows it and 0
                // hides it.
                mainBinding?.bottomTabLayout?.let { tl -> (0 until tl.tabCount).mapNotNull { tl.getTabAt(it) } }
                    ?.find { MainViewModel.isPersonalTag((it.tag as? BottomTabController.TabConfig)?.id ?: "") }?.customView?.findViewById<View>(R.id.bottomTabDot)
                    ?.run {
                        this.visibility =
                            if (hasMsg) View.VISIBLE else View.GONE
                    }
            }
        loadMainUiData()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the expiry check repeats each time the screen returns to the
        // foreground.
        UserMsgRepository.getInstance()
            .checkMsgCountExpire()
            .observe(viewLifecycleOwner) { result ->
                logVerbose(msg = "onResume checkMsgCountExpire complete, $result")
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        mainTabs?.release()
        mainBinding = null
    }

    /**
     * Listens on the event bus for [key] and passes on bundles that carry a value of [E],
     * stored under the simple name of [E].
     */
    private inline fun <reified E : Enum<E>> observeEvent(
        key: String,
        catchEventReaded: Boolean = false,
        crossinline onEvent: (bundle: Bundle, event: E) -> Unit
    ) {
        LiveEventBus.get<Any>(key).observe(viewLifecycleOwner, Observer<Any> { value ->
            val bundle = value as? Bundle ?: return@Observer
            val eventKey = E::class.simpleName
            // enumValueOf throws for a name that E does not declare, and runCatching turns that
            // into null, so bundles with unknown names are dropped like bundles without the key.
            val event = runCatching {
                bundle.getString(eventKey)?.let {
                    if (catchEventReaded) {
                        // Removing the key means a later delivery of this same Bundle object finds
                        // no value and is ignored.
                        bundle.remove(eventKey)
                    }
                    enumValueOf<E>(it)
                }
            }.getOrNull() ?: return@Observer
            logVerbose(msg = "ViewEventExtension ->observeEvent onReceiveEvent " + event.name)
            onEvent(bundle, event)
        })
    }

    private fun loadMainUiData() {
        val mainBinding =
            mainBinding ?: return
        logVerbose(msg = "start getMainUILayerData ")
        AppDataObserver.observeData(
            mainViewModel.mainUiLayerFlow(identityValue),
            this,
        ) {
            onSuccess {
                loadingTipBinding?.run {
                    this.hideLoadingTip()
                }
                // If the list is missing, the loading tip is already hidden but no tabs are built.
                val items = getParcelableArrayList<Bundle>("pal_main_item_data_key")
                if (items != null) {
                    setupMainTabs(mainBinding, items)
                }
            }
            onError { msg ->
                loadingTipBinding?.run {
                    // Retry shows the loading tip again and re-subscribes to the whole flow
                    // through a recursive call.
                    showErrorTip(retryClick = {
                        this.showLoadingTip()
                        loadMainUiData()
                    }, str = msg)
                }
            }
        }
    }

    private fun setupMainTabs(mainBinding: FragmentMainBinding, items: ArrayList<Bundle>) {
        logVerbose(msg = "in MainFragment onInitMain---> ")
        pagerAdapter = BottomFragmentManager(childFragmentManager, items)
        // The listener is added before BottomTabController.setUp, so any selection made during
        // setup already reaches it.
        mainBinding.bottomTabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tabs whose tag is not a TabConfig are ignored completely, including for theming.
                val tabInfo = (tab?.tag as? BottomTabController.TabConfig)
                    ?: return
                pagerAdapter?.selectedFragment(tabInfo.id)
                // The observer does nothing with the result; observing only subscribes to the
                // read-marking call for this view's lifecycle.
                mainViewModel.observeTabMsgRead(tabInfo.id)
                    .observe(viewLifecycleOwner) { }
                updateTabTheme(mainBinding, tabInfo)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Reselecting the current tab does not switch fragments; it only tells the current
                // one that it was selected again.
                pagerAdapter?.notifyFragmentSelected()
            }
        })
        val tabItems = MainBottomTabs.buildBottomTabItems(items, resources)

        mainTabs = BottomTabController(mainBinding.bottomTabLayout, tabItems)
            .apply {
                setUp()
            }
    }
    private fun updateTabTheme(
        mainBinding: FragmentMainBinding,
        tab: BottomTabController.TabConfig
    ) {
        // applied holds the result of the window block, not of the layer call. It is null for any
        // other showType and also when there is no activity or window.
        val applied = if (tab.showType == "video_recommend") {
            mainBinding.bottomTabLayout.apply {
                // A hardware layer with an inverting color filter redraws the whole tab bar
                // inverted, such as white to black, for the video tab.
                setLayerType(View.LAYER_TYPE_HARDWARE, Paint().apply {
                    colorFilter = ColorFilters.invertColorFilter()
                })
            }
            activity?.window?.run {
                ImmersiveUtils.setNavigationBarColor(this, Color.BLACK)
            }
        } else {
            null
        }
        // This resets the filter and sets a white navigation bar, so leaving the video tab
        // restores the normal look.
        if (applied == null) {
            mainBinding.bottomTabLayout.apply {
                setLayerType(View.LAYER_TYPE_HARDWARE, null)
            }
            activity?.window?.run {
                ImmersiveUtils.setNavigationBarColor(this, Color.WHITE)
            }
        }
    }
}
