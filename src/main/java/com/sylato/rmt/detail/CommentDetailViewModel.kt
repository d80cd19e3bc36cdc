/*
 * Loads a comment thread and deletes comments on the IO dispatcher, and emits each outcome once as
 * a Bundle through LiveData. getCommentDetailListData calls the service and passes the response to
 * buildCommentListBundle. That method turns it into a list of row Bundles, one per comment plus a
 * final loading-state row, together with paging keys. commentItemBuilder and loadingStateBuilder
 * build each row and tag it with the receiver id, parent receiver id and a UI type number.
 * deleteComment emits a success or failure Bundle carrying a message for the user.
 */
package com.sylato.rmt.detail

import android.os.Bundle
import android.webkit.URLUtil
import androidx.lifecycle.liveData
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.R
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.CommentDetailDataModel
import com.sylato.rmt.repository.CommentModel
import kotlinx.coroutines.Dispatchers
import com.sylato.rmt.repository.deleteComment
import com.sylato.rmt.repository.getCommentDetail

class CommentDetailViewModel : AppBaseViewModel() {

    private fun buildCommentListBundle(
        response: ApiResponse<CommentDetailDataModel>?,
        event: String,
        parentEvent: String?,
        isFilterOwnerComment: Boolean
    ): Bundle {

        // A null or unsuccessful response returns the failure bundle at once, so nothing below
        // runs without successful data.
        val apiRes: ApiResponse<CommentDetailDataModel> =
            response?.takeIf { ApiResponse.isSuccess(it) } ?: return failureBundle {
                logInfo("FooterItemState convertToLogicLayerData is error")
            }
        logInfo("FooterItemState 1")
        // Data counts as usable only if it has a main comment or at least one reply; a null
        // comment with an empty reply list also ends in failure.
        val contentData: CommentDetailDataModel =
            apiRes.data?.takeIf { it.comment != null || !it.replyComments.isNullOrEmpty() }
                ?: return failureBundle()
        var hasNextData = false
        val dataMutableList: MutableList<Bundle> = mutableListOf()

        var pkComment: String? = null
        // With filtering on, the main comment is left out and pkComment stays null, so the
        // main-comment key in the result is null too.
        if (!isFilterOwnerComment) {
            contentData.comment?.let { it ->
                dataMutableList += commentItemBuilder(event, it, parentEvent)
                pkComment = it.pk
            }
        }

        contentData.replyComments?.forEach {
            // Null entries in the reply list are skipped rather than turned into rows.
            it?.let { dataMutableList += commentItemBuilder(event, it, parentEvent) }
        }
        // More pages only when the next URL is valid and this page returned replies
        val loadingState: LoadState = contentData.nextUrl?.takeIf {
            URLUtil.isValidUrl(it) && !contentData.replyComments.isNullOrEmpty()
        }?.let {
            hasNextData = true
            LoadState.Initializing
        } ?: LoadState.NoMore
        // The loading row is always added last, so the list is never empty on success, even with
        // no replies.
        dataMutableList += loadingStateBuilder(event, loadingState, parentEvent)
        return successBundle {
            putParcelableArrayList("pa_comment_detail_array_key", ArrayList(dataMutableList))
            // The next URL is stored even when paging stops; a valid URL with no replies still
            // gives NoMore and hasNextData false.
            putString("s_get_next_comment_list_url_key", contentData.nextUrl)
            putString("s_main_comment_pk_key", pkComment)
            putBoolean("b_has_next_data_flag_key", hasNextData)
        }
    }

    fun getCommentDetailListData(
        apiUrl: String,
        receiverId: String,
        parentEvent: String? = null,
        isFilterOwnerComment: Boolean = false
    ) = liveData(Dispatchers.IO) {
        // Any exception from the service becomes null, which buildCommentListBundle treats as
        // failure.
        val response = kotlin.runCatching {
            AppRepository.mainService.getCommentDetail(apiUrl)
        }.getOrNull()
        logInfo("FooterItemState apiUrl:$apiUrl")
        val bundleDataModel = buildCommentListBundle(response, receiverId, parentEvent, isFilterOwnerComment)
        emit(bundleDataModel)
    }

    fun deleteComment(apiUrl: String, commentId: String) = liveData(Dispatchers.IO) {
        val deleteResponse = kotlin.runCatching {
            AppRepository.mainService.deleteComment(apiUrl, commentId)
        }.getOrNull()

        // On failure the server's msg is preferred, and the string resource is used only when
        // there is no response.
        val resultBundle = if (deleteResponse != null && ApiResponse.isSuccess(deleteResponse))
            successBundle {
                putString(
                    "s_api_msg_key",
                    RmtApplication.getInstance().getString(R.string.post_delete_success_msg_txt)
                )
            } else {
            failureBundle {
                putString(
                    "s_api_msg_key",
                    deleteResponse?.msg ?: RmtApplication.getInstance().getString(R.string.post_delete_fail_msg_txt)
                )
            }
        }
        emit(resultBundle)
    }

    companion object {
        /**
         * The like state is read from NewsHistoryPreference each time a row is built, so it
         * reflects the stored value at build time.
         */
        val commentItemBuilder: (String, CommentModel, String?) -> Bundle =
            { receiverId, comment, parentEvent ->
                Bundle().apply {
                    putString("s_item_event_receiver_id_key", receiverId)
                    putString("s_item_event_parent_receiver_id_key", parentEvent)
                    putInt("i_item_ui_type_key", 120)
                    putParcelable("p_comment_obj_key", comment)
                    putBoolean("b_comment_like_state_key", NewsHistoryPreference().isLiked(comment.pk))
                }
            }
    }

    private val loadingStateBuilder: (String, LoadState, String?) -> Bundle =
        { receiverId, state, parentEvent ->
            Bundle().apply {
                putString("s_item_event_receiver_id_key", receiverId)
                putString("s_item_event_parent_receiver_id_key", parentEvent)
                putInt("i_item_ui_type_key", 106)
                putInt("b_comment_loading_next_state_key", state.value)
            }
        }

}
