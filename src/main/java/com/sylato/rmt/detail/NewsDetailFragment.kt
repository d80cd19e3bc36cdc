/*
 * Shows one news item (an article, post, single video or video album) picked by the type string in
 * the open-info argument, and keeps its list, comments, audio and video players and top menu in
 * step. onViewCreated shows the loading state, subscribes to event-bus channels and, once resumed,
 * runs loadPageData, which picks a view-model load by type. onCompleteLoad then shows an error or
 * runs onLoadUi, which fills the adapter, parses the response into commonData and asks for the
 * first comment page. Later comment pages, album switches and comment edits arrive as scroll
 * callbacks or bus events, go through handleEvent and reach the adapter through dataNotifier. Most
 * steps read commonData, so they must run after the matching response has been parsed.
 */
package com.sylato.rmt.detail

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.AppDataObserver
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.R
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.analytics.OpenInfoParamsMapper
import com.sylato.rmt.authorized.AuthorizedActivity
import com.sylato.rmt.authorized.AuthorizedEvent
import com.sylato.rmt.authorized.AuthorizedUtils
import com.sylato.rmt.componentbase.events.ComponentEventType
import com.sylato.rmt.databinding.FragmentNewsDetailBinding
import com.sylato.rmt.databinding.ItemArticleCommentViewBinding
import com.sylato.rmt.databinding.ViewBaseToolbarBinding
import com.sylato.rmt.extensions.setStatusBarBackground
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.extensions.resolveVideoType
import com.sylato.rmt.image.UserInfoPrefs
import com.sylato.rmt.launcher.StatisticsViewModel
import com.sylato.rmt.mine.activity.PersonalActActivity
import com.sylato.rmt.report.NewsListView
import com.sylato.rmt.report.ReportEvent
import com.sylato.rmt.report.ReportEventHandler
import com.sylato.rmt.repository.ApiInfoModel
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.AudioInfoModel
import com.sylato.rmt.repository.CommentModel
import com.sylato.rmt.repository.OpenInfoModel
import com.sylato.rmt.repository.ThumbnailPicModel
import com.sylato.rmt.repository.VideoInfoModel
import com.sylato.rmt.repository.converter.AppUniversalContentConverter
import com.sylato.rmt.repository.sendStatistics
import com.sylato.rmt.utils.ContentOpenHelper
import com.sylato.rmt.webkit.BrowserActivity
import com.sylato.rmt.webkit.VideoWebViewDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sylato.support.immersive.DisplayCutoutUtils
import sylato.support.immersive.ScreenUtils
import sylato.support.toast.ToastMaker

class NewsDetailFragment : BaseFragment(), NewsListView {

