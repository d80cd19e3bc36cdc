/*
 * Backs a personal activity page: it loads pages of an author's activity into typed Bundles for a
 * list and sends subscription changes. getActivityListData fetches on the IO dispatcher, turns the
 * response into a SimpleDataListViewState and, on a refresh, stores the author header Bundle in
 * authorInfoData. changeAndSendSubState sends the follow request and, on success, edits that
 * stored header through updateSubState. So a refresh must have loaded a header before a
 * subscription change can update it; until then updateSubState returns null.
 */
package com.sylato.rmt.mine.activity

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.R
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.image.UserInfoPrefs
import com.sylato.rmt.mine.interactive.SimpleDataListViewState
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.PersonalActItemModel
import com.sylato.rmt.repository.PersonalAuthorInfoModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.sylato.rmt.repository.sendUserFollow
import com.sylato.rmt.repository.getPersonalActList

class PersonalActViewModel : AppBaseViewModel() {

    val scrollProgress = MutableLiveData<Float>()

    /**
     * Read once when the view model is built; getDimensionPixelOffset truncates the dimension to
     * whole pixels.
     */
    val introInfoHeight =
        RmtApplication.instance.resources.getDimensionPixelOffset(R.dimen.personal_act_intro_info_height)

    /**
     * Holds the header Bundle from the latest refresh; updateSubState edits this same instance.
     */
    val authorInfoData = MutableLiveData<Bundle>()

    val subscriptionData: MutableLiveData<Bundle> = MutableLiveData()

    /**
     * Builds the list header (type 100, items use 101); with a null authorInfo both flags come out
     * false.
     */
    private fun buildAuthorBundle(
        receiverUiIdentity: String,
        authorInfo: PersonalAuthorInfoModel?
    ) = bundleOf(
        Pair(
            "p_author_info_model",
            authorInfo
        ),
        Pair(
            "b_is_subscribed_key",
            authorInfo?.isAlreadySub() == true
        ),
        Pair(
            "b_is_myself_key",
            with(UserInfoPrefs()) {
                // A null uId gives false, and a set uId with null authorInfo compares against
                // null, also false.
                uId?.equals(authorInfo?.uid) == true
            }
        ),
        Pair(
            "i_item_ui_type_key",
            100
        ),
        Pair(
            "s_item_event_receiver_id_key",
            receiverUiIdentity
        )
    )

    private fun buildActItemBundle(receiverUiIdentity: String, actItem: PersonalActItemModel) =
        bundleOf(
            Pair("p_act_item_model", actItem),
            Pair(
                "i_item_ui_type_key",
                101
            ),
            Pair(
                "s_item_event_receiver_id_key",
                receiverUiIdentity
            )
        )

    fun changeAndSendSubState(
        apiUrl: String,
        isSubscribed: Boolean,
        uid: String?
    ) = liveData(Dispatchers.IO) {
        // A thrown exception becomes a failed response, so it takes the same path as a server
        // failure.
        val response = try {
            AppRepository.mainService.sendUserFollow(apiUrl, uid)
        } catch (throwable: Throwable) {
            ApiResponse.createFail(throwable)
        }

        val bundle = if (ApiResponse.isSuccess(response)) {
            // Flips the flags inside the stored header Bundle before the separate subscription
            // Bundle is posted.
            withContext(Dispatchers.Main) { updateSubState(isSubscribed, uid) }
            logInfo(msg = "update userSubResultData value isSub: $isSubscribed")
            subscriptionData.postValue(
                bundleOf(
                    "b_is_subscribed_key" to isSubscribed
                )
            )
            successBundle()
        } else {
            failureBundle()
        }

        emit(bundle)
    }

    /**
     * cursor 为null时拉刷新
     */
    fun getActivityListData(
        receiverUiIdentity: String,
        uid: String?,
        cursor: String? = null
    ) = liveData(Dispatchers.IO) {
        // Kept only when the call succeeds but data is null; any failed response replaces it with
        // response.msg.
        var errorMsg = RmtApplication.instance.getString(R.string.personal_act_error_text)
        val response = try {
            // 查看自己的主页时不传 subUid
            val subUid = if (uid == UserInfoPrefs().uId) null else uid
            // A null cursor requests the first page; an empty cursor is still passed on, yet
            // isRefresh treats it as a refresh.
            cursor?.let {
                AppRepository.mainService.getPersonalActList(
                    cursor = it,
                    subUid = subUid
                )
            } ?: AppRepository.mainService.getPersonalActList(subUid = subUid)
        } catch (throwable: Throwable) {
            ApiResponse.createFail(throwable)
        }
        val success = ApiResponse.isSuccess(response)
        if (!success) {
            errorMsg = response.msg
        }
        val state = response.takeIf { success && it.data != null }?.data?.let { model ->
            val isRefresh = cursor.isNullOrEmpty()
            val list = arrayListOf<Bundle>()
            val authorInfo = model.authorInfo
            // On a refresh, a written-off author yields an empty state with no header; a blank
            // showStatMsg falls back to the string resource.
            if (isRefresh && authorInfo != null && authorInfo.isWrittenOff()) {
                return@let SimpleDataListViewState.createEmptyState(
                    list,
                    authorInfo.showStatMsg?.takeUnless { it.isBlank() }
                        ?: RmtApplication.instance.getString(R.string.personal_not_exist)
                )
            }
            // The header is posted for later subscription updates and is also the first list row.
            if (isRefresh) {
                buildAuthorBundle(
                    receiverUiIdentity,
                    model.authorInfo
                ).also {
                    authorInfoData.postValue(it)
                    list.add(it)
                }
            }
            // On a refresh, a null or empty item list gives an empty state that still holds the
            // header. On a later page it gives a list state with no rows and the new nextUrl.
            model.list?.takeIf { it.isNotEmpty() }?.let { items ->
                items.forEach { actItem ->
                    list.add(
                        buildActItemBundle(
                            receiverUiIdentity,
                            actItem
                        )
                    )
                }
                SimpleDataListViewState.createListState(
                    model.nextUrl,
                    listData = list
                )
            } ?: if (isRefresh) {
                SimpleDataListViewState.createEmptyState(list)
            } else {
                SimpleDataListViewState.createListState(
                    model.nextUrl,
                    listData = list
                )
            }
        }
        // Both failure and missing data end here as an error state.
        emit(state ?: SimpleDataListViewState.createErrorState(loadingMsg = errorMsg))
    }

    /**
     * 返回的是原来的bundle ,转换一次且保存
     */
    fun updateSubState(
        isSubscribed: Boolean,
        uid: String?
    ): Bundle? {
        // Mutates and re-posts the stored Bundle; returns null when no refresh has produced a
        // header yet.
        return authorInfoData.value?.also {
            it.putBoolean("b_is_subscribed_key", isSubscribed)
            it.putBoolean(
                "b_is_myself_key",
                with(UserInfoPrefs()) {
                    // Recomputed from the uid argument rather than from the loaded author info.
                    uId?.equals(uid) == true
                }
            )
            authorInfoData.postValue(it)
        }
    }
}
