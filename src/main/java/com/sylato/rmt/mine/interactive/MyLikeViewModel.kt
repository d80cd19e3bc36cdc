/*
 * Fetches one page of the user's liked articles on the IO dispatcher and emits one list, empty or
 * error state for the list delegate; each call builds a new LiveData.
 */
package com.sylato.rmt.mine.interactive

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.NewsDataModel
import com.sylato.rmt.repository.NewsListDataModel
import com.sylato.rmt.repository.getUserLikedArticleListData
import kotlinx.coroutines.Dispatchers

class MyLikeViewModel : ViewModel() {

    fun getUserLikedArticles(url: String?): LiveData<SimpleDataListViewState> {
        return liveData(context = Dispatchers.IO) {
            val apiResponse = runCatching {
                // A null or empty URL falls back to the first-page request, which takes no
                // argument.
                url?.takeIf { it.isNotEmpty() }?.let {
                    AppRepository.getMainService().getUserLikedArticleListData(url)
                } ?: AppRepository.getMainService().getUserLikedArticleListData()
            }.getOrElse {
                // A thrown exception becomes a failed response, so it ends in the error state.
                ApiResponse.createFail<NewsListDataModel>(it)
            }

            var data: SimpleDataListViewState? = null
            apiResponse.onSuccess {
                val newsListModel = it.data
                // A null or empty list gives the empty state even if nextUrl is set; otherwise the
                // items become article bundles and nextUrl is kept for the next page.
                data =
                    newsListModel?.list?.takeIf { it.isNotEmpty() }?.let { newsList ->
                        SimpleDataListViewState.createListState(
                            nextUrl = newsListModel.nextUrl,
                            listData = newsList.map { NewsDataModel.modelToArticleBundle(it) }
                        )
                    } ?: SimpleDataListViewState.createEmptyState()

            }.onFail {
                data = SimpleDataListViewState.createErrorState()
            }

            // If neither callback ran, nothing is emitted.
            data?.run { emit(this) }
        }
    }
}
