/*
 * Contract for a news list source that reports whether it is enabled and loads a page of news.
 */
package com.sylato.rmt.news.data

import com.sylato.rmt.main.PageDirection
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.NewsListDataModel

interface NewsDataSource {
    fun isEnabled(): Boolean

    suspend fun loadNewsList(
        newsLabels: String,
        pageDirection: PageDirection
    ): ApiResponse<NewsListDataModel>?
}
