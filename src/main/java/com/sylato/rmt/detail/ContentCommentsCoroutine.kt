/*
 * Loads one page of comments and emits it as a single Bundle into a LiveData builder scope. load
 * calls the comment-list endpoint with state, turns each comment into an item Bundle and adds
 * loading-state rows chosen by isRefresh and by whether a next-page URL exists. When load throws
 * or the response is unsuccessful, invoke emits the comment-area bundle built from eventReceiverId
 * and isRefresh instead.
 */
package com.sylato.rmt.detail

import android.os.Bundle
import androidx.lifecycle.LiveDataScope
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.getCommentListResponse

internal class ContentCommentsCoroutine(
    private val eventReceiverId: String,
    private val isRefresh: Boolean,
    private val state: String,
    private val viewModel: NewsDetailViewModel
) {

    internal suspend fun invoke(liveDataScope: LiveDataScope<Bundle>) {
        try {
            // Errors are logged and mapped to null so they take the fallback branch.
            load()
        } catch (throwable: Throwable) {
            logInfo("VideoNewsDetail ---> in onFailure ${throwable.message}")
            null
        }?.let { valueNonNull ->
            liveDataScope.emit(valueNonNull)
        } ?: run {
            // Runs only when load yields null; emit returns Unit, so a successful emit never
            // reaches here.
            val emptyBundle = NewsDetailViewModel
                .buildCommentAreaBundle(eventReceiverId, isRefresh)
            liveDataScope.emit(emptyBundle)
        }
    }

    private suspend fun load(): Bundle? {

        val response =
                AppRepository.mainService.getCommentListResponse(state)
        val commentDataModel = if (ApiResponse.isSuccess(response)) {
            response.data
        } else null

        val result = commentDataModel?.run {
            val commentListResult = Bundle()
            val commentItemList = arrayListOf<Bundle>()
            commentListResult.putParcelable("p_comment_list_info_obj_key", info)
            // A missing or non-numeric count becomes 0, for example "12" gives 12 and "12k" gives
            // 0.
            val commentCount = commentCounts?.toIntOrNull() ?: 0
            logInfo("VideoNewsDetail ---> getCommentCount:$commentCount")
            commentListResult.putInt("i_comment_counts_key", commentCount)

            commentListResult.putParcelable("p_api_info_obj_key", info)


            comments?.takeIf { it.isNotEmpty() }?.let { nonEmptyComments ->
                logInfo("VideoNewsDetail ---> in nonEmptyComments")
                // On refresh a Complete state row comes before the comments.
                if (isRefresh) {
                    val loadingState = NewsDetailViewModel.buildLoadingStateBundle(
                        LoadState.Complete,
                        eventReceiverId
                    )
                    commentItemList.add(loadingState)
                }
                // Null entries are skipped; each other comment becomes a UI type 104 item with its
                // replies and the like state NewsHistoryPreference reports for its pk.
                nonEmptyComments.forEach { commentItem ->

                    commentItem ?: return@forEach
                    val commentData = Bundle().apply {
                        putString("s_item_event_receiver_id_key", eventReceiverId)
                        putInt("i_item_ui_type_key", 104)
                        putParcelable("p_comment_obj_key", commentItem)
                        val replyItems = viewModel.run {
                            buildReplyItems(commentItem)
                        }
                        putParcelableArrayList("pa_comment_reply_array_key", replyItems)
                        val isFav =
                                NewsHistoryPreference().isLiked(commentItem.pk)
                        putBoolean("b_comment_like_state_key", isFav)
                        putParcelable("p_api_info_obj_key", info)
                    }
                    commentItemList.add(commentData)
                }
                // A null next URL is stored as ""; a non-blank one ends the list with an
                // Initializing load-next row, otherwise a NoMore row ends it.
                commentListResult.putString("s_get_next_comment_list_url_key", nextUrl ?: "")
                val loadingState = nextUrl?.takeIf { it.isNotBlank() }?.run {
                    NewsDetailViewModel.buildLoadingNextBundle(
                        LoadState.Initializing,
                        eventReceiverId
                    )
                } ?: NewsDetailViewModel.buildLoadingNextBundle(LoadState.NoMore, eventReceiverId)
                commentItemList.add(loadingState)
                true
            } ?: run {
                logInfo("VideoNewsDetail ---> in isInitializing 2")
                // No comments: a refresh shows an Empty state row, while a later page gets only a
                // NoMore row.
                if (isRefresh) {
                    val loadingState = NewsDetailViewModel.buildLoadingStateBundle(
                        LoadState.Empty,
                        eventReceiverId
                    )
                    commentItemList.add(loadingState)
                } else {
                    val loadingState =
                        NewsDetailViewModel.buildLoadingNextBundle(LoadState.NoMore, eventReceiverId)
                    commentItemList.add(loadingState)
                }
                false
            }
            // The item list is attached in every non-null case, even when it holds only one
            // loading row.
            commentListResult.putParcelableArrayList(
                "pa_comment_area_data_key",
                commentItemList
            )
            commentListResult
        }
        return result
    }
}
