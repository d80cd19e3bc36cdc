/*
 * Declares a Retrofit suspending GET that returns comment data wrapped in ApiResponse.
 */
package com.sylato.rmt.repository

import retrofit2.http.GET

interface ContentService {

    @GET
    suspend fun getCommentResponse(): ApiResponse<CommentDataModel>
}
