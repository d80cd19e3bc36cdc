/*
 * Applies in-place edits to the adapter's item list and then posts the matching notifyItem* call,
 * so only the affected rows are redrawn. Each item is a Bundle whose integer under
 * i_item_ui_type_key marks its row kind. Every public method does the same four steps: it finds
 * the target row by scanning for a type code or a comment pk, gets its position with indexOf,
 * changes the Bundle or the list, and then notifies the adapter. The items list belongs to the
 * adapter and is changed directly here. A position is therefore only valid if the list is not
 * edited between the lookup and the notify call.
 */
package com.sylato.rmt.detail

import android.os.Bundle
import android.webkit.URLUtil
import com.sylato.rmt.authorized.AuthorizedUtils
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.repository.CommentModel
import com.sylato.rmt.ui.view.ReplyCommentLayout
import kotlin.math.max

class NewsDetailDataNotifier(private val mAdapter: NewsDetailAdapter) {

    /**
     * Each finder returns the first row with its type code, or null. If two rows share a type,
     * only the first one is ever updated.
     */
    private fun findMoreCommentsItem() = mAdapter.items.firstOrNull {
        it.getInt("i_item_ui_type_key", -1) == 106
    }

    private fun findCommentHeaderItem() = mAdapter.items.firstOrNull {
        it.getInt("i_item_ui_type_key", -1) == 103
    }

    private fun findVideoAlbumItem() = mAdapter.items.firstOrNull {
        it.getInt("i_item_ui_type_key", -1) == 101
    }


    private fun findLikeItem() = mAdapter.items.firstOrNull {
        it.getInt("i_item_ui_type_key", -1) == 100
    }

    private fun findSubscribeItem() = mAdapter.items.firstOrNull {
        it.getInt("i_item_ui_type_key", -1) == 102
    }

