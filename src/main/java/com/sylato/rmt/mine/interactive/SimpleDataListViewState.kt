/*
 * Holds a list screen's state: the next-page URL, a load state and a params Bundle whose
 * "pa_data_list" holds the row Bundles. The companion factories build that list and put one footer
 * row after the data rows, carrying the load state's value under
 * "b_comment_loading_next_state_key". Empty and error states have no next URL, and createListState
 * takes its state from whether the next URL is valid.
 */
package com.sylato.rmt.mine.interactive

import android.os.Bundle
import android.webkit.URLUtil
import com.sylato.rmt.detail.LoadState

data class SimpleDataListViewState(
    val nextUrl: String?,
    val params: Bundle?,
    val loadingState: LoadState,
) {
    /**
     * Reads the rows back from params; it is null when params is null or has no list under that
     * key.
     */
    val dataList
        get() = params?.getParcelableArrayList<Bundle>("pa_data_list")

    companion object {
        // Footer row of item type 106, which createListState puts below a page of data.
        fun createStateBundle(
            loadingState: LoadState
        ): Bundle {
            return Bundle().apply {
                putInt(
                    "i_item_ui_type_key",
                    106
                )
                putInt(
                    "b_comment_loading_next_state_key",
                    loadingState.value
                )
            }
        }

        // Footer row of item type 121; it also carries the optional message, which may be null.
        fun createLoadingBundle(loadingState: LoadState, loadingMsg: String? = null): Bundle {
            return Bundle().apply {
                putInt("i_item_ui_type_key", 121)
                putInt("b_comment_loading_next_state_key", loadingState.value)
                putString("s_loading_msg_key", loadingMsg)
            }
        }

        fun createEmptyState(
            listData: List<Bundle>? = null,
            loadingMsg: String? = null
        ): SimpleDataListViewState {
            return SimpleDataListViewState(
                params = createListBundle(LoadState.Empty, listData, loadingMsg),
                loadingState = LoadState.Empty,
                nextUrl = null,
            )
        }

        fun createErrorState(
            listData: List<Bundle>? = null,
            loadingMsg: String? = null
        ): SimpleDataListViewState {
            return SimpleDataListViewState(
                params = createListBundle(LoadState.Error, listData, loadingMsg),
                loadingState = LoadState.Error,
                nextUrl = null,
            )
        }

        // Copies listData, if there is any, and always adds one loading footer, so a null or empty
        // list still gives a one-row list.
        private fun createListBundle(
            loadingState: LoadState,
            listData: List<Bundle>?,
            loadingMsg: String?,
        ): Bundle {
            return Bundle().apply {
                val dataList = ArrayList<Bundle>()
                if (!listData.isNullOrEmpty()) dataList.addAll(listData)
                dataList.add(createLoadingBundle(loadingState, loadingMsg))
                putParcelableArrayList("pa_data_list", dataList)
            }
        }

        fun createListState(
            nextUrl: String?,
            listData: List<Bundle>,
            payload: Bundle? = null,
        ): SimpleDataListViewState {

            // A nextUrl that URLUtil.isValidUrl accepts gives Complete; any other, null included,
            // gives null and falls through the elvis to NoMore.
            val loadingState = (if (URLUtil.isValidUrl(nextUrl)) {
                LoadState.Complete
            } else {
                null
            }) ?: LoadState.NoMore

            val dataList = ArrayList<Bundle>(listData.size + 1).apply {
                addAll(listData)
                // The footer is added only after at least one data row, so an empty page gives an
                // empty list, unlike the empty and error states.
                if (isNotEmpty()) add(createStateBundle(loadingState))
            }

            val params = Bundle().apply {
                putParcelableArrayList("pa_data_list", dataList)
                // The payload is merged after the list, so a payload key "pa_data_list" would
                // replace it.
                payload?.also {
                    putAll(payload)
                }
            }

            return SimpleDataListViewState(
                params = params,
                loadingState = loadingState,
                nextUrl = nextUrl
            )
        }
    }
}
