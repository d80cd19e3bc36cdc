/*
 * Loads the user's subscription list on the IO dispatcher and reshapes it into nested Bundles for
 * the UI, and deletes subscriptions through the same main service. getUserSubscription chooses
 * between a cached response and a network call using a per-ViewModel throttle. It then turns the
 * carousel and the block list into Bundles under string keys and emits one result Bundle whose
 * i_response_state_key holds a LoadState value. The companion helpers read that state and the
 * header data back out of the emitted Bundle, so the keys written here and read there must stay in
 * step.
 */
package com.sylato.rmt.subscription.user

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.detail.LoadState
import com.sylato.rmt.download.TimerIntervalHelper
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.repository.ApiCommonManager
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.UserSubscriptionModel
import com.sylato.rmt.subscription.SubscriptionContentType
import kotlinx.coroutines.Dispatchers
import com.sylato.rmt.repository.getUserSubscription
import com.sylato.rmt.repository.addOrRemoveSubscription

class UserSubViewModel : AppBaseViewModel() {

    /**
     * 获取用户已订阅列表
     */
    fun getUserSubscription(
        receiverId: String,
        isFromNetwork: Boolean = false
    ): LiveData<Bundle> = liveData(context = Dispatchers.IO) {
        // Any throwable raised while loading or mapping becomes null here and falls through to the
        // error result at the end, so each call emits a single Bundle, either success or error.
        val response = try {
            val subscriptionRepository = UserSubscriptionRepository(SubscriptionContentType.News)
            // The cache is used only when the caller asks for network data,
            // throttle.isIntervalElapsed(60000L) reports false and a cached response exists; with
            // isFromNetwork false the network is called every time.
            val result: ApiResponse<UserSubscriptionModel>? =
                if (isFromNetwork && !throttle.isIntervalElapsed(60000L) && subscriptionRepository.getCachedResponse() != null) {
                    logInfo("-----> getUserSubscription 888----->")
                    subscriptionRepository.getCachedResponse()
                } else {
                    val mainService = AppRepository.getMainService()
                    val response = mainService.getUserSubscription(
                        ApiCommonManager.instance.userSubListUrl
                    )

                    if (ApiResponse.isSuccess(response)) {
                        // A successful response is handed to the repository and the throttle timer
                        // restarts, and the repository's cached copy is preferred over the raw
                        // response when present; a failed call falls back to the cache, which may
                        // be null.
                        subscriptionRepository.refreshCarousel(response)
                        logInfo("-----> getUserSubscription 777----->")
                        throttle.setStartTimer()
                        subscriptionRepository.getCachedResponse() ?: response
                    } else {
                        logInfo("-----> getUserSubscription 666----->")
                        subscriptionRepository.getCachedResponse()
                    }
                }

            // A null result or null data yields the error result below instead of throwing.
            result?.data?.let { subscriptionModel ->
                logInfo("-----> getUserSubscription 1----->")

                // 创建Carousel数据Bundle
                val carouselBundle: Bundle? = run {
                    // The carousel Bundle is null when there is no carousel or its list is null or
                    // empty; that null drives both b_has_header_data_key and hasHeaderData.
                    subscriptionModel.carousel?.takeUnless {
                        it.list.isNullOrEmpty()
                    }?.let { carouselList ->
                        Bundle().apply {
                            putParcelable("p_carousel_model_key", carouselList)

                            putParcelableArrayList(
                                "pa_user_header_list_key",
                                carouselList.list?.mapTo(ArrayList()) { itemModel ->
                                    Bundle().apply {
                                        val pk = itemModel.pk
                                        // Items without a pk get their id from hashCode, so such
                                        // ids are only as stable as the model's hashCode.
                                        val itemId = pk ?: itemModel.hashCode().toString()
                                        putString("i_item_id_key", itemId)
                                        putString("s_home_banner_title_key", itemModel.title)
                                        putString("s_home_banner_img_url_key", itemModel.promotionImg)
                                        putParcelable("p_header_item_obj_kye", itemModel)
                                        putString("s_banner_event_receiver_identity_key", receiverId)
                                        logInfo("getUserSubscription userSubHeaderData pk:${itemModel.pk} itemId:$itemId")
                                    }
                                }
                            )
                        }
                    }
                }

                // 创建Block数据列表
                val blockList = subscriptionModel.list?.takeUnless { it.isEmpty() }?.let { blocks ->
                    blocks.mapTo(ArrayList()) { blockItemModel ->
                        Bundle().apply {
                            val pk: String? = blockItemModel.pk
                            val itemId = pk ?: blockItemModel.hashCode().toString()
                            putString("i_item_id_key", itemId)
                            putParcelable("p_block_item_obj_key", blockItemModel)
                            putString("s_receiver_id_key", receiverId)

                            // hasCarousel only feeds the log line; the stored flag reflects
                            // whether a carousel Bundle was built from this response.
                            val hasCarousel = subscriptionRepository.hasCarouselData()
                            putBoolean("b_has_header_data_key", carouselBundle != null)
                            logInfo("getUserSubscription userSubBlockData pk:${blockItemModel.pk} itemId:$itemId hasHeader:$hasCarousel " +
                                    " userSubHeaderData != null:${carouselBundle != null}")
                        }
                    }
                }

                // 构建最终响应
                val resultBundle = Bundle().apply {
                    // The header value may be null here, in which case hasHeaderData on the
                    // emitted Bundle returns false.
                    putParcelable("bun_header_data_obj_key", carouselBundle)

                    // When there are no blocks the list key is stored with an empty list so the
                    // displayed list is cleared.
                    if (!blockList.isNullOrEmpty()) {
                        putParcelableArrayList("pa_user_all_sub_list_key", blockList)
                    } else {
                        putParcelableArrayList("pa_user_all_sub_list_key", ArrayList<Bundle>())
                    }
                }
                AppBaseViewModel.buildSuccessResult {
                    // The Complete state is written next to the payload so parseResponseState can
                    // tell this result from the error results.
                    putInt("i_response_state_key", LoadState.Complete.value)
                    putAll(resultBundle)
                }
            } ?: AppBaseViewModel.buildErrorResult {
                putInt("i_response_state_key", LoadState.Error.value)
            }
        } catch (t: Throwable) {
            logInfo("getUserSubscription onFailure:${t.message}")
            null
        } ?: AppBaseViewModel.buildErrorResult {
            putInt("i_response_state_key", LoadState.Error.value)
        }
        emit(response)
    }

