/*
 * Records a like or unlike locally, sends it to the server and emits a Bundle holding one success
 * flag.
 */
package com.sylato.rmt.detail

import android.os.Bundle
import androidx.lifecycle.LiveDataScope
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.sendLikeOrUnlikeArticle

internal suspend fun LiveDataScope<Bundle>.sendLike(
    articleId: String,
    isLike: Boolean,
    url: String
) {
    val response = try {
        // The local state is written before the request, so it stays changed even when the request
        // throws. isLike is never sent to the server.
        NewsHistoryPreference().setNewsLiked(articleId, isLike)
        AppRepository.mainService.sendLikeOrUnlikeArticle(url, articleId)
    } catch (_: Throwable) {
        null
    }
    val bundle = Bundle()
    bundle.putBoolean("b_response_success_key", ApiResponse.isSuccess(response))
    emit(bundle)
}
