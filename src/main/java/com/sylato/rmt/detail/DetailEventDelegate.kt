/*
 * Routes UI events that need an authorized user from a host fragment to the handler for that
 * fragment's type. onDelegateObserveEvent filters the event kinds and stores the event and its
 * Bundle in pendingEvent and pendingBundle. It then passes dispatchPendingEvent as the callback of
 * the host activity's requireAuthorized, and dispatchPendingEvent picks a handler by the
 * fragment's runtime type and clears the pending pair. The detail-screen handlers send like,
 * collect, subscription and comment-like requests through the fragment's view model. When results
 * arrive they update the fragment's notifier and comment bar, and post result bundles on
 * LiveEventBus keys.
 */
package com.sylato.rmt.detail

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.AppDataObserver
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.R
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.analytics.OpenInfoParamsMapper
import com.sylato.rmt.authorized.requireAuthorized
import com.sylato.rmt.detail.NewsDetailEvent.*
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.main.NewsListContainerFragment
import com.sylato.rmt.mine.MineFragment
import com.sylato.rmt.mine.fav.FavAndHistoryActivity
import com.sylato.rmt.mine.interactive.MyInteractiveActivity
import com.sylato.rmt.msg.MsgCenterActivity
import com.sylato.rmt.repository.BlockInfoModel
import com.sylato.rmt.repository.CommentModel
import com.sylato.rmt.repository.NewsDetailSubscriptionModel
import com.sylato.rmt.subscription.SubscriptionContentType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import sylato.support.toast.ToastMaker

/**
 * One delegate serves one host fragment, and that fragment's type fixes which handler dispatch
 * uses; the pending fields hold at most one event, so a newer event replaces one not yet
 * dispatched.
 */
class DetailEventDelegate(private val detailFragment: Fragment) {
    // 因为需要用户登录，将侦听的 Event 转移到逻辑处理
    private var pendingEvent: NewsDetailEvent? = null
    private var pendingBundle: Bundle? = null
    private val userAuthViewModel by detailFragment.viewModels<UserAuthorizedActionViewModel>()

    private fun dispatchPendingEvent() {
        // Both pending values must be set; if either is null nothing is dispatched and neither
        // field is cleared.
        val event = pendingEvent ?: return
        val bundle = pendingBundle ?: return


        // The checks run in this order, so a NewsDetailFragment, NewsListContainerFragment or
        // MineFragment never reaches the DetailEventReceiver branch even if it implements that
        // interface, and a fragment matching none drops the event.
        if (detailFragment is NewsDetailFragment) {
            handleVideoUserEvent(detailFragment, event, bundle)
        } else if (detailFragment is NewsListContainerFragment) {
            handleBlockSubscription(detailFragment, event, bundle)
        } else if (detailFragment is MineFragment) {
            handleMineEvent(detailFragment, event, bundle)
        } else if (detailFragment is DetailEventReceiver) {// 分发事件
            detailFragment.onEvent(event, bundle)
        }

        // Cleared after handling, so a second run of the authorization callback finds no event and
        // returns at the first line.
        pendingEvent = null
        pendingBundle = null
    }

    ///////////////////////////处理 有用户状态的Events//////////////////////////////////////////

    private fun sendSubscription(
        fragment: NewsDetailFragment,
        isSubscribe: Boolean,
        bundle: Bundle,
    ): Job? {
        // Returns null when the bundle has no subscription or no URL for the action. isSubscribe
        // picks the subscribe or unsubscribe URL and the state reported to the controller on success.
        val subscription =
            bundle.getParcelable<NewsDetailSubscriptionModel>("p_news_subscription_obj_key")?.subscriptionItemModel
        val subscribeUrl = if (isSubscribe) subscription?.subscribeUrl else subscription?.unsubscribeUrl
        if (subscribeUrl != null) {
            logInfo("sendSubscription in isSubscribe=$isSubscribe: $subscribeUrl")

            // The request goes through the fragment's view model; a post is sent as Discussions
            // content, anything else as News.
            val model = fragment.getViewModelProperty()
            val observer = model.loadRecommendSubscription(
                subscribeUrl,
                if (fragment.isPost()) SubscriptionContentType.Discussions else SubscriptionContentType.News
            )

            // The Job from observeInFragment is handed back to the caller, and the controller's
            // subscription state changes only when onData fires.
            return with(AppDataObserver) {
                observer.observeInFragment(fragment) {
                    onData {
                        fragment.getDataNotifier()?.notifyChangeSubscriptionState(isSubscribe)
                    }
                }
            }
        }
        return null
    }

