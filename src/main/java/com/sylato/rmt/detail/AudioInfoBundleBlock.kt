/*
 * Applies a loaded news-detail response to the view model's voice state, and removes the message
 * entry from the caller's bundle when the response carries audio info.
 */
package com.sylato.rmt.detail

import android.os.Bundle
import com.sylato.rmt.ApiResultBuilder
import com.sylato.rmt.repository.NewsDetailModel

internal class AudioInfoBundleBlock(
    private val builder: ApiResultBuilder<NewsDetailModel>,
    private val model: NewsDetailViewModel
) {

    suspend operator fun invoke(bundle: Bundle) {
        // Nothing happens when the response has no data.
        builder.apiResponse().data?.also { data ->
            model.updateVoiceState(data, true)
            data.audioInfo?.run {
                bundle.remove("s_api_msg_key")
            }
        }
    }
}
