/*
 * Forwards both calls to one inner data source chosen at construction.
 */
package com.sylato.rmt.news.data

import com.sylato.rmt.main.PageDirection
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.NewsListDataModel

class OpenInfoNewsSource(
    openInfoType: String,
    private val mNewsDataSource: NewsDataSource = when {
        openInfoType == "recommend" -> RecommendNewsRepository()
        else -> RemoteNewsDataSource()
    }
) : NewsDataSource {

    override fun isEnabled(): Boolean = mNewsDataSource.isEnabled()

    override suspend fun loadNewsList(
        newsLabels: String,
        pageDirection: PageDirection
    ): ApiResponse<NewsListDataModel>? {
        return mNewsDataSource.loadNewsList(newsLabels, pageDirection)
    }

}
