/*
 * Turns comment API responses into lists of Bundles, one Bundle per comment row, with each load
 * delivered as a LiveData that runs on the IO dispatcher and emits exactly one Bundle. Both
 * loaders call AppRepository.mainService and wrap the rows in a successBundle under
 * "pa_comment_area_data_key". They end the list with a loading or no-more footer row, chosen by
 * whether a next URL exists, and fall back to NewsDetailViewModel.buildCommentAreaBundle when the
 * request or response fails. buildCommentBundle is the shared step that flattens one CommentModel,
 * and its nested replies, into keys the rows read.
 */
package com.sylato.rmt.detail.flow

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.detail.LoadState
import com.sylato.rmt.detail.NewsDetailViewModel
import com.sylato.rmt.detail.NewsHistoryPreference
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.repository.ApiInfoModel
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.CommentModel
import com.sylato.rmt.repository.local.VideoPagerPreference
import kotlinx.coroutines.Dispatchers
import com.sylato.rmt.repository.getCommentDetail
import com.sylato.rmt.repository.getCommentListResponse

class VideoCommentViewModel : AppBaseViewModel() {

    // ui is the item view type of the comment row
    private fun buildCommentBundle(
        receiverId: String,
        commentModel: CommentModel,
        apiInfoModel: ApiInfoModel?,
        ui: Int = 104
    ): Bundle {
        // For a top-level comment, the reply target and the main-comment key both point at the
        // comment's own pk, so a reply typed on it is addressed to itself.
        return Bundle().also {
            it.putString("s_item_event_receiver_id_key", receiverId)
            it.putInt("i_item_ui_type_key", ui)
            it.putParcelable("p_comment_obj_key", commentModel)
            it.putString("s_reply_comment_id_key", commentModel.pk)
            it.putString("s_reply_comment_name_key", commentModel.author?.name)
            it.putString("s_main_comment_pk_key", commentModel.pk)

            // Each reply is built by a recursive call with the default ui type 104, so deeper
            // replies are flattened the same way. Afterwards its reply and main keys are
            // overwritten with this parent's pk and author name.
            commentModel.replyComments?.takeIf { r ->
                r.isNotEmpty()
            }?.let { replies ->
                val replyList = ArrayList<Bundle>()
                replies.forEach { rc ->
                    replyList.add(buildCommentBundle(receiverId, rc, apiInfoModel).also { b ->
                        b.putString("s_main_comment_pk_key", commentModel.pk)
                        // Replying to a reply therefore targets the enclosing comment's pk, not
                        // the reply's own pk.
                        b.putString("s_reply_comment_id_key", commentModel.pk)
                        b.putString(
                            "s_reply_comment_name_key",
                            commentModel.author?.name
                        )
                    })
                }
                it.putParcelableArrayList("pa_comment_reply_array_key", replyList)
            }
            // The like state comes from the locally stored history, keyed by the comment pk, not
            // from the server.
            val isLiked = NewsHistoryPreference().isLiked(commentModel.pk)
            it.putBoolean("b_comment_like_state_key", isLiked)
            it.putParcelable("p_api_info_obj_key", apiInfoModel)
            // When the server reports no like count but the user has liked the comment locally,
            // the model itself is bumped by one so that a count still shows. This runs after the
            // model was put into the Bundle above.
            if (!commentModel.hasLikeNum() && isLiked) {
                commentModel.plusOneLikeNum()
            }
        }
    }

