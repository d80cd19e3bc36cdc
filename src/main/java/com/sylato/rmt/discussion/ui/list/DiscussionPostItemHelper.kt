/*
 * Turns events from a discussion post list into navigation, network requests and updates to the
 * list's data. Clicks, image taps, publish results and detail-page changes come in as an event
 * type plus a Bundle. The handlers read the models from that Bundle, then open screens through
 * mContext, send follow, like or subscribe requests through mDiscussionPostListViewModel, or
 * change rows through mPostNotifier. Click and exposure statistics go through an activity-scoped
 * StatisticsViewModel. The companion holds stateless helpers that edit counts and flags inside a
 * post's row Bundle.
 */
package com.sylato.rmt.discussion.ui.list

import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.AppDataObserver
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.authorized.AuthorizedUtils.Companion.requireLogin
import com.sylato.rmt.authorized.requireAuthorized
import com.sylato.rmt.authorized.AuthorizedUtils
import com.sylato.rmt.componentbase.events.ComponentEventType
import com.sylato.rmt.detail.NewsDetailEvent
import com.sylato.rmt.detail.NewsHistoryPreference
import com.sylato.rmt.discussion.R
import com.sylato.rmt.extensions.clipToChannel
import com.sylato.rmt.extensions.getReceiverId
import com.sylato.rmt.extensions.logError
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.interest.VideoOpener
import com.sylato.rmt.launcher.StatisticsViewModel
import com.sylato.rmt.event.MediaEvent
import com.sylato.rmt.mine.activity.PersonalActActivity
import com.sylato.rmt.image.UserInfoPrefs
import com.sylato.rmt.preview.PreviewImageActivity
import com.sylato.rmt.publish.PublishPostActivity
import com.sylato.rmt.m.ReadStateRecorder
import com.sylato.rmt.repository.DiscussionIntroInfoModel
import com.sylato.rmt.repository.DiscussionPostModel
import com.sylato.rmt.repository.DiscussionTagModel
import com.sylato.rmt.repository.OpenInfoModel
import com.sylato.rmt.repository.ShareInfoModel
import com.sylato.rmt.repository.ThumbnailPicModel
import com.sylato.rmt.subscription.SubscriptionContentType
import com.sylato.rmt.ui.common.AppShareBottomDialog
import com.sylato.rmt.ui.common.RvItemsExposureDetector
import com.sylato.rmt.ui.common.SimpleShareHelperCallback
import com.sylato.rmt.ui.nineimg.NineImgEvent
import com.sylato.rmt.utils.ContentOpenHelper
import com.sylato.share.core.helper.ShareConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sylato.support.toast.ToastMaker

/**
 * mContext starts every activity and gates login-only actions, and mFragment is the owner for the
 * discussion subscription result. When mLifecycleOwner is left at its default, it reads
 * mFragment.viewLifecycleOwner during construction, and AndroidX throws if the fragment has no
 * view yet, so this helper must then be built after the view exists.
 */
