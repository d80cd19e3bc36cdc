/*
 * Shows a dark bottom sheet with either a content item's comment list or one comment and its
 * replies, depending on the type stored in the fragment arguments. The arguments bundle doubles as
 * saved state: the last response bundle, the comment count and the scroll position are written
 * back into it, so a recreated view rebuilds its list from it instead of loading again. Loading
 * starts only once the sheet reports the expanded state, and later pages come from the scroll
 * listener. Events on the LiveEventBus channel keyed by identityValue are forwarded to
 * VideoCommentEventHandler and adjust the count, and each count change is posted to the receiver
 * id passed in at creation.
 */
package com.sylato.rmt.detail.flow

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.BaseBottomSheetDialogFragment
import com.sylato.rmt.R
import com.sylato.rmt.authorized.AuthorizedEvent
import com.sylato.rmt.authorized.performAfterAuthorized
import com.sylato.rmt.databinding.FragmentNewsCommentListBinding
import com.sylato.rmt.databinding.LayoutLoadingTip2Binding
import com.sylato.rmt.detail.GoDownToBottomListener
import com.sylato.rmt.detail.NewsDetailCommonData
import com.sylato.rmt.detail.NewsDetailEvent
import com.sylato.rmt.detail.NewsDetailViewModel
import com.sylato.rmt.extensions.disableDraggingBehavior
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.GlideWith
import com.sylato.rmt.image.UserInfoPrefs
import com.sylato.rmt.mine.activity.PersonalActActivity
import com.sylato.rmt.repository.CommentModel
import com.sylato.rmt.subscription.user.hideLoadingTip
import com.sylato.rmt.subscription.user.showEmptyTip
import com.sylato.rmt.subscription.user.showLoadingTip
import com.sylato.rmt.subscription.user.showErrorTip
import sylato.support.immersive.ImmersiveUtils
import sylato.support.immersive.ScreenUtils

class VideoCommentDialogFragment : BaseBottomSheetDialogFragment() {
    /**
     * Stored by name under "arg_common_type_key". LIST is the comment area of one content item and
     * DETAIL is a single comment with its replies; getCommentType falls back to LIST when the key
     * is absent.
     */
    enum class CommentType {
        LIST,
        DETAIL
    }

    /**
     * onCreateView reuses this binding when it is not null and skips all setup; onDestroyView
     * clears it, so each new view is inflated and set up again.
     */
    private var commentBinding: FragmentNewsCommentListBinding? = null
    private var loadingBinding: LayoutLoadingTip2Binding?= null
    /**
     * Holds the same CommentListManager instance that is given to eventHandler, so both work on
     * one adapter.
     */
    private var commentHelper: CommentListManager? = null
    private var commonData: NewsDetailCommonData? = null
    private var adapter: VideoCommentAdapter? = null
    private var eventHandler: VideoCommentEventHandler? = null
    /**
     * Kept at zero or above by setCommentCount, which is the only place that assigns it.
     */
    private var commentCount: Int = 0
    private var layoutManager: LinearLayoutManager? = null

    private val newsDetailViewModelLazy = viewModels<NewsDetailViewModel>()
    private val commentViewModelLazy = viewModels<VideoCommentViewModel>()
    private val userModel = UserInfoPrefs()

    /**
     * Holds the activity's navigation bar color from before this sheet changed it, so
     * onDestroyView can put it back.
     */
    private var navigationBarColor = Color.BLACK

