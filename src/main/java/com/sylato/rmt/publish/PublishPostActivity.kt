/*
 * Composes and sends either a discussion post or a report, chosen by the type extra that
 * createIntent writes. onCreate builds the toolbar and media list, then wires LiveEventBus media
 * events and the add-image and add-video buttons. Chosen files go into the shared UploadMediaCache
 * with no server info yet, and the add buttons are enabled or disabled from what the cache holds.
 * On submit, each path that forEachMissingInfo yields is uploaded through
 * AppTakeAndUploadMediaPresent, and each successful upload re-runs submitContent. The post is sent
 * through PublishPostViewModel once mediaSelection.removeFirstEmptyInfo() returns true, and a
 * successful send is broadcast on the bus before the screen closes.
 */
package com.sylato.rmt.publish

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.message.DialogMessageSettings
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.tools.ToastUtils
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ActivityPublishPostBinding
import com.sylato.rmt.databinding.ViewBaseToolbarBinding
import com.sylato.rmt.entities.ReportKind
import com.sylato.rmt.event.MediaEvent
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.extensions.setTitleText
import com.sylato.rmt.interest.VideoActivity
import com.sylato.rmt.preview.PreviewImageActivity
import com.sylato.rmt.publish.adapter.PublishPostAdapter
import com.sylato.rmt.publish.viewmodel.PublishPostViewModel
import com.sylato.rmt.repository.ApiCommonManager
import com.sylato.rmt.repository.DiscussionPostModel
import com.sylato.rmt.repository.ThumbnailPicModel
import com.sylato.rmt.utils.AppTakeAndUploadMediaPresent
import com.sylato.rmt.utils.LoadingDialogHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PublishPostActivity : BaseActivity() {

    /**
     * Read from the s_discussion_key extra in initToolbar and passed to the view model as the
     * post's tag; it may stay null.
     */
    private var discussionId: String? = null

    /**
     * Written only by the LoadingDialogHelper callback; while it is true, submitPost returns
     * without sending.
     */
    private var isSubmitting: Boolean = false

    private var binding: ActivityPublishPostBinding? = null

    /**
     * Monitor for handleUploadResult, so two upload results never update the cache and run
     * submitContent at the same time.
     */
    private val lock = Any()

    private val loadingDialogHelper by lazy { LoadingDialogHelper(this) { isSubmitting = it } }
    /**
     * Selected media keyed by compressed file URI string; onMediaChosen stores null for a new
     * file, and handleUploadResult replaces it with the upload response.
     */
    private val mediaSelection by lazy { UploadMediaCache.getInstance() }
    private val mediaPresent = AppTakeAndUploadMediaPresent()
    /**
     * Either "image" or "video", set by the pick buttons. It is read when previewing an item and
     * when choosing the upload type, and it keeps its old value when a ClickAddMedia event opens
     * the chooser.
     */
    private var mediaType: String = "image"

    private val viewModel: PublishPostViewModel by viewModels<PublishPostViewModel>()

    /**
     * Styles the back-confirm message as dark text at size 17, where unit 2 is
     * TypedValue.COMPLEX_UNIT_SP; any styling exception is swallowed so the dialog still shows.
     */
    private val dialogStyler: DialogMessageSettings.() -> Unit = {
        try {
            messageTextView.setTextColor(Color.parseColor("#191F28"))
            messageTextView.setTextSize(2, 17.0f)
        } catch (e: Exception) {
        }
    }

    /**
     * Read from the intent on every access. A missing extra and a name that ReportKind.valueOf
     * rejects both give DEFAULT_TYPE, so an unknown value such as "X" becomes POST_TYPE.
     */
    private val publishPostType: ReportKind
        get() {
            return intent?.getStringExtra("s_type_key")?.let {
                try {
                    ReportKind.valueOf(it)
                } catch (e: Exception) {
                    DEFAULT_TYPE
                }
            } ?: DEFAULT_TYPE
        }

    /**
     * Passed to the chooser under s_duration_limit_key for every source.
     */
    private fun getMediaDurationLimit(): Int {
        return 600
    }

    /**
     * Observes media events for this activity's lifecycle and wires the add buttons, then starts
     * mediaPresent with this activity.
     */
    private fun bindEvents(binding: ActivityPublishPostBinding) {
        // Non-Bundle payloads are ignored, and runCatching turns an unknown event name into null,
        // which is also ignored.
        LiveEventBus.get<Any>(MediaEvent.className).observe(this, Observer<Any> { data ->
            if (data is Bundle) {
                // The event is carried in the bundle under the enum's class name
                val event = runCatching {
                    data.getString(MediaEvent::class.simpleName)?.let { enumValueOf<MediaEvent>(it) }
                }.getOrNull()
                event?.let { event ->
                    logInfo("ViewEventExtension ->observeEvent onReceiveEvent " + event.name)
                    when (event) {
                        // Opens an image-only, cropped chooser without changing mediaType or the
                        // adapter's media limit.
                        MediaEvent.ClickAddMedia -> {
                            openMediaChooser(
                                onlyImageFlag = true,
                                onlyVideoFlag = false,
                                forceCrop = true
                            )
                        }
                        MediaEvent.ClickItemMedia -> {
                            // The tapped entity is required for every mediaType, although only the
                            // video branch reads it.
                            val detailsData = data.getParcelable<AppTakeAndUploadMediaPresent.MediaEntity?>(
                                "pal_image_tag_info_model"
                            ) ?: return@Observer
                            when (mediaType) {
                                "image" -> {
                                    // A missing adapter, media adapter or item list ends the
                                    // handler silently.
                                    val publishPostAdapter =
                                        binding.editContentContainer.adapter as? PublishPostAdapter
                                            ?: return@Observer
                                    val mediaAdapter =
                                        publishPostAdapter.mediaAdapter ?: return@Observer
                                    val items = mediaAdapter.items ?: return@Observer
                                    // Previews every media item in the list, not only the tapped
                                    // one, opening at the tapped index. Each entity's compressed
                                    // URI becomes the url and its preview URI the thumbnail, with
                                    // width and height as strings.
                                    val detailsViewData = ArrayList<ThumbnailPicModel>()
                                    items.forEach { itemBundle ->
                                        val mediaEntity =
                                            itemBundle.getParcelable<AppTakeAndUploadMediaPresent.MediaEntity>("pal_image_tag_info_model")
                                        detailsViewData.add(
                                            ThumbnailPicModel(
                                                filepath = null,
                                                url = mediaEntity?.compressFileUri?.toString(),
                                                width = mediaEntity?.width?.toString(),
                                                height = mediaEntity?.height?.toString(),
                                                thumbnail = mediaEntity?.previewFileUri?.toString(),
                                            )
                                        )
                                    }
                                    val intent = PreviewImageActivity.createIntent(
                                        this,
                                        detailsViewData,
                                        data.getInt("i_item_position_key"),
                                        false
                                    )
                                    startActivity(intent)
                                }
                                "video" -> {
                                    // Video plays the tapped entity's compressed file directly.
                                    val compressFileUri = detailsData.compressFileUri
                                    VideoActivity.start(this, compressFileUri)
                                }
                                else -> {
                                }
                            }
                        }
                        // Removes the path from the cache first, then removes the row from the
                        // adapter. If the cache is now empty, every add button is re-enabled.
                        // Otherwise addMediaPath recomputes the mode from the removed item's path
                        // and the remaining count; deleting one of 9 images leaves 8, so the image
                        // buttons return.
                        MediaEvent.DeleteMedia -> {
                            val pos = data.getInt("i_item_position_key")
                            data.getParcelable<AppTakeAndUploadMediaPresent.MediaEntity?>(
                                "pal_image_tag_info_model"
                            )?.let { mediaEntity ->
                                if (mediaSelection.containsPath(mediaEntity.compressFileUri.toString())) {
                                    mediaSelection.removePath(mediaEntity.compressFileUri.toString())
                                    if (mediaSelection.isEmpty) {
                                        setMediaButtonsMode("all")
                                    } else {
                                        addMediaPath(mediaEntity.compressFileUri.toString())
                                    }
                                }
                            }

                            // The adapter row at pos is removed even when the entity is absent or
                            // its path was not cached.
                            val publishPostAdapter =
                                binding.editContentContainer.adapter as? PublishPostAdapter
                                    ?: return@Observer
                            val postAddImageAdapter =
                                publishPostAdapter.mediaAdapter ?: return@Observer
                            postAddImageAdapter.removeItem(pos)
                            // Does a full refresh when the list empties, otherwise an animated
                            // single-item removal.
                            if (postAddImageAdapter.itemCount == 0) {
                                postAddImageAdapter.notifyDataSetChanged()
                            } else postAddImageAdapter.notifyItemRemoved(pos)
                        }
                        else -> {
                        }
                    }
                }
            }
        })
        binding.publishpostText.setOnClickListener {
            onSubmitClick()
        }
        // The addImage and addVideo views forward to their picker views' click handlers, so both
        // routes set the same limit and mediaType.
        binding.addImageView.setOnClickListener {
            onImagePickClick()
        }
        binding.addImage.setOnClickListener {
            onImageProxyClick(binding)
        }
        binding.addVideoView.setOnClickListener {
            onVideoPickClick()
        }
        binding.addVideo.setOnClickListener {
            onVideoProxyClick(binding)
        }
        mediaPresent.onCreate(this)
    }

    /**
     * Rejects a submit with no text and no cached media, showing a message chosen by post type.
     * Otherwise it shows the loading dialog and starts an upload for each path forEachMissingInfo
     * yields. It then calls submitContent at once, so the cache can decide immediately whether the
     * post can go out; later attempts come from handleUploadResult.
     */
    private fun onSubmitClick() {
        if (getContentText().isNullOrEmpty() && mediaSelection.mediaCount() == 0) {
            ToastUtils.s(
                this,
                getString(
                    if (publishPostType == ReportKind.POST_TYPE) R.string.post_empty else {
                        R.string.report_empty
                    }
                )
            )
            return
        }

        loadingDialogHelper.show()
        mediaSelection.forEachMissingInfo { filePath ->
            logInfo("handlerEvent: $filePath")
            uploadMediaUri(Uri.parse(filePath))
        }

        submitContent()
    }

    private fun onImagePickClick() {
        // Allows at most 9 images; the chooser also caps each pick at the remaining slots out of
        // 9.
        setMediaLimit(9)
        mediaType = "image"
        openMediaChooser(onlyImageFlag = true, onlyVideoFlag = false, forceCrop = true)
    }

    private fun onImageProxyClick(binding: ActivityPublishPostBinding) {
        binding.addImageView.performClick()
    }

    private fun onVideoPickClick() {
        // Allows a single video.
        setMediaLimit(1)
        mediaType = "video"
        openMediaChooser(onlyImageFlag = false, onlyVideoFlag = true, forceCrop = false)
    }

    private fun onVideoProxyClick(binding: ActivityPublishPostBinding) {
        binding.addVideoView.performClick()
    }

    /**
     * Sets the add buttons after a path is added or removed. A path containing .mp4 is treated as
     * video: with one or more cached entries every button is disabled, otherwise only video is
     * allowed. Other paths disable everything at 9 entries and allow only images below that; for
     * example, 3 cached images leave just the image buttons on.
     */
    private fun addMediaPath(path: String) {
        when {
            path.contains(".mp4") -> {
                if (mediaSelection.mediaCount() >= 1) {
                    setMediaButtonsMode("noAll")
                } else {
                    setMediaButtonsMode("video")
                }
            }
            mediaSelection.mediaCount() >= 9 -> {
                setMediaButtonsMode("noAll")
            }
            else -> {
                setMediaButtonsMode("image")
            }
        }
    }

    private fun initToolbar(binding: ActivityPublishPostBinding) {
        // Binds the toolbar views included in this layout, sets the title by post type, and starts
        // observing the list data.
        val toolbarBinding = ViewBaseToolbarBinding.bind(binding.root)
        toolbarBinding.appToolbarNavBtn.setOnClickListener {
            onBackClick()
        }

        toolbarBinding.setTitleText(
            when (publishPostType) {
                ReportKind.POST_TYPE -> {
                    getString(R.string.publish_post_title)
                }
                ReportKind.REPORT_TYPE -> {
                    getString(R.string.publish_report_title)
                }
            }
        )

        viewModel.buildPublishPostsData(MediaEvent.className)
            .observe(this, {
                updateMediaList(binding, it)
            })
        discussionId = intent?.getStringExtra("s_discussion_key")
    }

    /**
     * Leaves at once when there is no text and no media; otherwise asks for confirmation first.
     */
    private fun onBackClick() {
        when {
            TextUtils.isEmpty(getContentText()) && mediaSelection.mediaCount() == 0 -> finish()
            else -> showBackConfirm()
        }
    }

    /**
     * Installs a fresh PublishPostAdapter on every emission, so a maxMediaCount or media list set
     * on an earlier adapter is not carried over.
     */
    private fun updateMediaList(
        binding: ActivityPublishPostBinding,
        it: ArrayList<Bundle>
    ) {
        val recyclerView = binding.editContentContainer
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)
        recyclerView.setScrollingTouchSlop(1)
        val adapter = PublishPostAdapter()
        adapter.items.addAll(it)
        recyclerView.adapter = adapter
    }

    private fun uploadMediaUri(uri: Uri) {
        // The upload type follows the current mediaType rather than the file itself. The feed
        // category is "sns" for posts and "inform" for reports.
        val type = if (mediaType == "image") "image" else "video"
        val feedCategory = if (publishPostType == ReportKind.POST_TYPE) "sns" else "inform"
        mediaPresent.startUpload(uri, type, feedCategory) { resultValue ->
            handleUploadResult(uri, resultValue)
        }
    }

    /**
     * Runs after the initial submit and after each successful upload. The post is sent only when
     * removeFirstEmptyInfo returns true, and the cache is cleared right after submitPost is
     * called, without waiting for the server reply.
     */
    private fun submitContent() {
        if (mediaSelection.removeFirstEmptyInfo()) {
            logInfo("mSubmitContentRecorder：" + mediaSelection.getMediaInfoStr())
            submitPost(
                content = getContentText(),
                classification = "",
                eventId = discussionId,
                postPicture = mediaSelection.getApiMediaInfoParams()
            )
            mediaSelection.clearValues()
        }
    }

    /**
     * Has no effect until binding is set and the list holds a PublishPostAdapter.
     */
    private fun setMediaLimit(limit: Int) {
        (binding?.editContentContainer?.adapter as? PublishPostAdapter)?.maxMediaCount = limit
    }


    /**
     * Confirming closes the screen and drops the draft; cancelling only dismisses the dialog.
     */
    private fun showBackConfirm() {
        MaterialDialog(this).show {
            message(R.string.post_back_tip, null, dialogStyler)
            positiveButton(R.string.sure) {
                finish()
            }
            negativeButton(R.string.cancel) {}
        }
    }

    /**
     * Each call that gets past the isSubmitting check registers a new observer on the LiveData
     * that sendPost returns. classification always arrives empty from submitContent.
     */
    private fun submitPost(
        eventId: String?,
        classification: String,
        content: String?,
        postPicture: String?
    ) {
        if (isSubmitting) {
            return
        }
        viewModel.sendPost(
            apiUrl = getSubmitUrl(),
            tag = eventId,
            title = classification,
            content = content,
            info = postPicture,
        ).observe(this, {
            onSubmitResult(it)
        })
    }

    /**
     * Success is decided by whether a DiscussionPostModel is present under p_post_success_key. On
     * success, a bundle with the PostSuccess event name plus every result extra is posted on the
     * s_post_success_key bus, and the screen finishes once the success dialog completes. On
     * failure, the API message is shown in the fail dialog.
     */
    private fun onSubmitResult(it: Bundle) {
        if (it.getParcelable<DiscussionPostModel?>("p_post_success_key") == null) {
            loadingDialogHelper.fail(AppBaseViewModel.getApiMessage(it))
        } else {
            val postSuccessBus = LiveEventBus.get<Any>("s_post_success_key")
            val eventBundle = Bundle()
            eventBundle.putString(MediaEvent::class.simpleName, MediaEvent.PostSuccess.name)
            eventBundle.putAll(it)
            logInfo("ViewEventExtension -> postEvent key: " + MediaEvent::class.simpleName + " - value: " + MediaEvent.PostSuccess.name)
            logInfo("ViewEventExtension -> to receiverUi identity " + "s_post_success_key" + ' ')
            postSuccessBus.post(eventBundle)
            loadingDialogHelper.success(AppBaseViewModel.getApiMessage(it)) {
                finish()
            }
        }
    }

    /**
     * "video" and "image" enable only their own pair of buttons, "noAll" disables all four, and
     * any other string, such as "all" from the delete handler, enables all four. Does nothing once
     * binding is cleared.
     */
    private fun setMediaButtonsMode(mode: String) {
        val binding = binding ?: return
        when (mode) {
            "video" -> {
                binding.addVideo.isEnabled = true
                binding.addVideoView.isEnabled = true
                binding.addImageView.isEnabled = false
                binding.addImage.isEnabled = false
            }
            "image" -> {
                binding.addVideo.isEnabled = false
                binding.addVideoView.isEnabled = false
                binding.addImageView.isEnabled = true
                binding.addImage.isEnabled = true
            }
            "noAll" -> {
                binding.addVideo.isEnabled = false
                binding.addVideoView.isEnabled = false
                binding.addImageView.isEnabled = false
                binding.addImage.isEnabled = false
            }
            else -> {
                binding.addVideo.isEnabled = true
                binding.addVideoView.isEnabled = true
                binding.addImageView.isEnabled = true
                binding.addImage.isEnabled = true
            }
        }
    }

    /**
     * A result with response data stores it as that file's info and retries the submit, while a
     * non-null result without that key is ignored. A null result counts as a failure: once
     * hasExceededRetries is true the loading dialog fails, otherwise the same URI is uploaded
     * again after 500 ms.
     */
    private fun handleUploadResult(uri: Uri, resultValue: Bundle?) {
        synchronized(lock) {
            logInfo("AddMediaEvidence $uri \n resultValue: $resultValue")
            val key = uri.toString()
            if (resultValue != null) {
                resultValue.getString("s_upload_api_response_data_key")?.let { responseData ->
                    logInfo("success__：$responseData")
                    mediaSelection.putMediaInfo(key, responseData)
                    submitContent()
                }
            } else {//上传失败
                //记录每次上传失败
                mediaSelection.incrementRetry(key)
                //接口失败重试
                if (mediaSelection.hasExceededRetries(key)) {
                    loadingDialogHelper.fail()
                } else {
                    // lifecycleScope cancels the pending retry if the activity is destroyed first;
                    // the retry itself runs outside the lock.
                    lifecycleScope.launch {
                        delay(500L)
                        uploadMediaUri(uri)
                    }
                }
            }
        }
    }

    private fun openMediaChooser(
        onlyImageFlag: Boolean,
        onlyVideoFlag: Boolean,
        forceCrop: Boolean,
    ) {
        // Image wins when both flags are set. The chooser may return at most 9 minus the cached
        // count, so 4 cached files allow 5 more, and its result goes to onMediaChosen.
        val resId = when {
            onlyImageFlag -> R.array.feedback_capture_array
            onlyVideoFlag -> R.array.post_capture_array
            else -> R.array.energy_capture_array
        }
        val data = Bundle()
        data.putInt(
            "s_duration_limit_key",
            getMediaDurationLimit()
        )
        data.putBoolean("b_only_video_flag_key", onlyVideoFlag)
        data.putBoolean("b_only_image_flag_key", onlyImageFlag)

        mediaPresent.openCustomMediaSourceChooserDialog(
            resId,
            data,
            forceCrop,
            9 - mediaSelection.mediaCount()
        ) { takeMediaData ->
            onMediaChosen(takeMediaData)
        }
    }

    /**
     * Caches each chosen file with null info and updates the buttons, then stores this batch on
     * the list's last item and redraws. The loop stops at the first entity with no compressed URI
     * or with an already cached path, so the entries after it are dropped. A null result or a
     * missing list changes nothing.
     */
    private fun onMediaChosen(takeMediaData: Bundle?) {
        logInfo("AddMediaEvidence takeMediaData " + takeMediaData + " ")
        val mCredentialsUri =
            (takeMediaData?.getParcelableArrayList<AppTakeAndUploadMediaPresent.MediaEntity>("p_media_uri_item_key")
                ?: return)
        val detailsArrayData = ArrayList<AppTakeAndUploadMediaPresent.MediaEntity>()
        for (mediaEntity in mCredentialsUri) {
            val compressFileUri = (mediaEntity?.compressFileUri ?: break)
            val uriString = compressFileUri.toString()
            if (mediaSelection.containsPath(uriString)) {
                break
            }
            mediaSelection.putMediaInfo(uriString, null)
            logInfo("mSubmitContentUri_compressFileUri $compressFileUri")
            detailsArrayData.add(mediaEntity)
            addMediaPath(compressFileUri.toString())
        }

        (binding?.editContentContainer?.adapter as? PublishPostAdapter)?.apply {
            // Expects at least one item. The last item's bundle receives this batch under
            // pal_image_tag_info_models, replacing any list stored there.
            val mediaBundle =
                this.items[this.items.size - 1]
            mediaBundle.putParcelableArrayList(
                "pal_image_tag_info_models",
                detailsArrayData
            )
            this.notifyDataSetChanged()
        }
    }

    /**
     * Reports go to the information submit URL; posts go to the discussion add-post URL.
     */
    private fun getSubmitUrl(): String {
        return if (publishPostType == ReportKind.REPORT_TYPE) {
            ApiCommonManager.getInstance().informationSubmitUrl
        } else ApiCommonManager.getInstance().discussionAddpostUrl
    }

    private fun getContentText(): String? {
        // Looked up by id across the whole window, so this returns null while the content view is
        // not in the hierarchy.
        return findViewById<TextView>(R.id.publishpostContent)?.text?.toString()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards activity results so mediaPresent receives them.
        mediaPresent.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The toolbar step starts the list observer and bindEvents registers the handlers. The binding
     * field is set only after both, so setMediaLimit and setMediaButtonsMode do nothing before
     * then.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityPublishPostBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolbar(binding)
        bindEvents(binding)
        this.binding = binding
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPresent.onDestroy()
        // Once binding is cleared, later setMediaLimit and setMediaButtonsMode calls, such as from
        // a late chooser or upload callback, return without touching views.
        binding = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards permission outcomes to mediaPresent.
        mediaPresent.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        private val DEFAULT_TYPE = ReportKind.POST_TYPE

        /**
         * The type travels as its enum name and is parsed back by publishPostType; discussionId
         * may be null.
         */
        fun createIntent(
            packageContext: Context,
            discussionId: String? = null,
            publishPostType: ReportKind = DEFAULT_TYPE
        ): Intent {
            return Intent(packageContext, PublishPostActivity::class.java).apply {
                putExtra("s_type_key", publishPostType.name)
                putExtra("s_discussion_key", discussionId)
            }
        }
    }
}