class DiscussionPostItemHelper(
    private val mContext: BaseActivity,
    private val mFragment: BaseFragment,
    private val mDiscussionPostListViewModel: DiscussionPostListViewModel,
    private val mPostNotifier: ListDataStore,
    private val mLifecycleOwner: LifecycleOwner = mFragment.viewLifecycleOwner,
) {

    /**
     * Resolved lazily from the activity, so every helper built on the same activity shares one
     * StatisticsViewModel.
     */
    private val statisticsViewModel: StatisticsViewModel by mContext.viewModels()

    /**
     * The detector reports an inclusive range of adapter positions, which reportExposedRange turns
     * into show-statistics requests.
     */
    val exposureDetector: RvItemsExposureDetector = RvItemsExposureDetector { from, to ->
        reportExposedRange(from, to)
    }

    /**
     * isAdd picks the subscribe or unsubscribe URL from the intro model, and the whole action runs
     * only after requireAuthorized lets it through.
     */
    private fun doDiscussionSubscribe(discussionIntroInfoModel: DiscussionIntroInfoModel, isAdd: Boolean) {
        runAuthorized {
            // 加入或退出讨论
            val subApiUrl = if (isAdd) {
                discussionIntroInfoModel.subscribeUrl
            } else {
                discussionIntroInfoModel.unsubscribeUrl
            }
            // A missing URL is logged and nothing is sent, so the button keeps its current state.
            if (subApiUrl == null) {
                logError(msg = "doDiscussionSubscribe: subApiUrl is null")
                return@runAuthorized
            }
            // The result is observed against mFragment, not mLifecycleOwner, and onSuccess runs
            // only for a successful response.
            AppDataObserver.observeData(
                mDiscussionPostListViewModel.sendSubscription(subApiUrl, SubscriptionContentType.Discussions),
                mFragment
            ) {
                onSuccess {
                    // The button state changes only after the server has accepted the request,
                    // unlike doPostLike, which updates the list first.
                    mDiscussionPostListViewModel.updateSubscribedButton(isAdd)
                    val successTip =
                        if (isAdd) R.string.discussion_joined_tips else R.string.discussion_exit_tips
                    ToastMaker.makeTextFromResource(mContext, successTip, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    fun handleImageEvent(event: NineImgEvent, params: Bundle) {
        when (event) {
            NineImgEvent.ITEM_IMG_CLICK -> openPreviewActivity(params)
            else -> Unit
        }
    }

    private fun openPreviewActivity(bundle: Bundle) {
        mContext.startActivity(PreviewImageActivity.createIntentFromBundle(mContext, bundle))
    }

    /**
     * Reads both possible models up front, because post-item events need "p_post_model" and
     * intro/toolbar events need "p_intro_info_model". Every branch, including a missing model,
     * returns true, so the caller always sees the event as consumed.
     */
    fun handleItemClick(event: ComponentEventType, params: Bundle): Boolean {
        val postModel = params.getParcelable<DiscussionPostModel>("p_post_model")
        val introInfoModel =
            params.getParcelable<DiscussionIntroInfoModel>("p_intro_info_model")
        when (event) {
            ComponentEventType.POST_ITEM_CLICK,
            ComponentEventType.POST_ITEM_COMMENT_CLICK,
            -> {
                // 打开帖子详情
                if (postModel == null) {
                    return true
                }
                // The read mark is written on the IO dispatcher in the activity's scope, while
                // navigation below goes ahead at once without waiting for it.
                mContext.lifecycleScope.launch(Dispatchers.IO) {
                    ReadStateRecorder.getInstance().addReadState(postModel.pk)
                    mPostNotifier.markContentRead(postModel.pk)
                }
                val receiverId = params.getReceiverId()
                openExternalShow(postModel, receiverId)
            }
            ComponentEventType.POST_ITEM_AVATAR_CLICK -> {
                // 打开个人主页
                if (postModel == null) {
                    return true
                }
                val pIntent = PersonalActActivity.createIntent(mContext, postModel.authorUid)
                mContext.startActivity(pIntent)
            }
            // This event type is the tap on an already-liked button, so it sends false;
            // POST_ITEM_UN_LIKE_CLICK below sends true.
            ComponentEventType.POST_ITEM_LIKE_CLICK -> {
                // 取消点赞
                if (postModel == null) {
                    return true
                }
                doPostLike(postModel, false)
            }
            ComponentEventType.POST_ITEM_UN_LIKE_CLICK -> {
                // 点赞
                if (postModel == null) {
                    return true
                }
                doPostLike(postModel, true)
            }
            ComponentEventType.POST_ITEM_TAG_CLICK -> {
                // 话题点击
                if (postModel == null) {
                    return true
                }
                openTaskActivity(postModel.discussionTag)
            }

            // Both the post and its shareInfo must be present, and showShareDialog further needs
            // defaultShare, or no dialog appears.
            ComponentEventType.POST_ITEM_SHARE_CLICK -> {
                // 分享
                if (postModel == null) {
                    return true
                }
                val shareInfoModel = postModel.shareInfo
                if (shareInfoModel == null) {
                    return true
                }
                showShareDialog(shareInfoModel, postModel)
            }
            ComponentEventType.POST_ITEM_ALREADY_SUB_BTN_CLICK -> {
                // 取消关注
                if (postModel == null) {
                    return true
                }
                doUserSub(postModel, false)
            }
            ComponentEventType.POST_ITEM_UN_SUB_BTN_CLICK -> {
                // 关注
                if (postModel == null) {
                    return true
                }
                doUserSub(postModel, true)
            }
            ComponentEventType.POST_LIST_INTRO_SUB_BTN_CLICK,
            ComponentEventType.POST_LIST_TOOLBAR_SUB_BTN_CLICK
            -> {
                // 增加订阅
                if (introInfoModel == null) {
                    return true
                }
                doDiscussionSubscribe(introInfoModel, true)
            }

            ComponentEventType.POST_LIST_TOOLBAR_QUIT_SUB_BTN_CLICK -> {
                // 取消订阅
                if (introInfoModel == null) {
                    return true
                }
                doDiscussionSubscribe(introInfoModel, false)
            }
            // The publish screen needs the pk of "p_open_info_entities", and a missing entity or
            // pk ends the branch without opening anything.
            ComponentEventType.POST_LIST_PUBLISH_POST_BTN_CLICK -> {
                // 发布帖子
                val openInfoModel =
                    params.getParcelable<OpenInfoModel>("p_open_info_entities") ?: return true
                val tag = openInfoModel.pk ?: return true
                openPublishPost(tag)
            }
            ComponentEventType.POST_LIST_VIDEO_CLICK -> {
                VideoOpener.openVideo(postModel, mContext)
            }
            // The deleted id may be null and is passed to removeItemByPk unchecked.
            ComponentEventType.POST_LIST_DELETE_ACTION -> {
                val deletedPostId = params.getString("s_deleted_post_id_key")
                logVerbose(msg = "receiver deletedPostId: $deletedPostId")
                mPostNotifier.removeItemByPk(deletedPostId)
            }
            else -> Unit
        }
        return true
    }

    /**
     * Only PostSuccess is acted on, and a missing "p_post_success_key" model is skipped.
     */
    fun handlePostEvent(event: MediaEvent, params: Bundle) {
        when (event) {
            MediaEvent.PostSuccess -> {
                // 发帖成功
                val postModel: DiscussionPostModel? =
                    params.getParcelable("p_post_success_key")
                if (postModel != null) {
                    val newsHistoryRepo = NewsHistoryPreference()
                    val userInfoRepo = UserInfoPrefs()
                    // Builds the new post's row with the fragment's identityValue and fresh
                    // preference objects, then puts it at the top of the list.
                    val bundles = DiscussionPostListViewModel.buildPostBundle(
                        mFragment.identityValue,
                        postModel,
                        newsHistoryRepo,
                        userInfoRepo
                    )
                    mPostNotifier.insertItemAtTop(bundles)
                }
            }
            else -> {}
        }
    }

    // 表示用户的动作作用到了帖子上
    fun handleDetailEvent(event: NewsDetailEvent, params: Bundle) {
        // Like events without "s_detail_pk_key" are dropped. Comment events pass their whole
        // Bundle on to notifyCommentNumChanged.
        when (event) {
            NewsDetailEvent.LikeNewsDetail -> {
                val pk = params.getString("s_detail_pk_key") ?: return
                updateLikeStateToDetailFromDetail(pk, true)
            }
            NewsDetailEvent.CancelLikeNewsDetail -> {
                val pk = params.getString("s_detail_pk_key") ?: return
                updateLikeStateToDetailFromDetail(pk, false)
            }
            NewsDetailEvent.InsertChildComment -> {
                notifyCommentNumChanged(true, params)
            }
            NewsDetailEvent.RemoveCommentItem -> {
                notifyCommentNumChanged(false, params)
            }
            else -> Unit
        }
    }

    private fun notifyCommentNumChanged(shouldAdd: Boolean, bundle: Bundle) {
        val newBundle = Bundle()
        newBundle.putBoolean("b_post_comment_is_add", shouldAdd)
        // The flag is written before putAll, so if the incoming Bundle already holds
        // "b_post_comment_is_add", its value replaces shouldAdd.
        newBundle.putAll(bundle)
        mPostNotifier.updateComments(newBundle)
    }

    /**
     * Shared by detail-page events and by doPostLike: it packs the like flag and pk into a
     * two-entry Bundle for the list store.
     */
    private fun updateLikeStateToDetailFromDetail(pk: String, isLike: Boolean) {
        val tempBundle = Bundle(2).apply {
            putBoolean("b_post_is_like", isLike)
            putString("s_detail_pk_key", pk)
        }
        mPostNotifier.updateLikeState(tempBundle)
    }

    /**
     * Does nothing for a post without a tag. Otherwise the tag's openInfo goes through the generic
     * ContentOpenHelper under "p_open_info_entities".
     */
    private fun openTaskActivity(discussionTagModel: DiscussionTagModel?) {
        if (discussionTagModel == null) {
            return
        }
        val tempBundle = Bundle().apply {
            putParcelable("p_open_info_entities", discussionTagModel.openInfo)
        }
        ContentOpenHelper.openContent(mContext, tempBundle)
    }

    private fun openPublishPost(tag: String) {
        runAuthorized {
            mContext.startActivity(PublishPostActivity.createIntent(mContext, tag))
        }
    }

    private fun showShareDialog(shareInfoModel: ShareInfoModel, postModel: DiscussionPostModel) {
        val defaultShare = shareInfoModel.defaultShare ?: return
        val shareConfig =
            ShareConfig.create(mContext, SimpleShareHelperCallback(defaultShare, mContext))
        val shareOperatorFragment = AppShareBottomDialog(mContext)
        // Each chosen share item triggers the share, an optional statistics call when statUrl is
        // set, a row refresh keyed by the post's pk, and then the dialog closes. shareConfig may
        // be null, and then only the statistics, refresh and dismiss happen.
        shareOperatorFragment.showDialog { shareItem ->
            shareConfig?.share(shareItem)
            shareInfoModel.statUrl?.let { statUrl ->
                statisticsViewModel.sendShareStatistics(mLifecycleOwner, statUrl, shareItem.clipToChannel())
            }
            val shareBundle = Bundle().apply {
                putString("s_detail_pk_key", postModel.pk)
            }
            mPostNotifier.refreshItemState(shareBundle)
            shareOperatorFragment.dismiss()
        }
    }

    /**
     * Follows or unfollows the post's author behind requireLogin rather than runAuthorized.
     */
    private fun doUserSub(postModel: DiscussionPostModel, isSub: Boolean) {
        mContext.requireLogin {
            // 关注或取消关注作者
            val followApiUrlString = if (isSub) {
                postModel.followUrl
            } else {
                postModel.unFollowUrl
            }
            if (followApiUrlString == null) {
                logError(msg = "doUserSub: followUrl is null")
                return@requireLogin
            }
            logVerbose(msg = "update userSubResultData value isSub: $isSub")
            // Only a response that isAdmissible by isSuccessResponse reaches
            // updateSubscriptionByAuthor, which updates every row by that author, keyed by
            // authorUid.
            mDiscussionPostListViewModel.changeAndSendSubState(followApiUrlString, isSub, null)
                .observe(mLifecycleOwner) {
                    if (!AppBaseViewModel.isSuccessResponse(it)) {
                        return@observe
                    }
                    mPostNotifier.updateSubscriptionByAuthor(postModel.authorUid, isSub)
                }
        }
    }

    /**
     * Likes or unlikes a post after the authorization gate, choosing likeApi or unlikeApi by
     * isLike.
     */
    private fun doPostLike(postModel: DiscussionPostModel, isLike: Boolean) {
        runAuthorized {
            val likeApiUrlString =
                if (isLike) {
                    postModel.likeApi
                } else {
                    postModel.unlikeApi
                }
            if (likeApiUrlString == null) {
                logError(msg = "doPostLike: likeApiUrl is null")
                return@runAuthorized
            }
            logVerbose(msg = "update postLikeResultData value isLiked: $isLike")
            // Both a like URL and a pk are needed, and a post lacking either sends nothing and
            // leaves the list unchanged.
            val pk = postModel.pk ?: return@runAuthorized
            // 在上报数据前先更新列表中的点赞状态
            updateLikeStateToDetailFromDetail(pk, isLike)
            // The list has already been set to isLike before this call, and the observer body is
            // empty, so the response does not change the row again.
            mDiscussionPostListViewModel.changeAndSendLikeState(
                likeApiUrlString,
                pk,
                isLike,
            ).observe(mLifecycleOwner) { }
        }
    }

    /**
     * Single entry point for actions that need authorization, used by subscribe, like and publish.
     */
    private fun runAuthorized(action: () -> Unit) {
        mContext.requireAuthorized(action)
    }

    /**
     * Click statistics are sent first, when present, and then the content opens with the receiver
     * id and the post's openInfo.
     */
    private fun openExternalShow(postModel: DiscussionPostModel, receiverId: String?) {

        val clickStatUrls = postModel.statUrls?.clickStatUrls
        if (clickStatUrls != null) {
            statisticsViewModel.sendStatistics(clickStatUrls)
        }
        val bundle = Bundle().apply {
            putString("arg_start_receiver_id_key", receiverId)
            putParcelable("p_open_info_entities", postModel.openInfo)
        }
        ContentOpenHelper.openContent(mContext, bundle)
    }

    /**
     * Calls clearSentUrls before performStat, so the detector's pass runs after the ViewModel's
     * sent-URL record has been cleared.
     */
    fun performExposureStat() {
        statisticsViewModel.clearSentUrls()
        exposureDetector.performStat()
    }

    /**
     * An inverted range is ignored. For example, from = 2 and to = 4 checks positions 2, 3 and 4
     * and sends showStatUrls for each position whose post has them.
     */
    fun reportExposedRange(from: Int, to: Int) {
        if (from > to) {
            return
        }
        for (i in from..to) {
            val statUrls = mPostNotifier.getPostModelAt(i)
                ?.statUrls
                ?.showStatUrls
            if (statUrls != null) {
                statisticsViewModel.sendStatistics(statUrls)
            }
        }
    }

    companion object {
        /**
         * Returns the index of the first row whose post pk equals pk, or null when there is none.
         * For example, pks ["a", "b"] with pk "b" gives 1, and pk "c" gives null rather than -1.
         */
        fun indexOfPost(pk: String, data: List<Bundle>): Int? {
            return data.indexOfFirst {
                it.getParcelable<DiscussionPostModel>("p_post_model")?.pk == pk
            }.takeIf { it >= 0 }
        }

        /**
         * Sets shareNum from shareNumCount, so a count of 4 becomes "5". A Bundle without a post
         * is left untouched.
         */
        fun incrementShareCount(params: Bundle) {
            val postModel = params.getParcelable<DiscussionPostModel>("p_post_model") ?: return
            postModel.shareNum = (postModel.shareNumCount + 1).toString()
        }

        /**
         * Adjusts the post's likeNum and records the new state under "b_post_is_like".
         */
        fun updateLikeCount(params: Bundle, isLike: Boolean) {
            val postModel = params.getParcelable<DiscussionPostModel>("p_post_model") ?: return
            val likeNumCount = postModel.likeNumCount
            // The count never goes below zero: 5 with a like gives "6", 5 with an unlike gives
            // "4", and 0 with an unlike gives "0".
            postModel.likeNum = if (isLike) {
                (likeNumCount + 1).toString()
            } else if (likeNumCount > 0) {
                (likeNumCount - 1).toString()
            } else {
                "0"
            }
            params.putBoolean("b_post_is_like", isLike)
        }

        /**
         * Same rule for comments: 3 with an add gives "4", and 0 with a removal stays "0". The
         * direction is recorded under "b_post_comment_is_add".
         */
        fun updateCommentCount(params: Bundle, isAdd: Boolean) {
            val postModel = params.getParcelable<DiscussionPostModel>("p_post_model") ?: return
            val commentNumCount = postModel.commentNumCount
            postModel.commentNum = if (isAdd) {
                (commentNumCount + 1).toString()
            } else if (commentNumCount > 0) {
                (commentNumCount - 1).toString()
            } else {
                "0"
            }
            params.putBoolean("b_post_comment_is_add", isAdd)
        }

        fun parseNumericSuffix(pk: String?): Int? {
            // Drops the first four characters and parses the rest as an Int, so "abcd12" gives 12.
            // A null input, a non-numeric rest or a string of four characters or fewer gives null.
            return if (pk == null) null else pk.drop(4).toIntOrNull()
        }

        /**
         * "dis_video" gives 102, and any other value that parseNumericSuffix can read, such as
         * "abcd7", gives 101. Null or other strings give -1.
         */
        fun resolveEventCode(detailsFrom: String?): Int {
            return when {
                detailsFrom == "dis_video" -> 102
                parseNumericSuffix(detailsFrom) != null -> 101
                else -> -1
            }
        }

        fun getLikeIconRes(isLike: Boolean): Int {
            RmtApplication.getInstance().resources
            return if (isLike) R.drawable.ic_red_like else R.drawable.ic_gray_like
        }

        /**
         * Caps the thumbnail list at the count read from imgTotal by parseNumericSuffix. A null
         * list gives null, and an unreadable imgTotal returns the list as it is.
         */
        fun trimThumbnails(
            thumbnailPicModels: ArrayList<ThumbnailPicModel>?,
            imgTotal: String?,
        ): ArrayList<ThumbnailPicModel>? {
            if (thumbnailPicModels == null) {
                return null
            }
            // For example, imgTotal "abcd3" gives max 3, so a list of 2 is returned as is and a
            // list of 5 is cut to its first 3.
            val max = parseNumericSuffix(imgTotal) ?: return thumbnailPicModels
            if (thumbnailPicModels.size <= max) {
                return thumbnailPicModels
            }
            // Copies the sublist into a new ArrayList, so the result does not share structure with
            // the input.
            return ArrayList(thumbnailPicModels.subList(0, max))
        }
    }
}