    companion object {

        /**
         * Builds the fragment with the receiver id stored first and the extras copied over it, so
         * an extras entry under the same key wins. Any exception is only printed, and the fragment
         * is returned anyway.
         */
        fun newInstance(extras: Bundle, receiverId: String?): NewsDetailFragment {
            val fragment = NewsDetailFragment()
            try {
                fragment.arguments = (fragment.arguments ?: Bundle()).also { bundle ->
                    bundle.putString("arg_start_receiver_id_key", receiverId)
                    bundle.putAll(extras)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return fragment
        }
    }

    /**
     * Kept so that choosing another episode in the album dialog can dismiss it before the new
     * episode loads.
     */
    private var albumDialog: SelectedVideoAlbumDialog? = null
    /**
     * Stays null until the first successful onLoadUi, so every adapter update through it is
     * skipped before then.
     */
    private var dataNotifier: NewsDetailDataNotifier? = null
    /**
     * Rebuilt on each first comment page, and released before it is replaced and in onDestroy.
     */
    private var commentBar: NewsDetailCommentBar? = null
    /**
     * Created in onCreateView and cleared in onDestroyView, so report events that arrive while
     * there is no view are dropped.
     */
    private var reportHandler: ReportEventHandler? = null

    /**
     * Only read and incremented inside a log message in onViewCreated.
     */
    private var count: Int = 0

    /**
     * Epoch milliseconds set in onLoadUi; onDestroy uses it to work out the reading duration.
     */
    private var startTime: Long = 0

    /**
     * Set only by onWebStateLoaded; until then showLoadingUi keeps the article spinner visible
     * even when asked to hide it.
     */
    private var loadCompleted: Boolean = false

    private var binding: FragmentNewsDetailBinding? = null

    private var commentBinding: ItemArticleCommentViewBinding? = null

    private var toolbarBinding: ViewBaseToolbarBinding? = null

    /**
     * Holds the running voice download so a second tap cannot start another one while it is
     * active.
     */
    private var voiceJob: Job? = null

    /**
     * The same delegate goes to the adapter and gets its views in initVideoDelegate, so web-page
     * video in the list and the fragment's video layout share it.
     */
    private val webViewDelegate: VideoWebViewDelegate = VideoWebViewDelegate()

    private val adapter: NewsDetailAdapter = NewsDetailAdapter(webViewDelegate)

    private val videoPlayer: VideoPlayerObserver = VideoPlayerObserver()

    private val audioPlayer: AudioPlayerObserver = AudioPlayerObserver()

    private val viewModel: NewsDetailViewModel by viewModels()

    /**
     * A delegated property gets a generated JVM getter, and that getter would clash with the
     * public getStatisticsViewModel below; the JvmName avoids the clash.
     */
    @get:JvmName("statisticsViewModelDelegate")
    private val statisticsViewModel: StatisticsViewModel by viewModels()

    fun getViewModelProperty(): NewsDetailViewModel {
        return this.viewModel
    }

    fun getBinding(): FragmentNewsDetailBinding? {
        return this.binding
    }

    fun setBinding(binding: FragmentNewsDetailBinding?) {
        this.binding = binding
    }

    fun getCommentBinding(): ItemArticleCommentViewBinding? {
        return this.commentBinding
    }

    fun setCommentBinding(commentBinding: ItemArticleCommentViewBinding?) {
        this.commentBinding = commentBinding
    }

    fun getCommentBar(): NewsDetailCommentBar? {
        return this.commentBar
    }

    fun getDataNotifier(): NewsDetailDataNotifier? {
        return this.dataNotifier
    }

    fun getCommonData(): NewsDetailCommonData {
        return this.commonData
    }

    fun getAdapter(): NewsDetailAdapter {
        return this.adapter
    }

    fun getScrollListener(): NewsDetailScrollListener {
        return this.scrollListener
    }

    fun getStatisticsViewModel(): StatisticsViewModel {
        return this.statisticsViewModel
    }

    /**
     * Maps the view model's voice state onto the audio button. Idle hides it. Download makes a tap
     * fetch the voice. Ready starts the audio, plays it at once if playWhenReady is set, and makes
     * a tap toggle playback. Each state replaces the previous click listener.
     */
    private fun handleVoiceState(state: VoiceState) {
        val binding = this.binding ?: return
        val vh = binding.audioBtn
        when (state) {
            VoiceState.Idle -> {
                vh.visibility = View.GONE
            }
            is VoiceState.Download -> {
                vh.visibility = View.VISIBLE
                vh.setOnClickListener {
                    onDownloadClick(state, vh)
                }
            }
            is VoiceState.Ready -> {
                vh.visibility = View.VISIBLE
                showAudioInfo(state.audioInfo)
                if (state.playWhenReady) {
                    audioPlayer.togglePlayback()
                }
                vh.setOnClickListener {
                    audioPlayer.togglePlayback()
                }
            }
        }
    }

    private fun onDownloadClick(state: VoiceState.Download, vh: FrameLayout) {
        if (voiceJob?.isActive == true) {
            return
        }
        // The voice flow is observed in this fragment. Data shows the API message from the result
        // bundle, and an error shows its message only when it is non-null. The ready state itself
        // comes back through viewModel.state.
        voiceJob = with(AppDataObserver) { viewModel.getVoiceFlow(state.voiceApi).observeInFragment(this@NewsDetailFragment) {
            onData {
                getString("s_api_msg_key")?.also { msg ->
                    ToastMaker.makeText(vh.context, msg, Toast.LENGTH_SHORT).show()
                }
            }

            onError { msg ->
                msg ?: return@onError
                ToastMaker.makeText(vh.context, msg, Toast.LENGTH_SHORT).show()
            }
        } }
    }

    /**
     * Needs a BaseActivity host and a parsable URL. The image view is bound to the player only
     * when play reports success.
     */
    private fun showAudioInfo(audioInfo: AudioInfoModel) {
        val activity = this.activity as? BaseActivity ?: return
        val uri = runCatching { Uri.parse(audioInfo.url) }.getOrNull() ?: return
        val type = audioInfo.type
        if (audioPlayer.play(uri, type, activity)) {
            binding?.also { binding ->
                audioPlayer.bindImageView(binding.audioIv)
            }
        }
    }

    private fun initVideoDelegate(binding: FragmentNewsDetailBinding) {
        val context = activity ?: return
        webViewDelegate.init(context, binding.videoLayout, binding.listUi)
    }

    /**
     * The open-info parcelable argument drives every type check and URL choice in this class.
     * Without it, every is-type check returns false.
     */
    fun getOpenInfo(): OpenInfoModel? {
        return this.arguments?.getParcelable("p_open_info_entities")
    }

    fun getOpenInfoPk(): String? {
        return this.arguments?.getParcelable<OpenInfoModel>("p_open_info_entities")?.pk
    }

    private fun isArticleOrPost(): Boolean {
        val openType = getOpenInfo()?.type ?: return false
        return openType == "article" || openType == "post"
    }

    private fun isVideo(): Boolean {
        val openType = getOpenInfo()?.type ?: return false
        return openType == "video"
    }

    private fun isVideoAlbum(): Boolean {
        val openType = getOpenInfo()?.type ?: return false
        return openType == "video_album"
    }

    fun isPost(): Boolean {
        val openType = getOpenInfo()?.type ?: return false
        return openType == "post"
    }

    /**
     * Articles and posts use detailUrl; videos and albums use openContentUrl. The result is also
     * the key for the album history preference.
     */
    private fun getDetailUrl(): String? {
        return if (isArticleOrPost()) {
            getOpenInfo()?.detailUrl
        } else {
            getOpenInfo()?.openContentUrl
        }
    }

    /**
     * The collector runs in the view's lifecycle scope and is only started on the article and post
     * path of loadPageData. collectLatest drops work for a state that is replaced before it is
     * handled.
     */
    private fun observeAudioBtnState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collectLatest { state ->
                handleVoiceState(state)
            }
        }
    }

