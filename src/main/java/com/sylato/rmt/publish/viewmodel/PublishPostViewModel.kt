/*
 * Supplies the publish-post screen with two LiveData streams, each computed on the IO dispatcher.
 * One emits a fixed list of row descriptors, first content and then media, each tagged with the
 * receiver id. The other sends a post through the main service and emits a success or failure
 * Bundle.
 */
package com.sylato.rmt.publish.viewmodel

import android.os.Bundle
import androidx.lifecycle.liveData
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.R
import com.sylato.rmt.entities.ItemViewType
import com.sylato.rmt.extensions.printLog
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.MainService
import kotlinx.coroutines.Dispatchers

class PublishPostViewModel : AppBaseViewModel() {
    /**
     * Each row uses one string resource as both its id and its title, and its view type selects
     * the holder that renders it.
     */
    fun buildPublishPostsData(receiverId: String) = liveData(Dispatchers.IO) {
        val radioGroupData = ArrayList<Bundle>()
        Bundle().apply {
            putString("s_event_receiver_id_key", receiverId)
            putInt("i_item_id_key", R.string.publishpost_content_text)
            putInt("i_item_title_res_id_key", R.string.publishpost_content_text)
            putInt("i_item_type_key", ItemViewType.Content.getValue())
        }.run {
            radioGroupData.add(this)
        }

        Bundle().apply {
            putString("s_event_receiver_id_key", receiverId)
            putInt("i_item_id_key", R.string.publishpost_media_text)
            putInt("i_item_title_res_id_key", R.string.publishpost_media_text)
            putInt("i_item_type_key", ItemViewType.Media.getValue())
        }.run {
            radioGroupData.add(this)
        }

        emit(radioGroupData)
    }

    fun sendPost(apiUrl: String, title: String?, content: String?, info: String?, tag: String?) = liveData(Dispatchers.IO) {
        // A thrown error becomes a failure response, so the observer still gets a failure Bundle.
        val post = runCatching {
            AppRepository.mainService.sendPost(apiUrl, MainService.ONLY_NET_AND_NO_STORE, tag.orEmpty(), title.orEmpty(), content.orEmpty(), info.orEmpty()).apply {
                printLog(msg = "postInfo：" + this.data)
            }
        }.getOrElse {
            ApiResponse.createFail(it)
        }

        // Success needs both isSuccess and non-null data. A successful response with null data
        // falls through to the failure Bundle, which carries only the message.
        emit(ApiResponse.isSuccess(post).takeIf { it }?.let { post.data }?.let {
            successBundle {
                putParcelable("p_post_success_key", it)
                putString("s_api_msg_key", post.msg)
            }
        } ?: failureBundle {
            putString("s_api_msg_key", post.msg)
        })
    }
}
