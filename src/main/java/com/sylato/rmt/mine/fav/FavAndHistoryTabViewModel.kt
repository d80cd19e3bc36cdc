/*
 * Loads paged favorite or history article lists and deletes entries from them, returning each
 * result as a Bundle emitted once through LiveData on the IO dispatcher. Type 1 selects favorites,
 * and any other value selects history. The paging cursor nextUrl is shared between calls, so each
 * first-page request resets it and each later request continues from it. Loading favorites marks
 * their pks as collected in NewsHistoryPreference, and a successful delete clears that mark.
 */
package com.sylato.rmt.mine.fav

import android.os.Bundle
import android.webkit.URLUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.sylato.rmt.detail.LoadState
import com.sylato.rmt.detail.NewsHistoryPreference
import com.sylato.rmt.repository.ApiCommonManager
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.NewsDataModel
import com.sylato.rmt.repository.NewsListDataModel
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import com.sylato.rmt.repository.deleteUserCollectionData
import com.sylato.rmt.repository.deleteUserHistoryData
import com.sylato.rmt.repository.getUserCollectionData
import com.sylato.rmt.repository.getUserHistoryData

class FavAndHistoryTabViewModel : ViewModel() {
    /**
     * Paging cursor. An empty value means nothing more is loaded, so a call with isFirstPage false
     * made before any first-page call emits an empty list.
     */
    private var nextUrl = ""
    private val favoriteStore = NewsHistoryPreference()

    companion object {
        fun isSuccess(responseData: Bundle) = responseData.getBoolean("b_response_success_key")

        fun createSuccessBundle(): Bundle = Bundle().apply {
            putBoolean("b_response_success_key", true)
        }

        fun createFailureBundle(): Bundle = Bundle().apply {
            putBoolean("b_response_success_key", false)
        }
    }

    /**
     * Trailing footer item appended after the article items so the list can show its load state.
     */
    private fun buildStateBundle(w: LoadState): Bundle = Bundle().apply {
        putInt("i_item_ui_type_key", 106)
        putInt("b_comment_loading_next_state_key", w.value)
    }

    private fun unfavoriteArticles(list: ArrayList<String>) {
        list.forEach {
            favoriteStore.setCollected(it.toString(), newValue = false)
        }
    }

    /**
     * A null model or null list yields an empty list. Every article bundle carries receiverId.
     */
    private fun toArticleBundles(model: NewsListDataModel?, receiverId: String): List<Bundle> {
        return model?.list?.map {
            val bundle = NewsDataModel.modelToArticleBundle(it)
            bundle.putString("s_item_event_receiver_id_key", receiverId)
            bundle
        } ?: emptyList()
    }

    private fun favoriteArticle(s: String) {
        favoriteStore.setCollected(s, newValue = true)
    }

    /**
     * Bundles without p_article_pk are skipped, so two bundles with pks 12 and 34 plus one without
     * a pk send ids "12,34".
     */
    fun deleteFavOrHistoryData(type: Int, data: List<Bundle>): LiveData<Bundle> = liveData<Bundle>(Dispatchers.IO) {
        val list = ArrayList<String>()
        data.forEach {
            val p = it.getString("p_article_pk") ?: return@forEach
            list.add(p)
        }
        val idString = list.joinToString(",") {
            it
        }
        // Exceptions from the call become a failed ApiResponse, so exactly one bundle is always
        // emitted.
        val response = runCatching {
            when (type) {
                1 -> {
                    AppRepository.mainService.deleteUserCollectionData(ids = idString)
                }
                else -> {
                    AppRepository.mainService.deleteUserHistoryData(ids = idString)
                }
            }
        }.getOrElse {
            ApiResponse.createFail(it)
        }
        // If neither callback runs, this empty bundle is emitted, and isSuccess reads it as false.
        var result = Bundle()
        response.onSuccess {
            unfavoriteArticles(list)
            result = createSuccessBundle()
        }.onFail {
            result = createFailureBundle()
        }
        emit(result)
    }

    /**
     * Emits one bundle that holds the page items plus a state footer, an empty list, or an error
     * message with success false.
     */
    fun getFavOrHistoryData(type: Int, isFirstPage: Boolean, receiverId: String): LiveData<Bundle> = liveData<Bundle>(Dispatchers.IO) {
        if (isFirstPage) {
            nextUrl = when (type) {
                1 -> {
                    ApiCommonManager.getInstance().favListUrl
                }
                else -> {
                    ApiCommonManager.getInstance().historyListUrl
                }
            }
        }
        val bundleData = Bundle()
        // An empty nextUrl means there is nothing more to load
        if (nextUrl.isNotEmpty()) {
            try {
                val response = when (type) {
                    1 -> {
                        AppRepository.mainService.getUserCollectionData(nextUrl)
                    }
                    else -> {
                        AppRepository.mainService.getUserHistoryData(nextUrl)
                    }
                }
                // Only favorite pages record their pks as collected. Items with a null pk are
                // skipped.
                response.onSuccess {
                    if (type == 1) {
                        data?.list?.forEach { item ->
                            val pk = item.pk ?: return@forEach
                            favoriteArticle(pk)
                        }
                    }
                }
                response.onSuccess {
                    // The cursor is stored before the items are built. A null next URL becomes "",
                    // so the following call loads nothing.
                    nextUrl = data?.nextUrl ?: ""

                    val nextUrl = data?.nextUrl
                    // For example, a next URL of "page2" fails isValidUrl and shows NoMore,
                    // although the cursor still holds "page2".
                    val w :LoadState = if (nextUrl != null && URLUtil.isValidUrl(nextUrl)) {
                        LoadState.Complete
                    } else {
                        LoadState.NoMore
                    }
                    val list = ArrayList(toArticleBundles(data, receiverId))
                    // The footer is added only when there are items. An empty page still counts as
                    // a success, with an empty list.
                    when (list.isNotEmpty()) {
                        true -> {
                            list.add(buildStateBundle(w))
                            bundleData.putParcelableArrayList("pal_data_list_content_key", list)
                            bundleData.putBoolean("b_response_success_key", true)
                        }
                        else -> {
                            bundleData.putParcelableArrayList("pal_data_list_content_key", ArrayList())
                            bundleData.putBoolean("b_response_success_key", true)
                        }
                    }
                }.onFail {
                    // Throwing here routes the server failure into the catch below, which stores
                    // its message.
                    throw IOException(msg)
                }
            } catch (e: Exception) {
                bundleData.putString("s_error_msg_key", e.message)
                bundleData.putBoolean("b_response_success_key", false)
            }
        } else {
            // No success key is written here, so isSuccess returns false for this end-of-list
            // result.
            bundleData.putParcelableArrayList("pal_data_list_content_key", ArrayList())
        }
        bundleData.let { bundle ->
            emit(bundle)
        }
    }
}
