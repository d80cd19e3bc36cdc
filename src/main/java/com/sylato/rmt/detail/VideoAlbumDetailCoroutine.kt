/*
 * Loads a video album, picks the album entry stored for this argument, fetches that entry's news
 * detail and emits a detail Bundle with an album header row inserted into its UI list. invoke
 * wraps load, so an exception or a null result emits NewsDetailViewModel's empty bundle. load
 * returns a failure bundle carrying the API message when the album request is unsuccessful, and
 * the empty bundle when the entry has no content URL, its detail request fails or the built detail
 * bundle is not a success.
 */
package com.sylato.rmt.detail

import android.os.Bundle
import androidx.lifecycle.LiveDataScope
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.getNewsDetailData
import com.sylato.rmt.repository.getVideoAlbumData

internal class VideoAlbumDetailCoroutine(
    private val argument: String,
    private val viewModel: NewsDetailViewModel,
    private val eventId: String
) {

    internal suspend fun invoke(liveDataScope: LiveDataScope<Bundle>) {

        try {
            load()
        } catch (throwable: Throwable) {
            logInfo("VideoNewsDetail onFailure : ${throwable.message}")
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
        logInfo("VideoNewsDetail getVideoAlbumDetailData in")
        val response =
            AppRepository.mainService.getVideoAlbumData(argument)
        val resultVideoAlbumData = if (ApiResponse.isSuccess(response)) {
            response.data
        } else null
        resultVideoAlbumData?.run {
            logInfo("VideoNewsDetail getVideoAlbumDetailData in videoAlbumData")
            // The stored int for argument is passed to getCurVideoNewsData to find the entry to
            // open.
            val id = NewsHistoryPreference().getIntValue(argument)
            val currentNews = getCurVideoNewsData(id)
            // Without a content URL or detail data, execution drops to the empty-bundle return
            // below.
            currentNews?.openInfoModel?.openContentUrl?.let { openContentUrl ->
                val response = AppRepository.mainService
                    .getNewsDetailData(openContentUrl)
                val newsDetailData = if (ApiResponse.isSuccess(response)) {
                    response.data
                } else null

                newsDetailData?.let { newsDetail ->
                    logInfo("VideoNewsDetail getVideoAlbumDetailData in newsDetailData")
                    val videoNewsDetail = viewModel.run {
                        buildNewsDetailBundle(newsDetail, eventId)
                    }
                    // This return leaves load itself, since let is inline.
                    return if (NewsDetailViewModel.isResponseSuccess(videoNewsDetail)) {
                        videoNewsDetail.apply {
                            putString("s_fav_url_key", favApi)
                            putString("s_un_fav_url_key", unFavApi)
                            putString("s_video_album_news_pk_key", pk)
                            // Index of the current entry in the album, -1 if absent and 0 if there
                            // is no entry array; for example entries [a, b, c] with current b give
                            // 1.
                            val selectedIndex = videoNewsArray?.indexOf(currentNews) ?: 0
                            putInt("i_selected_album_index_key", selectedIndex)
                            val detailArrayList =
                                getParcelableArrayList<Bundle>("pa_list_ui_array_key")
                            // The header row is only added when the detail bundle holds a UI list.
                            detailArrayList?.let {
                                // album header goes right after the first list item
                                val albumBundle = Bundle().apply {
                                    putString("s_item_event_receiver_id_key", eventId)
                                    putInt("i_item_ui_type_key", 101)
                                    putString("s_video_album_title_key", title)
                                    putString("s_video_album_describe_key", describe)
                                    putInt("i_selected_album_index_key", selectedIndex)
                                    videoNewsArray?.let { arrayList ->
                                        val albumArrayList = viewModel.run {
                                            buildVideoAlbumListData(arrayList, selectedIndex, eventId)
                                        }
                                        putParcelableArrayList(
                                            "pa_video_album_news_array_key",
                                            albumArrayList
                                        )
                                    }
                                }
                                // add at index 1 throws on an empty list, and invoke then emits
                                // the empty bundle.
                                it.add(1, albumBundle)
                            }
                        }
                    } else {
                        NewsDetailViewModel.getEmptyBundle()
                    }
                }
            }
            return NewsDetailViewModel.getEmptyBundle()
        } ?: return AppBaseViewModel.failureBundle {
            putString("s_api_msg_key", response.msg)
        }
    }
}