    /**
     * The request needs both newsPk and the like or unlike URL, else nothing is sent. The "praise" statistic is
     * sent anyway.
     */
    private fun handleNewsLike(fragment: NewsDetailFragment, isLike: Boolean) {
        // Without a newsPk neither the request nor the bus event happens; only the statistics step
        // at the end still runs.
        val detailPk = fragment.getCommonData().getNewsPk()
        if (detailPk != null) {
            val changeLikeApiUrl = if (isLike) fragment.getCommonData().getLikeUrl() else fragment.getCommonData().getUnlikeUrl()
            if (changeLikeApiUrl != null) {
                fragment.getViewModelProperty()
                    .toggleLike(
                        changeLikeApiUrl,
                        isLike,
                        detailPk
                    ).observe(fragment.viewLifecycleOwner) { json ->

                        val flag = !json.getBoolean("b_response_success_key")
                        if (flag) {
                            return@observe
                        }

                        fragment.getDataNotifier()?.notifyChangeLikeState(isLike)

                        fragment.getCommentBar()?.apply {
                            updateLikeIcon(isLike)
                        }

                        // The receiver id is used as a LiveEventBus key; with no id the local UI
                        // still updates but no event is posted.
                        val viewEventIdentity = fragment.getStartReceiverId()
                        if (viewEventIdentity != null) {
                            val event =
                                if (isLike) NewsDetailEvent.LikeNewsDetail else NewsDetailEvent.CancelLikeNewsDetail
                            val obj = Bundle().apply {
                                putString("s_detail_pk_key", fragment.getOpenInfoPk())
                            }
                            val bus = LiveEventBus.get<Any>(viewEventIdentity)
                            // Example: a successful like posts a Bundle holding "NewsDetailEvent"
                            // -> "LikeNewsDetail" and "s_detail_pk_key" -> the open-info pk.
                            val eventBundle = Bundle().apply {
                                putString(NewsDetailEvent::class.simpleName, event.name)
                                putAll(obj)
                            }
                            logInfo("ViewEventExtension -> postEvent key: ${NewsDetailEvent::class.simpleName} - value: ${event.name}")
                            logInfo("ViewEventExtension -> to receiverUi identity $viewEventIdentity ")
                            bus.post(eventBundle)
                        }
                    }
            }
        }
        // takeIf yields null for an unlike, so only likes send the praise statistic, whether or
        // not a request was sent above.
        fragment.getStatisticsViewModel().takeIf { isLike }
            ?.sendStatisticsEvent(
                "praise",
                OpenInfoParamsMapper.toTrackingParams(fragment.getOpenInfo()).toMutableMap()
            )
    }

