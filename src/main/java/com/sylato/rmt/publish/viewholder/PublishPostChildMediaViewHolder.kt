/*
 * Binds one selected media item in the publish-post grid: it shows the compressed file as a
 * cropped, bordered thumbnail, tags videos with their duration and GIFs with a label, and reports
 * taps. onBind reads the MediaEntity from the bundle and, only when one is present, attaches one
 * listener to the whole item and one to the delete button. Both listeners post a Bundle on the
 * MediaEvent.className channel of LiveEventBus. The Bundle carries the event name under the
 * MediaEvent simple class name, the holder's adapter position as read at click time, and the
 * entity.
 */
package com.sylato.rmt.publish.viewholder

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.GlideWith
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ImageChildItemBinding
import com.sylato.rmt.event.MediaEvent
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.ui.common.BorderedRoundCrop
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder
import com.sylato.rmt.utils.AppTakeAndUploadMediaPresent

class PublishPostChildMediaViewHolder(parent: ViewGroup, binding: ImageChildItemBinding =
    ImageChildItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) :ViewBindingViewHolder<ImageChildItemBinding>(binding) {

    /**
     * Turns a millisecond count held as text into mm:ss, e.g. "125000" gives 125 s, so 2 minutes
     * and 5 seconds, shown as "02:05". Minutes are not capped, so "3600000" gives "60:00". Null or
     * non-numeric input returns null and leaves the tag with no text.
     */
    private fun formatDuration(string: String?): String? {
        return string?.toLongOrNull()
            ?.let { duration ->
                val minutes = (duration / 1000) / 60
                val mStr = if(minutes<10) "0$minutes" else minutes.toString()
                val seconds = (duration / 1000) % 60
                val sStr = if(seconds<10) "0$seconds" else seconds.toString()
                "$mStr:$sStr"
            }
    }


    override fun onBind(entities: Bundle) {
        val mediaInfoModel: AppTakeAndUploadMediaPresent.MediaEntity? = entities
            .getParcelable("pal_image_tag_info_model")
        // Without an entity no view is touched, so a recycled holder keeps the image, tag and
        // listeners from its earlier bind.
        if (mediaInfoModel != null) {
            binding.root
                .setOnClickListener(ClickListener(MediaEvent.className, MediaEvent.ClickItemMedia, this,mediaInfoModel))

            binding.btnDelete
                .setOnClickListener(DeleteListener(MediaEvent.className, MediaEvent.DeleteMedia, this,mediaInfoModel))


            // Without a compressed file URI, neither the thumbnail nor the type tag is updated.
            mediaInfoModel.compressFileUri?.let {
                binding.root.context?.let { context ->
                    val padding = context.resources.getDimensionPixelSize(R.dimen.search_tag_vertical_spacing)
                    // CenterCrop fills the target first, then BorderedRoundCrop runs with the
                    // search_tag_vertical_spacing padding and the divider color; the placeholder
                    // shows while the image loads.
                    GlideWith.with(context)
                        .load(it)
                        .transform(MultiTransformation<Bitmap>(CenterCrop(),
                            BorderedRoundCrop(context, padding, 0, 1,
                                ContextCompat.getColor(context, R.color.app_divider_color),15)))
                        .placeholder(R.drawable.bg_image_loader_placeholder)
                        .into(binding.childImage)
                }

                // The type is chosen from the URI's ending, and the match is case-sensitive:
                // "a.mp4" shows the duration, "a.gif" shows GIF, and anything else, ".MP4"
                // included, hides the tag.
                if (it.toString().endsWith(".mp4")) {
                    binding.gifSelectTagView.visibility = View.VISIBLE
                    binding.gifSelectTagView.text = formatDuration(mediaInfoModel.videoTimeMills)
                } else if(it.toString().endsWith(".gif")) {
                    binding.gifSelectTagView.visibility = View.VISIBLE
                    binding.gifSelectTagView.text = "GIF"
                } else {
                    binding.gifSelectTagView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Keeps the holder rather than a fixed position, so adapterPosition is read at click time and
     * reflects inserts or removals since the bind; it is NO_POSITION (-1) once the holder is
     * detached.
     */
    private class ClickListener(
        private val receiverId: String,
        private val event: Enum<*>,
        private val holder: PublishPostChildMediaViewHolder,
        private val entity: AppTakeAndUploadMediaPresent.MediaEntity
    ) : View.OnClickListener {
        override fun onClick(view: View) {

            // The entity goes back under the same key onBind read it from, so receivers can use
            // one key for both.
            val bundle = Bundle().apply {
                putInt("i_item_position_key", holder.adapterPosition)
                putParcelable("pal_image_tag_info_model", entity)
            }
            val observable = LiveEventBus.get<Any>(receiverId)
            // 事件名放在以事件类名为键的位置，其余参数一并附上
            val eventBundle = Bundle().apply {
                // putAll comes after the event name, so receivers find the name under the
                // MediaEvent simple class name next to the position and entity keys.
                putString(MediaEvent::class.simpleName, event.name)
                putAll(bundle)
            }
            logVerbose(msg = "ViewEventExtension -> postEvent key: " + MediaEvent::class.simpleName + " - value: " + event.name)
            logVerbose(msg = "ViewEventExtension -> to receiverUi identity $receiverId ")
            observable.post(eventBundle)
        }
    }
    /**
     * Builds the same payload as ClickListener; the two differ only in the event onBind passes in
     * (DeleteMedia here).
     */
    private class DeleteListener(
        private val receiverId: String,
        private val event: Enum<*>,
        private val holder: PublishPostChildMediaViewHolder,
        private val entity: AppTakeAndUploadMediaPresent.MediaEntity
    ) : View.OnClickListener {
        override fun onClick(view: View) {

            val bundle = Bundle().apply {
                putInt("i_item_position_key", holder.adapterPosition)
                putParcelable("pal_image_tag_info_model", entity)
            }
            val observable = LiveEventBus.get<Any>(receiverId)
            // 事件名放在以事件类名为键的位置，其余参数一并附上
            val eventBundle = Bundle().apply {
                putString(MediaEvent::class.simpleName, event.name)
                putAll(bundle)
            }
            logVerbose(msg = "ViewEventExtension -> postEvent key: " + MediaEvent::class.simpleName + " - value: " + event.name)
            logVerbose(msg = "ViewEventExtension -> to receiverUi identity $receiverId ")
            observable.post(eventBundle)
        }
    }
}
