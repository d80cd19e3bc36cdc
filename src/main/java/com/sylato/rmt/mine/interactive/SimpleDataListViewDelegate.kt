/*
 * Runs a paged RecyclerView list with pull-to-refresh on top of SimpleDataListAdapter, fed by two
 * LiveData sources that a subclass supplies. The initial source replaces the rows and stores
 * nextUrl as the identity for the next page. The paging source is queried with that identity when
 * scrolling reaches the bottom, or when a delayed check after a load finds the footer row last.
 * The footer's load state also acts as a lock: Initializing blocks a second request and NoMore
 * ends paging. ON_DESTROY cancels the queued check and clears the identity and the callback.
 */
package com.sylato.rmt.mine.interactive

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sylato.rmt.detail.GoDownToBottomListener
import com.sylato.rmt.detail.LoadState
import com.sylato.rmt.extensions.logDebug
import com.sylato.rmt.ui.NewsListItemDecoration

abstract class SimpleDataListViewDelegate(
    private val mLifecycleOwner: LifecycleOwner,
    private val mListView: RecyclerView,
    private val mRefreshLL: SwipeRefreshLayout?,
    private val mAdapter: SimpleDataListAdapter,
    private val mItemDecoration: RecyclerView.ItemDecoration? = NewsListItemDecoration(mListView.context)
) : LifecycleObserver {

    /**
     * nextUrl from the latest Complete state; null or empty means there is no further page.
     */
    private var identity: String? = null
    /**
     * At most one delayed check is queued; it is cleared when it runs or is cancelled.
     */
    private var pendingLoadTask: Runnable? = null
    private var stateCallback: ((Bundle) -> Unit)? = null

    // 106 is the view type of the list footer
    private val isAlreadySlideToFooter: Boolean
        get() = GoDownToBottomListener.isLastItemOfType(
            mListView,
            106
        )

    private val onLoadMoreListener = GoDownToBottomListener { loadNextData() }

    init {
        // Register lifecycle observer
        mLifecycleOwner.lifecycle.addObserver(this)
        
        // Initialize RecyclerView
        mListView.setHasFixedSize(true)
        mListView.overScrollMode = View.OVER_SCROLL_NEVER
        mListView.layoutManager = LinearLayoutManager(
            mListView.context,
            RecyclerView.VERTICAL,
            false
        )
        mListView.addOnScrollListener(onLoadMoreListener)
        mListView.adapter = mAdapter
        
        // Add item decoration if provided
        mItemDecoration?.let {
            mListView.addItemDecoration(it)
        }
        
        // Setup refresh layout
        mRefreshLL?.setOnRefreshListener { observeInitialData() }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        cancelPendingLoad()
        identity = null
        stateCallback = null
        owner.lifecycle.removeObserver(this)
    }

    fun startInitialLoad() {
        // Only the tips row shows until a result arrives, because an Initializing state leaves the
        // rows untouched.
        mAdapter.showLoadingTips(LoadState.Initializing)
        observeInitialData()
    }

    fun refresh() {
        // Turns the spinner on in code; the data observer turns it off after whichever state comes
        // next.
        mRefreshLL?.isRefreshing = true
        observeInitialData()
    }

    fun removeItemAt(index: Int) {
        mAdapter.removeItemAt(index)

        // If list is empty after removal, reload data
        if (mAdapter.itemCount == 0) {
            // A list emptied by removal is refilled from the initial source.
            observeInitialData()
        }
    }

    fun setStateCallback(callback: ((Bundle) -> Unit)?) {
        stateCallback = callback
    }

    private fun scheduleLoadNextCheck() {
        // Several Complete results within the delay collapse into a single check.
        if (pendingLoadTask != null) return

        val task = Runnable {
            pendingLoadTask = null
            checkAndLoadNext()
        }
        pendingLoadTask = task
        // The 500 ms delay gives the RecyclerView time to lay out the new rows before the footer
        // check looks at them.
        mListView.postDelayed(task, 500L)
    }

    private fun checkAndLoadNext() {
        val isSlideToFooter = isAlreadySlideToFooter
        logDebug(msg = "FooterItemState judgeLoadNextData isAlreadyToFooter:$isSlideToFooter")

        if (isSlideToFooter) {
            loadNextData()
        }
    }

    private fun observeInitialData() {
        // Each call registers a new observer with mLifecycleOwner, which LiveData removes once the
        // owner is destroyed.
        getInitialDataSource().observe(mLifecycleOwner, Observer { state ->
            when (state.loadingState) {
                LoadState.Complete -> {
                    // The identity is stored before the scheduled check runs, so that check can
                    // page from it.
                    identity = state.nextUrl
                    mAdapter.setItems(state.dataList ?: emptyList())
                    // If the first page is short enough that the footer is last, this loads the
                    // next page without any scroll.
                    scheduleLoadNextCheck()
                    state.params?.let { stateCallback?.invoke(it) }
                }
                LoadState.NoMore, LoadState.Empty, LoadState.Error -> {
                    // Terminal states cancel any queued check and still replace the rows with
                    // dataList, or clear them when it is null.
                    cancelPendingLoad()
                    mAdapter.setItems(state.dataList ?: emptyList())
                }
                else -> {
                    // Initializing or other states, don't update items
                }
            }

            // Runs for every state, Initializing included, so a refresh spinner stops at the first
            // emission.
            mRefreshLL?.isRefreshing = false
            onStateChanged(state)
        })
    }

    private fun loadNextData() {
        cancelPendingLoad()

        val currentState = mAdapter.getFooterLoadingState()
        // Initializing means a request is already in flight, and NoMore means paging has ended;
        // both stop repeat calls from scrolling and the delayed check.
        if (currentState == LoadState.NoMore.value ||
            currentState == LoadState.Initializing.value) {
            return
        }

        // Marking the footer Initializing before observing works as the request lock until a
        // result changes it.
        mAdapter.updateFooterState(LoadState.Initializing)

        var hasDataSource = false
        // A Complete state with a null or empty nextUrl leads to this branch being skipped on the
        // next call, which sets the footer to NoMore.
        identity?.takeIf { it.isNotEmpty() }?.let { dataIdentity ->
            getDataSourceByIdentity(dataIdentity).observe(
                mLifecycleOwner,
                Observer { state ->
                    when (state.loadingState) {
                        LoadState.Complete -> {
                            identity = state.nextUrl
                            // appendItems removes the old footer, so further paging depends on the
                            // new page including its own footer row.
                            mAdapter.appendItems(state.dataList ?: emptyList())
                            scheduleLoadNextCheck()
                        }
                        LoadState.NoMore, LoadState.Error -> {
                            mAdapter.updateFooterState(state.loadingState)
                        }
                        LoadState.Empty -> {
                            // An empty page is shown on the footer as NoMore, which also ends
                            // paging.
                            mAdapter.updateFooterState(LoadState.NoMore)
                        }
                        else -> {}
                    }
                    onLoadNextStateChanged(state)
                }
            )
            hasDataSource = true
        }

        if (!hasDataSource) {
            mAdapter.updateFooterState(LoadState.NoMore)
        }
    }

    private fun cancelPendingLoad() {
        pendingLoadTask?.let {
            mListView.removeCallbacks(it)
            pendingLoadTask = null
        }
    }

    abstract fun getInitialDataSource(): LiveData<SimpleDataListViewState>

    abstract fun getDataSourceByIdentity(dataIdentity: String): LiveData<SimpleDataListViewState>

    protected open fun onStateChanged(state: SimpleDataListViewState) {}

    protected open fun onLoadNextStateChanged(state: SimpleDataListViewState) {}
}
