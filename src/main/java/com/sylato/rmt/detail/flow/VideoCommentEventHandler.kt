/*
 * Routes comment events from a video detail bottom sheet. handleEvent either acts locally (copy,
 * open a profile, show the menu, open the reply detail dialog) or updates the CommentListManager
 * and calls NewsDetailViewModel for like and delete requests. A "b_event_has_req_api_flag_key"
 * boolean in the bundle records that the network request was already sent, so a copy forwarded to
 * receiverIdentity through LiveEventBus only updates that side's list. New comments go through
 * CommentHelper and come back as an InsertChildComment event posted under mUiIdentity.
 */
package com.sylato.rmt.detail.flow

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.BaseBottomSheetDialogFragment
import com.sylato.rmt.R
import com.sylato.rmt.authorized.performAfterAuthorized
import com.sylato.rmt.detail.CommentHelper
import com.sylato.rmt.detail.NewsCommentMenuHelper
import com.sylato.rmt.detail.NewsDetailCommonData
import com.sylato.rmt.detail.NewsDetailEvent
import com.sylato.rmt.detail.NewsDetailViewModel
import com.sylato.rmt.extensions.copyToClipboard
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.mine.activity.PersonalActActivity
import com.sylato.rmt.repository.ApiInfoModel
import com.sylato.rmt.repository.CommentModel
import com.sylato.rmt.repository.local.VideoPagerPreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sylato.support.toast.ToastMaker

/**
 * mUiIdentity is the LiveEventBus key that sendComment posts new comments to. mRecyclerView is
 * only used for scrolling after an insert.
 */