    /**
     * Articles and posts use the layout and spinner, and keep them up until loadCompleted is true.
     * An early hide request from onCompleteLoad therefore leaves the spinner on until the web page
     * reports its visual state. Other types only toggle loadingImg. The error views are always
     * hidden here.
     */
    private fun showLoadingUi(binding: FragmentNewsDetailBinding, show: Boolean) {
        logInfo(msg = "VideoNewsDetail in onLoadingUi $show ")
        if (isArticleOrPost()) {
            if (show || !loadCompleted) {
                binding.loadingLayout.visibility = View.VISIBLE
                binding.cycleLoading.start()
                binding.cycleLoading.visibility = View.VISIBLE
            } else {
                binding.loadingLayout.visibility = View.GONE
                binding.cycleLoading.stop()
                binding.cycleLoading.visibility = View.GONE
            }
            binding.loadingImg.visibility = View.GONE
        } else {
            binding.cycleLoading.stop()
            binding.cycleLoading.visibility = View.GONE
            binding.loadingImg.visibility = if (show) View.VISIBLE else View.GONE
            binding.loadingLayout.visibility = View.GONE
        }
        binding.errorIcon.visibility = View.GONE
        binding.errorTxt.visibility = View.GONE
    }

    private fun onCompleteLoad(bundle: Bundle) {
        this.binding?.also { binding -> showLoadingUi(binding, false) }
        val isSuccess = NewsDetailViewModel.isResponseSuccess(bundle)
        logInfo(msg = "VideoNewsDetail onCompleteLoad isSuccess: $isSuccess ")
        if (isSuccess) {
            onLoadUi(bundle)
        } else {
            // On failure the top video area is moved under the toolbar and hidden, and the back
            // icon loses its white tint, so the error text is not drawn over the video slot.
            binding?.also { binding ->
                updateTopVideoLayout(binding, forceTop = true)
                showErrorUi(binding, AppBaseViewModel.getApiMessage(bundle))
            }
        }
    }

    private fun showErrorUi(binding: FragmentNewsDetailBinding, error: String? = null) {
        logInfo(msg = "VideoNewsDetail in onErrorUi ")
        binding.loadingImg.visibility = View.GONE
        binding.cycleLoading.stop()
        binding.cycleLoading.visibility = View.GONE
        // loadingLayout also hosts the error icon and text, so it is made visible again here. A
        // null error leaves whatever text was already set.
        binding.loadingLayout.visibility = View.VISIBLE
        binding.errorIcon.visibility = View.VISIBLE
        binding.errorTxt.visibility = View.VISIBLE
        if (error != null) {
            binding.errorTxt.text = error
        }
    }

    /**
     * Handles an episode picked in the album. The detail URL keys the stored index of the episode
     * last shown, and -1 means the event had no position. For example, stored 2 and picked 5: the
     * adapter is told 2 to 5, 5 is stored and episode 5 is loaded. Picking the stored episode
     * again does nothing.
     */
    private fun onSelectOtherDetail(bundle: Bundle) {
        albumDialog?.dismiss()
        val openInfoModel: OpenInfoModel =
            bundle.getParcelable("p_event_open_info_key") ?: return
        val openContentUrl = openInfoModel.openContentUrl ?: return
        val key = getDetailUrl() ?: return
        val historyPreference = NewsHistoryPreference()
        val position = bundle.getInt("i_event_sender_position_key", -1)
        val historyIndex = historyPreference.getIntValue(key)
        if (position != -1 && position != historyIndex) {
            dataNotifier?.notifySelectVideoAlbum(historyIndex, position)
            historyPreference.putIntValue(key, position)
            val identityValue = identityValue
            binding?.also { binding -> showLoadingUi(binding, true) }
            viewModel.loadVideoDetail(openContentUrl, identityValue)
                .observe(viewLifecycleOwner, this::handleVideoDetail)
        }
    }

    private fun handleVideoDetail(bundle: Bundle) {
        // The loading view is hidden 500 ms later, and only if the fragment still has a view then;
        // the response is handled at once.
        view?.postDelayed({
            binding?.also { binding -> showLoadingUi(binding, false) }
        }, 500)
        if (NewsDetailViewModel.isResponseSuccess(bundle)) {
            dataNotifier?.notifyChangeVideoAlbum(bundle)
            commonData.parse(bundle)
            // Comment paging state is reset before the new episode's comments load, so paging
            // starts from the new episode's comment API instead of the old next-page URL.
            commonData.resetApiInfoOfCommentList()
            commonData.resetCommentNextUrl()
            val videoModel: VideoInfoModel? = bundle.getParcelable("p_video_ui_obj_key")
            if (videoModel != null) {
                initVideo(videoModel, true)
            }
            loadComments()
        } else {
            binding?.also { binding -> showErrorUi(binding) }
        }
    }

    /**
     * Check order matters: article or post first, then album, then single video, and any other
     * type shows an unsupported-type error. A missing detail URL fails every type at once.
     */
    private fun loadPageData() {
        val detailUrl = getDetailUrl()
        if (detailUrl == null) {
            binding?.also { binding ->
                showErrorUi(binding)
            }
            return
        }
        val identityValue = identityValue
        when {
            isArticleOrPost() -> {
                // Articles also need a valid openContentUrl; a missing or invalid one shows the
                // error instead of loading.
                val url: String? = getOpenInfo()?.openContentUrl?.let {
                    if (URLUtil.isValidUrl(it)) {
                        it
                    } else {
                        null
                    }
                }
                if (url == null) {
                    binding?.also { binding ->
                        showErrorUi(binding)
                    }
                } else {
                    observeAudioBtnState()
                    viewModel.loadWebDetail(url, detailUrl, identityValue, isPost())
                        .observe(viewLifecycleOwner, this::onCompleteLoad)
                }
            }
            isVideoAlbum() -> {
                viewModel.loadVideoAlbum(detailUrl, identityValue)
                    .observe(viewLifecycleOwner, this::onCompleteLoad)

            }
            isVideo() -> {
                viewModel.loadVideoDetail(detailUrl, identityValue)
                    .observe(viewLifecycleOwner, this::onCompleteLoad)
            }
            else -> {
                val binding = this.binding ?: return
                val type = getOpenInfo()?.type
                val error = this.activity?.getString(
                    R.string.detail_open_type_un_support_error,
                    type
                )
                showErrorUi(binding, error)
            }
        }
    }

