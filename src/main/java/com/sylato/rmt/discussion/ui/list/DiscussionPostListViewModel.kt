/*
 * Loads a discussion's post list over the network on the IO dispatcher and turns the response into
 * Bundles for list rows, with an intro header row on the first page. getDiscussionPostListData
 * builds the header with buildIntroBundle and each post with buildPostBundle, then emits one
 * SimpleDataListViewState. It also posts the header into bundleLiveData and the load state into
 * stateLiveData. updateSubscribedButton edits that stored header, so it does nothing until a first
 * page has loaded. The like and subscribe calls emit a success or failure Bundle, and only a
 * successful like is also recorded locally.
 */
package com.sylato.rmt.discussion.ui.list

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.detail.LoadState
import com.sylato.rmt.detail.NewsHistoryPreference
import com.sylato.rmt.discussion.R
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.image.UserInfoPrefs
import com.sylato.rmt.m.ReadStateRecorder
import com.sylato.rmt.mine.interactive.SimpleDataListViewState
import com.sylato.rmt.repository.ApiCommonManager
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.DiscussionIntroInfoModel
import com.sylato.rmt.repository.DiscussionPostModel
import com.sylato.rmt.subscription.SubscriptionContentType
import com.sylato.rmt.subscription.data.SubscriptionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import com.sylato.rmt.repository.getDiscussionPostListData
import com.sylato.rmt.repository.sendFavOrUnFav
import com.sylato.rmt.repository.sendUserFollow

class DiscussionPostListViewModel : AppBaseViewModel() {

    /**
     * Holds the header Bundle of the first page, the same instance added as the list's first row,
     * so changing it here also changes that row.
     */
    val bundleLiveData = MutableLiveData<Bundle>()
    val stateLiveData = MutableLiveData<LoadState>()

    private val userInfoSharePreferences = UserInfoPrefs()

    companion object {
        // Turns one post into the row Bundle read by the list, combining the model with its local
        // liked and read state and a row type taken from itemType.
        fun buildPostBundle(
            receiverUiIdentity: String,
            postModel: DiscussionPostModel,
            discussionPreference: NewsHistoryPreference,
            userInfoSharePreferences: UserInfoPrefs
        ): Bundle {

            // Trims the thumbnails on the caller's model in place before it is parceled, so the
            // model passed in stays trimmed afterwards.
            postModel.thumbnailPics =
                DiscussionPostItemHelper.trimThumbnails(postModel.thumbnailPics, postModel.itemType)

            val bundle = Bundle()
            bundle.putParcelable("p_post_model", postModel)
            bundle.putBoolean("b_post_is_like", discussionPreference.isLikedItem(postModel.pk))
            val isRead = ReadStateRecorder.getInstance().isRead(postModel.pk)
            bundle.putBoolean("b_is_content_read_key", isRead)


            bundle.putInt(
                "i_item_ui_type_key",
                DiscussionPostItemHelper.resolveEventCode(postModel.itemType)
            )

            bundle.putString("s_item_event_receiver_id_key", receiverUiIdentity)

            // The subscribe button flag set next is true only when the signed-in uid differs from
            // authorUid and the server set isShowSubBtn.
            bundle.putBoolean("b_is_subscribed_key", postModel.isAlreadySub)
//增加是否查看里面订阅按钮的flag

            bundle.putBoolean("b_is_show_subscribe_btn_key",
                userInfoSharePreferences.getUId() != postModel.authorUid && postModel.isShowSubBtn)

            return bundle
        }

    }

    //以下代码生成话题简介UI数据
    fun buildIntroBundle(receiverUiIdentity: String, introInfoModel: DiscussionIntroInfoModel?): Bundle {
        val headerParams = Bundle()
        headerParams.putParcelable("p_intro_info_model", introInfoModel)
        headerParams.putInt("i_item_ui_type_key", 100)
        headerParams.putString("s_item_event_receiver_id_key", receiverUiIdentity)
//增加是否已订阅字段
        headerParams.putBoolean("b_has_subscribed_btn_key", introInfoModel?.pk?.let {
            // A null intro or null pk skips the repository lookup and stores false.
            SubscriptionRepository.getInstance(SubscriptionContentType.Discussions).isSubscribed(
                it
            )
        } ?: false)
        return headerParams
    }

