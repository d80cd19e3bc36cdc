/*
 * Shows the reply thread of one comment in a scrolling list, loads it page by page from URLs, and
 * exchanges Bundle events with other screens over LiveEventBus channels keyed by identity strings.
 * onCreateView sets up the list and two event observers, then calls loadCommentDetail. Its result
 * goes to onCommentDetailLoaded, which may post a delayed footer check that leads to
 * transferToNextPage and onTransferNewData. Paging state lives in newsDetailTempData, which every
 * successful response re-parses and which supplies the next-page URL and the main comment id.
 * Likes and new replies are handled in onEvent and may be forwarded to the screen named by
 * parentReceiverID.
 */
package com.sylato.rmt.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.authorized.AuthorizedEvent
import com.sylato.rmt.databinding.FragmentCommentDetailBinding
import com.sylato.rmt.databinding.LayoutLoadingTip2Binding
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.mine.activity.PersonalActActivity
import com.sylato.rmt.repository.ApiInfoModel
import com.sylato.rmt.repository.CommentModel
import com.sylato.rmt.subscription.user.hideLoadingTip
import com.sylato.rmt.subscription.user.setTopMargin
import com.sylato.rmt.subscription.user.showEmptyTip
import com.sylato.rmt.subscription.user.showErrorTip
import com.sylato.rmt.subscription.user.showLoadingTip

class CommentDetailFragment : BaseFragment(), DetailEventDelegate.DetailEventReceiver {

    private lateinit var commentDetailBinding: FragmentCommentDetailBinding
    /**
     * Bound to the same root as commentDetailBinding, so the loading, empty and error tips are
     * views inside this fragment's own layout.
     */
    private lateinit var tip2Binding: LayoutLoadingTip2Binding

    val commentViewModel: CommentDetailViewModel by viewModels()
    private val newsDetailViewModel: NewsDetailViewModel by viewModels()

    /**
     * Receives every NewsDetailEvent that handleViewEvent does not handle itself.
     */
    private val eventDelegate: DetailEventDelegate = DetailEventDelegate(this)
    /**
     * Holds the pending delayed footer check. A non-null value means one is already posted, so
     * scheduleScrollToBottom posts no second one until cancelMyRunnable clears it.
     */
    private var scrollRunnable: Runnable? = null
    /**
     * URL of the next-page request in flight, or null. onTransferNewData clears it on any
     * response, successful or not.
     */
    private var loadingUrl: String? = null

    lateinit var commentDetailAdapter: CommentDetailAdapter

    /**
     * Fires when the list is scrolled to its end and uses the same paging path as the delayed
     * footer check.
     */
    private val onGoDownToBottomListener = GoDownToBottomListener {
        transferToNextPage()
    }

    /**
     * Paging state shared by the first load and every later page. parse() overwrites it with each
     * successful response.
     */
    private val newsDetailTempData: NewsDetailCommonData = NewsDetailCommonData()

    /**
     * Argument getters re-read the Bundle on every access and yield null when there are no
     * arguments or the key is missing.
     */
    private val apiInfoModel: ApiInfoModel?
        get() = arguments?.getParcelable("arg_p_api_info_model_key")

    private val newsPk: String?
        get() = arguments?.getString("arg_s_news_pk_key")

    private val commentModel: CommentModel?
        get() = arguments?.getParcelable("arg_p_comment_model_key")

    /**
     * Identity of the parent screen that receives InsertChildComment and ChangeCommentLikeState.
     * When it is null, nothing is forwarded.
     */
    val parentReceiverID: String?
        get() = arguments?.getString("arg_s_parent_receiver_id_key")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        commentDetailBinding = FragmentCommentDetailBinding.inflate(inflater, container, false)
        tip2Binding = LayoutLoadingTip2Binding.bind(commentDetailBinding.root)
        tip2Binding.setTopMargin()
        commentDetailBinding.commentDetailList.run {
            setHasFixedSize(true)
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            addOnScrollListener(onGoDownToBottomListener)
            commentDetailAdapter = CommentDetailAdapter()
            adapter = commentDetailAdapter
            // A zero change duration makes in-place updates, such as like toggles, rebind with no
            // change animation.
            itemAnimator?.changeDuration = 0L
        }

