/*
 * Turns user actions on a vertical video pager page (report, bookmark, subscribe, like, comment,
 * share) into network calls, toasts and updates to the page's detail data. It observes the host
 * fragment's lifecycle and gets its ViewModels from that fragment and its activity. Each action
 * comes in as an event with a Bundle of string keys. Most actions edit the Bundle held by
 * VerticalDetailViewModel through updateDetailParams, then post it again. The handler keeps the
 * comment dialog fragment and the share dialog it opened, and dismisses them when the fragment is
 * destroyed.
 */
package com.sylato.rmt.detail.flow

import android.app.Dialog
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.sylato.rmt.AppDataObserver
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.R
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.authorized.requireAuthorized
import com.sylato.rmt.detail.DetailEventDelegate.DetailChangeType
import com.sylato.rmt.detail.NewsDetailEvent
import com.sylato.rmt.detail.NewsDetailViewModel
import com.sylato.rmt.detail.NewsHistoryPreference
import com.sylato.rmt.detail.UserAuthorizedActionViewModel
import com.sylato.rmt.extensions.logDebug
import com.sylato.rmt.extensions.logWarning
import com.sylato.rmt.extensions.shareChannelName
import com.sylato.rmt.launcher.StatisticsViewModel
import com.sylato.rmt.repository.NewsDetailSubscriptionModel
import com.sylato.rmt.repository.ShareInfoModel
import com.sylato.rmt.repository.converter.AppUniversalContentConverter
import com.sylato.rmt.repository.local.VideoPagerPreference
import com.sylato.rmt.subscription.SubscriptionContentType
import com.sylato.rmt.ui.common.SimpleShareHelperCallback
import com.sylato.rmt.utils.ContentOpenHelper
import com.sylato.rmt.webkit.BrowserActivity
import com.sylato.share.core.SharePlatform
import com.sylato.share.core.helper.ShareConfig
import sylato.support.toast.ToastMaker
import kotlin.math.max

/**
 * Registers itself as an observer of mFragment's lifecycle, so it must be built while that
 * fragment is alive. Its public handle* methods are called with an event and a Bundle; it never
 * listens for events itself.
 */