    fun getDiscussionPostListData(
        receiverUiIdentity: String,
        discussionId: String?,
        lastWeekTopTime: String? = null,
        localApiPath: String? = null
    ): LiveData<SimpleDataListViewState> {

        // The block runs on Dispatchers.IO when the returned LiveData is first observed, and emits
        // at most one state per call.
        return liveData<SimpleDataListViewState>(context = Dispatchers.IO) {
            var res: SimpleDataListViewState? = null

            // A null or empty id emits an error state and ends the block at once, so no request is
            // sent and stateLiveData is left unchanged.
            val apiResult = if (discussionId.isNullOrEmpty()) {
                return@liveData emit(
                    SimpleDataListViewState.createErrorState(
                        null,
                        RmtApplication.getInstance().getString(R.string.discussion_error_text)
                    )
                )
            } else {
                val apiUrl = localApiPath ?: ApiCommonManager.getInstance().discussionPostListUrl
                // Any exception from the request becomes a failure response, so it reaches the
                // onFail branch instead of breaking the coroutine.
                runCatching {
                    AppRepository.mainService.getDiscussionPostListData(
                        apiUrl,
                        discussionId, lastWeekTopTime
                    )
                }.getOrElse { ApiResponse.createFail(it) }
            }

            // A null or empty localApiPath marks the first page, which gets the header row and the
            // read-stat URL. A non-empty path loads a later page.
            val isFirstPage = localApiPath.isNullOrEmpty()

            apiResult.onSuccess {
                // A success with no data body is shown as the same error as a missing id.
                val loadedData = data ?: kotlin.run {
                    res = SimpleDataListViewState.createErrorState(
                        null,
                        RmtApplication.getInstance().getString(R.string.discussion_error_text)
                    )
                    return@onSuccess
                }
                val modelList = ArrayList<Bundle>()
                if (isFirstPage) {
                    val headerParams = buildIntroBundle(receiverUiIdentity, loadedData.introInfo)
                    /*
                     *
                     * post data: introduce intro info to LiveData. *
                     *
                     */
                    bundleLiveData.postValue(headerParams)
                    /*
                     *
                     * post data: append intro info to list. *
                     *
                     */
                    modelList.add(headerParams)
                }
                val historyPreference = NewsHistoryPreference()
                var tmpRes: SimpleDataListViewState? = null

                // forEach returns Unit, so the let below runs only for a non-null, non-empty list.
                // For example, three posts on the first page give four rows: the header plus three
                // posts.
                loadedData.list?.takeIf { it.isNotEmpty() }?.forEach {
                    modelList.add(
                        buildPostBundle(
                            receiverUiIdentity,
                            it,
                            historyPreference,
                            userInfoSharePreferences
                        )
                    )
                }?.let {
                    val params = Bundle()
                    if (isFirstPage) {
                        params.putString("api_read_stat_url_key", loadedData.introInfo?.readStatUrl)
                    }

                    tmpRes = SimpleDataListViewState.createListState(
                        loadedData.nextUrl,
                        modelList,
                        params
                    )
                }

                // No posts: the first page shows an empty state that still carries the header row
                // and the read-stat URL. A later page gets a list state with no rows, still
                // carrying nextUrl.
                res = tmpRes ?: run {
                    if (isFirstPage) {
                        val emptyState =
                            SimpleDataListViewState.createEmptyState(modelList)
                        emptyState.params?.putString(
                            "api_read_stat_url_key",
                            loadedData.introInfo?.readStatUrl
                        )
                        return@run emptyState
                    } else {
                        return@run SimpleDataListViewState.createListState(
                            loadedData.nextUrl,
                            modelList
                        )
                    }
                }
            }.onFail {
                // msg comes from the failed response, so a caught exception's message can reach
                // the UI here.
                res = SimpleDataListViewState.createErrorState(null, msg)
            }

            // The state is emitted before its loadingState is posted, so observers of the list see
            // the data before stateLiveData changes.
            res?.let {
                emit(it)
                stateLiveData.postValue(it.loadingState)
            }

        }
    }

    /**
     * Writes into the stored header Bundle and posts it again, so observers are notified even
     * though the object is the same.
     */
    fun updateSubscribedButton(b: Boolean) {
        val bundle = bundleLiveData.value
        bundle?.let {
            it.putBoolean("b_has_subscribed_btn_key", b)
            bundleLiveData.postValue(bundle)
        }
    }

    fun changeAndSendLikeState(
        apiUrl: String,
        pk: String,
        isLike: Boolean
    ): LiveData<Bundle> {
        return liveData<Bundle>(context = Dispatchers.IO) {
            val apiResult = runCatching {
                AppRepository.mainService.sendFavOrUnFav(apiUrl)
            }.getOrElse { ApiResponse.createFail(it) }

            // The liked state is saved in NewsHistoryPreference only when the server call
            // succeeds. On failure local state is left as it was.
            val bundle = if (ApiResponse.isSuccess(apiResult)) {
                val historyPreference = NewsHistoryPreference()
                historyPreference.setNewsLiked(pk, isLike)
                successBundle()
            } else {
                failureBundle()
            }
            emit(bundle)
        }
    }

    /**
     * 话题订阅接口
     */
    fun changeAndSendSubState(
        apiUrl: String,
        isSub: Boolean,
        pk: String?
    ): LiveData<Bundle> {
        return liveData<Bundle>(context = Dispatchers.IO) {
            val apiResult = runCatching {
                AppRepository.mainService.sendUserFollow(apiUrl, pk)
            }.getOrElse { ApiResponse.createFail(it) }

            // Unlike the like call, no local state is written here, and isSub is used only in the
            // log.
            val bundle = if (ApiResponse.isSuccess(apiResult)) {
                logInfo(msg = "update userSubResultData value isSub: $isSub")
                successBundle()
            } else {
                failureBundle()
            }
            emit(bundle)
        }
    }



    /**
     * Sends the subscription through the SubscriptionRepository instance for subUiType, wrapped by
     * flowOf with an empty second block.
     */
    fun sendSubscription(apiUrl: String, subUiType: SubscriptionContentType): Flow<Bundle> {
        return flowOf({
            SubscriptionRepository.getInstance(subUiType).sendSubscription(apiUrl)
        }) {}
    }
}
