/*
 * Shows a subscription list for one content type, either as a followed tab or as an all-content
 * tab, chosen from the fragment's arguments bundle. onCreateView builds the bindings, both
 * adapters and the event handler, and starts the view model's observer. onViewCreated then wires
 * the event-bus and flow listeners and loads content once the view is resumed. refreshContent
 * picks the user or all-content request, and its callbacks drive the loading tip, the
 * pull-to-refresh state, the side menu tabs and the content adapter. Add and remove flows patch
 * the list in place, and login or logout events trigger a full reload.
 */
package com.sylato.rmt.subscription

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.AppDataObserver
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.R
import com.sylato.rmt.authorized.AuthorizedEvent
import com.sylato.rmt.authorized.AuthorizedUtils
import com.sylato.rmt.authorized.requireAuthorized
import com.sylato.rmt.databinding.FragmentSubscriptionListBinding
import com.sylato.rmt.databinding.LayoutLoadingTip2Binding
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.subscription.user.hideLoadingTip
import com.sylato.rmt.subscription.user.isEmptyTip
import com.sylato.rmt.subscription.user.showEmptyTip
import com.sylato.rmt.subscription.user.showErrorTip
import com.sylato.rmt.subscription.user.showLoadingTip
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SubscriptionListFragment : BaseFragment() {
    private val viewModel by viewModels<SubscriptionViewModel>()
    /**
     * Read from the arguments on every access rather than cached. It falls back to News when there
     * are no arguments or when fromId returns null for the stored int, for example on a fragment
     * created without newInstance.
     */
    private val subType: SubscriptionContentType
        get() = arguments.run {
            if (this == null) {
                defaultSubType
            } else
                SubscriptionContentType.fromId(
                    getInt("arg_sub_type_key")
                ) ?: defaultSubType
        }
    /**
     * False when arguments are missing, so such a fragment behaves as the all-content tab.
     */
    private val isFollowedTab: Boolean
        get() = arguments.run {
            this != null && this.getBoolean(
                "arg_tab_flag_key"
            )
        }

    /**
     * Only the followed tab varies its message: Discussions and News each have a logged-in and a
     * logged-out text, and any other type uses the generic news text. Every non-followed tab also
     * uses the generic text. Example: followed tab, News, logged out gives
     * user_sub_empty_tip_text2.
     */
    private fun emptyTipText(context: Context, isLoggedIn: Boolean): String =
        context.getString(
            if (isFollowedTab) {
                if (subType == SubscriptionContentType.Discussions && isLoggedIn)
                    R.string.discussion_empty_text
                else if (subType == SubscriptionContentType.Discussions && isLoggedIn.not())
                    R.string.discussion_nologin_empty_text
                else if (subType == SubscriptionContentType.News && isLoggedIn)
                    R.string.user_sub_empty_tip_text
                else if (subType == SubscriptionContentType.News && isLoggedIn.not())
                    R.string.user_sub_empty_tip_text2
                else R.string.news_empty_tips
            } else {
                R.string.news_empty_tips
            }
        )

    /**
     * View-scoped references set in onCreateView. binding, loadingTipBinding and eventHandler are
     * cleared in onDestroyView, so every callback reaches them through safe calls.
     */
    private var binding: FragmentSubscriptionListBinding? = null
    private var loadingTipBinding: LayoutLoadingTip2Binding? = null
    private var verticalTabAdapter: VerticalTabAdapter? = null
    private var subscriptionAdapter: SubscriptionAdapter? = null
    private var eventHandler: SubscriptionEventHandler? = null
    private fun observeEvent() {
        // Events keyed by identityValue carry an enum name under the SubscriptionEvent simple
        // class name. Non-Bundle values and missing keys are ignored, and so are names outside the
        // enum, because enumValueOf throws and runCatching turns that into null.
        LiveEventBus.get<Any>(identityValue)
            .observe(viewLifecycleOwner) { value ->
                val data = value as? Bundle ?: return@observe
                val event = runCatching {
                    data.getString(SubscriptionEvent::class.simpleName)?.let { enumName ->
                        //收到事件之后清除事件的内容
                        data.remove(SubscriptionEvent::class.simpleName)
                        enumValueOf<SubscriptionEvent>(enumName)
                    }
                }.getOrNull() ?: return@observe
                logInfo(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${event.name}")
                eventHandler?.handleEvent(event, data)
            }
        viewLifecycleOwner.lifecycleScope.launch {
            // On the all-content tab the added items go to replaceMatching. On the followed tab
            // they are appended, and the tip is hidden if it currently shows the empty state.
            // collectLatest cancels a handler still running when a newer emission arrives.
            viewModel.addSubFlow(
                identityValue,
                subType,
                isFollowedTab
            ).collectLatest { newItems ->
                if (isFollowedTab.not()) {
                    subscriptionAdapter?.subscriptionNotifier?.replaceMatching(newItems)
                } else {
                    subscriptionAdapter?.subscriptionNotifier?.apply {
                        appendNewItems(newItems)
                        loadingTipBinding?.takeIf { it.isEmptyTip() }?.hideLoadingTip()
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.removeSubFlow(
                identityValue,
                subType,
                isFollowedTab
            ).collectLatest { removedItems ->
                if (isFollowedTab.not()) {
                    // On the all-content tab removals are handled the same way as additions, by
                    // replaceMatching.
                    subscriptionAdapter?.subscriptionNotifier?.replaceMatching(removedItems)
                } else {
                    subscriptionAdapter?.subscriptionNotifier?.apply {
                        // Removing items on the followed tab can empty the list, so the empty tip
                        // is then shown with the current login state.
                        removeItems(removedItems)
                        // takeIf tests the notifier's list, not the binding it is called on.
                        loadingTipBinding?.takeIf { list.isEmpty() }?.let {
                            it.showEmptyTip(
                                str = emptyTipText(
                                    it.loadingContainer.context,
                                    AuthorizedUtils.isLoggedIn()
                                )
                            )
                        }
                    }
                }
            }
        }
        //这里订阅界面根据是否登录状态判断是否刷新内容。
        LiveEventBus.get<Any>(AuthorizedEvent.getClassName())
            .observe(viewLifecycleOwner) { value ->
                val data = value as? Bundle ?: return@observe
                // Same decoding as above, except that the key is left in the bundle.
                val event = runCatching {
                    data.getString(AuthorizedEvent::class.simpleName)?.let { enumName ->
                        enumValueOf<AuthorizedEvent>(enumName)
                    }
                }.getOrNull() ?: return@observe
                logInfo(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${event.name}")
                //登录或退出登录时界面需要刷新
                when (event) {
                    // Both cases lead to refreshContent. On the followed tab that either shows the
                    // login text or reloads the list.
                    AuthorizedEvent.Login, AuthorizedEvent.Logout -> {
                        refreshContent()
                    }

                    else -> {
                    }
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        loadingTipBinding = null
        eventHandler = null
        // Stops the observer started in onCreateView, so each newly created view starts it again.
        viewModel.subscriptionObserver.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeEvent()
        // launchWhenResumed holds the first load until the view lifecycle reaches RESUMED. The
        // block belongs to viewLifecycleOwner's scope and is cancelled with it.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            refreshContent()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        val binding = FragmentSubscriptionListBinding.inflate(
            inflater, container, false
        ).also {
            this.binding = it
            //加载中提示
            val loadTipBinding = LayoutLoadingTip2Binding.bind(it.root)
            loadTipBinding.showLoadingTip()
            this.loadingTipBinding = loadTipBinding

            it.refreshLayout.run {
                // Pull-to-refresh works only on the followed tab. The listener is still set on the
                // all-content tab, but the disabled layout cannot trigger it.
                this.isEnabled = isFollowedTab
                setOnRefreshListener {
                    refreshContent()
                }
            }
            it.recyclerView.run {
                // 1 is RecyclerView.TOUCH_SLOP_PAGING, the larger slop used for paging.
                setScrollingTouchSlop(1)
                setHasFixedSize(true)
                // A null animator disables item change animations.
                itemAnimator = null
                addItemDecoration(SubscriptionItemDecoration(context))
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                subscriptionAdapter = SubscriptionAdapter()
                adapter = subscriptionAdapter
            }
            it.leftTab.run {
                setScrollingTouchSlop(1)
                setHasFixedSize(true)
                itemAnimator = null
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                verticalTabAdapter = VerticalTabAdapter()
                adapter = verticalTabAdapter
            }
            (activity as? BaseActivity)?.apply {
                // The handler receives the two adapters created just above, so this step must run
                // after them. If the activity is not a BaseActivity, no handler is created, the
                // observer is not started, and events are dropped by eventHandler?.
                this@SubscriptionListFragment.eventHandler = SubscriptionEventHandler(
                    this,
                    viewModel,
                    verticalTabAdapter,
                    subscriptionAdapter,
                    subType
                )
                viewModel.subscriptionObserver.start(subType)
            }
        }
        return binding.root
    }

    private fun refreshContent() {
        val isLoggedIn = AuthorizedUtils.isLoggedIn()
        // On the followed tab while logged out, the empty tip shows the login text and
        // requireAuthorized is called with an empty callback. The method returns without loading
        // only when the host is a BaseActivity; otherwise it falls through to the request.
        if (isFollowedTab && isLoggedIn.not()) {
            //提示去登录
            loadingTipBinding?.apply {
                showEmptyTip(
                    str = emptyTipText(loadingContainer.context, isLoggedIn)
                )
            }
            (activity as? BaseActivity)?.let {
                it.requireAuthorized({ })
                return
            }
        }
        with(AppDataObserver) {
            ((if (isFollowedTab) {
                // The user list is requested only on the followed tab. If that call returns null,
                // the all-content request is made instead, using the selected vertical tab
                // position, or 0 when there is no tab adapter.
                viewModel.getUserSubscriptionList(
                    identityValue,
                    subType,
                )
            } else null) ?: viewModel.getAllSubscriptionList(
                identityValue,
                subType,
                verticalTabAdapter?.getSelectedPosition() ?: 0
            ))
                .observeData(this@SubscriptionListFragment) {
                    // The menu list goes to updateMenuTabs even when it is null, which hides the
                    // side tabs. A missing or empty content list shows the empty tip and leaves
                    // the adapter's current items in place.
                    onSuccess {
                        //隐藏加载中提示布局
                        loadingTipBinding?.hideLoadingTip()
                        binding?.refreshLayout?.isRefreshing = false
                        //更新垂直Tab
                        updateMenuTabs(getParcelableArrayList("pa_menu_tab_list_key"))
                        //更新内容
                        getParcelableArrayList<Bundle>("pa_content_tab_list_key")
                            ?.takeIf { it.isNotEmpty() }
                            ?.let { updateContentTabs(it) }
                            ?: loadingTipBinding?.apply {
                                showEmptyTip(
                                    str = emptyTipText(
                                        loadingContainer.context,
                                        AuthorizedUtils.isLoggedIn()
                                    )
                                )
                            }
                    }
                    errorAction { errorMsg ->
                        loadingTipBinding?.hideLoadingTip()
                        binding?.refreshLayout?.isRefreshing = false
                        // The retry action shows the loading tip again and reruns refreshContent,
                        // including its login check.
                        loadingTipBinding?.showErrorTip(
                            str = errorMsg
                        ) {
                            loadingTipBinding?.showLoadingTip()
                            refreshContent()
                        }
                    }
                }
        }
    }

    /**
     * 更新二级Tab分类数据
     */
    private fun updateMenuTabs(data: ArrayList<Bundle>?) {
        // A null list hides the whole left tab container, while an empty list still shows it.
        if (data != null) {
            binding?.leftTabLL?.visibility = View.VISIBLE
            verticalTabAdapter?.submitList(data)
        } else {
            binding?.leftTabLL?.visibility = View.GONE
        }
    }

    /**
     * 更新内容数据
     */
    private fun updateContentTabs(data: ArrayList<Bundle>) {
        subscriptionAdapter?.subscriptionNotifier?.replaceData(data)
    }

    companion object {
        /**
         * Used by subType when there are no arguments or the stored id is not recognised.
         */
        private val defaultSubType = SubscriptionContentType.News
        fun newInstance(
            subUiType: SubscriptionContentType,
            isFollowedTab: Boolean
        ) = SubscriptionListFragment().apply {
            // These keys must match the ones read back in subType and isFollowedTab.
            arguments = Bundle().apply {
                putInt("arg_sub_type_key", subUiType.id)
                putBoolean("arg_tab_flag_key", isFollowedTab)
            }
        }
    }
}