    /**
     * Both factories write the keys that the getters at the bottom of the class read. The DETAIL
     * arguments carry no count, and the LIST arguments carry no main comment.
     */
    companion object CommentArgsFactory {
        fun newListArgs(commonData: NewsDetailCommonData, receiverId: String?, commentCount: Int): Bundle = Bundle().apply {
            putParcelable("arg_common_data_obj_key", commonData)
            putString("arg_start_receiver_id_key", receiverId)
            putString("arg_common_type_key", CommentType.LIST.name)
            putInt("arg_common_count_key", commentCount)
        }
        fun newDetailArgs(commentModel: CommentModel, commonData: NewsDetailCommonData, receiverId: String?): Bundle = Bundle().apply {
            putParcelable("arg_common_data_obj_key", commonData)
            putString("arg_start_receiver_id_key", receiverId)
            putParcelable("arg_main_common_model_obj_key", commentModel)
            putString("arg_common_type_key", CommentType.DETAIL.name)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TranslucentBottomSheetDialogTheme)
        // commonData is later filled in by parse() on each response, and the next-page URLs are
        // read from it.
        commonData = arguments?.getParcelable("arg_common_data_obj_key")
        activity?.let {
            it.window?.run {
                // Must be read before the dark color is applied on the next line, or the restore
                // in onDestroyView would bring back the dark color.
                this@VideoCommentDialogFragment.navigationBarColor = this.navigationBarColor
                ImmersiveUtils.setNavigationBarColor(this, resources.getColor(R.color.dark_bg_color))
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            (this as? BottomSheetDialog)?.disableDraggingBehavior()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        return (commentBinding ?: FragmentNewsCommentListBinding.inflate(inflater, container, false)
            .also {
                commentBinding = it
                // Binds the loading-tip views found in the same root, then restyles them for the
                // dark, transparent sheet.
                LayoutLoadingTip2Binding.bind(it.root).apply {
                    loadingContainer.setBackgroundColor(Color.TRANSPARENT)
                    this.tipText.apply {
                        setTextColor(ContextCompat.getColor(context, R.color.loading_text_color_dark))
                        setTextSize(13f)
                        (layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                            val topPx = context.resources.getDimensionPixelOffset(R.dimen.v_video_comment_loading_text_margin_top)
                            setMargins(leftMargin, topPx, rightMargin, bottomMargin)
                        }
                    }
                }.also { loadingBinding = it }
                it.backButton.setOnClickListener { view -> onCloseClick(this@VideoCommentDialogFragment, view) }
                val type = getCommentType()
                if (type == CommentType.DETAIL) {
                    it.headerTitle.setText(R.string.comment_detail_reply_title_text)
                    it.backButton.setImageResource(R.drawable.ic_down_white_arraw)
                    it.detailList.setBackgroundColor(ContextCompat.getColor(it.detailList.context, R.color.dark_comment_child_bg_color))
                } else {
                    // Only LIST shows a count in the header. saveCommentState writes the latest
                    // count back to this key, so a recreated view shows the current value instead
                    // of the one it was created with.
                    updateCommentCountText(arguments?.getInt("arg_common_count_key")?:0)
                }
                VideoCommentAdapter(type).also { adapter = it }.let { adapter ->
                    it.detailList.let {
                        it.layoutParams?.run {
                            // The list height is a fixed fraction of the screen height. For
                            // example, a 1920 px screen gives 1044 px for LIST and 1286 px for
                            // DETAIL.
                            val scale = when(getCommentType()) {
                                CommentType.LIST -> 0.54375
                                CommentType.DETAIL -> 0.67
                            }
                            height = (ScreenUtils.getScreenHeight(it.context) * scale).toInt()
                        }
                        it.isNestedScrollingEnabled = false
                        it.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING)
                        it.setHasFixedSize(true)
                        it.isNestedScrollingEnabled = false
                        layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false).apply {
                            it.layoutManager = this
                        }
                        it.addOnScrollListener(scrollListener)
                        it.adapter = adapter
                        it.itemAnimator = null

                        // The event handler is created only when the host is a BaseActivity.
                        // Otherwise eventHandler stays null, and incoming events only change the
                        // count.
                        val commentManager = CommentListManager(adapter, getCommentType())
                        (activity as? BaseActivity)?.let { activity ->
                            eventHandler = VideoCommentEventHandler(commentManager, activity, this, identityValue, getNewsDetailViewModel(), it).apply {
                                this.commonData = this@VideoCommentDialogFragment.commonData
                                receiverIdentity = arguments?.getString("arg_start_receiver_id_key")
                            }
                        }
                        commentHelper = commentManager
                    }

                    it.editText.setOnClickListener { view ->
                        onCommentInputClick(this, type, view)
                    }

                    it.avatarImage.let {
                        loadAvatar()
                        it.setOnClickListener { view -> onAvatarClick(this, view) }
                    }
                }

                // True when an earlier response is saved in the arguments: that response is shown
                // at once and the scroll position restored. False when nothing is saved: the
                // loading tip is shown and the callback below will load.
                val hasSavedBundle = getSavedCommonBundle()?.let {
                    loadingBinding?.hideLoadingTip()
                    handleCommentResponse(it)
                    restoreScrollPosition()
                    true
                } ?: loadingBinding?.let {
                    it.showLoadingTip()
                    false
                }
                // The sheet behavior is set only after the root has a layout. If it is not laid
                // out yet, a one-shot layout listener (it removes itself) does the same setup.
                // Both paths register a callback that loads whenever the sheet reaches
                // STATE_EXPANDED and nothing was restored.
                it.root.let { root->
                    if (ViewCompat.isLaidOut(root) && !root.isLayoutRequested) {
                        (dialog as? BottomSheetDialog)?.behavior?.apply {
                            state = BottomSheetBehavior.STATE_EXPANDED
                            // With a peek height of 0 there is no partly open state; the sheet is
                            // either expanded or hidden.
                            peekHeight = 0
                            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                                override fun onStateChanged(bottomSheet: View, newState: Int) {
                                    if (newState == BottomSheetBehavior.STATE_EXPANDED && hasSavedBundle != true) {
                                        loadComments()
                                    }
                                }
                                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                            })
                        }
                    } else {
                        root.addOnLayoutChangeListener (object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                v: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                v.removeOnLayoutChangeListener(this)
                                (dialog as? BottomSheetDialog)?.behavior?.apply {
                                    state = BottomSheetBehavior.STATE_EXPANDED
                                    peekHeight = 0
                                    addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                                            if (newState == BottomSheetBehavior.STATE_EXPANDED && hasSavedBundle != true) {
                                                loadComments()
                                            }
                                        }
                                        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                                    })
                                }
                            }
                        })
                    }
                }
            }).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The event name is carried in the bundle under the event class's simple name
        LiveEventBus.get<Any>(identityValue).observe(viewLifecycleOwner, Observer<Any> { value ->
            if (value !is Bundle) return@Observer
            val event = runCatching {
                value.getString(NewsDetailEvent::class.simpleName)?.let { NewsDetailEvent.valueOf(it) }
            }.getOrNull() ?: return@Observer
            logInfo("ViewEventExtension ->observeEvent onReceiveEvent ${event.name}")
            // The handler runs before the count is adjusted. An inserted child comment adds 1 and
            // hides the loading tip once the list is no longer empty. A removed item subtracts 1,
            // and setCommentCount keeps the result at 0 or above.
            eventHandler?.handleEvent(event, value)
            when (event) {
                NewsDetailEvent.InsertChildComment -> {
                    if (commentHelper?.hasNoComments() == false) {
                        loadingBinding?.hideLoadingTip()
                    }
                    setCommentCount(commentCount + 1)
                }
                NewsDetailEvent.RemoveCommentItem -> setCommentCount(commentCount - 1)
                else -> {}
            }
        })
        // When the login state changes, the author info in the list and the header avatar are
        // refreshed, since both depend on the current user.
        LiveEventBus.get<Any>(AuthorizedEvent.receiverIdentity()).observe(viewLifecycleOwner, Observer<Any> { value ->
            if (value !is Bundle) return@Observer
            val event = runCatching {
                value.getString(AuthorizedEvent::class.simpleName)?.let { AuthorizedEvent.valueOf(it) }
            }.getOrNull() ?: return@Observer
            logInfo("ViewEventExtension ->observeEvent onReceiveEvent ${event.name}")
            if (event == AuthorizedEvent.Change) {
                commentHelper?.refreshAuthorInfo()
                loadAvatar()
            }
        })
    }

    override fun onDestroyView() {
        // These two calls run before the view is torn down because they read the layout manager
        // and the adapter items.
        saveScrollPosition()
        saveCommentState()
        activity?.window?.let { ImmersiveUtils.setNavigationBarColor(it, navigationBarColor) }
        super.onDestroyView()
        commentBinding?.run {
            detailList.removeOnScrollListener(scrollListener)
            commentBinding = null
        }
        loadingBinding = null
        eventHandler = null
    }

    /**
     * Posts ClickCommentInput to this fragment's own identity channel. The observer in
     * onViewCreated receives it and hands it to eventHandler. In DETAIL mode the first adapter
     * item (the main comment's bundle) is merged into the event; in LIST mode nothing extra is
     * added.
     */
    private fun onCommentInputClick(fragment: VideoCommentDialogFragment, commentType: CommentType, view: View) {
        val identityValue = fragment.identityValue
        val event = NewsDetailEvent.ClickCommentInput
        val extra = (if (commentType == CommentType.DETAIL)
                fragment.adapter?.items?.getOrNull(0)
            else null) ?: Bundle.EMPTY
        val observable = LiveEventBus.get<Any>(identityValue)
        val eventBundle = Bundle().apply {
            putString(NewsDetailEvent::class.simpleName, event.name)
            putAll(extra)
        }
        logInfo("ViewEventExtension -> postEvent key: ${NewsDetailEvent::class.simpleName} - value: ${event.name}")
        logInfo("ViewEventExtension -> to receiverUi identity $identityValue ")
        observable.post(eventBundle)
    }

    /**
     * Hands performAfterAuthorized an onLogin action that opens PersonalActActivity for the user
     * id stored in UserInfoPrefs.
     */
    private fun onAvatarClick(fragment: VideoCommentDialogFragment, view: View) {
        (fragment.activity as? BaseActivity)?.let { activity->
            activity.performAfterAuthorized(
                onLogin = {
                    activity.startActivity(PersonalActActivity.createIntent(activity, fragment.userModel.getUId()))
                })
        }
    }

    private fun onCloseClick(fragment: VideoCommentDialogFragment, view: View) {
        fragment.dismiss()
    }

    /**
     * Replaces the whole list with a response: it parses into commonData, takes the count from it,
     * clears the adapter and inserts the items. The bundle is saved to the arguments whether or
     * not the request succeeded.
     */
    private fun handleCommentResponse(bundle: Bundle) {
        commonData?.parse(bundle)
        setCommentCount(commonData?.getCommentCount() ?: 0)
        adapter?.items?.run {
            clear()
        }
        commentHelper?.insertLoadedComments(bundle)
        //Save for recreating
        storeArgumentsBundle(bundle)

        // The tip shown depends on the response. A success with at least one child of UI type 120
        // or 104 hides the tip. A success with none of those types shows the empty tip. A failure
        // or a missing list gives handled = false, which shows the error tip.
        val handled = bundle.takeIf { AppBaseViewModel.isSuccessResponse(it) }
            ?.getParcelableArrayList<Bundle>("pa_comment_area_data_key")
            ?.filter { childBundle ->
                when (childBundle.getInt("i_item_ui_type_key")) {
                    120 -> true
                    104 -> true
                    else -> false
                }
            }?.let { items ->
                if (items.isNotEmpty()) {
                    loadingBinding?.let {
                        it.hideLoadingTip()
                        true
                    }
                } else {
                    loadingBinding?.let {
                        it.showEmptyTip(R.string.comment_list_empty_tip, darkMode = true)
                        true
                    }
                }
            } ?: false
        if(!handled) {
            loadingBinding?.let {
                // The retry action shows the loading tip again and repeats the first-page request.
                it.showErrorTip(darkMode = true) {
                    loadingBinding?.showLoadingTip()
                    loadComments()
                }
            }
        }
    }

    /**
     * Loads the first page. LIST uses the comment API from commonData, and DETAIL uses the main
     * comment's moreUrl. If the URL is not valid, nothing is requested and the loading tip stays
     * on screen. Each call observes a new LiveData with the view lifecycle, so results after the
     * view is destroyed are not delivered.
     */
    private fun loadComments() {
        when(getCommentType()) {
            CommentType.LIST -> {
                val commentApi = commonData?.getCommentApi()
                    ?.takeIf { URLUtil.isValidUrl(it) }
                    ?:run {
                        logInfo("VideoNewsDetail onInitOrRefreshComment commentApi is null")
                        return
                    }
                getCommentViewModel()
                    .getContentCommentsResponse(commentApi, identityValue, true, commonData?.getNewsPk())
                    .observe(viewLifecycleOwner) {
                        bundle-> handleCommentResponse(bundle)
                    }
            }
            CommentType.DETAIL -> {
                val moreUrl = getCommentModel()?.moreUrl
                    ?.takeIf { URLUtil.isValidUrl(it) }
                    ?:return
                getCommentViewModel()
                    .getCommentDetail(moreUrl, identityValue, commonData?.getApiInfo(),  true)
                    .observe(viewLifecycleOwner) {
                        bundle-> handleCommentResponse(bundle)
                    }
            }
        }
    }

    /**
     * Appends the next page without clearing the list and leaves the count and the tip untouched.
     * Both types take the URL from commonData, which the previous response updated through
     * parse().
     */
    private fun loadNextComments() {
        logInfo("VideoNewsDetail in onLoadNextComment")
        val receiverUi = identityValue
        fun toVideoCommentResult(bundle: Bundle) {
            commonData?.parse(bundle)
            logInfo("VideoNewsDetail in onLoadNextComment3")
            commentHelper?.insertLoadedComments(bundle)
            // Only successful pages replace the saved bundle, so a failed page does not overwrite
            // the state used for recreation.
            if (AppBaseViewModel.isSuccessResponse(bundle)) storeArgumentsBundle(bundle)
        }
        when(getCommentType()) {
            CommentType.LIST -> {
                val commentApi = commonData?.getNextCommentListUrl()
                    ?.takeIf { URLUtil.isValidUrl(it) }
                    ?:run {
                        logInfo("VideoNewsDetail onInitOrRefreshComment commentApi is null")
                        return
                    }
                getCommentViewModel()
                    .getContentCommentsResponse(commentApi, receiverUi, true)
                    .observe(viewLifecycleOwner) { bundle->
                        toVideoCommentResult(bundle)
                    }
            }
            CommentType.DETAIL -> {
                (commonData ?: return).run {
                    val moreUrl = getNextCommentListUrl()
                        ?.takeIf { URLUtil.isValidUrl(it) }
                        ?:return
                    getCommentViewModel()
                        .getCommentDetail(moreUrl, receiverUi, getApiInfo(), true)
                        .observe(viewLifecycleOwner) { bundle->
                            toVideoCommentResult(bundle)
                        }
                }
            }
        }

    }

    /**
     * Notifies whoever opened the sheet, through the receiver id from the arguments. Nothing is
     * posted when no receiver id was given.
     */
    private fun postCommentCountUpdate(count: Int) {
        arguments?.getString("arg_start_receiver_id_key")?.also {
            val event = FlowEvent.ON_COMMENT_COUNT_UPDATE
            val extra = Bundle().apply {
                putInt("i_comment_count_key", count)
            }
            val observable = LiveEventBus.get<Any>(it)
            val eventBundle = Bundle().apply {
                putString(FlowEvent::class.simpleName, event.name)
                putAll(extra)
            }
            logInfo("ViewEventExtension -> postEvent key: ${FlowEvent::class.simpleName} - value: ${event.name}")
            logInfo("ViewEventExtension -> to receiverUi identity $it ")
            observable.post(eventBundle)
        }
    }

    /**
     * In DETAIL mode the header keeps the replies title set in onCreateView, and only the TextView
     * is returned.
     */
    private fun updateCommentCountText(count: Int): TextView? {
        return commentBinding?.headerTitle?.let {
            if(getCommentType() == CommentType.LIST)
                it.text = it.context.getString(R.string.comment_count_text, VerticalDetailView.formatCount("$count"))
            it
        }
    }

    /**
     * Loads the current user's icon into the header avatar, cropped to a circle, with the default
     * avatar as placeholder and on error.
     */
    private fun loadAvatar(): ImageView?{
        return commentBinding?.avatarImage?.also{
            it.run {
                GlideWith.with(this)
                    .load(userModel.getIcon())
                    .placeholder(R.drawable.ic_default_avatar)
                    .error(R.drawable.ic_default_avatar)
                    .transform(CircleCrop())
                    .into(this)
            }
        }
    }

    /**
     * Uses the values written by saveScrollPosition. If none were saved, getInt returns 0 for
     * both, which scrolls to the top.
     */
    private fun restoreScrollPosition() {
        layoutManager?:return
        arguments?.run {
            layoutManager?.scrollToPositionWithOffset(getInt("arg_list_last_position"), getInt("arg_list_last_offset"))
        }
    }

    /**
     * Saves the adapter position of the first attached child and its top in pixels. For example,
     * item 7 whose top sits at -40 px is restored as position 7 with offset -40, so the partly
     * scrolled row lines up again.
     */
    private fun saveScrollPosition() {
        layoutManager?:return
        layoutManager?.getChildAt(0)?.run {
            arguments?.putInt("arg_list_last_offset", top)
            arguments?.putInt("arg_list_last_position", layoutManager?.getPosition(this@run)?:0)
        }
    }

    private fun setCommentCount(count: Int) {
        // Negative values are clamped to 0. For example, a removal at count 0 gives -1, which is
        // stored as 0. The header and the opener are then updated with the clamped value.
        commentCount =  if(count >= 0) count else 0
        updateCommentCountText(commentCount)
        postCommentCountUpdate(commentCount)
    }

    /**
     * Replaces the item list in the saved response bundle with the adapter's current items,
     * including loaded pages and inserted comments. A recreated view then shows the same list.
     * This only happens when a response was saved earlier.
     */
    private fun saveCommentState() {
        getSavedCommonBundle()?.run {
            putParcelableArrayList("pa_comment_area_data_key", adapter?.items)
            putInt("i_comment_counts_key", commentCount)
        }
        arguments?.putInt("arg_common_count_key", commentCount)
    }

    private fun storeArgumentsBundle(bundle: Bundle) {
        arguments?.putBundle("arg_common_list_key", bundle)
    }

    private fun getSavedCommonBundle(): Bundle?=arguments?.getBundle("arg_common_list_key")
    /**
     * valueOf throws if the stored name matches no constant; only a missing key falls back to
     * LIST.
     */
    private fun getCommentType(): CommentType = arguments?.getString("arg_common_type_key")?.run {
        CommentType.valueOf(this)
    } ?: CommentType.LIST
    private fun getNewsDetailViewModel(): NewsDetailViewModel = newsDetailViewModelLazy.value
    private fun getCommentViewModel(): VideoCommentViewModel = commentViewModelLazy.value
    private fun getCommentModel(): CommentModel? = arguments?.getParcelable("arg_main_common_model_obj_key")

    /**
     * Attached in onCreateView and removed in onDestroyView; its callback requests the next page.
     */
    private val scrollListener =  GoDownToBottomListener{
        loadNextComments()
    }
}
