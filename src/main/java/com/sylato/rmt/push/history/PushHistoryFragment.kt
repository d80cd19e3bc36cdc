/*
 * Shows a paged list of push-history entries. Results of the view model's loadPushHistory arrive
 * through AppDataObserver: the first page replaces the adapter data, and later pages are fetched
 * from viewModel.nextUrl when RecyclerArriveBottomHelper reports the bottom, then appended.
 * RvFooterController holds the footer state that loadMore checks before starting a request.
 * Bundles posted on the LiveEventBus channel keyed by identityValue are decoded to a
 * PushHistoryAction, and ITEM_CLICK opens the entry's content. onViewCreated builds the adapter,
 * helper and footer before the first load, because the callbacks reach them only through nullable
 * fields.
 */
package com.sylato.rmt.push.history

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.AppDataObserver
import com.sylato.rmt.detail.flow.RecyclerArriveBottomHelper
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.home.AppListFragment
import com.sylato.rmt.repository.PushHistoryModel
import com.sylato.rmt.repository.converter.AppUniversalContentConverter
import com.sylato.rmt.subscription.user.hideLoadingTip
import com.sylato.rmt.subscription.user.showEmptyTip
import com.sylato.rmt.subscription.user.showErrorTip
import com.sylato.rmt.subscription.user.showLoadingTip
import com.sylato.rmt.ui.common.RvFooterController
import com.sylato.rmt.utils.ContentOpenHelper

class PushHistoryFragment : AppListFragment() {
    private val viewModel: PushHistoryViewModel by viewModels()
    private var adapter: PushHistoryAdapter? = null
    private var arriveBottomHelper: RecyclerArriveBottomHelper? = null
    private var footerController: RvFooterController? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading tip shows before the first request, and loadFirstPage hides it only when a
        // non-empty list arrives.
        loadingTipBinding?.showLoadingTip()
        baseListBinding?.apply {
            listContentContainer.run {
                adapter = PushHistoryAdapter().also {
                    // The footer controller reads the adapter notifier's live list, so it follows
                    // later replaceData and appendData calls.
                    footerController = RvFooterController(it) { it.notifier.list }
                    this@PushHistoryFragment.adapter = it
                }
                // Reaching the bottom calls loadMore, which ignores repeated calls through the
                // footer state.
                arriveBottomHelper = RecyclerArriveBottomHelper(listContentContainer,
                    mArriveToBottom = { loadMore() })
                addItemDecoration(PushHistoryItemDecoration(context))
            }
            listSwipeLayout.setOnRefreshListener {
                loadFirstPage()
            }
        }
        loadFirstPage()
        observeEvents()
    }

    private fun observeEvents() {
        // 观察事件
        LiveEventBus.get<Any>(identityValue).observe(viewLifecycleOwner, EventObserver(shouldRemoveObj = false, this@PushHistoryFragment, this))
    }

    /**
     * With shouldRemoveObj true, the action key would be removed from the received Bundle after
     * reading it. It is passed as false here, so the Bundle keeps the key.
     */
    private class EventObserver(private val shouldRemoveObj: Boolean, liveFragment: LifecycleOwner, private val fragment: PushHistoryFragment) : Observer<Any> {
        override fun onChanged(value: Any?) {
            if (value !is Bundle) return
            // A missing key, or a name matching no PushHistoryAction constant (valueOf throws and
            // runCatching returns null), makes the event be ignored.
            val action = runCatching {
                val key = value.getString(PushHistoryAction::class.simpleName) ?: return@runCatching null
                if (shouldRemoveObj) {
                    value.remove(PushHistoryAction::class.simpleName)
                }
                return@runCatching PushHistoryAction.valueOf(key)
            }.getOrNull() ?: return
            logInfo(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${action.name}")
            when(action) {
                PushHistoryAction.ITEM_CLICK -> {
                    // If the parcelable, its openInfoModel, the converted bundle or the activity
                    // is missing, handling stops without opening anything.
                    val history = value.getParcelable<PushHistoryModel>("p_push_history_obj_key") ?:return
                    val info = history.openInfoModel ?:return
                    val contentBundle = AppUniversalContentConverter.convert(info) ?: return
                    ContentOpenHelper.openContent(fragment.activity ?:return, contentBundle)
                }
                else -> {}
            }
        }

    }

    private fun loadFirstPage() {
        AppDataObserver.observeData(viewModel.loadPushHistory(identityValue), this) {
            onSuccess {
                // An empty or missing list is mapped to null so it takes the no-data path.
                val result = getParcelableArrayList<Bundle>("pa_list_ui_array_key").takeIf { !it.isNullOrEmpty() }
                var complete = false
                result?.let {
                    adapter?.notifier?.replaceData(it)
                    loadingTipBinding?.hideLoadingTip()
                    // complete is set only in this block, so the empty tip below shows when the
                    // list was empty or no bottom helper exists.
                    arriveBottomHelper?.let {
                        it.scheduleBottomCheck()
                        complete = true
                    }
                }
                if (!complete) {
                    loadingTipBinding?.showEmptyTip()
                }
                // The refresh indicator is cleared on both success and error.
                baseListBinding?.listSwipeLayout?.isRefreshing = false
            }
            onError {
                // Retry shows the loading tip again and reruns loadFirstPage.
                loadingTipBinding?.showErrorTip(str = it) {
                    loadingTipBinding?.showLoadingTip()
                    loadFirstPage()
                }
                baseListBinding?.listSwipeLayout?.isRefreshing = false
            }
        }
    }

    private fun loadMore() {
        // Returns while a request is pending or the end was reached. With no footer controller the
        // check is false and loading goes on.
        if (footerController?.let { it.isLoading() || it.isNoMore() } == true) return
        footerController?.loading()
        // A null or empty nextUrl means there is no further page, so the footer goes straight to
        // no-more.
        viewModel.nextUrl.takeIf { !it.isNullOrEmpty() }?.also { nextUrl ->
            AppDataObserver.observeData(viewModel.loadPushHistory(identityValue, apiUrl = nextUrl), this) {
                onSuccess {
                    val array = getParcelableArrayList<Bundle>("pa_list_ui_array_key").takeIf { !it.isNullOrEmpty() }
                    array?.let {
                        footerController?.hide()
                        // If the adapter is gone, the chain yields null and the footer is marked
                        // no-more instead.
                        adapter?.notifier?.appendData(it) ?: footerController?.noMore()
                    }?:let {
                        footerController?.noMore()
                    }
                }
                onError {
                    footerController?.error()
                }
            }
        } ?: let {
            footerController?.noMore()
        }
    }
}
