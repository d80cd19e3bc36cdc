/*
 * Runs a two-tab feedback screen (submit and reply pages in a ViewPager) and reacts to Bundle
 * events posted on a LiveEventBus channel named by this activity's unique id. Choosing an image
 * records its URI in the UploadMediaCache instance with null info and hands it to the first page's
 * uploader. A Submit event uploads each cached URI still lacking info, retrying failed uploads
 * after 500 ms, then sends the content, contractInfo and uploaded media to the view model. The
 * loading dialog opened on submit ends in success, which saves contractInfo and finishes, or in
 * failure. The media presenter is created in onCreate, destroyed in onDestroy, and receives the
 * permission and activity results.
 */
package com.sylato.rmt.settings.feedback

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.R
import com.sylato.rmt.dispatch
import com.sylato.rmt.databinding.ActivityFeedbackBinding
import com.sylato.rmt.event.MediaUploadAction
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.image.UserInfoPrefs
import com.sylato.rmt.publish.UploadMediaCache
import com.sylato.rmt.utils.AppTakeAndUploadMediaPresent
import com.sylato.rmt.utils.LoadingDialogHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FeedbackActivity: BaseActivity() {
    private lateinit var binding: ActivityFeedbackBinding
    private val mediaUploadStore = UploadMediaCache.getInstance()
    private val mediaPresent = AppTakeAndUploadMediaPresent()
    private val viewModel: FeedbackViewModel by viewModels()
    private val loadingDialog by lazy { LoadingDialogHelper(this) {} }
    private var tabLayoutMediator: TabLayoutMediator? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater,null,false)
        setContentView(binding.root)
        binding.backLayout.setOnClickListener(::onBackClick)
        mediaPresent.onCreate(this)
        // The same id names the adapter's pages and the event channel observed in observeEvents,
        // so events from those pages reach this activity.
        val id = getUniqueId()
        binding.viewPager.adapter = FeedbackAdapter(id)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The first selection event is skipped; after that, each selection of position 1
            // rebinds that page so the reply content refreshes.
            var isFirst = true
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    logInfo("feedback --> onTabSelected isFirst:${isFirst}")
                    if (!isFirst && it.position == 1){
                        //--notify adapter refresh
                        binding.viewPager.adapter?.notifyItemChanged(1)
                    }
                    isFirst = false
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // autoRefresh is false, so tabs are not rebuilt when adapter data changes; configureTab
        // labels position 0 as submit and any other position as reply.
        tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager,false) { tab, position ->
            configureTab(tab, position)
        }.apply { attach() }
        observeEvents()
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPresent.onDestroy()
        // Detaching unregisters the mediator's listeners from the tab layout and pager.
        tabLayoutMediator?.detach()
    }
    private fun onBackClick(view: View){
        finish()
    }
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        if (position == 0) tab.setText(R.string.feedback_submit_tab_text)
        else tab.setText(R.string.feedback_reply_tab_text)
    }
    private fun observeEvents(){
        LiveEventBus.get<Any>(getUniqueId())
            .observe(this,Observer{
                if (it !is Bundle)return@Observer
                val actionValue = it.getString(MediaUploadAction::class.java.simpleName)
                // A missing or unknown action name makes valueOf throw; runCatching turns that
                // into null, and the event is dropped.
                val action = runCatching {  MediaUploadAction.valueOf(actionValue.orEmpty())}.getOrNull()
                if (action !=null){
                    logInfo("ViewEventExtension ->observeEvent onReceiveEvent ${action.name}")
                    when(action){
                        MediaUploadAction.AddWaitUploadMedia -> {
                            showMediaChooser(it)
                        }
                        MediaUploadAction.RemoveUploadMedia -> {
                            removeUploadMedia(it)
                        }
                        MediaUploadAction.Submit -> {
                            submitWithUploads(it)
                        }
                        else -> {}
                    }

                }

            })
    }


    private fun submitWithUploads(eventValue: Bundle) {
        loadingDialog.show(R.string.feedback_submit_loading_text)
        //--有上传的图片
        if (mediaUploadStore.getInfoCount() <= 0){
            submitFeedback(eventValue)
        }else{
            //--准备上传mediaSet
            mediaUploadStore.forEachMissingInfo {
                //--开始上传
                startUpload(it, eventValue)
            }
        }
    }

    private fun startUpload(
        uri: String, eventValue: Bundle,
    ) {
        mediaPresent.startUpload(Uri.parse(uri),"image","feedback"){
            onUploadFinished(uri,eventValue,it)
        }
    }

    /**
     * A null result, or one without the response key, counts as a failure for that URI. Once its
     * retries are exceeded the dialog fails and no further attempt is made; otherwise it retries
     * after 500 ms in lifecycleScope, so a pending retry is cancelled when the activity is
     * destroyed.
     */
    private fun onUploadFinished(oldUri: String, eventValue: Bundle, bundle: Bundle?) {
        val mediaInfo =  bundle?.getString("s_upload_api_response_data_key")
        if (bundle == null|| mediaInfo == null){
            mediaUploadStore.incrementRetry(oldUri)
            if (mediaUploadStore.hasExceededRetries(oldUri)) {
                loadingDialog.fail()
            }else{
                lifecycleScope.launch {
                    delay(500)
                    startUpload(oldUri, eventValue)
                }
            }
            return
        }
        mediaUploadStore.putMediaInfo(oldUri,mediaInfo)
        // Submission goes ahead only when removeFirstEmptyInfo returns true. The original event is
        // merged into the upload result so submitFeedback finds the content and contract keys.
        if (mediaUploadStore.removeFirstEmptyInfo()){
            bundle.putAll(eventValue)
            submitFeedback(bundle)
        }
    }
    private fun submitFeedback(bundle: Bundle) {
        // Missing keys fall back to empty strings rather than null.
        val contractInfo = bundle.getString("s_contract_key","")
        val content = bundle.getString("s_content_key","")
        viewModel.submitFeedback(
            content = content,
            contractInfo = contractInfo,
            imagePath = mediaUploadStore.getApiMediaInfoParams()).observe(this){
            handleSubmitResult(contractInfo,it)
        }

    }
    private fun handleSubmitResult(contractInfo: String,bundle: Bundle) {
        // API failures show the server message, or the generic failure text when that message is
        // blank. On success the contractInfo is saved, and the activity finishes once the dialog's
        // success step completes.
        bundle.dispatch(doSuccess = {
            UserInfoPrefs().setUserContractInfo(contractInfo)
            loadingDialog.success {
                finish()
            }
        }, doApiFail = { apiErrorMessage ->
            if (apiErrorMessage.isBlank()){
                loadingDialog.fail()
            }else{
                loadingDialog.fail(apiErrorMessage)
            }
        }, doAppFail = {
            loadingDialog.fail()
        })
    }
    /**
     * Reaches the pager's inner RecyclerView and takes the first attached item view. Only a
     * FeedbackViewBindingHolder yields an uploader. Any exception, such as no attached item, is
     * logged and gives null, so callers skip the action silently.
     */
    private fun getUploadMediaNotifier(): UploadMediaController? {
        try {
            val pageView = binding.viewPager.getChildAt(0)//--只有RecycleView
            if (pageView is RecyclerView){
                val itemView = pageView.getChildAt(0)
                val viewHolder = pageView.getChildViewHolder(itemView)
                if (viewHolder is FeedbackAdapter.FeedbackViewBindingHolder<*>){
                   return viewHolder.uploader
                }
            }
        }catch (e: java.lang.Exception){
            logInfo("getUploadMediaDataNotifier Exception: ${e.message}")
            return null
        }
        return null

    }
    private fun removeUploadMedia(it: Bundle){
        // getInt returns 0 when the key is absent, so such an event targets the first item.
        val removePosition = it.getInt("i_upload_item_position_key")
        getUploadMediaNotifier()?.removeMedia(removePosition)
    }
    //--开始选择图片
    private fun showMediaChooser(it: Bundle) {
        // The flags limit the chooser to images only.
        val param = Bundle().apply {
            putBoolean("b_only_video_flag_key", false)
            putBoolean("b_only_image_flag_key", true)
        }
        mediaPresent.openCustomMediaSourceChooserDialog(
            R.array.feedback_capture_array,
            param,false,1
        ) {
            handleTakenMedia(it)
        }

    }

    private fun handleTakenMedia(bundle: Bundle?) {
        val medias =
            bundle?.getParcelableArrayList<AppTakeAndUploadMediaPresent.MediaEntity>("p_media_uri_item_key")
        // Only the first chosen item is used. Its URI string becomes the cache key with null info
        // until onUploadFinished stores the upload response for it.
        medias?.getOrNull(0)?.previewFileUri?.let {
            val uri = it.toString()
            mediaUploadStore.putMediaInfo(uri, null)//----图片选择的时候录入临时缓存
            getUploadMediaNotifier()?.addMedia(uri)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>, grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        logInfo("BusinessDetailActivity in onRequestPermissionsResult")
        // Forwarded so the presenter can finish permission requests it started.
        mediaPresent.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        logInfo("BusinessDetailActivity in onActivityResult")
        // Forwarded so the presenter can receive the results of the capture or pick flows it
        // launched.
        mediaPresent.onActivityResult(requestCode, resultCode, data)
    }
}
