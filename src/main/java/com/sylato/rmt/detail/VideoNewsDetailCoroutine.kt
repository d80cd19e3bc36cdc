/*
 * Fetches news detail from url, builds its Bundle through the view model and emits it when
 * NewsDetailViewModel reports success, otherwise emits the empty bundle.
 */
package com.sylato.rmt.detail

import android.os.Bundle
import androidx.lifecycle.LiveDataScope
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.getNewsDetailData

internal class VideoNewsDetailCoroutine(
    private val url : String,
    private val viewModel: NewsDetailViewModel,
    private val eventId : String
) {

    internal suspend fun invoke(liveDataScope: LiveDataScope<Bundle>) {
        try {
            load()
        } catch (throwable: Throwable) {
            // Errors are swallowed without logging and end in the empty bundle.
            null
        }?.let { valueNonNull ->
            liveDataScope.emit(valueNonNull)
        } ?: run {
            val errorBundle = NewsDetailViewModel
                .getEmptyBundle()
            liveDataScope.emit(errorBundle)
        }
    }

    private suspend fun load(): Bundle? {
        val response = AppRepository.mainService.getNewsDetailData(url)
        val commentDataModel = if (ApiResponse.isSuccess(response)) {
            response.data
        } else null
        return commentDataModel?.let { newsDetail ->
            val videoNewsDetail = viewModel.run {
                buildNewsDetailBundle(newsDetail, eventId)
            }
            // A built bundle that fails isResponseSuccess is dropped, so invoke emits the empty
            // bundle in its place.
            if (NewsDetailViewModel.isResponseSuccess(videoNewsDetail)) {
                videoNewsDetail
            } else {
                null
            }
        }
    }
}
