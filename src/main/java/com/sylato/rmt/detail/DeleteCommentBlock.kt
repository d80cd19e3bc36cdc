/*
 * Deletes a comment through the main service and emits one Bundle that carries a success flag and
 * a message for the user.
 */
package com.sylato.rmt.detail

import android.os.Bundle
import androidx.lifecycle.LiveDataScope
import com.sylato.rmt.R
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.deleteComment

internal class DeleteCommentBlock(
    private val commentId: String,
    private val postId: String
) {
    suspend operator fun invoke(scope: LiveDataScope<Bundle>) {
        // Any exception from the call becomes a null response, so a network failure takes the
        // failure branch below.
        runCatching {
            AppRepository.mainService.deleteComment(commentId, postId)
        }.getOrElse { throwable ->
            null
        }.also {
            scope.emit(Bundle().apply {
                // Success needs both a response and a passing ApiResponse.isSuccess check, and
                // then the local success string is used as the message.
                if (it != null && ApiResponse.isSuccess(it)) {
                    putString("s_api_msg_key", RmtApplication.getInstance().getString(R.string.post_delete_success_msg_txt))
                    putBoolean("b_response_success_key", true)
                } else {
                    // The fallback string is used only when the response itself is null. When a
                    // response arrives, its msg is used even if it is blank.
                    putString("s_api_msg_key", it?.msg ?: RmtApplication.getInstance().getString(R.string.post_delete_fail_msg_txt))
                    putBoolean("b_response_success_key", false)
                }
            })
        }
    }
}
