/*
 * Shows a paged list of favourite or history entries, chosen by the flag in the fragment
 * arguments, with pull-to-refresh, search, multi-select deletion and load-more on scroll. Pages
 * arrive from tabViewModel as Bundle LiveData; the items go to listAdapter, which selectAdapter
 * wraps for the RecyclerView. The next page is requested by the scroll listener or by a delayed
 * check, and the adapter's footer state keeps these two from overlapping. Mode codes are posted to
 * the activity-scoped view model, and event-bus messages toggle selection mode or open content.
 */
package com.sylato.rmt.mine.fav

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.databinding.FragmentFavOrHistoryBinding
import com.sylato.rmt.databinding.LayoutLoadingTip2Binding
import com.sylato.rmt.detail.GoDownToBottomListener
import com.sylato.rmt.detail.LoadState
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.report.ReportEvent
import com.sylato.rmt.repository.OpenInfoModel
import com.sylato.rmt.repository.converter.AppUniversalContentConverter
import com.sylato.rmt.subscription.user.hideLoadingTip
import com.sylato.rmt.subscription.user.showEmptyTip
import com.sylato.rmt.subscription.user.showErrorTip
import com.sylato.rmt.subscription.user.showLoadingTip
import com.sylato.rmt.ui.NewsListItemDecoration
import com.sylato.rmt.utils.ContentOpenHelper
import sylato.support.adapter.MultiSelectAdapter
import sylato.support.adapter.select.DefaultSelectListener

/**
 * Instances should come from newInstance, since getPageType reads the flag that newInstance stores
 * in the arguments.
 */
class FavAndHistoryFragment : BaseFragment() {

    private val tabViewModel: FavAndHistoryTabViewModel by viewModels()
    /**
     * Scoped to the host activity when one is attached, so the mode codes posted here are shared
     * with the activity and its other fragments.
     */
    private val actViewModel: FavAndHistoryActViewModel by viewModels({ activity ?: this })

    private lateinit var binding: FragmentFavOrHistoryBinding
    private lateinit var loadingBinding: LayoutLoadingTip2Binding

    private val listAdapter = FavAndHistoryListAdapter()
    /**
     * Stays null if no activity is attached in onCreateView, and then the RecyclerView gets no
     * adapter.
     */
    private var selectAdapter: MultiSelectAdapter? = null

    //region 选择器
    //回调
    private val multiSelectListener = object : DefaultSelectListener() {
        override fun onStart() {
            super.onStart()
            // Mode code 2 while selection is active; onCancel posts 1 and showEmpty posts 4.
            actViewModel.modeState.postValue(2)
        }

        override fun onCancel() {
            super.onCancel()
            actViewModel.modeState.postValue(1)
        }

        override fun onSelectionChanged(selectedPositions: ArrayList<Int>) {
            logVerbose("MultiSelectAdapter", "onDelete[$selectedPositions]")

            // A selection change reported by this listener is treated as a request to delete those
            // positions.
            deleteItems(selectedPositions)
        }
    }
    //endregion

    //region 下拉刷新
    private fun onPullRefresh() {
        loadFirstPage()
    }
    //endregion

    //region 搜索
    private fun onSearchClick(view: View) {
        context?.run {
            FavAndHistorySearchActivity.launch(this, getPageType())
        }
    }
    //endregion

    //region 删除
    private fun deleteItems(positions: ArrayList<Int>) {
        // The rows are removed from the adapter first, and only the ids it returns are sent for
        // deletion, so the list changes before the result is known.
        val processedIds = listAdapter.removeItemsAt(positions)
        tabViewModel
            .deleteFavOrHistoryData(getPageType(), processedIds)
            .observe(viewLifecycleOwner) { onDeleteResult(it) }
    }

    private fun onDeleteResult(it: Bundle) {
        logInfo("Remove ${FavAndHistoryTabViewModel.isSuccess(it)}")
        // The result is only logged; the first page is reloaded only when the last row is of type
        // 106 after the removal.
        if (!isFooterVisible()) {
            return
        }
        loadFirstPage()
    }
    //endregion

    //region 数据加载
    private fun loadFirstPage() {
        // Each call adds a new observer on the LiveData that is returned, and true asks for the
        // first page.
        tabViewModel
            .getFavOrHistoryData(getPageType(), true, identityValue)
            .observe(viewLifecycleOwner) {
                onFirstPageLoaded(it)
            }
    }

