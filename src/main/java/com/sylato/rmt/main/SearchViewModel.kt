/*
 * Exposes search operations as one-shot LiveData that run on Dispatchers.IO, and each emits a
 * single result Bundle. History and hot-word lists become item Bundles that carry the caller's
 * receiver id and a SearchItemType, which SearchTagAdapter later reads to route clicks. Network
 * calls are wrapped in runCatching, so an exception, a non-success ApiResponse or missing data all
 * become null. A null list is still emitted as a success, while a null search URL or failed event
 * report gives a failure result.
 */
package com.sylato.rmt.main

import androidx.lifecycle.liveData
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.entities.HotWordBundles
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.getHotAndHistoryData
import com.sylato.rmt.repository.search
import com.sylato.rmt.repository.sendSearchEvent
import com.sylato.rmt.webkit.WebViewTextSizeDelegate
import kotlinx.coroutines.Dispatchers

class SearchViewModel : AppBaseViewModel() {
    /**
     * Rewrites the web URL returned by the search before it is emitted.
     */
    private val textSizeDelegate = WebViewTextSizeDelegate()
    fun getSearchHistoryData(receiverId:String,entranceId:String) = liveData(Dispatchers.IO) {
        // History is kept separately for each entrance id.
        val historyList= SearchHistoryStore(pageId = entranceId).getHistoryList()
        val bundle = AppBaseViewModel.buildSuccessResult {
            //构建searchHistoryData
            putParcelableArrayList(
                "pa_history_search_list_key", historyList?.map { word ->
                    HotWordBundles.textToBundle(word).apply {
                        putString("s_item_event_receiver_id_key", receiverId)
                        // These two keys are exactly the ones SearchTagAdapter reads to post its
                        // click event.
                        putInt("i_search_word_type_key", SearchItemType.HISTORY.itemType)
                    }
                }?.let { ArrayList(it) })
        }
        // A null history list still gives a success bundle, with a null list under the key.
        emit(bundle)
    }
    fun getSearchHotWordData(receiverId:String,hotWordApiUrl:String)= liveData(Dispatchers.IO){
        // An empty hot-word list is turned into null, the same as a failed request.
        val hotWordList=kotlin.runCatching {  AppRepository.mainService
            .getHotAndHistoryData(hotWordApiUrl)
            .takeIf { ApiResponse.isSuccess(it) }
            ?.data
            ?.list?.takeIf { it.isNotEmpty() }}.getOrNull()
        // A success result is emitted even when hotWordList is null, so the consumer must handle a
        // missing list.
        val bundle= AppBaseViewModel.buildSuccessResult {
            //构建searchHotData
            putParcelableArrayList("pa_hot_search_list_key",hotWordList?.map { hotSearchRowData ->
                HotWordBundles.hotWordToBundle(hotSearchRowData).apply {
                    putString("s_item_event_receiver_id_key",receiverId)
                    putInt("i_search_word_type_key",SearchItemType.HOT_WORD.itemType) }}?.let { ArrayList(it) })
        }
        emit(bundle)
    }
    fun getSearchResult(searchApiUrl:String, searchContent:String)= liveData(Dispatchers.IO){
        // Any exception, failed response or missing webUrl ends as null.
        val handledUrl=kotlin.runCatching {  AppRepository.mainService.search(searchApiUrl,searchContent)
            .takeIf { ApiResponse.isSuccess(it) }?.data?.webUrl?.let { textSizeDelegate.handleUrl(it) }
        }.getOrNull()
        // Only a URL that is present counts as success, and otherwise a failure result is emitted.
        val bundle= handledUrl?.let{ webUrl ->
            AppBaseViewModel.buildSuccessResult {
                putString("s_search_web_url_key", webUrl) }
        } ?: AppBaseViewModel.buildFailureResult()
        emit(bundle)
    }
    fun pegHotSearchWordEvent(searchWorldId:String)= liveData(Dispatchers.IO){
        // Only success or failure matters here, and the response body is not used.
        val response=kotlin.runCatching { AppRepository.mainService.sendSearchEvent(searchWordId = searchWorldId).takeIf { ApiResponse.isSuccess(it) } }.getOrNull()
        val bundle= response?.run { AppBaseViewModel.buildEmptySuccessResult() } ?: AppBaseViewModel.buildFailureResult()
        emit(bundle)
    }
}
