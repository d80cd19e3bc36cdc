/*
 * Toggles a comment's like state by recording the flipped value in local history and then sending
 * the like or unlike request. It emits one Bundle that holds only the success flag, with no
 * message.
 */
package com.sylato.rmt.detail

import android.os.Bundle
import androidx.lifecycle.LiveDataScope
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.sendLikeOrUnlikeComment

internal class ChangeCommentLikeBlock(
    private val commentId: String,
    private val liked: Boolean,
    private val postId: String
) {
    suspend operator fun invoke(scope: LiveDataScope<Bundle>) {
        // An exception from either the local write or the request is caught here and leaves a null
        // response.
        runCatching {
            // The new like state is stored locally before the request is sent
            NewsHistoryPreference().setCommentLiked(commentId, !liked)
            AppRepository.mainService.sendLikeOrUnlikeComment(postId, commentId)
        }.getOrNull().let { response ->
            scope.emit(Bundle().apply {
                // The response, which may be null, is passed to ApiResponse.isSuccess as it is.
                putBoolean("b_response_success_key", ApiResponse.isSuccess(response))
            })
        }
    }
}
