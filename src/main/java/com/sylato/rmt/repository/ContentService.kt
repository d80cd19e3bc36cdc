package com.sylato.rmt.repository

import h.z.f_2

interface ContentService {

    /**
     * A suspend call, so it must run inside a coroutine.
     */
    @f_2
    suspend fun getCommentResponse(): ApiResponse<CommentDataModel>
}