    private fun onFirstPageLoaded(result: Bundle) {
        if (FavAndHistoryTabViewModel.isSuccess(result)) {
            // A missing or empty list shows the empty state; a non-empty one replaces the adapter
            // items and queues a load-next check.
            result.getParcelableArrayList<Bundle>("pal_data_list_content_key")
                ?.takeIf { it.isNotEmpty() }
                ?.let { items ->
                    showContent()
                    listAdapter.setItems(items)
                    scheduleLoadNextCheck()
                }
                ?: showEmpty()
        } else {
            // On failure the error tip's retry runs the whole first-page load again.
            loadingBinding.showErrorTip {
                loadFirstPage()
            }
        }
        // Runs on success and on failure, so a pull-to-refresh spinner always stops.
        binding.favHRefreshLL.isRefreshing = false
    }

    private fun loadNextPage() {
        // A queued check is dropped, because this request already covers it.
        cancelPendingLoadCheck()

        // No request while a page is loading or nothing more is left
        val footerState = listAdapter.getFooterState()
        if (footerState == LoadState.NoMore.value || footerState == LoadState.Initializing.value) {
            return
        }
        // Set before the request, so scroll callbacks that come while it is in flight hit the
        // Initializing guard above.
        listAdapter.setFooterState(LoadState.Initializing)
        tabViewModel
            .getFavOrHistoryData(getPageType(), false, identityValue)
            .observe(viewLifecycleOwner) {
                onNextPageLoaded(it)
            }
    }

    private fun onNextPageLoaded(it: Bundle) {
        if (FavAndHistoryTabViewModel.isSuccess(it)) {
            it.getParcelableArrayList<Bundle>("pal_data_list_content_key")
                ?.takeIf { items -> items.isNotEmpty() }
                ?.let { items ->
                    listAdapter.replaceFooterWith(items)
                    scheduleLoadNextCheck()
                }
                ?: listAdapter.setFooterState(LoadState.NoMore)
            logInfo("FooterItemState 2")
        } else {
            // Error is not one of the guarded states, so the next scroll to the bottom or the next
            // check retries the request.
            listAdapter.setFooterState(LoadState.Error)
        }
    }

    //endregion

    //region 视图状态管理
    private var pendingLoadCheck: Runnable? = null

    private fun cancelPendingLoadCheck() {
        pendingLoadCheck?.let {
            binding.favHDataList.removeCallbacks(it)
        }
        pendingLoadCheck = null
    }

    private fun showContent() {
        loadingBinding.hideLoadingTip()
        binding.favHDataList.visibility = View.VISIBLE
        // Page type 2 keeps the search bar hidden even when there is content.
        binding.favHSearchBar.visibility = if (getPageType() == 2) View.GONE else View.VISIBLE
        // Undoes showEmpty once the list has content again.
        if (!binding.favHRefreshLL.isEnabled) {
            binding.favHRefreshLL.isEnabled = true
            selectAdapter?.setSelectEnabled(true)
            actViewModel.modeState.postValue(1)
        }
    }

    private fun showEmpty() {
        binding.favHSearchBar.visibility = View.GONE
        binding.favHDataList.visibility = View.GONE
        loadingBinding.showEmptyTip()
        // Pull-to-refresh and selection are turned off while the list is empty.
        binding.favHRefreshLL.isEnabled = false
        selectAdapter?.setSelectEnabled(false)
        actViewModel.modeState.postValue(4)
    }
    //endregion

    //region 工具方法
    private fun getPageType(): Int = FavFlagArgs.getFlag(arguments)

    private fun isFooterVisible(): Boolean {
        // Checks whether the list's last item has view type 106.
        return GoDownToBottomListener.isLastItemOfType(binding.favHDataList, 106)
    }

    private fun scheduleLoadNextCheck() {
        // At most one check is queued at a time. The check itself or cancelPendingLoadCheck clears
        // the field, which is what allows a new check to be posted.
        if (pendingLoadCheck != null) {
            return
        }
        val runnable = Runnable { checkLoadNext() }
        pendingLoadCheck = runnable
        // For example, a first page too short to fill the screen leaves the last row visible, so
        // after 500 ms the check loads the next page without any scroll.
        binding.favHDataList.postDelayed(runnable, 500L)
    }

    private fun checkLoadNext() {
        // Cleared first, so a check that finds no last row can be scheduled again later, and
        // loadNextPage finds nothing left to cancel.
        pendingLoadCheck = null
        val isAlreadyToFooter = isFooterVisible()
        logInfo("FooterItemState judgeLoadNextData isAlreadyToFooter:${isAlreadyToFooter}")
        if (isAlreadyToFooter) {
            loadNextPage()
        }
    }