    /**
     * Loads one comment thread. The main comment becomes a row only when callbackToFront is true,
     * and each reply becomes a row of type 120.
     */
    fun getCommentDetail(
        apiUrl: String,
        receiverId: String,
        apiInfoModel: ApiInfoModel?,
        callbackToFront: Boolean
    ): LiveData<Bundle> = liveData(Dispatchers.IO) {
        // A thrown exception is turned into a failed ApiResponse, so it reaches the fallback emit
        // instead of ending the coroutine.
        val response = runCatching {
            AppRepository.mainService.getCommentDetail(apiUrl)
        }.getOrElse { ApiResponse.createFail(it) }

        val result = response.takeIf { ApiResponse.isSuccess(it) }
            ?.data
            ?.let { detail ->
                AppBaseViewModel.successBundle {
                    val commentList = ArrayList<Bundle>()

                    putParcelable("p_api_info_obj_key", apiInfoModel)
                    // With callbackToFront false, the main comment gets no row, but its pk is
                    // still used below as the replies' main key.
                    detail.comment?.takeIf {
                        callbackToFront
                    }?.run {
                        commentList.add(
                            buildCommentBundle(receiverId, this, apiInfoModel)
                        )
                    }

                    // Null reply entries are skipped. The reply target here is the reply's own pk
                    // and name, unlike the nested replies built by buildCommentBundle.
                    detail.replyComments?.takeIf { r -> r.isNotEmpty() }?.let { replies ->
                        logInfo("VideoNewsDetail ---> in nonEmptyComments")
                        replies.forEach { comment ->
                            comment?.let { reply ->
                                buildCommentBundle(
                                    receiverId, reply,
                                    apiInfoModel,
                                    120
                                ).also { commentBundle ->
                                    commentBundle.putString(
                                        "s_reply_comment_id_key",
                                        reply.pk
                                    )
                                    commentBundle.putString(
                                        "s_reply_comment_name_key",
                                        reply.author?.name
                                    )
                                    commentBundle.putString(
                                        "s_main_comment_pk_key",
                                        detail.comment?.pk
                                    )
                                }.run {
                                    commentList.add(this)
                                }
                            }
                        }
                    }

                    // The next URL is stored only when it is non-empty. Otherwise the key holds
                    // null.
                    putString(
                        "s_get_next_comment_list_url_key",
                        detail.nextUrl.takeIf { u -> !u.isNullOrEmpty() })

                    // The footer uses isBlank while the key above uses isNullOrEmpty. For a next
                    // URL of "  ", the key is stored, yet the footer is NoMore. Any non-blank URL
                    // gives an Initializing footer.
                    commentList.add(
                        detail.nextUrl?.takeIf { url -> !url.isBlank() }
                            ?.let {
                                NewsDetailViewModel.buildLoadingNextBundle(
                                    LoadState.Initializing,
                                    receiverId
                                )
                            } ?: NewsDetailViewModel.buildLoadingNextBundle(LoadState.NoMore, receiverId)
                    )

                    putParcelableArrayList(
                        "pa_comment_area_data_key",
                        commentList
                    )
                }
            }

        // A null result means a failed request, a failed status or empty data, and each of these
        // emits the default comment area.
        emit(result ?: NewsDetailViewModel.buildCommentAreaBundle(receiverId, callbackToFront))
    }

    /**
     * Loads the first page of comments for a content item. The second argument to
     * getCommentListResponse is fixed at "1".
     */
    fun getContentCommentsResponse(
        commentUrl: String,
        receiverId: String,
        callbackToFront: Boolean,
        newsId: String? = null
    ): LiveData<Bundle> = liveData(Dispatchers.IO) {
        // Exceptions anywhere in the fetch or the building are logged by onFailure and turned into
        // null by getOrNull, which selects the fallback at the final emit.
        val result = runCatching {
            AppRepository.mainService.getCommentListResponse(commentUrl, "1")
                .takeIf {
                    ApiResponse.isSuccess(it)
                }
                ?.data
                ?.let { data ->
                    AppBaseViewModel.successBundle {
                        val commentList = ArrayList<Bundle>()
                        // A missing or non-numeric count becomes 0. For example, "12" gives 12,
                        // while null or "12a" gives 0.
                        val commentCount = data.commentCounts?.toIntOrNull() ?: 0
                        logInfo("VideoNewsDetail ---> getCommentCount:$commentCount")
                        putInt("i_comment_counts_key", commentCount)
                        // The count is stored against newsId even when newsId is null.
                        VideoPagerPreference().recordCommentCountOfNews(newsId, commentCount)
                        putParcelable("p_api_info_obj_key", data.info)
                        data.comments?.takeIf { c -> c.isNotEmpty() }?.let { comments ->
                            logInfo("VideoNewsDetail ---> in nonEmptyComments")
                            comments.forEach { comment ->
                                comment?.let { c ->
                                    commentList.add(buildCommentBundle(receiverId, c, data.info))
                                }
                            }
                            // Unlike getCommentDetail, a null next URL is stored here as "" rather
                            // than null.
                            putString("s_get_next_comment_list_url_key", data.nextUrl ?: "")

                            commentList.add(
                                data.nextUrl?.takeIf { url ->
                                    !url.isBlank()
                                }?.let {
                                    NewsDetailViewModel.buildLoadingNextBundle(LoadState.Initializing, receiverId)
                                } ?: NewsDetailViewModel.buildLoadingNextBundle(LoadState.NoMore, receiverId)
                            )
                        } ?: run {
                            // With no comments, callbackToFront true leaves the list empty, and
                            // false adds only a NoMore footer row.
                            logInfo("VideoNewsDetail ---> in isInitializing 2")
                            if (!callbackToFront) {
                                commentList.add(
                                    NewsDetailViewModel.buildLoadingNextBundle(LoadState.NoMore, receiverId)
                                )
                            }
                        }

                        putParcelableArrayList(
                            "pa_comment_area_data_key",
                            commentList
                        )
                    }
                } ?: NewsDetailViewModel.buildCommentAreaBundle(receiverId, callbackToFront)
        }.onFailure { e ->
            logInfo("VideoNewsDetail ---> in onFailure ${e.message}")
        }.getOrNull()

        // Emits the built Bundle, or the default comment area when the request threw.
        emit(result ?: NewsDetailViewModel.buildCommentAreaBundle(receiverId, callbackToFront))
    }
}
