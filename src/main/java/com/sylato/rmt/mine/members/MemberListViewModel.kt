/*
 * Fetches member lists and turns the responses into Bundles and SimpleDataListViewState values for
 * the screens. getPageData loads once and builds the pager's page arguments. getMemberListData
 * loads one page and maps it through buildPage, which wraps each member with createItemBundle.
 * changeAndSendSubState posts a follow request and reports the outcome as a success or failure
 * Bundle.
 */
package com.sylato.rmt.mine.members

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.R
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.image.UserInfoPrefs
import com.sylato.rmt.mine.interactive.SimpleDataListViewState
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.MemberListDataModel
import com.sylato.rmt.repository.PersonalAuthorInfoModel
import com.sylato.rmt.repository.PersonalAuthorInfoTabModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import com.sylato.rmt.repository.getMemberList
import com.sylato.rmt.repository.sendUserFollow
import com.sylato.rmt.repository.sendLiveUserFollow

class MemberListViewModel : AppBaseViewModel() {

    /**
     * The request uses uid, or the signed-in user's id when uid is null. When there are no tabs
     * and bundle is null, nothing is put under the tabs key.
     */
    fun getPageData(
        uid: String?,
        apiUrl: String,
        bundle: Bundle?
    ): Flow<Bundle> = flowOf(
        { AppRepository.getMainService().getMemberList(apiUrl, uid ?: UserInfoPrefs().uId) },
        {
            setSuccessAction {
                // Without tabs, the given bundle becomes the only page and carries the list data itself
                (
                        runner().data?.tabs?.asSequence()?.map { createTabArgs(uid, it) }
                            ?.toCollection(ArrayList())
                            ?.takeIf { it.isNotEmpty() }
                            ?: bundle?.also {
                                it.putParcelable("p_member_list_data_model", runner().data)
                            }?.let { arrayListOf(it) }
                        )?.let { tabs ->
                    it.putParcelableArrayList(
                        "pa_member_list_tabs",
                        tabs
                    )
                }
            }
        })

    /**
     * A null apiUrl or a thrown request ends in an error state with the default text, while a
     * failed response uses its own msg instead. The uid is sent only when it differs from the
     * signed-in user's id; otherwise null is sent.
     */
    fun getMemberListData(receiverUiIdentity: String, uid: String?, apiUrl: String?, dataTab: Boolean)
    : LiveData<SimpleDataListViewState> = liveData(Dispatchers.Main) {
        var error = RmtApplication.instance.getString(
            R.string.member_list_error_text
        )
        val result = runCatching {
            apiUrl?.let {
                AppRepository.getMainService().getMemberList(it, uid.takeIf { e -> e != UserInfoPrefs().uId })
            }
        }.getOrElse { ApiResponse.createFail(it) }
        // A successful response whose data is null also falls through to the error state.
        val state = result?.let {
            val success = ApiResponse.isSuccess(it)
            if (!success) {
                error = it.msg
            }
            it.data?.takeIf { success }?.let { noticeModel ->
                buildPage(receiverUiIdentity, noticeModel, dataTab)
            }
        } ?: SimpleDataListViewState.createErrorState(null, error)

        emit(state)
    }

    fun buildPage(
        receiverUiIdentity: String,
        model: MemberListDataModel,
        dataTab: Boolean
    )
            : SimpleDataListViewState {
        val dataList = arrayListOf<Bundle>()
        // forEach returns Unit, so the let below runs only when the list had items. For example,
        // three models give a list state of three bundles that keeps model.nextUrl.
        return model.list?.takeIf { it.isNotEmpty() }?.forEach {
            dataList.add(createItemBundle(receiverUiIdentity, it))
        }?.let {
            SimpleDataListViewState.createListState(model.nextUrl, dataList)
        } ?: if (!dataTab) {
            // A null or empty list shows the empty state, except on a tab page, which gets an
            // empty list state that still keeps nextUrl.
            SimpleDataListViewState.createEmptyState(dataList)
        } else {
            SimpleDataListViewState.createListState(model.nextUrl, dataList)
        }
    }

    /**
     * Each item carries the author model, its subscribed flag, the receiver that should get its
     * events and the signed-in user's id.
     */
    private fun createItemBundle(receiverUiIdentity: String, itemModel: PersonalAuthorInfoModel)
            : Bundle = Bundle().apply {
        putParcelable("p_author_info_model", itemModel)
        putInt("i_item_ui_type_key", 101)
        putString("s_item_event_receiver_id_key", receiverUiIdentity)
        putBoolean("b_is_subscribed_key", itemModel.isAlreadySub())
        putString("s_uid_key", UserInfoPrefs().uId)
    }

    /**
     * Type "live" selects the live follow endpoint and any other type the regular one. A thrown
     * exception counts as a failed response.
     */
    fun changeAndSendSubState(apiUrl: String, sub: Boolean, uid: String?, type: String): LiveData<Bundle> =
        liveData(Dispatchers.Main) {
            val result = try {
                if (type == "live") {
                    AppRepository.getMainService().sendLiveUserFollow(apiUrl, uid)
                } else {
                    AppRepository.getMainService().sendUserFollow(apiUrl, uid)
                }
            } catch (t: Throwable) {
                ApiResponse.createFail(t)
            }
            val bundle = if (ApiResponse.isSuccess(result)) successBundle() else failureBundle()
            emit(bundle)
        }

    companion object {
        /**
         * uid is stored as given, so a null uid is written as a null value.
         */
        fun createTabArgs(uid: String?, model: PersonalAuthorInfoTabModel): Bundle = Bundle().apply {
            putParcelable("p_author_info_tab_model", model)
            putString("s_uid_key", uid)
        }
    }
}
