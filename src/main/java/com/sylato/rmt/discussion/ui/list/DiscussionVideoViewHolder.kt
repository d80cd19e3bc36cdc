/*
 * Binds a discussion post that carries a video, in a fixed order: the header, then the video
 * cover, then the action bar. The cover's box is resized by ConstraintLayout rules to match the
 * video's orientation. When a cover URL and a known orientation both exist, the cover is loaded
 * with rounded corners after the layout change is queued. Tapping the cover then posts a
 * video-click bundle, holding the event name and all arguments, to the bus channel named by the
 * receiver id.
 */
package com.sylato.rmt.discussion.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.GlideWith
import com.sylato.rmt.R
import com.sylato.rmt.componentbase.events.ComponentEventType
import com.sylato.rmt.discussion.databinding.ItemDiscussionVideoBinding
import com.sylato.rmt.extensions.formatDuration
import com.sylato.rmt.extensions.getReceiverId
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.repository.DiscussionPostModel
import com.sylato.rmt.repository.VideoInfoModel
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * The default binding is inflated with the parent's layout params but is not attached to it.
 */
class DiscussionVideoViewHolder(
    parent: ViewGroup,
    binding: ItemDiscussionVideoBinding = ItemDiscussionVideoBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) : ViewBindingViewHolder<ItemDiscussionVideoBinding>(binding) {

    private val postHeaderBinder = PostHeaderBinder()

    override fun onBind(params: Bundle) {
        postHeaderBinder.bindContent(params, binding.root)
        // The click listener is set only when a post model, a receiver id and a successfully bound
        // video all exist.
        params.getParcelable<DiscussionPostModel>("p_post_model")?.let { postModel ->
            params.getReceiverId()?.let { receiverUiIdentity ->
                if (bindVideoInfo(postModel)) {
                    binding.postItemVideoIv.setOnClickListener { view ->
                        postVideoClickEvent(
                            receiverUiIdentity,
                            params,
                            view
                        )
                    }
                }
            }
        }
        postHeaderBinder.bindActionBar(params, binding.root)
    }

    /**
     * Returns true only when a cover URL exists and the orientation is not Unknown; either failure
     * hides the whole video container.
     */
    private fun bindVideoInfo(model: DiscussionPostModel): Boolean {
        val aspect = resolve(model.videoInfo)
        val videoInfo: VideoInfoModel? = model.videoInfo
        val cover = videoInfo?.cover ?: run {
            binding.videoContainer.visibility = View.GONE
            return false
        }

        // Each sized branch sets width and height to 0 (match constraints) and an "H," ratio, so
        // height follows width. With a 1000px-wide parent, portrait is 428px wide and about 761px
        // tall, square is 578 by 578, and landscape is about 562px tall. A bias of 0 pins the
        // narrower boxes to the start side.
        when (aspect) {
            VideoOrientation.Portrait -> {
                (binding.postItemVideoIv.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                    it.width = 0
                    it.height = 0
                    it.dimensionRatio = "H,9:16"
                    it.matchConstraintPercentWidth = 0.428f
                    it.horizontalBias = 0f
                    // Reassigning the params makes the view request a new layout so the changes
                    // take effect.
                    binding.postItemVideoIv.layoutParams = it
                }
            }

            VideoOrientation.Landscape -> {
                (binding.postItemVideoIv.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                    it.width = 0
                    it.height = 0
                    it.dimensionRatio = "H,16:9"
                    it.matchConstraintPercentWidth = 1f
                    // Default width 0 is spread mode, in which the percent width is not applied
                    // and the view fills its horizontal constraints.
                    it.matchConstraintDefaultWidth = 0
                    binding.postItemVideoIv.layoutParams = it
                }
            }

            VideoOrientation.Square -> {
                (binding.postItemVideoIv.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                    it.width = 0
                    it.height = 0
                    it.dimensionRatio = "H,1:1"
                    it.matchConstraintPercentWidth = 0.578f
                    it.horizontalBias = 0f
                    binding.postItemVideoIv.layoutParams = it
                }
            }

            VideoOrientation.Unknown -> {
                binding.videoContainer.visibility = View.GONE
                return false
            }
        }

        binding.videoContainer.visibility = View.VISIBLE
        // Posting delays the load until after the queued layout change; loadCover logs the size
        // seen at that moment.
        binding.postItemVideoIv.post { loadCover(cover) }
        // A fresh listener is added on every bind; each one removes itself after its first
        // non-zero measurement.
        binding.postItemVideoIv.viewTreeObserver.addOnGlobalLayoutListener(AfterMeasuredListener(binding.postItemVideoIv))
        // A null duration sets null text, leaving the label empty.
        binding.durationView.text = model.videoInfo?.videoDuration?.let { formatDuration(it) }
        return true
    }

    private fun loadCover(videoCoverUrl: String) {
        logVerbose(msg = "postItemVideoIv.post: ${binding.postItemVideoIv.width} - ${binding.postItemVideoIv.height}")
        // Center-crop runs first, then the corners of the cropped bitmap are rounded with margin
        // 0.
        val options = RequestOptions().transform(
            CenterCrop(),
            RoundedCornersTransformation(itemView.context.resources.getDimensionPixelOffset(R.dimen.nine_img_pic_radius), 0)
        )

        GlideWith.with(itemView.context)
            .load(videoCoverUrl)
            .apply(options)
            .into(binding.postItemVideoIv)
    }

    companion object {
        /**
         * Builds the same bundle shape as the intro subscribe click, differing only in the event
         * type; the caller has already resolved the receiver id.
         */
        private fun postVideoClickEvent(receiverUiIdentity: String, params: Bundle, view: View) {
            val eventType = ComponentEventType.POST_LIST_VIDEO_CLICK
            val observable = LiveEventBus.get<Any>(receiverUiIdentity)
            val bundle = Bundle()
            bundle.putString(ComponentEventType::class.simpleName, eventType.name)
            bundle.putAll(params)
            logVerbose(msg = "ViewEventExtension -> postEvent key: ${ComponentEventType::class.simpleName} - value: ${eventType.name}")
            logVerbose(msg = "ViewEventExtension -> to receiverUi identity $receiverUiIdentity ")
            observable.post(bundle)
        }
    }

    // Logs the view's size once it has been measured, then stops listening.
    class AfterMeasuredListener(private val anchor: View) :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Layout passes that still report zero width or height keep the listener attached for
            // the next pass.
            if (anchor.measuredWidth > 0 && anchor.measuredHeight > 0) {
                anchor.viewTreeObserver.removeOnGlobalLayoutListener(this)
                logVerbose(msg = "postItemVideoIv.afterMeasured: ${anchor.width} - ${anchor.height}")
            }
        }
    }
}
