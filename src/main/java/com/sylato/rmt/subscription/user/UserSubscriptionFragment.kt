/*
 * Shows a user's subscriptions in a three-column grid loaded from UserSubViewModel under
 * identityValue, switching the loading tip between progress, empty, error and hidden. The first
 * Complete response builds the adapter, span lookup, optional header, edit helper and
 * UserSubListBuilder. Later refreshes only push new data through that builder. A refresh runs when
 * the fragment is shown after being hidden or resumed after a pause, and it repeats the full load
 * until one has completed. Bus observers on the identity channel open content or update the edit
 * menu.
 */
package com.sylato.rmt.subscription.user

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.R
import com.sylato.rmt.databinding.FragmentSubscriptionUserBinding
import com.sylato.rmt.databinding.LayoutLoadingTip2Binding
import com.sylato.rmt.detail.LoadState
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.repository.OpenInfoModel
import com.sylato.rmt.repository.converter.AppUniversalContentConverter
import com.sylato.rmt.subscription.SubscriptionEvent
import com.sylato.rmt.subscription.banner.BannerEvent
import com.sylato.rmt.utils.ContentOpenHelper

class UserSubscriptionFragment : BaseFragment() {
    private lateinit var fragmentBinding: FragmentSubscriptionUserBinding
    lateinit var loadingBinding: LayoutLoadingTip2Binding

    private lateinit var mEditSubActionHelper: EditSubActionHelper

    private var mSubDataHelper: UserSubListBuilder? = null

    private var mAdapter: UserSubscriptionAdapter? = null

