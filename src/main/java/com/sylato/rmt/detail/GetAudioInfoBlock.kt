/*
 * Fetches audio info for one audio id from the main service and returns the response unchanged,
 * letting exceptions reach the caller.
 */
package com.sylato.rmt.detail

import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.NewsDetailModel
import com.sylato.rmt.repository.getAudioInfoData

internal class GetAudioInfoBlock(
    private val audioId: String
) {

    suspend operator fun invoke(): ApiResponse<NewsDetailModel> {
        return AppRepository.mainService.getAudioInfoData(audioId)
    }

}