    fun registerLoginListener() {
        // The callback receives a uid. Every type-104 row whose comment author has that uid gets a
        // new name and icon, and each matching row is redrawn at its own index.
        AuthorizedUtils.loadUserInfo { uId, _ ->
            mAdapter.items.forEachIndexed { index, bundle ->
                val commentItem = bundle.takeIf {
                    it.getInt("i_item_ui_type_key", -1) == 104
                } ?: return@forEachIndexed
                commentItem.getParcelable<CommentModel>("p_comment_obj_key")?.let { commentModel ->
                    commentModel.author?.let { authorModel ->
                        authorModel.takeIf {
                            it.uid == uId
                        }?.let {
                            // this@loadUserInfo is the callback's receiver, so the new values come
                            // from the loaded user object, not from this notifier.
                            it.name = this@loadUserInfo.getNickname()
                            it.icon = this@loadUserInfo.getIcon()
                            // Puts the edited model back under the same key before the row is
                            // redrawn, so later reads of the Bundle return it.
                            commentItem.putParcelable("p_comment_obj_key", commentModel)
                            mAdapter.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }


    fun notifyChangeLikeState(isLiked: Boolean) {
        val oldLikeItem = findLikeItem() ?: return
        // The position is needed because notifyItemChanged takes an index, not the Bundle.
        val index = mAdapter.items.indexOf(oldLikeItem)
        logInfo("notifyChangeLikeState index: $index isLiked: $isLiked")
        if (index == -1) return
        // The flag changes the existing Bundle in place, so the adapter is notified without any
        // list edit.
        oldLikeItem.putBoolean("b_news_like_flag_key", isLiked)
        mAdapter.notifyItemChanged(index)
    }

    fun notifyChangeSubscriptionState(isSubscribe: Boolean) {
        val oldSubscribeItem = findSubscribeItem() ?: return
        val index = mAdapter.items.indexOf(oldSubscribeItem)
        logInfo("notifyChangeSubscriptionState index: $index isSubscribe: $isSubscribe")
        if (index == -1) return
        oldSubscribeItem.putBoolean("b_news_subscribe_flag_key", isSubscribe)
        mAdapter.notifyItemChanged(index)
    }

    fun notifyChangeVideoAlbum(changeVideoData: Bundle) {
        // The incoming list is read by position. Element 0 goes to the type-100 row, element 1 to
        // the type-102 row and element 2 to the type-103 row. A shorter list leaves the later rows
        // untouched, and a missing list does nothing.
        val dataList = changeVideoData.getParcelableArrayList<Bundle>("pa_list_ui_array_key")
        if (dataList != null) {
            //changed like data
            dataList.getOrNull(0)?.let { likeData ->
                findLikeItem()?.let {
                    val index = mAdapter.items.indexOf(it)
                    logInfo("notifyChangeVideoAlbum index: $index")
                    if (index != -1) {
                        // putAll merges the data: matching keys are overwritten, and keys missing
                        // from the incoming Bundle keep their old values.
                        it.putAll(likeData)
                        mAdapter.notifyItemChanged(index)
                    }
                }
            }
            //changed subscribe data
            dataList.getOrNull(1)?.let { likeData ->
                findSubscribeItem()?.let {
                    val index = mAdapter.items.indexOf(it)
                    logInfo("notifyChangeVideoAlbum index: $index")
                    if (index != -1) {
                        it.putAll(likeData)
                        mAdapter.notifyItemChanged(index)
                    }
                }
            }
            //changed comment header data
            dataList.getOrNull(2)?.let { likeData ->
                findCommentHeaderItem()?.let {
                    val index = mAdapter.items.indexOf(it)
                    logInfo("notifyChangeVideoAlbum index: $index")
                    if (index != -1) {
                        it.putAll(likeData)
                        mAdapter.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    fun notifyLoadNextComment(commentResponse: Bundle) {
        // A missing or empty list returns at once, without touching the adapter.
        val newCommentList = commentResponse.getParcelableArrayList<Bundle>("pa_comment_area_data_key")?.takeIf {
            it.isNotEmpty()
        } ?: return
        logInfo("VideoNewsDetail in onLoadNextComment4")
        // The first incoming row picks the mode. A type-103 header replaces the old header and
        // every row after it. Anything else is appended at the end.
        newCommentList[0]?.takeIf {
            it.getInt("i_item_ui_type_key", -1) == 103
        }?.let {
            findCommentHeaderItem()?.let {
                val index = mAdapter.items.indexOf(it)
                val oldSize = mAdapter.items.size
                //删除旧的评论头部及其后的数据
                (oldSize - 1).downTo(index).forEach { oldIndex ->
                    mAdapter.items.removeAt(oldIndex)
                    logInfo("VideoNewsDetail comment area full updateOrInit -> removeAt:$oldIndex")
                }
                logInfo("VideoNewsDetail comment area full updateOrInit -> oldCommentHeaderIndex: $index" +
                        " oldCommentItemSize: $oldSize")
                // Continuing the example, this posts notifyItemRangeRemoved(6, 4), which matches
                // the four removals above.
                mAdapter.notifyItemRangeRemoved(index, (oldSize - index))
            }
            //取代后全量更新
            val insertPosition = mAdapter.items.size
            mAdapter.items.addAll(newCommentList)
            mAdapter.notifyItemRangeInserted(insertPosition, newCommentList.size)
            logInfo("VideoNewsDetail comment area full updateOrInit -> insertPosition: $insertPosition add size: ${newCommentList.size}")
        } ?: kotlin.run {
            // Only the first type-106 row is removed. If there is none, the new comments are still
            // appended.
            findMoreCommentsItem()?.let {
                //移除旧有 "查看更多评论"数据
                val index = mAdapter.items.indexOf(it)
                mAdapter.items.removeAt(index)
                mAdapter.notifyItemRemoved(index)
            }
            //增量拼接新的评论数据到旧数据尾部
            val insertPosition = mAdapter.items.size
            mAdapter.items.addAll(newCommentList)
            mAdapter.notifyItemRangeInserted(insertPosition, newCommentList.size)
            logInfo("VideoNewsDetail comment area append comment -> insertPosition: $insertPosition add size: ${newCommentList.size}")
        }
    }

    //评论成功，
    fun notifyInsertOneComment(oneCommentItemData: Bundle): Int {
        // Returns the position of a new top-level row. It returns -1 for a child reply and for
        // every failure.
        logInfo("replyNewComment 21 notifyInsertOneComment")
        // A missing or blank reply id means the new comment is a top-level comment, not a reply.
        val mainCommentId = oneCommentItemData.getString("s_reply_comment_id_key")?.takeIf {
            it.isNotBlank() == true
        }
        //add child comment to main comment插入到对应评论下面的子级列表头部
        if (mainCommentId != null) {
            // Matches any row whose stored model has that pk, whatever its type code. When nothing
            // matches, the index is -1, getOrNull gives null and the method returns -1.
            val targetMainCommentIndex = mAdapter.items.indexOfFirst {
                it.getParcelable<CommentModel>("p_comment_obj_key")?.pk == mainCommentId
            }
            val mainCommentItem = mAdapter.items.getOrNull(targetMainCommentIndex) ?: return -1
            val mainCommentModel = mainCommentItem.getParcelable<CommentModel>("p_comment_obj_key") ?: return -1
            //被回复的主评论的回复数量加1
            mainCommentModel.plusOneReplyNum()
            //更新最新的获取更多子评论链接
            val newChildComment = oneCommentItemData.getParcelable<CommentModel>("p_comment_obj_key") ?: return -1
            // The parent's moreUrl is replaced only when the new one passes URLUtil.isValidUrl.
            // Otherwise the old link is kept.
            newChildComment.moreUrl?.takeIf {
                URLUtil.isValidUrl(it)
            }?.let {
                mainCommentModel.moreUrl = it
            }
            //add to first item
            val newChildComments = mainCommentItem.getParcelableArrayList<ReplyCommentLayout.ReplyItemData>(
                    "pa_comment_reply_array_key") ?: arrayListOf()
            // The new reply goes in at index 0, so the newest reply comes first. If the parent had
            // no reply list yet, a new list is created and stored.
            newChildComments.add(0, ReplyCommentLayout.ReplyItemData(newChildComment.pk,
                    newChildComment.author?.name,
                    newChildComment.content, newChildComment.replyAuthor?.name))
            mainCommentItem.putParcelableArrayList("pa_comment_reply_array_key",
                    newChildComments)
            newChildComments.forEach {
                logInfo("replyNewComment newChildComments 21.5 ${it.commentContent}")
            }
            logInfo("replyNewComment 22 notifyItemChanged:$targetMainCommentIndex mainCommentModel:${mainCommentModel.content}")
            mAdapter.notifyItemChanged(targetMainCommentIndex)
            // Returns -1 even on success, because no row was inserted; the parent row was only
            // redrawn.
            return -1
        }
        //新的主评论插入到评论头部之后
        var insertIndex = findCommentHeaderItem()?.let {
            val changedIndex = mAdapter.items.indexOf(it)
            val commentAreaState = it.getInt("i_comment_loading_state_key", -1)
            if (commentAreaState != LoadState.Complete.value) {
                it.putInt("i_comment_loading_state_key", LoadState.Complete.value)
                mAdapter.notifyItemChanged(changedIndex)
            }
            changedIndex + 1
        }?.takeIf {
            // A header index of -1 would give 0, which this check rejects. If there is no header
            // at all, the method logs and returns -1.
            it > 0
        } ?: return (-1).also {
            logInfo("notifyInsertOneComment insert index is error !!!")
        }
        logInfo("replyNewComment 25 notifyInsertOneComment insertIndex:$insertIndex")
        mAdapter.items.add(insertIndex, oneCommentItemData)
        mAdapter.notifyItemInserted(insertIndex)
        return insertIndex
    }


    fun notifyRemoveComment(mainCommentId: String, commentId: String) {
        logInfo("in notifyRemoveComment mainCommentId: $mainCommentId commentId: $commentId")
        // Searches only type-104 rows for the parent. An unknown parent id logs and returns
        // without changing anything.
        val targetMainCommentItem = mAdapter.items.firstOrNull {
            it.getInt("i_item_ui_type_key", -1) == 104 &&
                    it.getParcelable<CommentModel>("p_comment_obj_key")?.pk == mainCommentId
        } ?: run {
            logInfo("notifyRemoveComment can't find mainCommentId: $mainCommentId")
            return
        }
        val targetMainCommentIndex = mAdapter.items.indexOf(targetMainCommentItem)
        if (targetMainCommentIndex < 0) return
        //移除主评论
        if (mainCommentId == commentId) {
            mAdapter.items.remove(targetMainCommentItem)
            mAdapter.notifyItemRemoved(targetMainCommentIndex)
            logInfo("notifyRemoveComment targetIndex: $targetMainCommentIndex")
        } else {//移除子评论
            logInfo("notifyRemoveComment child targetIndex: $targetMainCommentIndex")
            targetMainCommentItem.getParcelableArrayList<ReplyCommentLayout.ReplyItemData>(
                    "pa_comment_reply_array_key")?.let {
                val targetChildComment = it.firstOrNull { childComment ->
                    childComment?.commentId == commentId
                } ?: return
                // The row is redrawn only when remove reports that something was removed.
                if (it.remove(targetChildComment)) {
                    mAdapter.notifyItemChanged(targetMainCommentIndex)
                }
                logInfo("notifyRemoveComment targetIndex: $targetMainCommentIndex " +
                        "childComment: ${targetChildComment.convertToItemTxt()}")
            }
        }
    }

    fun notifyReverseCommentLikeState(commentId: String) {
        // Changes only a type-104 row whose model pk equals commentId.
        mAdapter.items.firstOrNull {
            it.getInt("i_item_ui_type_key", -1) == 104 &&
                    it.getParcelable<CommentModel>("p_comment_obj_key")?.pk == commentId
        }?.let {bundle ->
            val targetMainCommentModel = bundle.getParcelable<CommentModel>("p_comment_obj_key") ?: return@let
            val targetIndex = mAdapter.items.indexOf(bundle)
            if (targetIndex < 0) return
            // The stored flag is the current state: true means the comment is already liked, so
            // this call lowers the count by one. False raises it by one. The flag is then
            // inverted.
            val isCancelAction = bundle.getBoolean("b_comment_like_state_key")
            if (isCancelAction) {
                targetMainCommentModel.minusOneLikeNum()
            } else {
                targetMainCommentModel.plusOneLikeNum()
            }
            bundle.putBoolean("b_comment_like_state_key", !isCancelAction)
            logInfo("notifyReverseCommentLikeState find commentId:$commentId isCancelAction:$isCancelAction")
            mAdapter.notifyItemChanged(targetIndex)
        } ?: logInfo("notifyReverseCommentLikeState can't find commentId:$commentId")
    }

    /**
     * 根据上下文切换视频图集
     * @param beforeSelectedIndex 上次已选中的index
     * @param selectedIndex 本次已选中的index
     */
    fun notifySelectVideoAlbum(beforeSelectedIndex: Int, selectedIndex: Int) {
        //负数的上次选中index按0处理
        val workedBeforeSelectedIndex = max(beforeSelectedIndex, 0)
        // Moves the selection mark within the album list. The mark is cleared on the old entry and
        // set on the new one, the new index is stored, and the album row is redrawn. For before=-1
        // and selected=2, entry 0 loses the mark and entry 2 gains it.
        findVideoAlbumItem()?.let {
            val oldDataBundle = it
            val targetIndex = mAdapter.items.indexOf(oldDataBundle)
            if (targetIndex == -1) {
                logInfo("VideoNewsDetail NewsDetailDataNotifier notifySelectVideoAlbum is Error !!! ")
                return@let
            }
            oldDataBundle.getParcelableArrayList<Bundle>("pa_video_album_news_array_key")?.let { dataList ->
                logInfo("VideoNewsDetail NewsDetailDataNotifier workedBeforeSelectedIndex:$workedBeforeSelectedIndex beforeSelectedIndex:$beforeSelectedIndex selectedIndex:$selectedIndex size:${dataList.size}")
                //只改变标志位
                dataList.getOrNull(workedBeforeSelectedIndex)?.putBoolean("b_video_is_selected_flag_key", false)
                // getOrNull skips indices outside the list, but selectedIndex is still stored on
                // the next line even when no entry was marked.
                dataList.getOrNull(selectedIndex)?.putBoolean("b_video_is_selected_flag_key", true)
                oldDataBundle.putInt("i_selected_album_index_key", selectedIndex)
                mAdapter.notifyItemChanged(targetIndex) //需要局部刷新
            }
        } ?: logInfo("VideoNewsDetail NewsDetailDataNotifier getVideoAlbumData is Error !!! ")
    }

}
