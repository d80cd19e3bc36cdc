/*
 * Builds the discussion list screen's data as LiveData and Flows of Bundles. getDiscussionList
 * picks a source. A logged-in first page combines the square post list request with the user's
 * discussion subscriptions. Later pages and logged-out users map the post list response alone.
 * buildDiscussionListBundle turns each response into a success or error Bundle holding an ordered
 * item list, where every item carries a ui type and the receiver id. addSubFlow and removeSubFlow
 * turn subscription changes from subscriptionRepository into item bundles or pk lists on the IO
 * dispatcher.
 */
package com.sylato.rmt.discussion.ui.interest

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.authorized.AuthorizedUtils
import com.sylato.rmt.detail.LoadState
import com.sylato.rmt.detail.NewsHistoryPreference
import com.sylato.rmt.discussion.ui.list.DiscussionPostItemHelper
import com.sylato.rmt.discussion.ui.list.DiscussionPostListViewModel
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.home.CombinedLiveData
import com.sylato.rmt.image.UserInfoPrefs
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.DiscussionPostListModel
import com.sylato.rmt.repository.SubscriptionItemModel
import com.sylato.rmt.repository.SubscriptionModel
import com.sylato.rmt.repository.getSquarePostListData
import com.sylato.rmt.subscription.SubscriptionContentType
import com.sylato.rmt.subscription.data.SubscriptionRepository
import com.sylato.rmt.subscription.data.SubscriptionStateObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class InterestViewModel : AppBaseViewModel() {

    /**
     * One instance is shared by every post bundle this view model builds.
     */
    private val postUiMapper = UserInfoPrefs()
    /**
     * Built with viewModelScope and left public, so callers can use it directly as well as through
     * the two sub flows.
     */
    val subscriptionRepository = SubscriptionStateObserver(viewModelScope)

    /**
     * Footer item with ui type 106; the load state is stored as its int value.
     */
    private fun buildLoadingItem(receiverId: String, loadState: LoadState): Bundle =
        Bundle().apply {
            putString("s_item_event_receiver_id_key", receiverId)
            putInt("i_item_ui_type_key", 106)
            putInt("b_comment_loading_next_state_key", loadState.value)
        }

    private fun buildDiscussionListBundle(
        response: ApiResponse<DiscussionPostListModel>?,
        receiverId: String,
        isLoadMore: Boolean,
        followingResponse: ApiResponse<SubscriptionModel>?,
    ): Bundle {
        // A null or non-success response gives an error result whose message is the response msg,
        // or null when there was no response at all.
        val successResponse =
            response
                ?.takeIf { ApiResponse.isSuccess(it) }
        if (successResponse == null) {
            return buildErrorResult {
                putString("s_app_exception_msg_key", response?.msg)
                logInfo("getDiscussionList convertToLogicLayerData is error: ${response?.msg}")
            }
        }
        // Success with null data returns a success result with no item array or next url.
        val dataModel =
            successResponse.data ?: return buildSuccessResult {
                logInfo("getDiscussionList convertToLogicLayerData is empty")
            }
        val nextDataUrl = dataModel.nextUrl
        // A null or empty nextUrl means there is no further page, e.g. "" gives false.
        val hasNextDataFlag = !nextDataUrl.isNullOrEmpty()
        val hasUserData = !dataModel.list.isNullOrEmpty()
        val itemList = ArrayList<Bundle>()
        // Header items exist only on a first page, in this order: subscription strip (110),
        // optional gallery (111), then the list tip (112), which starts as not empty.
        if (!isLoadMore) {
            itemList.add(
                Bundle().apply {
                    putString("s_item_event_receiver_id_key", receiverId)
                    putInt("i_item_ui_type_key", 110)
                    // When the subscription response or its list is null, a null array is stored
                    // under this key.
                    putParcelableArrayList(
                        "p_subscriptionItem_models",
                        followingResponse?.data?.list?.toBundles(receiverId),
                    )
                },
            )
            // The gallery is added only when the activity exists and its list has entries.
            dataModel.activity?.takeIf { !it.list.isNullOrEmpty() }?.let {
                itemList.add(
                    Bundle().apply {
                        putParcelable("p_article_gallery", it)
                        putInt("i_item_ui_type_key", 111)
                        putString("s_item_event_receiver_id_key", receiverId)
                    },
                )
            }
            itemList.add(
                Bundle().apply {
                    putString("s_item_event_receiver_id_key", receiverId)
                    putInt("i_item_ui_type_key", 112)
                    putBoolean(
                        "b_is_empty_key",
                        false,
                    )
                },
            )
        }
        // One history instance is shared by every post on this page.
        val historyModel = NewsHistoryPreference()
        val dataList =
            dataModel.list?.takeIf { it.isNotEmpty() }
        if (dataList != null) {
            val dataSize = dataList.size
            for (i in 0 until dataSize) {
                val item = dataList[i]
                // Thumbnails are trimmed in place on the model before it is bundled.
                item.thumbnailPics =
                    DiscussionPostItemHelper.trimThumbnails(item.thumbnailPics, item.itemType)
                itemList.add(
                    DiscussionPostListViewModel.buildPostBundle(
                        receiverId,
                        item,
                        historyModel,
                        postUiMapper,
                    ),
                )
            }
        } else {
            // No posts: mark the list tip item as empty
            val tipBundle =
                itemList.firstOrNull {
                    it.getInt("i_item_ui_type_key") == 112
                }
            // On load-more there is no tip item, so firstOrNull returns null and an empty page
            // adds nothing.
            tipBundle?.putBoolean("b_is_empty_key", true)
        }
        // The footer appears only when posts exist. For example, 10 posts with nextUrl "p2" give
        // Complete, and 10 posts with a null nextUrl give NoMore.
        if (hasUserData) {
            itemList.add(
                buildLoadingItem(
                    receiverId,
                    if (hasNextDataFlag) LoadState.Complete else LoadState.NoMore,
                ),
            )
        }
        logInfo("getDiscussionList convertToLogicLayerData is success")
        // The raw nextUrl is returned as-is, so the next call can pass it back to
        // getDiscussionList.
        return buildSuccessResult {
            putParcelableArrayList("pa_discussion_array_key", itemList)
            putString("s_post_list_next_url", dataModel.nextUrl)
            putBoolean("b_has_next_data_flag_key", hasNextDataFlag)
        }
    }

    fun getDiscussionList(
        receiverId: String,
        nextUrl: String? = null,
    ): LiveData<Bundle> {
        return if (AuthorizedUtils.isLoggedIn()) {
            if (nextUrl.isNullOrEmpty()) {
                // Both sources feed one lambda, so the header strip can be filled in from the
                // subscription data.
                CombinedLiveData(
                    getSquarePostListData(nextUrl),
                    liveData<ApiResponse<SubscriptionModel>?> {
                        val response =
                            try {
                                SubscriptionRepository
                                    .getInstance(SubscriptionContentType.Discussions)
                                    .getUserSubData(false)
                            } catch (exception: Exception) {
                                // A failed subscription load becomes null, so the post list is
                                // still built and only the strip's array is null.
                                null
                            }
                        emit(response)
                    },
                ) { response, subscriptionResponse ->
                    buildDiscussionListBundle(
                        response,
                        receiverId,
                        false,
                        subscriptionResponse,
                    )
                }
            } else {
                // A logged-in page after the first always counts as load-more and never fetches
                // subscriptions.
                getSquarePostListData(nextUrl).map { response ->
                    buildDiscussionListBundle(response, receiverId, true, null)
                }
            }
        } else {
            // For logged-out users, load-more is true exactly when nextUrl is non-empty. A null
            // url therefore builds the header items with a null subscription array.
            getSquarePostListData(nextUrl).map { response ->
                buildDiscussionListBundle(response, receiverId, nextUrl.isNullOrEmpty().not(), null)
            }
        }
    }

    // Loads the given page, falling back to the first page when there is no url or no result
    private fun getSquarePostListData(url: String?): LiveData<ApiResponse<DiscussionPostListModel>> =
        liveData(Dispatchers.IO) {
            // Only a null url omits the nextUrl argument; an empty string is still passed as
            // nextUrl.
            val dataSource =
                try {
                    url?.let {
                        AppRepository.mainService.getSquarePostListData(nextUrl = url)
                    }
                        ?: AppRepository.mainService.getSquarePostListData()
                } catch (e: Throwable) {
                    // Any Throwable becomes a fail response, so observers receive one emission
                    // whether or not the request succeeded.
                    ApiResponse.createFail(e)
                }
            emit(dataSource)
        }

    // add/remove sub
    fun addSubFlow(receiverId: String): Flow<ArrayList<Bundle>> =
        subscriptionRepository.getSubscribedFlow()
            .map { it.toBundles(receiverId) }
            .flowOn(Dispatchers.IO)

    /**
     * Each unsubscribed item is reduced to its pk, and items with a null pk are dropped.
     */
    fun removeSubFlow(receiverId: String): Flow<List<String>> =
        subscriptionRepository.getUnsubscribedFlow()
            .map { list -> list.mapNotNull { it.pk } }
            .flowOn(Dispatchers.IO)

    companion object {
        // Wraps each model, in order, with the receiver id. The header strip and addSubFlow both
        // use this, so their items share one key layout.
        fun List<SubscriptionItemModel>.toBundles(receiverId: String): ArrayList<Bundle> =
            asSequence()
                .map {
                    Bundle().apply {
                        putParcelable("p_subscriptionItem_model", it)
                        putString("s_item_event_receiver_id_key", receiverId)
                    }
                }.toCollection(ArrayList())
    }
}
