/*
 * Posts a comment or reply on a news item and emits one Bundle describing the outcome to LiveData
 * observers. The API message and a send-state flag go under fixed keys. When the send succeeds and
 * the server returns the comment, a nested Bundle carries it to the UI with its reply target and
 * receiver id.
 */
package com.sylato.rmt.detail

import android.os.Bundle
import androidx.lifecycle.LiveDataScope
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.image.UserInfoPrefs
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.sendNewsComment

internal suspend fun LiveDataScope<Bundle>.sendComment(
    url: String?,
    newsId: String,
    content: String,
    replyCommentId: String,
    receiverId: String,
    replyCommentName: String
) {
    val resultBundle = try {
        // The throw inside run falls through to the error bundle. With no uid, and likewise with no url,
        // a false send state is emitted to observers.
        val uid = UserInfoPrefs().getUId() ?: run {
            logInfo("App user isn't uid info !!!")
            throw IllegalStateException("App user isn't uid info")
        }

        if (url == null) {
            logInfo("App sendCommentUrl is null !!!")
            throw IllegalStateException("App sendCommentUrl is null")
        }
        val bundle = Bundle()
        // This call runs only after both checks pass. receiverId and replyCommentName are never
        // sent; they are only copied into the result.
        val response = AppRepository.mainService.sendNewsComment(
            url,
            newsId,
            content,
            uid,
            replyCommentId
        )
        bundle.putString("s_send_comment_api_msg_key", response.msg)

        // A response that fails this check still emits the API message with state false, while a
        // thrown error loses the message.
        if (ApiResponse.isSuccess(response)) {
            val replyResultData = response.data
            val commentItemData = replyResultData?.comment
            // A successful response with no comment object still reports true but attaches no
            // new-comment bundle.
            if (commentItemData != null) {
                val newCommentBundle = Bundle()
                newCommentBundle.putString("s_item_event_receiver_id_key", receiverId)
                newCommentBundle.putInt("i_item_ui_type_key", 104)
                logInfo("replyNewComment 0 commentItemData:${commentItemData.content} replyCommentId:$replyCommentId")
                newCommentBundle.putParcelable("p_comment_obj_key", commentItemData)
                newCommentBundle.putString("s_reply_comment_id_key", replyCommentId)
                newCommentBundle.putString("s_reply_comment_name_key", replyCommentName)
                bundle.putParcelable("bun_new_comment_obj_key", newCommentBundle)
            }
            bundle.putBoolean("b_send_comment_state_key", true)
        } else {
            bundle.putBoolean("b_send_comment_state_key", false)
        }
        bundle
    } catch (_: Throwable) {
        null
    } ?: run {
        val bundleOnError = Bundle()
        bundleOnError.putBoolean("b_send_comment_state_key", false)
        bundleOnError
    }
    emit(resultBundle)
}