    /**
     * Called by the listener when the list is scrolled down to its end, and goes through the same
     * footer-state guard.
     */
    private val scrollListener = GoDownToBottomListener {
        loadNextPage()
    }
    //endregion

    //region 生命周期
    companion object {
        fun newInstance(flag: Int): FavAndHistoryFragment {
            return FavAndHistoryFragment().apply {
                arguments = FavFlagArgs.createArgs(flag)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The enum name is read from the Bundle; an unknown name makes enumValueOf throw, which
        // runCatching turns into null, so the event is ignored.
        LiveEventBus.get<Any>("fav_h_edit_event_key").observe(viewLifecycleOwner, Observer { value ->
            val bundle = value as? Bundle ?: return@Observer
            val event = runCatching {
                bundle.getString(FavSelectorEvent::class.simpleName)?.let { enumValueOf<FavSelectorEvent>(it) }
            }.getOrNull() ?: return@Observer
            logInfo("ViewEventExtension ->observeEvent onReceiveEvent ${event.name}")
            // Only a resumed fragment reacts, so a hidden tab sharing the same channel does not
            // toggle its selection mode.
            if (isResumed) {
                when (event) {
                    FavSelectorEvent.SELECTOR_EDIT_BTN_CLICK -> {
                        selectAdapter?.toggleSelectionMode()
                    }

                    else -> {
                    }
                }
            }
        })
        // The channel key is identityValue, and any ReportEvent that can be parsed opens the
        // article info carried in the same Bundle.
        LiveEventBus.get<Any>(identityValue).observe(viewLifecycleOwner, Observer { value ->
            val bundle = value as? Bundle ?: return@Observer
            val event = runCatching {
                bundle.getString(ReportEvent::class.simpleName)?.let { enumValueOf<ReportEvent>(it) }
            }.getOrNull() ?: return@Observer
            logInfo("ViewEventExtension ->observeEvent onReceiveEvent ${event.name}")
            context?.let { ctx ->
                ContentOpenHelper.openContent(
                    ctx,
                    AppUniversalContentConverter.convert(
                        bundle.getParcelable<OpenInfoModel>("p_article_open_info")
                    )
                )
            }
        })
        // The callback gets a boolean; true shows the refresh spinner and reloads from the first
        // page.
        FavSubscriptionObserveDelegate(viewLifecycleOwner, listAdapter) {
            if (it) {
                binding.favHRefreshLL.isRefreshing = true
                loadFirstPage()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentFavOrHistoryBinding.inflate(inflater, container, false)
        // Bound to the fragment's root view, so the loading, empty and error tips live in the same
        // layout as the list.
        loadingBinding = LayoutLoadingTip2Binding.bind(binding.root)

        activity?.let {
            selectAdapter = MultiSelectAdapter(it,
                listAdapter, multiSelectListener, { view, isAdded ->
                    when (isAdded) {
                        true -> {
                            // The menu view is added only if it has no parent, so a repeated add
                            // does not throw for a view that is already attached.
                            if (view.parent == null) {
                                binding.favHMenuBar.addView(view)
                            }
                        }

                        false -> {
                            binding.favHMenuBar.removeView(view)
                        }
                    }
                }, arrayOf(106, -1)
            )
        }

        binding.favHDataList.run {
            setHasFixedSize(true)
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL, false
            )
            addOnScrollListener(scrollListener)
            // The wrapping selectAdapter is set, not listAdapter, so selection mode works on the
            // displayed rows.
            adapter = selectAdapter
            addItemDecoration(NewsListItemDecoration(context))
        }

        binding.favHRefreshLL.setOnRefreshListener { onPullRefresh() }

        // The loading tip stays until onFirstPageLoaded shows content, the empty state or the
        // error.
        loadingBinding.showLoadingTip()

        loadFirstPage()

        //设置搜索
        binding.favHSearchBar.setOnClickListener { onSearchClick(it) }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the queued check so it cannot run once the fragment is destroyed.
        cancelPendingLoadCheck()
        binding.favHDataList.removeOnScrollListener(scrollListener)
    }
    //endregion

    // Selection mode of the multi-select adapter, 1 when there is none
    val selectedCount: Int
        get() {
            return selectAdapter?.selectionMode ?: 1
        }
}
