/*
 * Turns a search keyword into a web URL from either the favorites or the history service, and
 * returns it inside a Bundle with a success flag. The liveData block runs on the IO dispatcher
 * once the LiveData is observed. It picks the bridging URL by type, calls the service, and keeps
 * the response data only when ApiResponse reports success. It then takes its webUrl and passes
 * that through the text-size delegate. The companion builds and reads these result bundles, and
 * the fragment relies on its keys.
 */
package com.sylato.rmt.mine.fav

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.repository.ApiCommonManager
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.webkit.WebViewTextSizeDelegate
import kotlinx.coroutines.Dispatchers
import com.sylato.rmt.repository.getFavOrHistoryWebData

class FavAndHistorySearchViewModel : ViewModel() {

    private val textSizeDelegate = WebViewTextSizeDelegate()

    /**
     * 搜索
     */
    fun getSearchResult(favType: Int, keyWord: String): LiveData<Bundle> = liveData(Dispatchers.IO) {
        // A failed response, null data or a null webUrl each end the chain as null, and so does
        // any exception caught below. The value returned by handleUrl becomes the URL.
        val webUrl = try {

            // Type 1 searches the favorites, any other type the history
            val serviceUrl = if (favType == 1) {
                ApiCommonManager.instance.favBridgingUrl
            } else {
                ApiCommonManager.instance.historyBridgingUrl
            }

            AppRepository.mainService.getFavOrHistoryWebData(serviceUrl, keyWord).let { response ->
                if (ApiResponse.isSuccess(response)) {
                    response.data
                } else {
                    null
                }
            }?.let {
                it.webUrl
            }?.run {
                // 处理网页文字大小
                textSizeDelegate.handleUrl(this)
            }

        } catch (e: Throwable) {
            null
        }

        // Exactly one bundle is emitted each time the block runs.
        if (webUrl == null) {
            emit(createFailureBundle())
        } else {
            logInfo(message = "favAndHistoryWebUrl:$webUrl")
            emit(createSuccessBundle().apply {
                putString(KEY_SEARCH_WEB_URL, webUrl)
            })
        }
    }

    companion object ResponseFactory {
        internal const val KEY_SEARCH_WEB_URL = "s_search_web_url_key"
        private const val KEY_RESPONSE_SUCCESS = "b_response_success_key"
        fun createSuccessBundle(): Bundle = Bundle().apply {
            putBoolean(KEY_RESPONSE_SUCCESS, true)
        }

        fun createFailureBundle(): Bundle = Bundle().apply {
            putBoolean(KEY_RESPONSE_SUCCESS, false)
        }

        /**
         * Bundle.getBoolean returns false when the key is absent, so any bundle not built by
         * createSuccessBundle counts as a failure.
         */
        fun isSuccess(responseData : Bundle) = responseData.getBoolean(KEY_RESPONSE_SUCCESS)
    }

}