class VideoCommentEventHandler(
    private val mDataNotifier: CommentListManager,
    private val mContext: BaseActivity,
    private val mFragment: BaseBottomSheetDialogFragment,
    private val mUiIdentity: String,
    private val mDetailViewModel: NewsDetailViewModel,
    private val mRecyclerView: RecyclerView
) {

    /**
     * Supplies the news pk and the API urls. While null, the menu, detail, delete-request and send
     * paths return early or skip their request.
     */
    var commonData: NewsDetailCommonData? = null

    /**
     * Bus key of a second UI that mirrors like, insert and remove events. While null, nothing is
     * forwarded.
     */
    var receiverIdentity: String? = null

    private val preference = VideoPagerPreference()

    fun handleEvent(eventType: NewsDetailEvent, eventValue: Bundle) {
        // Drops the entry keyed by the event's class name so the bundle holds only payload.
        // postViewEvent writes a fresh event-name entry when forwarding.
        eventValue.remove(eventType.javaClass.simpleName)
        when (eventType) {
            NewsDetailEvent.CopyCommentContent -> {
                val commentObj = eventValue.getParcelable<CommentModel>("p_comment_obj_key") ?: return
                val content = commentObj.content ?: return
                mContext.copyToClipboard("comment", content)
                ToastMaker.makeTextFromResource(mContext, R.string.copy_comment_tip, Toast.LENGTH_SHORT)
                    .show()
            }
            NewsDetailEvent.ClickCommentLikeBtn -> {
                // The whole like flow runs in the onLogin block, so the bundle is read only once
                // the user is authorized.
                mContext.performAfterAuthorized(onLogin = {
                    val commentId = eventValue.getParcelable<CommentModel>("p_comment_obj_key")?.pk

                    if (commentId == null) {
                        logInfo("!!! ---> commentId is error")
                        return@performAfterAuthorized
                    }
                    if (mDataNotifier.toggleCommentLike(
                            eventValue.getString("s_reply_comment_id_key"),
                            commentId
                        ) != null
                    ) {
                        // Reached only when toggleCommentLike returned non-null. The bundle's like
                        // state is the one before the tap: true picks unlikeReplyUrl and false
                        // picks likeReplyUrl, and a missing ApiInfoModel gives no URL.
                        val currLikeState = eventValue.getBoolean("b_comment_like_state_key")
                        val apiInfo = eventValue.getParcelable<ApiInfoModel>("p_api_info_obj_key")
                        val changeLikeApiUrl = when {
                            apiInfo == null -> {
                                null
                            }
                            currLikeState -> {
                                apiInfo.unlikeReplyUrl
                            }
                            else -> {
                                apiInfo.likeReplyUrl
                            }
                        }

                        if (changeLikeApiUrl == null) {
                            logInfo("!!! ---> changeLikeApiUrl is error")
                        } else if (eventValue.getBoolean("b_event_has_req_api_flag_key") != true) {
                            mDetailViewModel.sendCommentLike(changeLikeApiUrl, commentId, currLikeState)
                                .observe(mFragment) {
                                    onLikeResponse(it)
                                }
                            eventValue.putBoolean("b_event_has_req_api_flag_key", true)
                        }
                    }

                    receiverIdentity?.let {
                        // Forwarding happens whether or not the toggle or request ran, so the
                        // mirrored UI can apply its own toggle.
                        postViewEvent(it, NewsDetailEvent.ClickCommentLikeBtn, eventValue)
                    }
                })
            }
            NewsDetailEvent.RemoveCommentItem -> {
                val commentObj = eventValue.getParcelable<CommentModel>("p_comment_obj_key")
                val commentId = commentObj?.pk ?: return
                // The first handler asks the server and removes the item only after a successful
                // response, in onDeleteResponse. A forwarded copy, already flagged, removes the
                // item straight away.
                if (eventValue.getBoolean("b_event_has_req_api_flag_key") != true) {
                    val deleteApiUrl = commonData?.getApiInfo()?.deleteCommentUrl
                    if (deleteApiUrl != null) {
                        mDetailViewModel.deleteComment(deleteApiUrl, commentId).observe(mFragment) {
                            onDeleteResponse(eventValue, commentId, it)
                        }
                    }
                    // Runs on the IO dispatcher in the fragment's scope. This records false for a
                    // delete; the insert path records true.
                    mFragment.lifecycleScope.launch(Dispatchers.IO) { preference.recordCommentOfNews(commonData?.getNewsPk(), false) }
                    eventValue.putBoolean("b_event_has_req_api_flag_key", true)
                } else {
                    postRemoveEvent(eventValue, commentId)
                }
            }
            NewsDetailEvent.InsertChildComment -> {
                logInfo("receive replyNewComment InsertChildComment")
                // The list is updated before any flag check, so both the origin and every
                // forwarded copy insert the comment.
                val positionStart = mDataNotifier.insertOneComment(eventValue)
                // Posting defers the scroll until the recycler view has processed the insert. A -1
                // position becomes 0 in scrollToPosition.
                mRecyclerView.post { scrollToPosition(positionStart) }

                if (eventValue.getBoolean("b_event_has_req_api_flag_key") != true) {
                    mFragment.lifecycleScope.launch(Dispatchers.IO) { preference.recordCommentOfNews(commonData?.getNewsPk(), true) }
                    eventValue.putBoolean("b_event_has_req_api_flag_key", true)
                }
                receiverIdentity?.let { postViewEvent(it, NewsDetailEvent.InsertChildComment, eventValue) }
            }
            NewsDetailEvent.ClickCommentInput, NewsDetailEvent.ClickCommentItem -> {
                val commentData = eventValue.getParcelable<CommentModel>("p_comment_obj_key")
                // Explicit bundle keys win over the comment's own fields. Example: a reply item
                // with s_main_comment_pk_key "A" and no s_reply_comment_id_key gives replyPk "A",
                // and toReplyPk becomes that reply's pk.
                val replyPk = eventValue.getString("s_main_comment_pk_key") ?: commentData?.pk
                val toReplyPk = eventValue.getString("s_reply_comment_id_key") ?: commentData?.pk
                val hintName =
                    eventValue.getString("s_reply_comment_name_key") ?: commentData?.author?.name
                sendComment(
                    replyPk,
                    toReplyPk,
                    hintName
                )
            }
            NewsDetailEvent.ClickCommentAvatar -> {
                val commentObj = eventValue.getParcelable<CommentModel>("p_comment_obj_key") ?: return
                val uid = commentObj.author?.uid
                // uid may be null and is still passed to createIntent.
                mContext.startActivity(PersonalActActivity.createIntent(mContext, uid))
            }
            NewsDetailEvent.ClickCommentMenuBtn -> {
                val commonData = this.commonData ?: return
                // The menu receives the original bundle, so later menu actions can reuse its keys
                // and flags.
                NewsCommentMenuHelper.runWithHelper(mFragment) {
                    it.storeMenuData(
                        commonData.getNewsPk(),
                        eventValue.getParcelable("p_comment_obj_key"),
                        commonData.getApiInfo(),
                        eventValue
                    )
                    it.showMenu()
                }
            }
            NewsDetailEvent.GoCommentDetail -> {
                val commentObj = eventValue.getParcelable<CommentModel>("p_comment_obj_key") ?: return
                val commonData = this.commonData ?: return
                val dialog = VideoCommentDialogFragment()
                dialog.arguments = VideoCommentDialogFragment.newDetailArgs(
                    commentObj,
                    commonData,
                    mFragment.identityValue
                )
                // The dialog is a child of mFragment, tagged with the DETAIL name. It carries
                // mFragment's identity in its arguments.
                dialog.show(mFragment.childFragmentManager, VideoCommentDialogFragment.CommentType.DETAIL.name)
            }
            else -> {}
        }
    }

    /**
     * Removes the item using the main-comment pk from the bundle together with the item's own id,
     * then mirrors the removal if a receiver is set.
     */
    private fun postRemoveEvent(eventValue: Bundle, commentId: String) {
        mDataNotifier.removeComment(eventValue.getString("s_main_comment_pk_key"), commentId)

        receiverIdentity?.let { postViewEvent(it, NewsDetailEvent.RemoveCommentItem, eventValue) }
    }

    private fun onDeleteResponse(
        eventValue: Bundle,
        commentId: String,
        bundle: Bundle
    ) {
        // On failure the server message, if any, is shown as a toast and the list stays unchanged.
        if (NewsDetailViewModel.isResponseSuccess(bundle).not()) {
            bundle.getString("s_api_msg_key")?.let { ToastMaker.makeText(mContext, it, Toast.LENGTH_SHORT).show() }
        } else {
            postRemoveEvent(eventValue, commentId)
        }
    }

    private fun onLikeResponse(bundle: Bundle?) {

    }

    fun sendComment(
        replyPk: String?,
        toReplyPk: String?,
        hintName: String?
    ) {
        // Needs both a logged-in user and a news pk. Without a pk, the method logs and returns
        // without creating a CommentHelper.
        mContext.performAfterAuthorized(onLogin = {
            val newsPk = commonData?.getNewsPk() ?: run {
                logInfo("!!! can't send comment because newsPk is null")
                return@performAfterAuthorized
            }
            val helper = CommentHelper(
                mFragment,
                mUiIdentity,
                newsPk,
                commonData?.getCommentReplyUrl(),
                toReplyPk,
                hintName,
                140
            ) {
                // Called with the created comment's bundle. The main-comment pk is replyPk, or the
                // new comment's own pk when there is no replyPk. The event then goes to this UI's
                // own bus key, where handleEvent treats it as an insert.
                val event = NewsDetailEvent.InsertChildComment
                val commentId = replyPk ?: it.getParcelable<CommentModel>("p_comment_obj_key")?.pk
                it.putString("s_main_comment_pk_key", commentId)
                postViewEvent(mUiIdentity, event, it)
            }
            helper.sendComment()
        })
    }

    private fun scrollToPosition(position: Int) {
        // Maps -1 to 0, so a failed insert position scrolls to the top.
        mRecyclerView.smoothScrollToPosition(position.takeIf { it != -1 } ?: 0)
    }

    /** Sends [event] together with [eventValue] to the ui registered under [receiverUi]. */
    private fun postViewEvent(receiverUi: String, event: NewsDetailEvent, eventValue: Bundle?) {
        val observable = LiveEventBus.get<Any>(receiverUi)
        val bundle = Bundle()
        // Receivers read the event name from this key, the same key handleEvent removes on entry.
        bundle.putString(NewsDetailEvent::class.simpleName, event.name)
        if (eventValue != null) {
            // putAll copies the entries, so puts made on eventValue after posting do not appear in
            // the posted bundle.
            bundle.putAll(eventValue)
        }
        logInfo("ViewEventExtension -> postEvent key: ${NewsDetailEvent::class.simpleName} - value: ${event.name}")
        logInfo("ViewEventExtension -> to receiverUi identity $receiverUi ")
        observable.post(bundle)
    }
}
