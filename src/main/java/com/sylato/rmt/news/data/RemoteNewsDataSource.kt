/*
 * Always-enabled source that fetches the list for the given labels from MainService, by default
 * the one AppRepository provides.
 */
package com.sylato.rmt.news.data

import com.sylato.rmt.main.PageDirection
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.MainService
import com.sylato.rmt.repository.NewsListDataModel
import com.sylato.rmt.repository.getNewsList

class RemoteNewsDataSource(
    private val mMainService: MainService = AppRepository.getMainService(),
) : NewsDataSource {

    /**
     * pageDirection is not used, so every call fetches the same list for the given labels.
     */
    override suspend fun loadNewsList(
        newsLabels: String,
        pageDirection: PageDirection
    ): ApiResponse<NewsListDataModel> {
        return mMainService.getNewsList(newsLabels)
    }

    override fun isEnabled(): Boolean = true
}