    private var mHasLoaded = false
    private val viewModel: UserSubViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        fragmentBinding = FragmentSubscriptionUserBinding.inflate(inflater, container, false)
        // bind only looks up the loading-tip views already inside the fragment's root; nothing new
        // is inflated.
        loadingBinding = LayoutLoadingTip2Binding.bind(fragmentBinding.root)
        loadUserSubs()
        onObserveEvent()
        // Reset here so a pause before the view was recreated does not force an extra refresh
        // right after the initial load.
        mCanRefresh = false
        return fragmentBinding.root
    }


    private fun loadUserSubs() {
        loadingBinding.showLoadingTip()
        // Every emission goes to handleUserSubLoaded, which rebuilds the adapter, so a repeated
        // full load replaces the list rather than updating it.
        viewModel.getUserSubscription(identityValue).observe(viewLifecycleOwner) {
            handleUserSubLoaded(it)
        }
    }

    /**
     * Starts true, so the first onHiddenChanged(false) counts as a change and refreshes.
     */
    private var mNowHidden = true

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        logInfo("----> UserSub onHiddenChanged hidden:$hidden mNowHiddenState:$mNowHidden")
        //只有在可见 && visible时才刷新
        if (mNowHidden != hidden && !hidden) {
            logInfo("----> UserSub onHiddenChanged in ---> onRefreshData")
            refreshData()
        }
        mNowHidden = hidden
    }

    private var mCanRefresh = false
    override fun onPause() {
        super.onPause()
        mCanRefresh = true
        logInfo("----> UserSub onPause")
    }

    override fun onResume() {
        super.onResume()
        logInfo("----> UserSub onResume mCanRefresh:$mCanRefresh")
        if (mCanRefresh) {
            refreshData()
            mCanRefresh = false
        }
    }

    private fun refreshData() {
        // Before any Complete load, a refresh repeats the full load. After it, the view model is
        // asked with true and the result only feeds the existing list builder.
        if (!mHasLoaded) {
            loadUserSubs()
        } else {
            viewModel.getUserSubscription(identityValue, true).observe(viewLifecycleOwner) {
                handleRefreshLoaded(it)
            }
        }
    }

    private fun onObserveEvent() {
        // This observer and the next share the identityValue channel, and each drops bundles
        // naming the other's enum.
        LiveEventBus.get<Any>(identityValue).observe(viewLifecycleOwner, Observer<Any> { value ->
            if (value !is Bundle) return@Observer
            // the event type is carried in the bundle under the enum's class name
            val event = runCatching {
                // enumValueOf throws for unknown names; runCatching turns that into null, so such
                // events are ignored.
                value.getString(SubscriptionEvent::class.simpleName)?.let { eventName ->
                    enumValueOf<SubscriptionEvent>(eventName)
                }
            }.getOrNull() ?: return@Observer
            logInfo("ViewEventExtension ->observeEvent onReceiveEvent ${event.name}")
            val hostActivity = activity ?: return@Observer
            when (event) {
                SubscriptionEvent.ClickItemForInContent -> {
                    //去详情页面
                    val openInfo = value.getParcelable<OpenInfoModel>("p_event_open_info_key") ?: return@Observer
                    ContentOpenHelper.openContent(hostActivity, AppUniversalContentConverter.convert(openInfo))
                }
                SubscriptionEvent.ClickItemForSelect -> {
                    // A missing position reads as -1 and is dropped. The menu flag is true
                    // whenever the selected count is not zero, including when mAdapter is null.
                    val position = value.getInt("i_event_item_position_key", -1)
                    if (position == -1) return@Observer
                    mEditSubActionHelper.setMenuState(!(mAdapter?.selectedItemCount == 0))
                }
                else -> {
                }
            }
        })

        LiveEventBus.get<Any>(identityValue).observe(viewLifecycleOwner, Observer<Any> { value ->
            if (value !is Bundle) return@Observer
            val event = runCatching {
                value.getString(BannerEvent::class.simpleName)?.let { eventName ->
                    enumValueOf<BannerEvent>(eventName)
                }
            }.getOrNull() ?: return@Observer
            logInfo("ViewEventExtension ->observeEvent onReceiveEvent ${event.name}")
            val hostContext = context ?: return@Observer
            when (event) {
                BannerEvent.BannerItemClick -> {
                    // Any adapter mode other than 0, or no adapter yet, drops the banner click.
                    if (mAdapter?.mode != 0) return@Observer
                    val openModel = value.getParcelable<OpenInfoModel>("p_event_open_info_key") ?: return@Observer
                    ContentOpenHelper.openContent(hostContext, AppUniversalContentConverter.convert(openModel))
                }
                else -> {
                }
            }
        })

        // Global subscribe events are parsed the same way but only logged.
        LiveEventBus.get<Any>("s_global_subscribe_event_key").observe(viewLifecycleOwner, Observer<Any> { value ->
            if (value !is Bundle) return@Observer
            val event = runCatching {
                value.getString(SubscriptionEvent::class.simpleName)?.let { eventName ->
                    enumValueOf<SubscriptionEvent>(eventName)
                }
            }.getOrNull() ?: return@Observer
            logInfo("ViewEventExtension ->observeEvent onReceiveEvent ${event.name}")
            logInfo("in UserSubscriptionFragment eventType${event.name}")
        })
    }

    /**
     * Forced-refresh result: updates the tip and hands the whole response to mSubDataHelper
     * without rebuilding the adapter. An unrecognised state changes nothing. The Error retry runs
     * the full load, which builds a new adapter.
     */
    private fun handleRefreshLoaded(responseData: Bundle) {
        val loadState = UserSubViewModel.parseResponseState(responseData)
        when (loadState) {
            LoadState.Complete -> {
                val userAllSubList = responseData.getParcelableArrayList<Parcelable>("pa_user_all_sub_list_key")
                if (!userAllSubList.isNullOrEmpty()) {
                    loadingBinding.hideLoadingTip()
                } else {
                    logInfo("UserSubscriptionFragment userSubList is null ")
                    loadingBinding.showUserSubEmptyTip(UserSubViewModel.hasHeaderData(responseData))
                }
                // Runs for an empty list too.
                mSubDataHelper?.loadAllData(responseData)
            }
            LoadState.Empty -> {
                loadingBinding.showEmptyTip(strRes = R.string.user_sub_empty_tip_text)
            }
            LoadState.Error -> {
                loadingBinding.showErrorTip(retryClick = {
                    loadUserSubs()
                })
            }
            else -> {

            }
        }
    }

    /**
     * First-load result: on Complete it configures the RecyclerView and creates every list
     * collaborator. Other states only change the tip, with a plain empty tip for states not
     * matched.
     */
    private fun handleUserSubLoaded(responseData: Bundle) {
        val loadState = UserSubViewModel.parseResponseState(responseData)
        when (loadState) {
            LoadState.Complete -> {
                val userAllSubList =
                    responseData.getParcelableArrayList<Bundle>("pa_user_all_sub_list_key")
                if (!userAllSubList.isNullOrEmpty()) {
                    loadingBinding.hideLoadingTip()
                } else {
                    logInfo("UserSubscriptionFragment userSubList is null ")
                    loadingBinding.showUserSubEmptyTip(UserSubViewModel.hasHeaderData(responseData))
                }
                val containerView = fragmentBinding.userSubscribeContainer
                // From here on refreshData takes the forced-refresh path.
                mHasLoaded = true
                containerView.apply {
                    // Uses the paging touch slop instead of the default one.
                    setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING)
                    setHasFixedSize(true)
                    overScrollMode = View.OVER_SCROLL_NEVER
                    isNestedScrollingEnabled = true
                }

                val context = containerView.context

                val layoutManager = GridLayoutManager(context, 3)
                logInfo("UserSubscriptionFragment userSubList size:${userAllSubList?.size}")
                val adapter = UserSubscriptionAdapter.create(userAllSubList)
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Each item picks its width out of 3 spans; a null item takes the whole
                        // row. An item returning 1 fits three per row.
                        return adapter.getItem(position)?.getSpanSize(3, position) ?: 3
                    }
                }

                //headerData
                responseData.getParcelable<Bundle>("bun_header_data_obj_key")?.let {
                    val subHeaderItem = UserSubHeaderItem(it)
                    // Added as a scrollable header, so it scrolls with the grid.
                    adapter.addScrollableHeader(subHeaderItem.asFlexibleItem())
                }

                containerView.layoutManager = layoutManager
                containerView.adapter = adapter

                // Without an attached activity the helper is not created; the lambda receives
                // whether edit mode is being entered.
                activity?.let { hostActivity ->
                    mEditSubActionHelper = EditSubActionHelper(
                        adapter,
                        this,
                        hostActivity,
                        fragmentBinding.userSubscribeContainer,
                    ){ toEditModel->
                        val event = SubscriptionEvent.ToggleEditModel
                        // The event name doubles as the bus channel, so this reaches
                        // ToggleEditModel observers, not the identityValue channel. The bundle
                        // uses the same enum-name key the observers above parse.
                        val identity = event.name
                        val properties = Bundle()
                        properties.putBoolean("b_enter_edit_flag_key", toEditModel)
                        val observable = LiveEventBus.get<Any>(identity)
                        val eventBundle = Bundle()
                        eventBundle.putString(SubscriptionEvent::class.simpleName, event.name)
                        eventBundle.putAll(properties)
                        logInfo("ViewEventExtension -> postEvent key: ${SubscriptionEvent::class.simpleName} - value: ${event.name}")
                        logInfo("ViewEventExtension -> to receiverUi identity $identity ")
                        observable.post(eventBundle)
                    }
                }

                // Assigned last; a repeated full load replaces both with instances bound to the
                // new adapter.
                mAdapter = adapter
                mSubDataHelper = UserSubListBuilder(adapter)
            }
            LoadState.Empty -> {
                loadingBinding.showEmptyTip(strRes = R.string.user_sub_empty_tip_text)
            }
            LoadState.Error -> {
                loadingBinding.showErrorTip(retryClick = {
                    loadUserSubs()
                })
            }
            else -> {
                loadingBinding.showEmptyTip()
            }
        }
    }
}