    /**
     * Reads the comment API from commonData, so it must run after a parse of the detail response.
     * The third argument is true here and false in loadNextComment.
     */
    private fun loadComments() {
        val identity = identityValue
        val commentApi: String = commonData.getCommentApi() ?: run {
            logInfo(msg = "VideoNewsDetail onInitOrRefreshComment commentApi is null")
            return
        }
        viewModel.loadComments(commentApi, identity, true)
            .observe(viewLifecycleOwner, this::handleCommentsLoaded)
    }

    private fun handleCommentsLoaded(bundle: Bundle) {
        commonData.parse(bundle)
        commentBar?.release()
        // The bar is rebuilt each time a first comment page arrives, including after an album
        // switch, with the post or article layout.
        commentBar = NewsDetailCommentBar(this).also {
            it.updateCommentLayout(isPost())
        }
        dataNotifier?.notifyLoadNextComment(bundle)
    }

    private fun setupDetailList(videoNewsDetailList: ArrayList<Bundle>) {
        // Configures the list and replaces the adapter's items with the detail rows. A zero change
        // duration makes notifyItemChanged redraw without the default animation.
        binding?.listUi?.also { recyclerView ->
            recyclerView.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING)
            recyclerView.setHasFixedSize(true)
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.layoutManager =
                LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
            recyclerView.addOnScrollListener(goDownListener)
            recyclerView.addOnScrollListener(scrollListener)
            recyclerView.adapter = adapter
            recyclerView.itemAnimator?.changeDuration = 0
        }
        logInfo(msg = "VideoNewsDetail in ensureDetailListUi size: ${videoNewsDetailList.size}")
        adapter.items.clear()
        adapter.items.addAll(videoNewsDetailList)
        adapter.notifyDataSetChanged()
    }

    /**
     * Asks for the next comment page only when commonData holds a valid next URL; a null or
     * invalid URL ends paging quietly.
     */
    private fun loadNextComment() {
        logInfo(msg = "VideoNewsDetail in onLoadNextComment")
        val identity = identityValue
        val url = commonData.getNextCommentListUrl().let {
            if (it != null && URLUtil.isValidUrl(it)) {
                it
            } else {
                null
            }
        }
        // The list's end is heard on each scroll state change there, so a page already asked for
        // is not asked for again until its answer came.
        if (url != null && url != loadingCommentUrl) {
            loadingCommentUrl = url
            logInfo(msg = "VideoNewsDetail in onLoadNextComment2")
            viewModel.loadComments(url, identity, false)
                .observe(viewLifecycleOwner, this::handleLoadNextCommentResponse)
        }
    }

    /**
     * Clears the in-flight URL first so the next page can be asked for. The parse then updates the
     * next-page URL that loadNextComment reads.
     */
    private fun handleLoadNextCommentResponse(bundle: Bundle) {
        loadingCommentUrl = null
        commonData.parse(bundle)
        logInfo(msg = "VideoNewsDetail in onLoadNextComment3")
        dataNotifier?.notifyLoadNextComment(bundle)
    }

    /**
     * Only articles and posts get the menu. Its own author sees delete, and anyone else sees
     * report. The args bundle carries the choice to the tip callback. When the needed URL is not
     * valid, the menu button stays hidden as set in onCreateView.
     */
    private fun setupTopMenu(binding: FragmentNewsDetailBinding) {
        if (isArticleOrPost()) {
            val currentUserId = UserInfoPrefs().getUId()
            val postAuthorUid = commonData.getPostAuthorUid()
            val args = Bundle()
            // Needs a post, a non-empty current uid and an exact match with the author uid, so a
            // logged-out user always gets the report option.
            val isMine = isPost()
                    && !currentUserId.isNullOrEmpty()
                    && currentUserId == postAuthorUid
            args.putBoolean("b_is_report_action", !isMine)
            val resTextId: Int
            if (isMine) {
                val url = commonData.getDeletePostApiUrl()
                if (URLUtil.isValidUrl(url)) {
                    resTextId = R.string.post_delete_tip_txt
                } else {
                    return
                }
            } else {
                val url = commonData.getReportWebUrl()
                if (URLUtil.isValidUrl(url)) {
                    resTextId = R.string.post_report_tip_txt
                } else {
                    return
                }
            }
            with(binding.menuBtn) {
                visibility = View.VISIBLE
                setOnClickListener {
                    showTopMenu(resTextId, binding, args)
                }
            }
        }
    }

    private fun onLoadUi(bundle: Bundle) {
        // Marks the start of reading time for the statistic sent from onDestroy.
        startTime = System.currentTimeMillis()
        logInfo(msg = "VideoNewsDetail in onLoadUi ")
        if (isVideo() || isVideoAlbum()) {
            val videoModel: VideoInfoModel? = bundle.getParcelable("p_video_ui_obj_key")
            if (videoModel != null) {
                initVideo(videoModel, true)
            }
        }
        // For albums the response's selected index is stored under the detail URL, so
        // onSelectOtherDetail can later compare a pick against it.
        val index = bundle.getInt("i_selected_album_index_key", -1)
        val detailUrl = getDetailUrl()
        if (isVideoAlbum() && index != -1 && detailUrl != null) {
            NewsHistoryPreference().putIntValue(detailUrl, index)
        }
        val videoNewsDetailList: ArrayList<Bundle>? =
            bundle.getParcelableArrayList("pa_list_ui_array_key")
        // Without the list array, the parse, comment load, top menu and data notifier below are
        // all skipped.
        if (videoNewsDetailList == null) {
            logInfo(msg = "VideoNewsDetail in onLoadUi videoNewsDetailList is null !!!")
            return
        }
        setupDetailList(videoNewsDetailList)
        binding?.also { binding ->
            initVideoDelegate(binding)
        }
        // Parsed before loadComments and setupTopMenu, because both read the comment API, URLs and
        // author from commonData.
        commonData.parse(bundle)
        loadComments()
        binding?.also { setupTopMenu(it) }
        // Created once and reused across album switches, since it only wraps the adapter.
        if (dataNotifier == null) {
            dataNotifier = NewsDetailDataNotifier(adapter)
        }
    }

    fun getStartReceiverId(): String? {
        return this.arguments?.getString("arg_start_receiver_id_key")
    }

    private fun showTopMenu(tipTextResId: Int, binding: FragmentNewsDetailBinding, tipParams: Bundle) {
        val activity = this.activity ?: return
        // The callback gets back the args bundle from setupTopMenu. Logged-out users are sent to
        // the login screen. Report opens the report page in the in-app browser, and delete calls
        // the delete API.
        tipHelper.showTip(tipTextResId, binding.menuBtn, tipParams) { params ->
            if (!AuthorizedUtils.isLoggedIn()) {
                val intent = Intent(activity, AuthorizedActivity::class.java)
                startActivity(intent)
                return@showTip
            }
            val isReport = params.getBoolean("b_is_report_action")
            if (isReport) {
                val url = commonData.getReportWebUrl() ?: return@showTip
                val intent = BrowserActivity.newIntent(activity, url)
                startActivity(intent)
            } else {
                val url = commonData.getDeletePostApiUrl() ?: return@showTip
                viewModel.requestApi(url).observe(viewLifecycleOwner) {
                    handleDeletePostResponse(activity, it)
                }
            }
        }
    }

    /**
     * Only when the page was opened with a receiver id and the delete succeeded with a post id
     * does it post a delete event to that receiver and close the host activity. The API message is
     * shown as a toast in every case, success or not.
     */
    private fun handleDeletePostResponse(activity: FragmentActivity, bundle: Bundle) {
        val receiverId = getStartReceiverId()
        if (receiverId != null && NewsDetailViewModel.isResponseSuccess(bundle)) {
            logInfo(msg = "detail startReceiverId: $receiverId")
            val deletedPostId = bundle.getString("s_deleted_post_id_key")
            if (deletedPostId != null) {
                logInfo(msg = "detail deletedPostId: $deletedPostId")
                val eventType = ComponentEventType.POST_LIST_DELETE_ACTION
                val extras = Bundle().apply {
                    putString("s_deleted_post_id_key", deletedPostId)
                }
                val eventBus = LiveEventBus.get<Any>(receiverId)
                val eventBundle = Bundle()
                eventBundle.putString(ComponentEventType::class.simpleName, eventType.name)
                eventBundle.putAll(extras)
                logInfo(msg = "ViewEventExtension -> postEvent key: ${ComponentEventType::class.simpleName} - value: ${eventType.name}")
                logInfo(msg = "ViewEventExtension -> to receiverUi identity $receiverId ")
                eventBus.post(eventBundle)
                activity.finish()
            }
        }
        bundle.getString("s_api_msg_key")?.also { msg ->
            ToastMaker.makeText(activity, msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Runs when the web view has drawn. Success hides the article spinner for good and refreshes
     * the comment bar layout; a reported failure shows the error views.
     */
    private fun onWebStateLoaded(binding: FragmentNewsDetailBinding, bundle: Bundle) {
        loadCompleted = true
        if (bundle.getBoolean("b_load_web_success_flag_key", false)) {
            showLoadingUi(binding, false)
            commentBar?.updateCommentLayout(isPost())
        } else {
            showErrorUi(binding)
        }
    }

    /**
     * Only videos and albums attach the top player. The cover is the first thumbnail from the
     * arguments, if any.
     */
    private fun setupTopVideo(binding: FragmentNewsDetailBinding) {
        if (!(isVideo() || isVideoAlbum())) {
            return
        }
        val context = this.activity ?: return
        videoPlayer.onAttachPlayer(binding.topVideoUi, context, this.viewLifecycleOwner)
        val pics: ArrayList<ThumbnailPicModel>? =
            arguments?.getParcelableArrayList("pal_article_thumbnail_pics_model")
        val picModel: ThumbnailPicModel? = pics?.getOrNull(0)
        val url = picModel?.url
        if (url != null) {
            binding.topVideoUi.loadCover(url)
        }
    }

    /**
     * Returns the adapter's live list, not a copy.
     */
    override fun getItems(): List<Bundle> {
        return adapter.items
    }

    /**
     * Smooth scroll while loading, instant jump otherwise.
     */
    override fun updateItem(positionInList: Int, isLoading: Boolean) {
        logInfo(msg = "NewsDetail onHandlePagingEvent positionInList:$positionInList")
        binding?.listUi?.also { recyclerView ->
            if (isLoading) {
                recyclerView.smoothScrollToPosition(positionInList)
            } else {
                recyclerView.scrollToPosition(positionInList)
            }
        }
    }

    override fun dismissItem(positionInList: Int) {
        adapter.notifyItemChanged(positionInList)
    }

    override fun openArticle(openInfoBundle: Bundle) {
        activity?.also { activity ->
            ContentOpenHelper.openContent(activity, openInfoBundle)
        }
    }

    /**
     * Events with their own branch are handled here; every other event goes to detailEvents.
     * ItemClick does nothing on purpose.
     */
    private fun handleEvent(event: NewsDetailEvent, params: Bundle) {
        val context = this.context ?: return
        when (event) {
            NewsDetailEvent.ItemClick -> {
            }

            NewsDetailEvent.EnterSubscription -> {
                val openInfoModel = params.getParcelable<OpenInfoModel>("p_event_open_info_key")
                if (openInfoModel != null) {
                    logInfo(msg = "VideoNewsDetail onObserveEvent in openInfoModel EnterSubscription")
                    val args = AppUniversalContentConverter.convert(openInfoModel)
                    ContentOpenHelper.openContent(context, args)
                }
                logInfo(msg = "VideoNewsDetail onObserveEvent EnterSubscription")
            }

            NewsDetailEvent.SelectedOtherDetail -> {
                logInfo(msg = "VideoNewsDetail onObserveEvent SelectedOtherDetail")
                onSelectOtherDetail(params)
            }

            NewsDetailEvent.ExpandVideoAlbum -> {
                logInfo(msg = "VideoNewsDetail onObserveEvent ExpandVideoAlbum")
                showVideoAlbum(context, params)
            }

            NewsDetailEvent.LoadWebState -> {
                val vh = adapter.detailWebHolder ?: return
                val webBinding = vh.binding
                val webView = webBinding.webView ?: return
                // This local startTime shadows the reading-time field and only serves as the
                // request id, so the callback can ignore completions of other visual-state
                // requests.
                val startTime = System.currentTimeMillis()
                webView.postVisualStateCallback(
                    startTime,
                    object : WebView.VisualStateCallback() {
                        override fun onComplete(requestId: Long) {
                            binding?.also { binding ->
                                if (startTime == requestId) {
                                    onWebStateLoaded(binding, params)
                                }
                            }
                        }
                    })
            }

            NewsDetailEvent.GoCommentDetail -> {
                val commentModel: CommentModel =
                    params.getParcelable("p_comment_obj_key") ?: return
                val apiInfo: ApiInfoModel? = params.getParcelable("p_api_info_obj_key")
                // The API info carried by the event wins; commonData's is the fallback.
                val targetApi: ApiInfoModel? = apiInfo ?: commonData.getApiInfo()
                val pk: String? = commonData.getNewsPk()
                val intent = CommentDetailActivity.createIntent(
                    context,
                    commentModel,
                    pk,
                    targetApi,
                    identityValue
                )
                startActivity(intent)

            }

            NewsDetailEvent.InsertChildComment -> {
                // The event-name key is dropped before the bundle goes to the notifier.
                params.remove(NewsDetailEvent::class.simpleName)
                logInfo(msg = "receive replyNewComment InsertChildComment")
                val position =
                    dataNotifier?.notifyInsertOneComment(params)?.toInt()
                // Position 0 or a null result gives no scroll. The 400 ms delay lets the inserted
                // row lay out before the smooth scroll.
                if (position != null && position > 0) {
                    binding?.listUi?.also { recyclerView ->
                        recyclerView.postDelayed({
                            recyclerView.smoothScrollToPosition(position)
                        }, 400L)
                    }
                }
                // The screen that opened this page is told a comment was added, with this item's
                // pk, and a comment statistic is sent even when there is no receiver.
                this.getStartReceiverId()?.also { receiverId ->
                    val eventType = NewsDetailEvent.InsertChildComment
                    val extras = Bundle().also { bundle ->
                        bundle.putString("s_detail_pk_key", getOpenInfoPk())
                    }
                    val eventBus = LiveEventBus.get<Any>(receiverId)
                    val eventBundle = Bundle()
                    eventBundle.putString(NewsDetailEvent::class.simpleName, eventType.name)
                    eventBundle.putAll(extras)
                    logInfo(msg = "ViewEventExtension -> postEvent key: ${NewsDetailEvent::class.simpleName} - value: ${eventType.name}")
                    logInfo(msg = "ViewEventExtension -> to receiverUi identity $receiverId ")
                    eventBus.post(eventBundle)
                }
                this.statisticsViewModel.sendStatisticsEvent(
                    "comment",
                    OpenInfoParamsMapper.toTrackingParams(this.getOpenInfo()).toMutableMap()
                )
            }

            NewsDetailEvent.ChangeCommentLikeState -> {
                val commentModel: CommentModel? =
                    params.getParcelable("p_comment_obj_key")
                val pk = commentModel?.pk ?: return
                val notifier: NewsDetailDataNotifier = dataNotifier ?: return
                notifier.notifyReverseCommentLikeState(pk)
            }

            NewsDetailEvent.RemoveCommentItem -> {
                // Both the top-level and the inner comment ids are required. The local removal
                // happens even when there is no receiver to notify.
                val listPk = params.getString("s_main_comment_id_key") ?: return
                val innerPk = params.getString("s_comment_id_key") ?: return
                dataNotifier?.notifyRemoveComment(listPk, innerPk)
                val receiverId = getStartReceiverId() ?: return
                val eventType = NewsDetailEvent.RemoveCommentItem
                val extras = Bundle().apply {
                    putString("s_detail_pk_key", getOpenInfoPk())
                }
                val eventBus = LiveEventBus.get<Any>(receiverId)
                val eventBundle = Bundle()
                eventBundle.putString(NewsDetailEvent::class.simpleName, eventType.name)
                eventBundle.putAll(extras)
                logInfo(msg = "ViewEventExtension -> postEvent key: ${NewsDetailEvent::class.simpleName} - value: ${eventType.name}")
                logInfo(msg = "ViewEventExtension -> to receiverUi identity $receiverId ")
                eventBus.post(eventBundle)
            }

            NewsDetailEvent.ClickCommentMenuBtn -> {
                NewsCommentMenuHelper.runWithHelper(this) {
                    it.storeMenuData(
                        commonData.getNewsPk(),
                        params.getParcelable<CommentModel>("p_comment_obj_key"),
                        commonData.getApiInfo()
                    )
                    it.showMenu()
                }
            }

            NewsDetailEvent.ClickCommentAvatar -> {
                val commentModel = params.getParcelable<CommentModel>("p_comment_obj_key")
                    ?: return
                val userInfo = commentModel.author
                val intent = PersonalActActivity.createIntent(context, userInfo?.uid)
                startActivity(intent)
            }
            else -> {
                detailEvents.onDelegateObserveEvent(event, params)
            }
        }
    }

    /**
     * The dialog covers from the list's top in the window down to the screen bottom, plus the
     * cutout height on notched screens. For example, screen 2000, list top 600, cutout 80 gives
     * 1480. If there is no binding, the top stays 0 and the dialog gets the whole screen height.
     */
    private fun showVideoAlbum(context: Context, albumNews: Bundle) {
        val akArray: ArrayList<Bundle> =
            albumNews.getParcelableArrayList("pa_video_album_news_array_key") ?: return
        val dialog = SelectedVideoAlbumDialog(context)
        val videoUiLocation = IntArray(2)
        binding?.listUi?.getLocationInWindow(videoUiLocation)
        val screenHeight = ScreenUtils.getScreenHeight(context)
        val displayCutoutInScreen = DisplayCutoutUtils.hasNotch(context)
        val displayCutoutHeight = DisplayCutoutUtils.getDisplayCutoutHeight(context)
        val dialogHeight = if (displayCutoutInScreen) {
            screenHeight - videoUiLocation[1] + displayCutoutHeight
        } else {
            screenHeight - videoUiLocation[1]
        }
        logInfo(
            msg = "VideoNewsDetail videoUiLocation: ${videoUiLocation[0]} - ${videoUiLocation[1]}" +
                    "  dialogHeight: $dialogHeight isDisplayCutoutInScreen:" +
                    "$displayCutoutInScreen cutoutHeight:" +
                    "$displayCutoutHeight"
        )
        dialog.showWithItems(akArray, dialogHeight)
        albumDialog = dialog
    }

    /**
     * ready is false for the preview from the arguments in onCreateView, and true once detail data
     * has loaded.
     */
    private fun initVideo(videoModel: VideoInfoModel, ready: Boolean) {
        val videoType = videoModel.resolveVideoType()
        val videoUrl = videoModel.url?.let { Uri.parse(it) }
        if (videoUrl == null) {
            logInfo(msg = "VideoNewsDetail onInitVideo videoUrl is null !!!")
            return
        }
        videoPlayer.playOtherResource(videoType, videoUrl, ready)
    }

    private fun onScrollToCommentArea() {
        commentBar?.hideCommentCount()
    }

    /**
     * The reply name from the event wins over the comment author's name. Nothing happens until the
     * comment bar exists.
     */
    fun onReplyComment(eventValue: Bundle) {
        val commentModel: CommentModel? = eventValue.getParcelable("p_event_comment_obj_key")
        val commentPk = commentModel?.pk
        commentBar?.also { bar ->
            val replyName = eventValue.getString("s_reply_comment_name_key")
                ?: commentModel?.author?.name
            bar.showCommentDialog(commentPk, replyName)
        }
    }

    /**
     * Parsed response state shared across this class: comment API and paging URLs, menu URLs, pk,
     * author and the read-statistic URL.
     */
    private val commonData = NewsDetailCommonData()

    private val detailEvents = DetailEventDelegate(this)

    /**
     * The next-page URL asked for and not yet answered; handleLoadNextCommentResponse clears it.
     */
    private var loadingCommentUrl: String? = null

    /**
     * Fires loadNextComment when the list reaches its end.
     */
    private val goDownListener = GoDownToBottomListener {
        loadNextComment()
    }

    /**
     * Hides the comment count on the bar when the list scrolls into the comment area.
     */
    private val scrollListener = NewsDetailScrollListener {
        onScrollToCommentArea()
    }

    private val tipHelper = TipPopupWindowHelper()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentNewsDetailBinding.inflate(inflater, container, false)
        setBinding(binding)
        // The toolbar and comment bar are bound from the same root view, so their views belong to
        // this layout.
        val toolbarBinding = ViewBaseToolbarBinding.bind(binding.root)
        toolbarBinding.appToolbarNavBtn.setOnClickListener {
            this.activity?.also { activity ->
                activity.finish()
            }
        }
        this.toolbarBinding = toolbarBinding
        binding.root.setBackgroundColor(Color.WHITE)
        setCommentBinding(ItemArticleCommentViewBinding.bind(binding.root))
        binding.menuBtn.visibility = View.GONE
        binding.audioBtn.visibility = View.GONE
        with(binding.listUi) {
            this.addItemDecoration(NewsDetailItemDecoration(this.context))
        }
        // Articles and posts put the top video under the toolbar and hide it. Videos overlay it at
        // the top with a black status bar and a white back icon.
        updateTopVideoLayout(binding, isArticleOrPost())
        // The audio player gets lifecycle state changes through this manager, which is bound to
        // the view's lifecycle.
        val pageStateManager = PageStateManager(viewLifecycleOwner.lifecycleScope)
        viewLifecycleOwner.lifecycle.addObserver(pageStateManager)
        pageStateManager.addStateHandler(audioPlayer)

        // The exposure detector watches the list for as long as the view lifecycle lasts.
        reportHandler = ReportEventHandler(statisticsViewModel, identityValue, this)
            .also { it.getExposureDetector().attach(binding.listUi, viewLifecycleOwner) }

        getBinding()?.also { setupTopVideo(it) }

        // Shows the video passed in the arguments before any detail data loads, without starting
        // it.
        arguments?.let { bundle ->
            val videoModel: VideoInfoModel? = bundle.getParcelable("p_news_video_info_key")
            if (videoModel != null) {
                initVideo(videoModel, false)
            }
        }
        return binding.root
    }

    /**
     * forceTop true hides the top video and puts it under the toolbar with an untinted back icon.
     * false pins it to the parent's top, behind a black status bar, with a white back icon.
     */
    private fun updateTopVideoLayout(
        binding: FragmentNewsDetailBinding,
        forceTop: Boolean
    ) {
        if (forceTop) {
            binding.topVideoUi.visibility = View.GONE
            binding.topVideoUi.apply {
                val params = layoutParams as ConstraintLayout.LayoutParams
                params.topToTop = ConstraintLayout.LayoutParams.UNSET
                params.topToBottom = toolbarBinding?.appToolbar?.id ?: View.NO_ID
                layoutParams = params
            }
            toolbarBinding?.appToolbarNavBtn?.apply {
                imageTintList = null
                setImageResource(R.drawable.ic_gray_back)
            }

        } else {
            setStatusBarBackground(Color.BLACK)
            binding.topVideoUi.apply {
                val params = layoutParams as ConstraintLayout.LayoutParams
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                params.topToBottom = ConstraintLayout.LayoutParams.UNSET
                layoutParams = params
            }
            toolbarBinding?.appToolbarNavBtn?.apply {
                imageTintList = ColorStateList.valueOf(Color.WHITE)
                setImageResource(R.drawable.ic_gray_back)
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logInfo(
            msg = "VideoNewsDetail isVideoAlbum: ${isVideoAlbum()} " +
                    "savedInstanceState is null :" +
                    "${savedInstanceState == null} mCount: ${count++}"
        )
        binding?.also { binding ->
            showLoadingUi(binding, true)
        }
        // Two observers share this channel. This one decodes the NewsDetailEvent key, and bundles
        // without that key or with an unknown name are ignored, because the name lookup failure is
        // caught.
        LiveEventBus.get<Any>(identityValue).observe(viewLifecycleOwner, Observer<Any> { value ->
            if (value !is Bundle) return@Observer
            val event = runCatching {
                value.getString(NewsDetailEvent::class.simpleName)?.let { enumValueOf<NewsDetailEvent>(it) }
            }.getOrNull() ?: return@Observer
            logInfo(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${event.name}")
            handleEvent(event, value)
        })

        // After a login change the notifier registers its login listener again.
        LiveEventBus.get<Any>(AuthorizedEvent.receiverIdentity()).observe(viewLifecycleOwner, Observer<Any> { value ->
            if (value !is Bundle) return@Observer
            val event = runCatching {
                value.getString(AuthorizedEvent::class.simpleName)?.let { enumValueOf<AuthorizedEvent>(it) }
            }.getOrNull() ?: return@Observer
            logInfo(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${event.name}")
            if (event == AuthorizedEvent.Change) {
                dataNotifier?.registerLoginListener()
            }
        })

        // Same channel as above, but decodes the ReportEvent key, so each bundle reaches the
        // handler whose key it carries.
        LiveEventBus.get<Any>(identityValue).observe(viewLifecycleOwner, Observer<Any> { value ->
            if (value !is Bundle) return@Observer
            val event = runCatching {
                value.getString(ReportEvent::class.simpleName)?.let { enumValueOf<ReportEvent>(it) }
            }.getOrNull() ?: return@Observer
            logInfo(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${event.name}")
            handleReportEvent(event, value)
        })
        // Loading is started once, on the first resume after the view is created.
        this.lifecycleScope.launchWhenResumed {
            loadPageData()
        }
    }

    private fun handleReportEvent(event: ReportEvent, bundle: Bundle) {
        reportHandler?.run { onReportEvent(event, bundle) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The web view is taken off its parent before it is destroyed, and its cache is cleared
        // with disk files kept.
        adapter.detailWebHolder?.binding
            ?.webView?.also { webView ->
                (webView.parent as? ViewGroup)?.removeView(webView)
                webView.clearCache(false)
                webView.destroy()
            }

        // Runs on the application scope, so the statistic is still sent after this fragment is
        // gone. Any failure is swallowed by runCatching.
        RmtApplication.getInstance().scope.launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    val api = commonData.getReadStatUrl() ?: return@runCatching
                    // Skip when the detail page never finished loading
                    if (startTime < 3000L) {
                        return@runCatching
                    }
                    val mainService = AppRepository.mainService
                    // For example, 65400 ms of reading is sent as "65"; integer division drops the
                    // rest.
                    val durationInMs = System.currentTimeMillis() - startTime
                    // Report the reading duration in seconds
                    mainService.sendStatistics(api, "${durationInMs / 1000}")
                }
            }
        }

        this.commentBar?.release()

    }

    /**
     * Stops the spinner and removes the scroll listener fields before the bindings are dropped,
     * and nulls the report handler so report events do nothing until the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding?.also { binding ->
            binding.cycleLoading.stop()
            binding.listUi.removeOnScrollListener(goDownListener)
            binding.listUi.removeOnScrollListener(scrollListener)
        }
        this.reportHandler = null
        this.binding = null
        this.commentBinding = null
        this.toolbarBinding = null
    }

}
