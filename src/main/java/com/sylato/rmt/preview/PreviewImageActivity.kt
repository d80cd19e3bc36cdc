/*
 * Full-screen, swipeable image viewer. It is started with an intent carrying a parcelable picture
 * list, a start index and a download-button flag. onCreate sets up the views, wraps each picture
 * in a Bundle for the pager adapter, jumps to the requested index and listens for preview events.
 * The download button saves the picture on the current page, and each page change rewrites the
 * position indicator.
 */
package com.sylato.rmt.preview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ActivityPreviewBinding
import com.sylato.rmt.extensions.observeEvent
import com.sylato.rmt.image.ImageSaver
import com.sylato.rmt.preview.adapter.PreviewAdapter
import com.sylato.rmt.repository.ThumbnailPicModel
import sylato.support.immersive.ImmersiveInsetsHandler
import sylato.support.immersive.ImmersiveUtils

class PreviewImageActivity : BaseActivity() {

    /**
     * The extra keys written here must match the ones onCreate and its helpers read back.
     */
    companion object PreviewImageLauncher {

        fun createIntentFromBundle(packageContext: Context, params: Bundle): Intent {
            val intent = Intent(packageContext, PreviewImageActivity::class.java)
            intent.putExtras(params)
            return intent
        }

        /**
         * With five images and currentPicIndex 2, the viewer opens on the third picture.
         */
        fun createIntent(
            packageContext: Context,
            images: ArrayList<ThumbnailPicModel>,
            currentPicIndex: Int = 0,
            isDownloadBtnVisible: Boolean = true
        ): Intent {
            val bundle = Bundle().apply {
                putParcelableArrayList("pa_post_thumbnail_pics", images)
                putInt("i_post_pic_position", currentPicIndex)
                putBoolean("b_is_download_btn_visible", isDownloadBtnVisible)
            }
            return createIntentFromBundle(packageContext, bundle)
        }
    }

    /**
     * Holds one Bundle per picture in adapter order, so a pager position indexes it directly. It
     * stays null when the intent had no list.
     */
    private var thumbnailPics: List<Bundle>? = null

    private lateinit var binding: ActivityPreviewBinding

    private val previewAdapter = PreviewAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full-screen mode is set before the layout is inflated and attached.
        ImmersiveUtils.setFullScreen(window)
        binding = ActivityPreviewBinding.inflate(layoutInflater, null, false)
        this.setContentView(binding.root)
        setupViews()
        loadThumbnailPics()
        obtainEvent()
    }

    private fun setupViews() {
        // Swipe-back handling uses an insets handler that pads the top inset view.
        binding.root.setSwipeBackPresent(
            ImmersiveInsetsHandler().apply {
                setTargetView(binding.mainInsetTopView)
            }
        )

        binding.vpPreview.apply {
            adapter = previewAdapter
            // Keeps the indicator text in step with the page the user lands on.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    updateIndicator(position)
                }
            })
        }

        binding.previewBackBtn.setOnClickListener { finish() }
        binding.previewDownloadBtn.setOnClickListener { downloadCurrentImage() }
        // The button is shown unless the intent explicitly passes false.
        binding.previewDownloadBtn.visibility =
            if (intent.getBooleanExtra("b_is_download_btn_visible", true)) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    private fun loadThumbnailPics() {
        // Each model is stored under p_item_key, the key downloadCurrentImage reads back.
        val models = intent?.getParcelableArrayListExtra<ThumbnailPicModel>("pa_post_thumbnail_pics")
        thumbnailPics = models?.map {
            Bundle().apply {
                putParcelable("p_item_key", it)
            }
        }

        // thumbnailPics may be null here when the intent had no picture list.
        previewAdapter.addItems(thumbnailPics)
        previewAdapter.notifyDataSetChanged()

        // Jump to the requested picture once the pager has handled the new data
        binding.vpPreview.apply {
            post {
                // Passing false jumps straight to the start page without a scroll animation.
                setCurrentItem(intent.getIntExtra("i_post_pic_position", 0), false)
            }
        }
    }

    private fun obtainEvent() {
        // Listens for PreviewEvent values posted under preview_event_key for as long as the
        // activity observes them.
        observeEvent<PreviewEvent>("preview_event_key") { event ->
            when(event) {
                PreviewEvent.IMG_CLICK_EVENT -> {

                }
                PreviewEvent.IMG_LONG_CLICK_EVENT -> {

                }
            }
        }
    }

    private fun downloadImage(url: String) {
        // The application context builds the saver, and the activity itself is passed to the save
        // call.
        ImageSaver(applicationContext).saveImageFromUrl(this, url)
    }

    private fun downloadCurrentImage() {
        // Nothing is saved when the bundle has no model or the model has no URL.
        thumbnailPics?.get(binding.vpPreview.currentItem)?.let { bd ->
            bd.getParcelable<ThumbnailPicModel>("p_item_key")?.url?.let { url ->
                downloadImage(url)
            }
        }
    }

    private fun updateIndicator(currentIndex: Int) {
        // Shows the position counted from 1, so page 0 of 4 fills the format with 1 and 4.
        binding.previewIndicatorTv.text = getString(
            R.string.preview_indicator_format_text,
            currentIndex + 1,
            previewAdapter.itemCount
        )
    }
}