    /**
     * 删除订阅
     */
    fun removeSubscription(
        apiUrl: String = ApiCommonManager.instance.delUserSubUrl,
        blockIds: String
    ): LiveData<Bundle> = liveData(context = Dispatchers.IO) {
        // The local cache is changed only after the server reports success, so a failed request
        // leaves cached subscriptions as they were; server failures carry the API message under
        // s_api_msg_key and exceptions their message under s_app_exception_msg_key.
        val response = try {
            val mainService = AppRepository.getMainService()
            val response = mainService.addOrRemoveSubscription(apiUrl, blockIds)
            if (ApiResponse.isSuccess(response)) {
                val subscriptionRepository = UserSubscriptionRepository(SubscriptionContentType.News)
                subscriptionRepository.removeSubscriptions(blockIds)
                AppBaseViewModel.buildSuccessResult()
            } else {
                AppBaseViewModel.buildErrorResult {
                    putString("s_api_msg_key", response.msg)
                }
            }
        } catch (t: Throwable) {
            AppBaseViewModel.buildErrorResult {
                putString("s_app_exception_msg_key", t.message)
            }
        }
        emit(response)
    }


    companion object {

        fun parseResponseState(responseData: Bundle): LoadState {
            // A Bundle without the state key is read as Error.
            val intState = responseData.getInt("i_response_state_key", LoadState.Error.value)
            return LoadState.fromValue(intState)
        }

        fun hasHeaderData(userSubResponse: Bundle): Boolean {
            // True only when a header Bundle exists and its item list is non-empty; a missing
            // header or a null list gives false.
            return userSubResponse.getParcelable<Bundle>("bun_header_data_obj_key")
                ?.getParcelableArrayList<Bundle>("pa_user_header_list_key")?.isNotEmpty() == true
        }
    }

    /**
     * One throttle per ViewModel instance, shared by every getUserSubscription call; its timer
     * restarts only after a successful network load, so the cache window counts from the last
     * success.
     */
    private val throttle = TimerIntervalHelper()

}