class VideoPagerEventHandler(private val mContext: BaseActivity,
                             private val mFragment: BaseFragment) :
    DefaultLifecycleObserver {

    /**
     * Fragment-scoped ViewModels are the same instances the fragment gets for these types, so
     * state such as the merged detail Bundle is shared with it. The delegates resolve lazily, on
     * first access.
     */
    private val userAuthorizedViewModel by mFragment.viewModels<UserAuthorizedActionViewModel>()
    /**
     * Activity-scoped, unlike the other three, so it outlives this page.
     */
    private val statisticsViewModel by mContext.viewModels<StatisticsViewModel>()
    private val newsDetailViewModel by mFragment.viewModels<NewsDetailViewModel>()
    private val verticalDetailViewModel by mFragment.viewModels<VerticalDetailViewModel>()
    private val preference = VideoPagerPreference()

    init {
        mFragment.lifecycleScope.launch {
            mFragment.lifecycle.whenStateAtLeast(Lifecycle.State.DESTROYED) {
                commentFragment?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
            }
        }
        // Without this registration onDestroy never runs, and the dialogs below would not be
        // dismissed.
        mFragment.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    /**
     * Unregisters, then closes both dialogs, so no dialog window stays attached to a destroyed
     * host.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        owner.lifecycle.removeObserver(this)
        shareDialog?.let {
            it.dismiss()
            shareDialog = null
        }
        dismissCommentFragment()
    }


    /**
     * Created on the first comment click and reused until dismissCommentFragment clears it.
     */
    private var commentFragment: VideoCommentDialogFragment? = null
    /**
     * Holds only the most recent share dialog; each openShare replaces it.
     */
    private var shareDialog: Dialog? = null

    /**
     * Only three events are handled here; any other event is ignored.
     */
    fun handleEvent(event: NewsDetailEvent, params: Bundle) {
        when (event) {
            NewsDetailEvent.ClickReportBtn -> {
                // With no report URL the event is dropped before requireAuthorized is called.
                val url = params.getString("s_report_web_url_key") ?: return
                mContext.requireAuthorized {
                    mContext.startActivity(BrowserActivity.newIntent(mContext, url))
                }
            }
            NewsDetailEvent.ClickBookmarkingNews -> {
                mContext.requireAuthorized {
                    val pk = params.getString("s_detail_pk_key") ?: return@requireAuthorized
                    // The flag is the current bookmark state, so the action toggles it: true
                    // selects the un-fav URL and writes false, and false selects the fav URL and
                    // writes true.
                    val isAdd = params.getBoolean("b_news_collect_flag_key", false)
                    val url = if (isAdd) params.getString("s_un_fav_url_key") else params.getString(
                            "s_fav_url_key")
                    if (url == null) {
                        ToastMaker.makeTextFromResource(RmtApplication.getInstance(),
                            R.string.fav_fail_text,
                            Toast.LENGTH_LONG).show()
                        return@requireAuthorized
                    }
                    // Each click adds a new observer scoped to mFragment's lifecycle.
                    newsDetailViewModel.sendCollectState(url).observe(mFragment) {
                        val newCollectResult =
                            NewsDetailViewModel.isResponseSuccess(it)
                        if (!newCollectResult) {
                            ToastMaker.makeTextFromResource(RmtApplication.getInstance(),
                                R.string.fav_fail_text2,
                                Toast.LENGTH_LONG).show()
                            return@observe
                        } else {
                            if (isAdd) {
                                ToastMaker.makeTextFromResource(RmtApplication.getInstance(),
                                    R.string.cancel_fav_success_text,
                                    Toast.LENGTH_LONG).show()

                            } else {
                                ToastMaker.makeTextFromResource(RmtApplication.getInstance(),
                                    R.string.fav_success_text,
                                    Toast.LENGTH_LONG).show()
                            }  // 更新缓存
                            // The success path updates three copies of the state in order: the
                            // local history preference, the merged page Bundle, then a broadcast
                            // on the global collection channel.
                            NewsHistoryPreference().setCollected(pk, !isAdd)
                            updateDetailParams { mergeData ->
                                mergeData.putBoolean("b_news_collect_flag_key", !isAdd)
                            }
                            // Broadcast the collect state change to every listening UI
                            val changeType = DetailChangeType.ChangeCollect
                            // The payload reuses the subscribe keys: s_subscribe_key carries the
                            // news pk, and b_is_add_subscribe carries the new bookmark state.
                            val changeParams = Bundle(2).apply {
                                putString("s_subscribe_key", pk)
                                putBoolean("b_is_add_subscribe", !isAdd)
                            }
                            val observable = LiveEventBus.get<Any>("s_global_collection_event_key")
                            val eventBundle = Bundle()
                            // Receivers find the change type by the enum class's simple name, with
                            // the enum constant's name as the value.
                            eventBundle.putString(DetailChangeType::class.simpleName, changeType.name)
                            eventBundle.putAll(changeParams)
                            logDebug("ViewEventExtension -> postEvent key: ${DetailChangeType::class.simpleName} - value: ${changeType.name}")
                            logDebug("ViewEventExtension -> to receiverUi identity s_global_collection_event_key ")
                            observable.post(eventBundle)
                        }
                    }
                }
            }
            NewsDetailEvent.InsertChildComment -> {
                updateDetailParams {
                    // A missing count reads as 0, so the first inserted reply sets it to 1.
                    val value = it.getInt("i_video_comment_num_key", 0)
                    it.putInt("i_video_comment_num_key", value + 1)
                }
            }
            else -> {}
        }

    }

    /**
     * Applies a subscribe change made elsewhere, but only when it concerns the subscription shown
     * on this page.
     */
    fun handleDetailChange(event: DetailChangeType, params: Bundle) {
        when (event) {
            DetailChangeType.ChangeSubscribe -> {
                // With no merged data or no subscription object yet, the change is ignored.
                val data = verticalDetailViewModel.getMergedLiveData().value ?: return
                val subscribeItem =
                    data.getParcelable<NewsDetailSubscriptionModel>("p_news_subscription_obj_key")
                        ?: return
                val subscriptItem = subscribeItem.subscriptionItemModel
                // The pk match stops a change for another account from flipping this page's flag.
                if (subscriptItem == null || subscriptItem.pk != params.getString("s_subscribe_key")) {
                    return
                }
                updateDetailParams { mergeData ->
                    mergeData.putBoolean("b_news_subscribe_flag_key",
                        params.getBoolean("b_is_add_subscribe"))
                }
            }
            else -> {

            }
        }

    }

    /**
     * Returns true for every event, including the ones that fall through to else.
     */
    fun handleFlowEvent(event: FlowEvent, params: Bundle): Boolean {
        when (event) {
            FlowEvent.ITEM_AVATAR_CLICK -> {
                //查看主播主页
                openSubscriptionContent(params)
            }
            FlowEvent.ITEM_SUB_CLICK -> {
                handleSubscription(params, false)
            }
            FlowEvent.ITEM_UN_SUB_CLICK -> {
                handleSubscription(params, true)
            }
            FlowEvent.ITEM_COMMENT_BTN_CLICK -> {
                // Arguments are set only when the fragment is created, so a reused fragment keeps
                // the comment count from its first click until it is dismissed and cleared.
                var dialogFragment = commentFragment
                if (dialogFragment == null) {
                    dialogFragment = VideoCommentDialogFragment()
                    dialogFragment.arguments =
                        VideoCommentDialogFragment.newListArgs(verticalDetailViewModel.commonData,
                            mFragment.identityValue,
                            params.getInt("i_video_comment_num_key", 0))
                    commentFragment = dialogFragment
                }
                // isAdded guards against showing the same fragment twice when the button is tapped
                // again.
                val isHadShow = dialogFragment.isAdded
                if (!isHadShow) {
                    dialogFragment.show(
                        mFragment.childFragmentManager,
                        VideoCommentDialogFragment::class.java.name + mFragment.identityValue)
                }
            }
            FlowEvent.ITEM_SHARE_BTN_CLICK -> {
                openShare(params)
            }
            FlowEvent.ITEM_LIKE_BTN_CLICK -> {
                doVideoLike(bundle = params, isLiked = false)
            }
            FlowEvent.ITEM_DIS_LIKE_BTN_CLICK -> {
                doVideoLike(bundle = params, isLiked = true)
            }
            FlowEvent.ON_COMMENT_COUNT_UPDATE -> {
                updateDetailParams {
                    // Overwrites the stored count; a missing i_comment_count_key writes 0.
                    it.putInt("i_video_comment_num_key",
                        params.getInt("i_comment_count_key"))
                }
            }
            else -> Unit
        }
        return true
    }


    fun onBackgrounded() = dismissCommentFragment()

    /**
     * Clearing the reference makes the next comment click build a new fragment with the current
     * count.
     */
    fun dismissCommentFragment() {
        // The state-loss variant is used because this can run after the host has saved its state.
        commentFragment?.dismissAllowingStateLoss()
        commentFragment = null
    }

    private fun openSubscriptionContent(bundle: Bundle) {
        // If any link in the chain is null, nothing opens.
        bundle.getParcelable<NewsDetailSubscriptionModel>("p_news_subscription_obj_key")
            ?.subscriptionItemModel?.openInfoModel?.also {
                ContentOpenHelper.openContent(mContext, AppUniversalContentConverter.convert(it))
            }
    }

    /**
     * isSub true uses subscribeUrl and the subscribe toast; false uses unsubscribeUrl and the
     * unsubscribe toast. The merged page data is not changed here; the flag is updated only
     * through handleDetailChange.
     */
    private fun handleSubscription(bundle: Bundle, isSub: Boolean) {
        val subscribeDetail =
            bundle.getParcelable<NewsDetailSubscriptionModel>("p_news_subscription_obj_key")
        // Returns before requireAuthorized when the Bundle has no subscription item.
        val subscriptionItem = subscribeDetail?.subscriptionItemModel ?: return
        mContext.requireAuthorized {
            val subApiUrl =
                if (isSub) subscriptionItem.subscribeUrl else subscriptionItem.unsubscribeUrl
            if (subApiUrl == null) {
                logWarning("performSubscribe: subApiUrl is null")
                return@requireAuthorized
            }
            val livedata = newsDetailViewModel.loadRecommendSubscription(apiUrl = subApiUrl,
                subUiType = SubscriptionContentType.News)
            // The toast is shown only in the onData callback.
            with(AppDataObserver) { livedata.observeInFragment(mFragment) {
                onData {
                    ToastMaker.makeTextFromResource(mContext,
                        if (isSub) R.string.subscribe_success_tip else R.string.unsubscribe_success_tip,
                        Toast.LENGTH_SHORT).show()
                }
            } }
        }
    }


    /**
     * isLiked is the new state. True uses s_like_api_url_key, records a like and adds one to the
     * count. False uses the unlike URL and subtracts one. The page is updated before the request
     * is sent.
     */
    private fun doVideoLike(bundle: Bundle, isLiked: Boolean) {
        mContext.requireAuthorized {
            val likeApiUrl =
                if (isLiked) bundle.getString("s_like_api_url_key")
                else bundle.getString("s_unlike_api_url_key")
            if (likeApiUrl == null) {
                logWarning("doVideoLike: likeApiUrl is null")
                return@requireAuthorized
            }
            logDebug("update likeResultData value isLiked: $isLiked")
            // Checked after the URL, so a missing pk aborts without the warning log.
            val detailPk = bundle.getString("s_detail_pk_key") ?: return@requireAuthorized
            // The preference write runs on the IO dispatcher, so disk access stays off the main
            // thread. It is tied to the fragment's scope.
            mFragment.lifecycleScope.launch(Dispatchers.IO) {
                preference.recordLikeOfNews(detailPk, isLiked)
            }
            updateDetailParams {
                it.putBoolean("b_news_like_flag_key", isLiked)
                val like = it.getInt("i_video_like_num_key")
                // Unliking is clamped at zero: a count of 0 stays 0, and a count of 5 becomes 4
                // when unliked or 6 when liked.
                it.putInt("i_video_like_num_key", if (isLiked) like + 1 else {
                    max(like - 1, 0)
                })
            }
            // The returned LiveData is observed with an empty observer, so the page state never
            // depends on the result.
            userAuthorizedViewModel.sendLikeState(likeApiUrl, detailPk, isLiked).observe(mFragment) {

            }
        }
    }

    /**
     * Edits the current Bundle in place and then posts that same instance. If the LiveData has no
     * value yet, the block is skipped and the change is lost.
     */
    private fun updateDetailParams(block: (Bundle) -> Unit) {
        val mergeData = verticalDetailViewModel.getMergedLiveData().value
        if (mergeData != null) {
            block(mergeData)
            verticalDetailViewModel.postMergedData(mergeData)
        }
    }


    private fun openShare(params: Bundle) {
        // Removes the flow-event key, so the params forwarded below with putAll do not carry it
        // into the NewsDetailEvent bundles.
        params.remove(FlowEvent::class.java.simpleName)
        val shareInfoModel =
            params.getParcelable<ShareInfoModel>("p_share_info_obj_key") ?: return
        // No dialog is shown without share info and its defaultShare.
        val defaultShareResult = shareInfoModel.defaultShare ?: return
        val shareConfig: ShareConfig? =
            ShareConfig.create(mContext,
                SimpleShareHelperCallback(defaultShareResult, mContext) { _, resultCode ->
                    if (resultCode == 200) {
                        mFragment.lifecycleScope.launch(Dispatchers.IO) {
                            preference.recordShareOfNews(params.getString("s_detail_pk_key"), true)
                        }
                        updateDetailParams {
                            val value = it.getInt("i_video_share_num_key", 0)
                            it.putInt("i_video_share_num_key", value + 1)
                        }
                    }
                })
        // Each call replaces shareDialog, so onDestroy dismisses only the latest dialog.
        shareDialog = VideoShareBottomDialog(mContext).apply {
            showWithParams(params) { shareItem ->
                if (shareItem.platform == SharePlatform.GENERIC) {  // 根据图标判断不同的动作
                    // Generic items have no platform of their own, so the drawable chosen for the
                    // item decides the action. Icons not matched here do nothing but close the
                    // dialog.
                    when (shareItem.iconRes) {
                        R.drawable.ic_dark_report -> {
                            val identity = mFragment.identityValue
                            val event = NewsDetailEvent.ClickReportBtn
                            // The event is posted on the bus channel named by the fragment's
                            // identityValue, along with every remaining key in params.
                            val observable = LiveEventBus.get<Any>(identity)
                            val eventBundle = Bundle()
                            eventBundle.putString(NewsDetailEvent::class.simpleName, event.name)
                            eventBundle.putAll(params)
                            logDebug("ViewEventExtension -> postEvent key: ${NewsDetailEvent::class.simpleName} - value: ${event.name}")
                            logDebug("ViewEventExtension -> to receiverUi identity $identity ")
                            observable.post(eventBundle)
                        }
                        // Both the pressed and the normal collect icons lead to the same bookmark
                        // event.
                        R.drawable.ic_dark_collect_pressed, R.drawable.ic_dark_collect_normal -> {
                            val identity = mFragment.identityValue
                            val event = NewsDetailEvent.ClickBookmarkingNews
                            val observable = LiveEventBus.get<Any>(identity)
                            val eventBundle = Bundle()
                            eventBundle.putString(NewsDetailEvent::class.simpleName, event.name)
                            eventBundle.putAll(params)
                            logDebug("ViewEventExtension -> postEvent key: ${NewsDetailEvent::class.simpleName} - value: ${event.name}")
                            logDebug("ViewEventExtension -> to receiverUi identity $identity ")
                            observable.post(eventBundle)
                        }
                        else -> {

                        }
                    }
                } else {  // 第三方分享处理
                    // If ShareConfig.create returned null, third-party items do nothing and no
                    // share statistics are sent.
                    if (shareConfig != null) {
                        shareConfig.handleShareItem(shareItem)
                        // Statistics are sent only when the share info has a statUrl. They are
                        // sent right after the share is handed off, whether or not it completes.
                        shareInfoModel.statUrl?.let {
                            statisticsViewModel.sendShareStatistics(mContext, it,
                                shareItem.shareChannelName())
                        }
                    }
                }
                // The dialog closes after any item is picked, handled or not.
                dismiss()
            }
        }
    }
}
