/*
 * Keeps the adapter's list of Bundle rows in step with comment events: loading a page, adding a
 * comment or reply, deleting, toggling a like and refreshing the current user's author info. Each
 * row's int "i_item_ui_type_key" gives its kind, and "p_comment_obj_key" holds its CommentModel.
 * In LIST mode, replies sit inside their main comment's Bundle under "pa_comment_reply_array_key",
 * while DETAIL mode keeps one flat list. Every method edits mAdapter.items first and then sends
 * the matching notify call, with positions taken at the moment that keeps them true.
 */
package com.sylato.rmt.detail.flow

import android.os.Bundle
import android.webkit.URLUtil
import com.sylato.rmt.authorized.AuthorizedUtils
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.repository.CommentModel

/**
 * Holds no state besides the two constructor values, and every lookup scans mAdapter.items again,
 * so a row's position is found fresh on each call.
 */
class CommentListManager(
    private val mAdapter: VideoCommentAdapter,
    private val mCommentType: VideoCommentDialogFragment.CommentType,
) {

    // item ui type 106: load-more item of the comment area
    private fun findLoadMoreItem(): Bundle? {
        // Returns the first matching row, or null when there is none; a Bundle missing the key
        // reads -1 and never matches.
        return mAdapter.items.firstOrNull {
            it.getInt("i_item_ui_type_key", -1) == 106
        }
    }

    // item ui type 103: header of the comment area
    private fun findCommentHeader(): Bundle? {
        return mAdapter.items.firstOrNull {
            it.getInt("i_item_ui_type_key", -1) == 103
        }
    }

    // item ui types 104 and 120 are comment items
    fun hasNoComments(): Boolean {
        // On an empty list all returns true, so an empty adapter counts as having no comments;
        // header and load-more rows never count as comments.
        return mAdapter.items.all { item ->
            val type = item.getInt("i_item_ui_type_key", -1)
            type != 104 && type != 120
        }
    }

    fun refreshAuthorInfo() {
        // The work runs inside the callback, so nothing changes until the user info arrives. Only
        // top-level rows of type 104 or 120 are checked; replies nested inside a row are not
        // scanned.
        AuthorizedUtils.loadUserInfo { currentUID, _ ->
            mAdapter.items.forEachIndexed { position, bundle ->
                val type = bundle.getInt("i_item_ui_type_key", -1)
                if (type == 104 || type == 120) {
                    val model = bundle.getParcelable<CommentModel>("p_comment_obj_key")
                    model?.run {
                        val author = model.author
                        if (author != null && author.uid == currentUID) {
                            author.name = this@loadUserInfo.getNickname()
                            author.icon = this@loadUserInfo.getIcon()
                            // Writing the edited model back under the same key makes the row carry
                            // the new name and icon whether or not getParcelable handed back the
                            // stored object.
                            bundle.putParcelable("p_comment_obj_key", model)
                            // Rows are neither added nor removed here, so each forEachIndexed
                            // position is still valid for the notify.
                            mAdapter.notifyItemChanged(position)
                        }
                    }
                }
            }
        }
    }

    fun insertLoadedComments(commentResponse: Bundle) {
        // A missing or empty list returns before anything is logged or changed.
        val list = commentResponse.getParcelableArrayList<Bundle>("pa_comment_area_data_key")
            ?.takeIf { it.isNotEmpty() }
            ?: return
        logInfo("VideoNewsDetail in onLoadNextComment4")
        val firstItemType = list[0]?.getInt("i_item_ui_type_key", -1)
        // A page whose first row is a header (103) replaces the whole comment area. Any other
        // first row is treated as the next page to append.
        if (firstItemType == 103) {
            // With no existing header, nothing is removed and the new rows are simply appended.
            val oldCommentHeaderIndex = findCommentHeader()?.let(mAdapter.items::indexOf)
            if (oldCommentHeaderIndex != null) {
                val oldCommentItemSize = mAdapter.items.size
                // Removing from the end down to the header keeps lower indices valid. For example,
                // with size 10 and the header at 4, rows 9 to 4 go, and notifyItemRangeRemoved(4,
                // 6) follows.
                for (i in oldCommentItemSize - 1 downTo oldCommentHeaderIndex) {
                    mAdapter.items.removeAt(i)
                    logInfo("VideoNewsDetail comment area full updateOrInit -> removeAt:$i")
                }
                logInfo("VideoNewsDetail comment area full updateOrInit -> oldCommentHeaderIndex: $oldCommentHeaderIndex oldCommentItemSize: $oldCommentItemSize")
                mAdapter.notifyItemRangeRemoved(oldCommentHeaderIndex, oldCommentItemSize - oldCommentHeaderIndex)
            }
            // Size is read after the removal, so in that example the new rows start at 4 and a
            // list of 5 fills positions 4 to 8.
            val currentSize = mAdapter.items.size
            mAdapter.items.addAll(list)
            mAdapter.notifyItemRangeInserted(currentSize, list.size)
            logInfo("VideoNewsDetail comment area full updateOrInit -> insertPosition: $currentSize add size: ${list.size}")
        } else {
            // The load-more row is dropped first so the new page lands after the existing
            // comments; a new load-more row appears only if the page itself brings one.
            findLoadMoreItem()?.let { loadMoreItem ->
                val pos = mAdapter.items.indexOf(loadMoreItem)
                mAdapter.items.removeAt(pos)
                mAdapter.notifyItemRemoved(pos)
            }
            // Taken after the possible removal, this equals the index of the first appended row.
            val insertPosition = mAdapter.items.size
            val addDataSize = list.size
            mAdapter.items.addAll(list)
            mAdapter.notifyItemRangeInserted(insertPosition, addDataSize)
            logInfo("VideoNewsDetail comment area append comment -> insertPosition: $insertPosition add size: $addDataSize")
        }
    }

    /**
     * Returns the affected position: the main comment's index for a reply, 0 for a new top-level
     * comment in LIST, and 1 in DETAIL. It returns -1 when a reply's main row or one of the needed
     * models is missing.
     */
    fun insertOneComment(oneCommentItemData: Bundle): Int {
        logInfo("replyNewComment 21 notifyInsertOneComment")
        var return_insertIndex = 0
        when (mCommentType) {
            VideoCommentDialogFragment.CommentType.LIST -> {
                val oneCommentMainId = oneCommentItemData.getString("s_main_comment_pk_key")
                // A row counts as a reply only when the main pk is non-blank and the reply id is
                // non-empty; otherwise it is inserted as a new top-level comment at index 0.
                if (!oneCommentMainId.isNullOrBlank() && !oneCommentItemData.getString("s_reply_comment_id_key").isNullOrEmpty()) {
                    // 子評論
                    return_insertIndex = -1
                    // When no row matches this is -1, getOrNull(-1) gives null, and the not-found
                    // branch logs and returns -1.
                    val replyToMainCommentIndex = mAdapter.items.indexOfFirst {
                        it.getParcelable<CommentModel>("p_comment_obj_key")?.pk ==
                            oneCommentMainId
                    }
                    val oneCommentItemBundle = mAdapter.items.getOrNull(replyToMainCommentIndex)
                    if (oneCommentItemBundle == null) {
                        logInfo("replyNewComment 22 notifyItemChanged: reply item not found, index: $replyToMainCommentIndex id: $oneCommentMainId")
                    } else {
                        val mainCommentModel = oneCommentItemBundle.getParcelable<CommentModel>("p_comment_obj_key")
                        if (mainCommentModel == null) {
                            logInfo("replyNewComment 22 notifyItemChanged: null main CommentModel")
                        } else {
                            // Increments the reply count on the main comment's model in place,
                            // before the new reply's model is read.
                            mainCommentModel.plusOneReplyNum()
                            val newCommentModel = oneCommentItemData.getParcelable<CommentModel>(
                                "p_comment_obj_key"
                            )
                            if (newCommentModel == null) {
                                logInfo("replyNewComment 22 notifyItemChanged: null new CommentModel")
                            } else {
                                // The main comment's moreUrl is replaced only when the reply
                                // carries a value that URLUtil.isValidUrl accepts.
                                newCommentModel.moreUrl
                                    ?.takeIf { URLUtil.isValidUrl(it) }
                                    ?.let { mainCommentModel.moreUrl = it }
                                (oneCommentItemBundle.getParcelableArrayList<Bundle>(
                                    "pa_comment_reply_array_key"
                                ) ?: arrayListOf()).apply {
                                    // The newest reply goes to the head of the list. A list is
                                    // created when the row has none, and it is stored back either
                                    // way.
                                    add(0, oneCommentItemData)
                                    oneCommentItemBundle.putParcelableArrayList(
                                        "pa_comment_reply_array_key",
                                        this
                                    )
                                }
                                logInfo("replyNewComment 22 notifyItemChanged:$replyToMainCommentIndex mainCommentModel:${mainCommentModel.content}")
                                // The reply lives inside the main row, so one change notify on
                                // that row redraws it.
                                mAdapter.notifyItemChanged(replyToMainCommentIndex)
                                return replyToMainCommentIndex
                            }
                        }
                    }
                } else {
                    logInfo("replyNewComment 25 notifyInsertOneComment insertIndex:$return_insertIndex")
                    // return_insertIndex is still 0 here, so a new top-level comment goes to the
                    // top of the list.
                    mAdapter.items.add(return_insertIndex, oneCommentItemData)
                    mAdapter.notifyItemInserted(return_insertIndex)
                }
            }

            VideoCommentDialogFragment.CommentType.DETAIL -> {
                // The position is fixed at 1. On an empty list, adding at index 1 is out of range
                // for the list's add.
                val pos = 1
                logInfo("replyNewComment 25 notifyInsertOneComment insertIndex:$pos")
                mAdapter.items.add(
                    pos,
                    Bundle(oneCommentItemData).apply {
                        putInt(
                            "i_item_ui_type_key",
                            120
                        )
                    }
                )
                mAdapter.notifyItemInserted(pos)
                return_insertIndex = pos
            }
        }
        return return_insertIndex
    }

    /**
     * In LIST mode a null mainCommentId means commentId itself names the top-level row. A non-null
     * mainCommentId names the row whose replies hold commentId.
     */
    fun removeComment(mainCommentId: String?, commentId: String) {
        logInfo("in notifyRemoveComment mainCommentId: $mainCommentId commentId: $commentId")
        var isSuccess = false
        when (mCommentType) {
            VideoCommentDialogFragment.CommentType.LIST -> {
                // Matches the row whose pk equals mainCommentId, falling back to commentId when
                // mainCommentId is null.
                mAdapter.items
                    .find { it.getParcelable<CommentModel>("p_comment_obj_key")?.pk == (mainCommentId ?: commentId) }
                    ?.apply {
                        // Success is recorded as soon as the row is found, even if the reply
                        // lookup below then finds nothing.
                        isSuccess = true
                        val targetIndex = mAdapter.items.indexOf(this)
                        if (targetIndex < 0) {
                            return
                        }
                        // Only when both ids are equal, or mainCommentId is null, is the whole row
                        // removed. Otherwise commentId is looked up among that row's replies.
                        if ((mainCommentId ?: commentId) == commentId) {
                            mAdapter.items.remove(this)
                            mAdapter.notifyItemRemoved(targetIndex)
                            logInfo("notifyRemoveComment targetIndex: $targetIndex")
                        } else {
                            logInfo("notifyRemoveComment child targetIndex: $targetIndex")
                            // With no reply list, nothing is removed and no notify is sent.
                            getParcelableArrayList<Bundle>("pa_comment_reply_array_key")?.run {
                                val childComment = find { it?.getParcelable<CommentModel>("p_comment_obj_key")?.pk == commentId }
                                if (childComment == null) {
                                    return
                                }
                                // The reply count drops, and the row is redrawn, only when the
                                // reply was actually taken out of the list.
                                if (remove(childComment)) {
                                    getParcelable<CommentModel>("p_comment_obj_key")
                                        ?.minusOneReplyNum()
                                    mAdapter.notifyItemChanged(targetIndex)
                                }
                                logInfo("notifyRemoveComment targetIndex: $targetIndex childComment: $childComment")
                            }
                        }
                    }
            }

            VideoCommentDialogFragment.CommentType.DETAIL -> {
                // DETAIL rows are flat, so commentId is matched directly and mainCommentId is
                // ignored.
                mAdapter.items.find {
                    it.getParcelable<CommentModel>("p_comment_obj_key")?.pk == commentId
                }?.apply {
                    val targetIndex = mAdapter.items.indexOf(this)
                    if (targetIndex != -1) {
                        isSuccess = true
                        mAdapter.items.remove(this)
                        mAdapter.notifyItemRemoved(targetIndex)
                    }
                }
            }
        }
        // Reached with isSuccess false when no row matched. In DETAIL it is also false when the
        // found row has no index.
        if (!isSuccess) {
            // commentList裡沒有刪除的主評論
            logInfo("notifyRemoveComment can't find mainCommentId: $mainCommentId")
        }
    }

    /**
     * Returns the Bundle whose like state was flipped, which is the main row or one of its
     * replies, or null when nothing was toggled.
     */
    fun toggleCommentLike(mainCommentId: String?, commentId: String): Bundle? {
        when (mCommentType) {
            VideoCommentDialogFragment.CommentType.LIST -> {
                // 從主評論開始查找
                var targetComment = mAdapter.items.find {
                    // Only type 104 rows match here, so a LIST lookup never lands on a type 120
                    // row.
                    it.getInt(
                        "i_item_ui_type_key",
                        -1
                    ) == 104 &&
                        it.getParcelable<CommentModel>("p_comment_obj_key")?.pk == (mainCommentId ?: commentId)
                }
                if (targetComment != null) {
                    val targetIndex = mAdapter.items.indexOf(targetComment)
                    if (targetIndex < 0) {
                        return null
                    }
                    // With a main id, the reply is searched among the row's replies. If it is not
                    // found, the lookup falls back to the main row, whose like is toggled instead.
                    if (!mainCommentId.isNullOrEmpty()) {
                        // 如果是子評論, 再從子評論列表中找出目標評論
                        val replies = targetComment.getParcelableArrayList<Bundle>(
                            "pa_comment_reply_array_key"
                        )
                        targetComment = replies?.find {
                            it.getParcelable<CommentModel>(
                                "p_comment_obj_key"
                            )?.pk == commentId
                        } ?: targetComment
                    }
                    val targetCommentModel = targetComment.getParcelable<CommentModel>(
                        "p_comment_obj_key"
                    )
                    if (targetCommentModel == null) {
                        return null
                    }
                    // A missing flag reads false, so the first toggle is a like. For example, a
                    // flag of true with 5 likes gives 4 likes and a flag of false.
                    val isCancelAction = targetComment.getBoolean("b_comment_like_state_key")
                    if (isCancelAction) {
                        targetCommentModel.minusOneLikeNum()
                    } else {
                        targetCommentModel.plusOneLikeNum()
                    }
                    targetComment.putBoolean("b_comment_like_state_key", !isCancelAction)
                    logInfo("notifyReverseCommentLikeState find commentId:$commentId isCancelAction:$isCancelAction")
                    // The notify uses the main row's index even when a reply was toggled, because
                    // replies are drawn inside that row.
                    mAdapter.notifyItemChanged(targetIndex)
                    return targetComment
                } else {
                    // commentList裡沒有按的評論
                    logInfo("notifyReverseCommentLikeState can't find commentId:$commentId")
                }
            }

            VideoCommentDialogFragment.CommentType.DETAIL -> {
                val targetComment = mAdapter.items.find {
                    it.getParcelable<CommentModel>(
                        "p_comment_obj_key"
                    )?.pk == commentId
                }
                if (targetComment == null) {
                    logInfo("notifyReverseCommentLikeState can't find commentId:$commentId")
                    return null
                }
                val targetIndex = mAdapter.items.indexOf(targetComment)
                if (targetIndex < 0) {
                    return null
                }
                val targetCommentModel = targetComment.getParcelable<CommentModel>(
                    "p_comment_obj_key"
                )
                if (targetCommentModel == null) {
                    return null
                }
                val isCancelAction = targetComment.getBoolean("b_comment_like_state_key")

                if (isCancelAction) {
                    targetCommentModel.minusOneLikeNum()
                } else {
                    targetCommentModel.plusOneLikeNum()
                }
                targetComment.putBoolean("b_comment_like_state_key", !isCancelAction)
                logInfo("notifyReverseCommentLikeState find commentId:$commentId isCancelAction:$isCancelAction")
                mAdapter.notifyItemChanged(targetIndex)
                return targetComment
            }
        }
        // Reached only from LIST when no type 104 row matched the id.
        return null
    }
}
