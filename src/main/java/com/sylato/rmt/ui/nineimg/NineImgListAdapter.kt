/*
 * Turns a list of thumbnail models into NineGridView cells, reporting each image's size parsed
 * from the model's string fields, and binds each cell with a click handler and an image target. A
 * click posts a Bundle on the LiveEventBus channel named by receiverUiIdentity; the Bundle holds
 * the event name under the NineImgEvent simple class name, the whole picture list and the clicked
 * position. Binding collects one PlayGifTarget per cell in mGifImgTargets and passes the whole
 * list to nineImgLoader only when the last position is bound.
 */
package com.sylato.rmt.ui.nineimg

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.sylato.rmt.R
import com.sylato.rmt.extensions.logEvent
import com.sylato.rmt.repository.ThumbnailPicModel
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class NineImgListAdapter(
    val receiverUiIdentity: String,
    val pics: List<ThumbnailPicModel>,
    val nineImgLoader: NineImgLoader
) : NineGridView.Adapter() {
    /**
     * Filled by onBindViewHolder with one entry per bound model, then passed as a whole to
     * nineImgLoader.load.
     */
    private val mGifImgTargets = arrayListOf<NineImgLoader.PlayGifTarget>()

    /**
     * A null model, a null field or a non-numeric string all give 0. For example, "480" gives 480
     * and "abc" gives 0.
     */
    private fun getImageHeightByThumbnail(model: ThumbnailPicModel?): Int {
        return model?.h?.toIntOrNull() ?: 0
    }

    private fun getImageWidthByThumbnail(model: ThumbnailPicModel?): Int {
        return model?.w?.toIntOrNull() ?: 0
    }

    /**
     * getOrNull makes an out-of-range position report 0 instead of throwing.
     */
    override fun getImageHeight(position: Int): Int {
        return getImageHeightByThumbnail(pics.getOrNull(position))
    }

    override fun getImageWidth(position: Int): Int {
        return getImageWidthByThumbnail(pics.getOrNull(position))
    }

    override val itemCount: Int
        get() = pics.size

    override fun onBindViewHolder(viewHolder: NineGridView.ViewHolder, position: Int) {
        if (viewHolder is NineImgViewHolder) {
            viewHolder.itemView.setOnClickListener {
                val event = NineImgEvent.ITEM_IMG_CLICK
                val bundle = Bundle().apply {
                    // The list is copied into an ArrayList because putParcelableArrayList takes
                    // one. The receiver therefore gets every picture, not just the clicked one.
                    putParcelableArrayList("pa_post_thumbnail_pics", ArrayList(pics))
                    putInt("i_post_pic_position", position)
                }
                val observable: Observable<Any> = LiveEventBus.get<Any>(receiverUiIdentity)
                // The event is sent as a bundle keyed by the event class name, carrying the extras
                val eventBundle = Bundle().apply {
                    putString(NineImgEvent::class.simpleName, event.name)
                    putAll(bundle)
                }
                logEvent(message = "ViewEventExtension -> postEvent key: " + NineImgEvent::class.simpleName + " - value: " + event.name)
                logEvent(message = "ViewEventExtension -> to receiverUi identity $receiverUiIdentity ")
                observable.post(eventBundle)
            }
            pics.getOrNull(position)?.let { model ->
                val imgIsGif = model.isGif
                val imgView = viewHolder.binding.image

                val width = getImageWidthByThumbnail(model)
                val height = getImageHeightByThumbnail(model)
                val radius = imgView.context.resources.getDimensionPixelOffset(R.dimen.nine_img_pic_radius)
                val borderWidth =
                    imgView.context.resources.getDimensionPixelOffset(R.dimen.pic_border_width)

                // The long-image check runs first, so a long GIF gets the largest tag and not the
                // GIF tag. Any other image passes null to setPicTag.
                val picType = when {
                    NineGridView.isHorizontalLongImg(width, height) || NineGridView.isVerticalLongImg(width, height) ->
                        imgView.context.getString(R.string.nine_img_tag_largest)
                    imgIsGif ->
                        imgView.context.getString(R.string.nine_img_tag_gif)
                    else -> null
                }
                viewHolder.setPicTag(picType)

                mGifImgTargets.add(
                    nineImgLoader.createPlayGifTarget(position, imgView, gifUrl = if (imgIsGif) {
                        model.gifUrl ?: model.url
                    } else null, coverUrl = model.coverUrl ?: model.url, width, height,
                        RoundedCornersTransformation(radius, borderWidth)
                    )
                )

                // The load starts only when position itemCount - 1 is bound. For example, with 4
                // pictures, binding position 3 loads all the targets collected so far.
                if (itemCount == position + 1 && mGifImgTargets.isNotEmpty()) {
                    nineImgLoader.load(mGifImgTargets)
                }
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): NineGridView.ViewHolder =
        NineImgViewHolder(parent)
}