    private fun handleVideoUserEvent(
        fragment: NewsDetailFragment,
        eventType: NewsDetailEvent,
        bundle: Bundle,
    ) {
        // Any throwable raised while handling is logged and swallowed, so dispatchPendingEvent
        // still reaches the lines that clear the pending fields.
        try {
            logInfo("VideoNewsDetail onContinueUserEvent ${eventType.name}")
            when (eventType) {
                LikeNewsDetail -> {
                    handleNewsLike(fragment, true)
                }
                CancelLikeNewsDetail -> {
                    handleNewsLike(fragment, false)
                }
                Subscribe -> {
                    logInfo("sendSubscription in Subscribe 0")
                    // The returned Job is not kept by either subscription branch.
                    sendSubscription(fragment, true, bundle)
                }
                CancelSubscribe -> {
                    logInfo("sendSubscription in CancelSubscribe 0")
                    sendSubscription(fragment, false, bundle)
                }
                ClickCommentItem -> {
                    fragment.onReplyComment(bundle)
                }
                ClickBookmarkingNews -> {
                    // With no collect key no request is made, but the collect statistic below is
                    // still sent.
                    val collectKey = fragment.getCommonData().getCollectKey()
                    if (collectKey != null) {
                        val detailPreference = NewsHistoryPreference()
                        // The stored flag is read once and captured by the observer, where it
                        // picks both the URL and the state written back. Example: isCollected true
                        // selects the unfav URL; on success the cancel toast shows, the flag is
                        // set to false and the bus bundle carries b_is_add_subscribe=false.
                        val isCollected = detailPreference.isCollected(collectKey)
                        val changeCollectStateApiUrl = if (isCollected) {
                            fragment.getCommonData().getUnFavUrl()
                        } else {
                            fragment.getCommonData().getFavUrl()
                        }

                        if (changeCollectStateApiUrl == null) {
                            ToastMaker.makeTextFromResource(
                                RmtApplication.getInstance(),
                                R.string.fav_fail_text,
                                1
                            )
                                .show()
                            // This returns from handleVideoUserEvent itself, so a missing URL also
                            // skips the collect statistic.
                            return
                        }

                        fragment.getViewModelProperty()
                            .sendCollectState(
                                changeCollectStateApiUrl
                            ).observe(fragment.viewLifecycleOwner) { json ->
                                val isSuccess =
                                    NewsDetailViewModel.isResponseSuccess(json)

                                // A failed response shows a toast and leaves the stored flag and
                                // the bookmark icon unchanged.
                                if (!isSuccess) {
                                    ToastMaker.makeTextFromResource(
                                        RmtApplication.getInstance(),
                                        R.string.fav_fail_text2,
                                        1
                                    )
                                        .show()
                                    return@observe
                                }
                                if (isCollected) {
                                    ToastMaker.makeTextFromResource(
                                        RmtApplication.getInstance(),
                                        R.string.cancel_fav_success_text,
                                        1
                                    )
                                        .show()
                                } else {
                                    ToastMaker.makeTextFromResource(
                                        RmtApplication.getInstance(),
                                        R.string.fav_success_text,
                                        1
                                    )
                                        .show()
                                }
                                // The local flag is flipped only after the server reports success,
                                // and the bookmark icon is refreshed after that write.
                                detailPreference.setCollected(collectKey, !isCollected)

                                fragment.getCommentBar()?.updateBookmarkIcon()

                                val changeType = DetailChangeType.ChangeCollect
                                val dataBundle = Bundle(2).apply {
                                    putString("s_subscribe_key", collectKey)
                                    putBoolean(
                                        "b_is_add_subscribe",
                                        !isCollected
                                    )
                                }
                                // Posted on a fixed global key rather than the fragment's receiver
                                // id; the bundle holds "DetailChangeType" -> "ChangeCollect" plus
                                // the collect key and the new collected state.
                                val bus = LiveEventBus.get<Any>("s_global_collection_event_key")
                                val eventBundle = Bundle().apply {
                                    putString(DetailChangeType::class.simpleName, changeType.name)
                                    putAll(dataBundle)
                                }
                                logInfo("ViewEventExtension -> postEvent key: ${DetailChangeType::class.simpleName} - value: ${changeType.name}")
                                logInfo("ViewEventExtension -> to receiverUi identity s_global_collection_event_key ")
                                bus.post(eventBundle)
                            }
                    }

                    fragment.getStatisticsViewModel()
                        .sendStatisticsEvent(
                            "collect",
                            OpenInfoParamsMapper.toTrackingParams(fragment.getOpenInfo()).toMutableMap()
                        )
                }
                ClickCommentLikeBtn -> {
                    // A missing key reads as false, which selects the like-reply URL below.
                    val isLiked = bundle.getBoolean(
                        "b_comment_like_state_key"
                    )
                    // The flag is the comment's current state: true sends the unlike-reply URL,
                    // false the like-reply URL.
                    val changeLikeApiUrl = if (isLiked) {
                        fragment.getCommonData().getUnlikeReplyUrl()
                    } else {
                        fragment.getCommonData().getLikeReplyUrl()
                    }

                    if (changeLikeApiUrl == null) {
                        logInfo("!!! ---> changeLikeApiUrl is error")
                        return
                    }

                    // A missing comment model or a null pk stops here, before any UI change.
                    val commentId = bundle.getParcelable<CommentModel>(
                        "p_comment_obj_key"
                    )?.pk ?: run {
                        logInfo("!!! ---> commentId is error")
                        return
                    }

                    // The notifier flips the comment's like state before the request is sent, and
                    // the observer below does nothing with the response, so the flip is kept
                    // whatever the result.
                    fragment.getDataNotifier()
                        ?.notifyReverseCommentLikeState(commentId)

                    fragment.getViewModelProperty()
                        .sendCommentLike(
                            changeLikeApiUrl, commentId, isLiked
                        )
                        .observe(
                            fragment.viewLifecycleOwner
                        ) {
                        }
                }
                else -> {
                }
            }
        } catch (throwable: Throwable) {
            logInfo("onContinueUserEvent onFailure: ${throwable.message}")
            throwable.printStackTrace()
        }
    }