        commentDetailBinding.apply {
            backButton.setOnClickListener { onBackClicked(it) }
            commentDetailBottomEt.setOnClickListener { onReplyClicked(it) }
        }
        // Events addressed to this screen arrive as Bundles carrying the event name under
        // NewsDetailEvent's simple name. Payloads that are not Bundles are ignored.
        LiveEventBus.get<Any>(identityValue)
            .observe(viewLifecycleOwner) { value ->
                if (value is Bundle) {
                    val eventName = value.getString(NewsDetailEvent::class.simpleName)
                    // valueOf throws for names it does not know. runCatching turns that into null,
                    // so such events are dropped without a crash.
                    val detailEvent = runCatching { eventName?.run { NewsDetailEvent.valueOf(this) } }.getOrNull()
                    detailEvent?.let {
                        logInfo("ViewEventExtension ->observeEvent onReceiveEvent ${it.name}")
                        handleViewEvent(it, value)
                    }
                }
            }
        // Of the authorization events, only Change does anything here: it asks the adapter to
        // refresh the author after a login.
        LiveEventBus.get<Any>(AuthorizedEvent.receiverIdentity())
            .observe(viewLifecycleOwner) { value ->
                val data = value as? Bundle
                val eventName = data?.getString(AuthorizedEvent::class.simpleName)
                val event = runCatching {
                    eventName?.run { AuthorizedEvent.valueOf(this) }
                }.getOrNull()
                event?.let {
                    logInfo("ViewEventExtension ->observeEvent onReceiveEvent ${event.name}")
                    when(event) {
                        AuthorizedEvent.Change -> {
                            commentDetailAdapter.updateAuthorOnLogin()
                        }
                        else -> {
                        }
                    }
                }
            }
        // Runs on every view creation, so a recreated view loads the thread again from its first
        // URL.
        loadCommentDetail()
        return commentDetailBinding.root
    }

    private fun onBackClicked(view: View) {
        // Finishes the whole hosting activity instead of popping only this fragment.
        activity?.finish()
    }

    private fun onReplyClicked(view: View) {
        // Posts ClickCommentItem with no comment object to this screen's own identity, so it comes
        // back through the observer above. In onEvent, the missing comment makes the reply target
        // the main comment id.
        val receiverID = identityValue
        val event = NewsDetailEvent.ClickCommentItem
        val eventBus = LiveEventBus.get<Any>(receiverID)
        val eventBundle = Bundle()
        eventBundle.putString(NewsDetailEvent::class.simpleName, event.name)
        logInfo("ViewEventExtension -> postEvent key: ${NewsDetailEvent::class.simpleName} - value: ${event.name}")
        logInfo("ViewEventExtension -> to receiverUi identity $receiverID ")
        eventBus.post(eventBundle)
    }

    private fun loadCommentDetail() {
        // A missing commentModel or an invalid moreUrl shows the empty tip and sends no request.
        val url = commentModel?.moreUrl
        if (URLUtil.isValidUrl(url)) {
            tip2Binding.showLoadingTip()
            // isValidUrl returned true here, so url is not null.
            commentViewModel.getCommentDetailListData(url!!, identityValue, parentReceiverID)
                .observe(viewLifecycleOwner, ::onCommentDetailLoaded)
        } else {
            logInfo("CommentDetailFragment commentDetailUrl is error ")
            tip2Binding.showEmptyTip()
        }
    }

    /**
     * On success, parse runs first so the next-page URL and the main comment id match this
     * response. A missing array shows the empty tip. A failure shows an error tip whose retry
     * calls loadCommentDetail again.
     */
    private fun onCommentDetailLoaded(data: Bundle) {
        if (AppBaseViewModel.isSuccessResponse(data)) {
            newsDetailTempData.parse(data)
            val comments = data.getParcelableArrayList<Bundle>("pa_comment_detail_array_key")
            if (comments == null) {
                tip2Binding.showEmptyTip()
            } else {
                tip2Binding.hideLoadingTip()
                commentDetailAdapter.replaceItems(comments)
                scheduleScrollToBottom()
            }
        } else {
            tip2Binding.showErrorTip { loadCommentDetail() }
        }
    }

    private fun scheduleScrollToBottom() {
        if (scrollRunnable != null) return

        scrollRunnable = Runnable { judgeLoadNextData() }
        // The 500 ms delay lets the list lay out the new items before the footer check runs.
        commentDetailBinding.commentDetailList.postDelayed(scrollRunnable!!, 500L)
    }

    /**
     * After a load, if the footer (view type 106) is already the last item, the next page is
     * requested at once instead of waiting for a scroll to the end.
     */
    private fun judgeLoadNextData() {
        val targetView = commentDetailBinding.commentDetailList
        // 106: footer item view type
        val isAlreadyToFooter = GoDownToBottomListener.isLastItemOfType(
            targetView,
            106
        )
        logInfo("FooterItemState judgeLoadNextData isAlreadyToFooter:$isAlreadyToFooter")
        if (isAlreadyToFooter) {
            transferToNextPage()
        }
    }

    private fun transferToNextPage() {
        // Cancels any pending footer check first, so the same page is not triggered again by that
        // check.
        cancelMyRunnable()
        val commentListUrl = newsDetailTempData.getNextCommentListUrl()
        val isValidUrl = URLUtil.isValidUrl(commentListUrl)
        // Needs both a valid next URL and hasNextComment(). Otherwise nothing is requested and the
        // footer state is left as it is.
        // The list's end is heard again while a page is on its way, so that page is asked for once.
        if (isValidUrl && newsDetailTempData.hasNextComment() && commentListUrl != loadingUrl) {
            // Example: a page at URL u is loading and the user hits the bottom again.
            // commentListUrl equals loadingUrl, so no second request is sent.
            loadingUrl = commentListUrl
            commentDetailAdapter.updateFooterState(LoadState.Initializing)
            commentViewModel.getCommentDetailListData(
                commentListUrl!!,
                identityValue,
                parentReceiverID,
                true
            ).observe(viewLifecycleOwner) {
                onTransferNewData(it)
            }
        }
    }

    private fun cancelMyRunnable() {
        scrollRunnable?.let {
            commentDetailBinding.commentDetailList.removeCallbacks(it)
            scrollRunnable = null
        }
    }

    private fun onTransferNewData(data: Bundle) {
        // Cleared before the success check, so a failed page can be requested again the next time
        // the end of the list is reached.
        loadingUrl = null
        if (AppBaseViewModel.isSuccessResponse(data)) {
            newsDetailTempData.parse(data)
            val commentList = data.getParcelableArrayList<Bundle>("pa_comment_detail_array_key")
            if (commentList != null) {
                // The adapter's list is replaced with the returned array, and a new footer check
                // is scheduled. A null array changes nothing, including the footer.
                commentDetailAdapter.replaceItems(commentList)
                scheduleScrollToBottom()
            }
            logInfo("FooterItemState 2")
        } else {
            // On failure, only the footer shows the error; the items already loaded stay.
            commentDetailAdapter.updateFooterState(LoadState.Error)
        }
    }

    /**
     * Menu and avatar clicks are handled here. Every other event goes to eventDelegate together
     * with its Bundle.
     */
    private fun handleViewEvent(event: NewsDetailEvent, data: Bundle) {
        when(event) {
            NewsDetailEvent.ClickCommentMenuBtn -> {
                NewsCommentMenuHelper.runWithHelper(this) {
                    it.storeMenuData(newsPk, data.getParcelable<CommentModel>("p_comment_obj_key"), apiInfoModel)
                    it.showMenu()
                }
            }
            NewsDetailEvent.ClickCommentAvatar -> {
                // Returns quietly if the Bundle has no comment or the fragment is no longer
                // attached to an activity.
                val curComment = data.getParcelable<CommentModel>("p_comment_obj_key") ?: return
                val pContext = activity ?: return
                pContext.startActivity(
                    PersonalActActivity.createIntent(
                        pContext,
                        curComment.author?.uid
                    )
                )
            }
            else -> {
                eventDelegate.onDelegateObserveEvent(event, data)
            }
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        cancelMyRunnable()
        commentDetailBinding.commentDetailList.removeOnScrollListener(onGoDownToBottomListener)
    }


    /**
     * Events that handleViewEvent does not handle are dispatched here by type. Types other than
     * like and reply are ignored.
     */
    override fun onEvent(waitEventType: NewsDetailEvent, waitEventValue: Bundle) {
        when (waitEventType) {
            NewsDetailEvent.ClickCommentLikeBtn -> {
                // The flag holds the current like state. true selects unlikeReplyUrl, false
                // selects likeReplyUrl.
                val bLikeState = waitEventValue.getBoolean("b_comment_like_state_key")
                val changeLikeApiUrl = apiInfoModel?.run {
                    if (bLikeState) unlikeReplyUrl else likeReplyUrl
                }
                if (changeLikeApiUrl == null) {
                    logInfo("!!! ---> changeLikeApiUrl is error")
                    return
                }
                val commentId = waitEventValue.getParcelable<CommentModel>("p_comment_obj_key")?.pk
                if (commentId == null) {
                    logInfo("!!! ---> commentId is error")
                    return
                }
                newsDetailViewModel.sendCommentLike(changeLikeApiUrl, commentId, bLikeState)
                    .observe(viewLifecycleOwner) {
                        onCommentLikeResponse(commentId, waitEventValue, it)
                    }
            }

            NewsDetailEvent.ClickCommentItem -> {
                val currentComment = waitEventValue.getParcelable<CommentModel>("p_event_comment_obj_key")
                // A click without a comment object, such as the bottom reply field, replies to the
                // thread's main comment.
                val commentReplyId = currentComment?.pk ?: newsDetailTempData.getMainCommentId()
                CommentHelper(
                    this,
                    identityValue,
                    newsPk,
                    apiInfoModel?.commentReplyUrl,
                    commentReplyId,
                    waitEventValue.getString("s_reply_comment_name_key") ?: currentComment?.author?.name,
                    mSendSuccessCallback = sendSuccess@{ data ->
                        logInfo("replyNewComment 1")
                        // A success Bundle without the new comment inserts nothing and notifies no
                        // one.
                        val newComment = data.getParcelable<CommentModel>("p_comment_obj_key") ?: return@sendSuccess
                        logInfo("replyNewComment 2")
                        val newBundle = CommentDetailViewModel.commentItemBuilder(
                            identityValue,
                            newComment,
                            parentReceiverID
                        )
                        // The reply is inserted locally first. The parent screen then gets the
                        // same reply data so it can insert it too.
                        commentDetailAdapter.insertItem(newBundle)
                        // 通知上级页面插入新回复
                        parentReceiverID?.let { id ->
                            logInfo("replyNewComment post InsertChildComment parentReceiverId: $id")
                            val event = NewsDetailEvent.InsertChildComment
                            val eventBus = LiveEventBus.get<Any>(id)
                            val eventBundle = Bundle()
                            eventBundle.putString(NewsDetailEvent::class.simpleName, event.name)
                            eventBundle.putAll(data)
                            logInfo("ViewEventExtension -> postEvent key: ${NewsDetailEvent::class.simpleName} - value: ${event.name}")
                            logInfo("ViewEventExtension -> to receiverUi identity $id ")
                            eventBus.post(eventBundle)
                        }
                    })
                    .sendComment()
            }
            else -> {
            }
        }
    }

    /**
     * Flips the adapter's like state for commentId each time the like request's LiveData emits.
     */
    private fun onCommentLikeResponse(commentId: String, waitEventValue: Bundle, data: Bundle?) {
        logInfo("ClickCommentLikeBtn commentId:$commentId")
        commentDetailAdapter.toggleCommentLike(commentId)

        // Only a change on the thread's main comment is forwarded to the parent screen. Likes on
        // replies stay in this list.
        val isMainComment = commentId == newsDetailTempData.getMainCommentId()

        if (isMainComment) {
            val parentReceiverId = parentReceiverID
            if (parentReceiverId != null) {
                val event = NewsDetailEvent.ChangeCommentLikeState
                val eventBus = LiveEventBus.get<Any>(parentReceiverId)
                val eventBundle = Bundle()
                // Copies the original event's keys, including the comment object and like state,
                // so the parent reads the same payload; the event name is put after them so it
                // replaces the copied one.
                eventBundle.putAll(waitEventValue)
                eventBundle.putString(NewsDetailEvent::class.simpleName, event.name)
                logInfo("ViewEventExtension -> postEvent key: ${NewsDetailEvent::class.simpleName} - value: ${event.name}")
                logInfo("ViewEventExtension -> to receiverUi identity $parentReceiverId ")
                eventBus.post(eventBundle)
            }
        }
    }

}
