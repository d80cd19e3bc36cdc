/*
 * Loads news detail data and emits one Bundle for a detail screen that shows web content. The view
 * model builds the UI bundle from the fetched model. Each of these emits the view model's empty
 * bundle instead: a failed response, missing data, a built bundle that fails its success check, or
 * any thrown error.
 */
package com.sylato.rmt.detail

import android.os.Bundle
import androidx.lifecycle.LiveDataScope
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.getNewsDetailData

internal suspend fun LiveDataScope<Bundle>.webNewsDetailLoader(
    newsId: String,
    viewModel: NewsDetailViewModel,
    receiverId: String,
    showLikeOnly: Boolean,
    webUrl: String?
) {
    val uiBundle = try {
        val response = AppRepository.mainService.getNewsDetailData(newsId)
        val model = response.takeIf { ApiResponse.isSuccess(it) }?.data
        if (model == null) {
            NewsDetailViewModel.getEmptyBundle()
        } else {
            val detailBundle = viewModel.buildNewsDetailBundle(model, receiverId, showLikeOnly)
                .takeIf { NewsDetailViewModel.isResponseSuccess(it) }
            if (detailBundle == null) {
                NewsDetailViewModel.getEmptyBundle()
            } else {
                // When this key holds no list, the bundle is emitted without the web item.
                val items = detailBundle.getParcelableArrayList<Bundle>("pa_list_ui_array_key")
                if (items != null) {
                    // The web content item goes first; the item of type 100 then shows only its like button
                    val htmlUiData = Bundle()
                    htmlUiData.putString("s_item_event_receiver_id_key", receiverId)
                    htmlUiData.putInt("i_item_ui_type_key", 107)
                    htmlUiData.putString("s_web_content_url_key", webUrl)
                    items.add(0, htmlUiData)
                    // The search runs after the insert, so the new type 107 item at index 0 is
                    // checked too. The -1 default keeps items with no type from matching.
                    val likeBtnPos = items.indexOfFirst { it.getInt("i_item_ui_type_key", -1) == 100 }
                    if (likeBtnPos != -1) {
                        items.getOrNull(likeBtnPos)?.putBoolean("b_only_show_like_btn_key", true)
                    }
                }
                // The voice state is updated only when a usable detail bundle was built.
                viewModel.updateVoiceState(model, false)
                detailBundle
            }
        }
    } catch (_: Throwable) {
        null
    } ?: NewsDetailViewModel.getEmptyBundle()
    emit(uiBundle)
}
