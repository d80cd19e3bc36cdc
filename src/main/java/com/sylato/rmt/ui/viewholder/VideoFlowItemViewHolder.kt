/*
 * Binds one video card of a feed from a Bundle: title, author name, round avatar, a preview sized
 * from the thumbnail's aspect ratio, the duration, a click handler and a transition name. Each key
 * is optional, and an absent key leaves that view as an earlier bind left it. The exception is the
 * mask, which is hidden at the start of every bind and shown again only from the preview's load
 * callback. A click posts a copy of the params, tagged with the report event name, to the
 * LiveEventBus channel named by the receiver id.
 */
package com.sylato.rmt.ui.viewholder

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.GlideWith
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemVideoFlowBinding
import com.sylato.rmt.extensions.addLoadCallbacks
import com.sylato.rmt.extensions.formatDuration
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.report.ReportEvent
import com.sylato.rmt.repository.ThumbnailPicModel
import com.sylato.rmt.repository.VideoInfoModel
import sylato.support.immersive.ScreenUtils

class VideoFlowItemViewHolder(
    parent: ViewGroup,
    binding: ItemVideoFlowBinding = ItemVideoFlowBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    )
) :
    ViewBindingViewHolder<ItemVideoFlowBinding>(binding) {
    companion object {
        /**
         * Bounds for the preview's height-to-width ratio. For example, a 1000x3000 thumbnail
         * (ratio 3) is clamped to 16/9, about 1.78.
         */
        const val MAX_H_W_RATIO_OF_PREVIEW = 16f / 9f
        const val MIN_H_W_RATIO_OF_PREVIEW = 9f / 16f
    }

    /**
     * Computes a width and height, sets them as the ConstraintLayout ratio, and makes Glide decode
     * at that size.
     */
    private fun loadVideoFlowPic(imageView: ImageView, picModel: ThumbnailPicModel?) {
        logVerbose(msg = "loadVideoFlowPic url:${picModel?.url} ")
        val screenWidth = ScreenUtils.getScreenWidth(imageView.context)
        val picWidthWithApi = picModel?.picWidth ?: -1
        val picHeightWithApi = picModel?.picHeight ?: -1
        // Before layout the view width is 0, so half the screen width is used instead, e.g. 540 on
        // a 1080px screen.
        val viewWidth = if (imageView.width > 0) imageView.width else null
            ?: (screenWidth / 2f).toInt()
        // The height is the clamped ratio times the width. A 1920x1080 thumbnail gives 0.5625 ×
        // 540 = 303. When either API size is missing or not positive, the preview is square.
        val viewHeight = if (picHeightWithApi > 0 && picWidthWithApi > 0) {
            ((picHeightWithApi.toFloat() * 1f / picWidthWithApi).coerceAtMost(
                MAX_H_W_RATIO_OF_PREVIEW
            )            .coerceAtLeast(
                MIN_H_W_RATIO_OF_PREVIEW
            ) * viewWidth).toInt()
        } else viewWidth
        logVerbose(
            msg = "loadVideoFlowPic maxHeight: ${imageView.maxHeight} picWidthOfApi: $picWidthWithApi picHeightOfApi: $picHeightWithApi viewWidth: $viewWidth viewHeight:$viewHeight"
        )
        (imageView.layoutParams as? ConstraintLayout.LayoutParams)?.let { lp ->
            val ratioStr = "H,${viewWidth}:${viewHeight}"
            // "H,w:h" makes ConstraintLayout derive the height from the width. Comparing first
            // avoids reassigning the layout params, and so requesting a layout, when nothing
            // changed.
            if (ratioStr != lp.dimensionRatio) {
                lp.dimensionRatio = "H,${viewWidth}:${viewHeight}"
                imageView.layoutParams = lp
            }
        }

        // A null URL skips loading and leaves the previous drawable in place.
        picModel?.url?.also {
            GlideWith.with(imageView.context)
                .load(it)
                .override(viewWidth, viewHeight)
                .transform(MultiTransformation(CenterCrop()))
                .placeholder(
                    ColorDrawable(
                        ResourcesCompat.getColor(
                            imageView.resources,
                            R.color.default_image_color,
                            null
                        )
                    )
                )
                .addLoadCallbacks {
                    // Shows the mask that onBind hid before the load started.
                    binding.mask.visibility = View.VISIBLE
                }
                .into(imageView)
        }
    }


    override fun onBind(params: Bundle) {
        logVerbose(msg = "VideoFlowItemViewHolder in onBind")
        // The transition name is "#VideoFlowItem" + position + ":" + title, e.g.
        // "#VideoFlowItem3:Title", or it ends at ":" when there is no title.
        val transitionNameBuilder = StringBuilder()
        transitionNameBuilder.append("#VideoFlowItem")
        transitionNameBuilder.append(bindingAdapterPosition)
        transitionNameBuilder.append(":")
        params.getString("p_article_title")?.also {
            binding.title.text = it
            transitionNameBuilder.append(it)
            logVerbose(
                msg = "VideoFlowItemDecoration onHandlePagingEvent titleTxt:$it adapterPosition:$bindingAdapterPosition layoutPosition:$layoutPosition"
            )
        }
        params.getString("p_article_author")?.also {
            binding.authorName.text = it
        }
        params.getParcelable<ThumbnailPicModel>("p_author_avatar_pic_key")
            ?.also {
                // Only http or https URLs are loaded. Any other avatar URL leaves the old image in
                // place.
                it.url?.takeIf {
                    URLUtil.isNetworkUrl(it)
                }?.let {
                    GlideWith.with(binding.authorAvatar.context).load(it).transform(CircleCrop())
                        .into(binding.authorAvatar)
                }
            }

        // Hidden before the preview load, so the mask reappears only through that load's callback.
        binding.mask.visibility = View.GONE
        params.getParcelableArrayList<ThumbnailPicModel>("pal_article_thumbnail_pics_model")
            ?.getOrNull(0)?.let {
                   loadVideoFlowPic(binding.preview, it)
            }
        params.getParcelable<VideoInfoModel>("p_news_video_info_key")
            ?.also {
                // When formatDuration returns null, the duration text keeps its previous value.
                formatDuration(it.videoDuration)?.also {
                    binding.duration.text = it
                }
            }
        // Without a receiver id no listener is set here, so a listener from an earlier bind stays
        // on the recycled view.
        params.getString("s_item_event_receiver_id_key")?.also { receiverId ->
            // Posts the click event with the item params to the receiver's event bus channel
            binding.root.setOnClickListener {
                val event = ReportEvent.ClickOfNewsItem
                // Writes into params itself at click time, so the posted position is the current
                // one rather than the one at bind time.
                params.putInt("i_item_position", bindingAdapterPosition)
                val observable = LiveEventBus.get<Any>(receiverId)
                val bundle = Bundle()
                // The event name is stored first, so a param with the same key would overwrite it
                // when putAll runs.
                bundle.putString(ReportEvent::class.simpleName, event.name)
                bundle.putAll(params)
                logVerbose(msg = "ViewEventExtension -> postEvent key: ${ReportEvent::class.simpleName} - value: ${event.name}")
                logVerbose(msg = "ViewEventExtension -> to receiverUi identity $receiverId ")
                observable.post(bundle)
            }
        }
        binding.root.transitionName = transitionNameBuilder.toString()
    }

}
