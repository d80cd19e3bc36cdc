/*
 * Deletes a post and emits one Bundle that describes the outcome: a success flag, a message and,
 * on success, the id of the deleted post. The Bundle is filled completely before it is emitted, so
 * observers receive the whole result as a single value.
 */
package com.sylato.rmt.detail

import android.os.Bundle
import androidx.lifecycle.LiveDataScope
import com.sylato.rmt.R
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.deletePost

internal class DeletePostBlock(
    private val postId: String
) {
    suspend operator fun invoke(scope: LiveDataScope<Bundle>) {
        Bundle().apply {
            // Exceptions from the request are caught and turned into null.
            val response = runCatching {
                AppRepository.mainService.deletePost(postId)
            }.getOrNull()
            if (response == null) {
                putBoolean("b_response_success_key", false)
                putString("s_api_msg_key", RmtApplication.getInstance().getString(R.string.post_delete_fail_msg_txt))
            } else if (ApiResponse.isSuccess(response)) {
                putBoolean("b_response_success_key", true)
                putString("s_api_msg_key", RmtApplication.getInstance().getString(R.string.post_delete_success_msg_txt))
                // The id comes from the response body, so it is null when the body has no data.
                putString("s_deleted_post_id_key", response.data?.postId)
            } else {
                putBoolean("b_response_success_key", false)
                // A blank server message such as "  " falls back to the local failure string.
                putString("s_api_msg_key", response.msg.takeIf { it.isNotBlank() } ?: RmtApplication.getInstance().getString(R.string.post_delete_fail_msg_txt))
            }
        }.also {
            scope.emit(it)
        }
    }
}
