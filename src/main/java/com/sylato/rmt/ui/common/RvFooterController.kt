/*
 * Keeps a single "load next page" footer row at the end of a RecyclerView list of Bundles in step
 * with a load state. A footer row is any Bundle whose item type key is 106, and its state is
 * stored as an int. Each state call builds a new footer Bundle and compares it with the last
 * footer already in the list. It then adds, removes or rewrites that row in place, and the
 * Callback does the list mutation and adapter notification. Complete means no footer row is shown,
 * and a list with no footer reads back as Complete.
 */
package com.sylato.rmt.ui.common

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.sylato.rmt.detail.LoadState
import com.sylato.rmt.extensions.bundlesEqual

class RvFooterController constructor(
    private val mAdapter: RecyclerView.Adapter<*>,
    private val mCallback: Callback
) {
    /**
     * Supplies the backing list and performs the list change plus the matching adapter
     * notification when a footer is added or removed.
     */
    interface Callback {
        val listData: MutableList<Bundle>?
        fun onRemoveFooter(footerItem: Bundle)
        fun onAddFooter(footerItem: Bundle)
    }
    /**
     * Convenience form for a plain list supplier. It removes the footer at its last index in the
     * list and appends new footers at the end.
     */
    constructor(
        mAdapter: RecyclerView.Adapter<*>,
        mListData: () -> MutableList<Bundle>?
    ) : this(
        mAdapter,
        object : Callback {
            override val listData: MutableList<Bundle>?
                get() = mListData()

            override fun onRemoveFooter(footerItem: Bundle) {
                mListData()?.let { listData ->
                    val removeIndex = listData.lastIndexOf(footerItem)
                    listData.removeAt(removeIndex)
                    mAdapter.notifyItemRemoved(removeIndex)
                }
            }

            override fun onAddFooter(footerItem: Bundle) {
                mListData()?.let { list ->
                    list.add(footerItem)
                    // After the append, the new row is the last index; for example, 10 items
                    // become 11 and index 10 is announced.
                    mAdapter.notifyItemInserted(list.size - 1)
                }
            }

        }
    )

    /**
     * Scans from the end, so the footer nearest the bottom wins. A null list or a list with no
     * footer yields null.
     */
    private val footerData: Bundle?
        get() {
            mCallback.listData?.let {
                for (index in it.indices.reversed()) {
                    it[index]?.let { itemData ->
                        if (isFooterData(itemData)) {
                            return itemData
                        }
                    }
                }
            }
            return null
        }

    /**
     * Falls back to Complete when there is no footer row or the state key is missing.
     */
    fun getFooterState(): LoadState {
        return footerData?.let {
            LoadState.fromValue(
                it.getInt(
                    "b_comment_loading_next_state_key",
                    LoadState.Complete.value
                )
            )
        }
            ?: LoadState.Complete
    }

    /**
     * Every state except Complete is drawn as a row, which covers loading, error and no-more.
     */
    private fun displayLoadStateAsItem(state: Int): Boolean {
        return state != LoadState.Complete.value
    }

    private fun notifyState(state: LoadState, errMsg: String? = null) {
        val currentFooterData: Bundle = buildFooterData(state, errMsg)
        // Bundle.EMPTY stands for "no footer yet"; its isEmpty check below treats it as not
        // displayed.
        val oldFooterData: Bundle = footerData ?: Bundle.EMPTY
        // The call returns early when the extension reports the new bundle equal to the current
        // footer, so repeated calls cause no adapter churn.
        if (currentFooterData.bundlesEqual(oldFooterData)) {
            return
        }
        val oldFooterDataDisplay = if (oldFooterData.isEmpty)
            false else displayLoadStateAsItem(
            oldFooterData.getInt(
                "b_comment_loading_next_state_key"
            )
        )
        val newFooterItemDisplay = displayLoadStateAsItem(
            currentFooterData.getInt(
                "b_comment_loading_next_state_key"
            )
        )
        // Shown to hidden removes the row, and hidden to shown appends one. Shown to shown, for
        // example loading to error, rewrites the row. When neither old nor new is shown, nothing
        // happens.
        when {
            (oldFooterDataDisplay && !newFooterItemDisplay) -> {
                //移动旧的数据
                mCallback.onRemoveFooter(oldFooterData)
            }
            (!oldFooterDataDisplay && newFooterItemDisplay) -> {
                //加入下一页loading
                mCallback.onAddFooter(currentFooterData)
            }
            (oldFooterDataDisplay && newFooterItemDisplay) -> {
                //更新下一页loading
                mCallback.listData?.let { listData ->
                    val updateIndex = listData.lastIndexOf(oldFooterData)
                    // The existing instance is rewritten instead of being replaced, so the list
                    // keeps the same object and later identity lookups still find it. The index is
                    // taken before this step.
                    oldFooterData.clear()
                    oldFooterData.putAll(currentFooterData)
                    mAdapter.notifyItemChanged(updateIndex)
                }

            }
        }
    }

    fun isLoading(): Boolean {
        return getFooterState() === LoadState.Initializing
    }

    fun loading() {
        notifyState(LoadState.Initializing)
    }

    fun error(errorMsg: String? = null) {
        notifyState(LoadState.Error, errorMsg)
    }

    fun isError(): Boolean {
        return getFooterState() === LoadState.Error
    }

    fun hide() {
        notifyState(LoadState.Complete)
    }

    fun isHide(): Boolean {
        return getFooterState() === LoadState.Complete
    }

    fun isNoMore(): Boolean {
        return getFooterState() === LoadState.NoMore
    }

    fun noMore() {
        notifyState(LoadState.NoMore)
    }

    companion object {
        /**
         * Type 106 marks the row as a footer. The error message key is written only when a message
         * is given.
         */
        fun buildFooterData(loadingState: LoadState, errMsg: String? = null): Bundle {
            val bundle = Bundle()
            bundle.putInt("i_item_ui_type_key", 106)
            bundle.putInt("b_comment_loading_next_state_key", loadingState.value)
            if (errMsg != null) {
                bundle.putString("s_loading_msg_key", errMsg)
            }
            return bundle
        }

        /**
         * A Bundle without the type key reads as -1, so ordinary rows never match.
         */
        fun isFooterData(itemData: Bundle): Boolean {
            return itemData.getInt("i_item_ui_type_key", -1) ==
                    106
        }
    }
}
