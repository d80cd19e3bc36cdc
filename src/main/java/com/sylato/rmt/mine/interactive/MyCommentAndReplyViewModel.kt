/*
 * Loads the current user's comment or reply list pages and deletes a comment, each call returning
 * a LiveData whose block runs on the IO dispatcher. Exceptions thrown by the service calls are
 * turned into a failed ApiResponse, so each result goes through the same onSuccess and onFail
 * handling. List results become a SimpleDataListViewState that holds one Bundle per comment.
 */
package com.sylato.rmt.mine.interactive

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.MyCommentDataListModel
import com.sylato.rmt.repository.StatModel
import com.sylato.rmt.repository.deleteUserComment
import com.sylato.rmt.repository.getUserCommentListData
import com.sylato.rmt.repository.getUserReplyListData
import kotlinx.coroutines.Dispatchers

class MyCommentAndReplyViewModel : ViewModel() {

    /**
     * 获取我的评论和回复的列表数据
     *
     * @param type 1表示获取评论列表，2表示获取回复列表
     * @param nextUrl 下一页的地址，为空时不带地址请求
     * @return LiveData
     */
    fun getMyCommentAndReplyListData(
        type: Int,
        nextUrl: String?
    ): LiveData<SimpleDataListViewState> = liveData(Dispatchers.IO) {
        var state: SimpleDataListViewState? = null
        val response: ApiResponse<MyCommentDataListModel> = runCatching {
            // Any type other than 1 loads replies, not only type 2.
            if (type == 1) {
                // A non-null nextUrl goes to the URL-taking overload to fetch that page; null
                // requests the first page.
                nextUrl?.let { AppRepository.getMainService().getUserCommentListData(it) }
                    ?: AppRepository.getMainService().getUserCommentListData()
            } else {
                nextUrl?.let { AppRepository.getMainService().getUserReplyListData(it) }
                    ?: AppRepository.getMainService().getUserReplyListData()
            }
        }.getOrElse { ApiResponse.createFail(it) }
        response.onSuccess {
            val listModel = data
            // A success that carries no data shows the empty state, not the error state.
            if (listModel == null) {
                state = SimpleDataListViewState.createEmptyState()
                return@onSuccess
            }
            // 处理结果，空列表按空状态处理
            state = listModel.comments?.takeIf { it.isNotEmpty() }?.let { comments ->
                SimpleDataListViewState.createListState(listModel.nextUrl, comments.map {
                    // Every item gets the same UI type 30, whether comments or replies were
                    // requested.
                    Bundle().apply {
                        putParcelable("p_comment_obj_key", it)
                        putInt("i_item_ui_type_key", 30)
                    }
                })
            } ?: SimpleDataListViewState.createEmptyState()
        }.onFail {
            state = SimpleDataListViewState.createErrorState()
        }
        // Emits only if one of the callbacks set a state, so the LiveData gets at most one value.
        state?.let { emit(it) }
    }

    /**
     * Emits exactly one Boolean; a thrown exception or a failed response both give false.
     */
    fun deleteUserCommentData(pk: String): LiveData<Boolean> = liveData(Dispatchers.IO) {
        var success = false
        val response: ApiResponse<StatModel> = runCatching {
            AppRepository.getMainService().deleteUserComment(pk = pk)
        }.getOrElse { ApiResponse.createFail(it) }
        response.onSuccess { success = true }
            .onFail { success = false }
        emit(success)
    }
}