    /**
     * The name of the chosen constant is written as a string under the key "DetailChangeType" in
     * posted bundles.
     */
    enum class DetailChangeType {
        ChangeSubscribe,
        ChangeCollect
    }


    private fun handleBlockSubscription(
        fragment: NewsListContainerFragment,
        eventType: NewsDetailEvent,
        bundle: Bundle,
    ) {
        // Any event other than Subscribe is treated as an unsubscribe; for example,
        // CancelSubscribe picks unsubscribeUrl, and a missing model or URL returns without a
        // request.
        val isSubscribe = (eventType == Subscribe)
        val blockInfoModel =
            bundle.getParcelable<BlockInfoModel>("p_block_info_model_key")
        val subscribeUrl =
            (if (isSubscribe) blockInfoModel?.subscribeUrl else blockInfoModel?.unsubscribeUrl) ?: return

        with(AppDataObserver) {
            fragment.newsListViewModel.sendSubscription(
                subscribeUrl,
                SubscriptionContentType.News
            ).filterNotNull().observeInFragment(fragment) {
                onData {
                    fragment.notifyHeaderChanged(isSubscribe)
                }
            }
        }
    }

    private fun handleMineEvent(
        fragment: MineFragment,
        eventType: NewsDetailEvent,
        bundle: Bundle,
    ) {
        // Only the three page-entry events act, and the bundle is never read.
        when (eventType) {
            EnterCollectionPage -> {
                fragment.startActivity(Intent(fragment.context, FavAndHistoryActivity::class.java))
            }
            EnterMyInteractionPage -> {
                fragment.startActivity(
                    Intent(
                        fragment.context,
                        MyInteractiveActivity::class.java
                    )
                )
            }
            EnterMsgCenterPage -> {
                // Without a context no intent is built, so the message-read mark is skipped too.
                val context =
                    fragment.context ?: return
                context.startActivity(MsgCenterActivity.Companion.createIntent(context))
                // Marked read right after the activity is started, not on any result from it.
                fragment.markMsgRead()
            }
            else -> {}
        }
    }

    // 具有用户状态的事件发送：
    //      1.校验事件
    //      2.保存事件数据到预备变量 pendingEvent 和 pendingBundle 中
    //      3.校验用户授权，完成后回调 dispatchPendingEvent() ，
    //          使用保存的 pendingEvent 和 pendingBundle 分发具体处理 方法，
    //          3.1 fragment是NewsDetailFragment中的Events由 handleVideoUserEvent()处理，
    //          3.2 fragment是NewsListContainerFragment中的Events由handleBlockSubscription()处理，
    //          3.3 fragment是MineFragment中的Events由handleMineEvent()处理，
    //          3.4 fragment是其他的 其他的 fragment 应该实现 com.sylato.rmt.detail.DetailEventDelegate.DetailEventReceiver 接口进行处理
    fun onDelegateObserveEvent(eventType: NewsDetailEvent, eventValue: Bundle) {
        // With no host activity the event is dropped before it is stored.
        val activity = detailFragment.activity ?: return
        logInfo("VideoNewsDetail in onDelegateObserveEvent ${eventType.name}")
        // Only these ten events go through authorization; any other is just logged.
        when (eventType) {
            LikeNewsDetail,
            CancelLikeNewsDetail,
            Subscribe,
            CancelSubscribe,
            ClickCommentItem,
            EnterCollectionPage,
            EnterMyInteractionPage,
            EnterMsgCenterPage,
            ClickBookmarkingNews,
            ClickCommentLikeBtn
            -> {
                // Stored before the activity cast, so a host that is not a BaseActivity leaves
                // them set with no dispatch until the next stored event overwrites them.
                pendingEvent = eventType
                pendingBundle = eventValue

                val act = activity as? BaseActivity ?: return
                // dispatchPendingEvent reads the fields when the callback runs, so it handles
                // whichever event was stored last at that moment.
                act.requireAuthorized {
                    dispatchPendingEvent()
                }
            }
            else -> {
                logInfo("VideoNewsDetail needn't Delegate's Event: ${eventType.name}")
            }
        }
    }

    /**
     * Fallback for hosts outside the three fragment types handled directly; it receives the stored
     * event and Bundle unchanged.
     */
    interface DetailEventReceiver {
        fun onEvent(event: NewsDetailEvent, bundle: Bundle)
    }
}
