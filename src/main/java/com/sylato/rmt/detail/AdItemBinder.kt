/*
 * Fills an ad list item from a Bundle of article fields and turns a click into a report event.
 * Empty fields hide their views. Each picture view loads the thumbnail at its own index. A click
 * posts a copy of the Bundle, with the item position added, on the LiveEventBus channel named in
 * that Bundle.
 */
package com.sylato.rmt.detail

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.GlideWith
import com.sylato.rmt.R
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.report.ReportEvent
import com.sylato.rmt.repository.TagInfoModel
import com.sylato.rmt.repository.ThumbnailPicModel
import com.sylato.rmt.ui.help.ImageShadeTransformation
import com.sylato.rmt.ui.viewholder.ArticleTagsLayout
import com.sylato.rmt.ui.viewholder.ImageTagsAdapter
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * 广告item ViewHolder.
 *
 * @param viewHolder item根ViewHolder
 * @param adTitleTv 标题
 * @param adAuthorTv 作者
 * @param adTagLL 标签
 * @param adPicIvs 大图
 */
class AdItemBinder(
    private val viewHolder: RecyclerView.ViewHolder,
    private val adTitleTv: TextView,
    private val adAuthorTv: TextView,
    private val adTagLL: ArticleTagsLayout,
    private val adPicIvs: List<ImageView>
) {

    init {
        // Clips the item's children to the root view's outline, so the root's background shape
        // also trims the pictures.
        viewHolder.itemView.clipToOutline = true
    }

    fun bind(params: Bundle) {
        adTitleTv.run {
            text = params.getString("p_article_title")
            // A null string leaves a TextView with empty text, so a missing key hides the view as
            // well.
            isVisible = text.isNotEmpty()
        }

        adAuthorTv.run {
            text = params.getString("p_article_author")
            isVisible = text.isNotEmpty()
        }

        adTagLL.run {
            // The elvis branch runs only when the list is missing or empty, because the let block
            // yields Unit and never null.
            params.getParcelableArrayList<TagInfoModel>("pal_article_tag_info_model")
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    isVisible = true
                    adapter = ImageTagsAdapter(it)
                } ?: let {
                isVisible = false
            }
        }

        // Each image view takes the thumbnail at its own index; a shorter list gives a null url
        // and leaves the placeholder. When the list is missing, every view gets a null url.
        adPicIvs.forEachIndexed { index, imageView ->
            val thumbnails = params.getParcelableArrayList<ThumbnailPicModel>("pal_article_thumbnail_pics_model")
            thumbnails.let {
                with(it?.getOrNull(index)) {
                    // Transformations run in order: the shade drawable first, then the center
                    // crop, then the corner rounding.
                    GlideWith.with(imageView.context)
                        .load(this?.url)
                        .placeholder(ContextCompat.getDrawable(imageView.context, R.color.default_image_color))
                        .transform(
                            ImageShadeTransformation(imageView.context.resources, R.drawable.ad_image_shade),
                            CenterCrop(),
                            RoundedCornersTransformation(0, 1)
                        ).into(imageView)
                }
            }
        }

        // The listener is replaced on every bind, so it always reports the latest bound Bundle;
        // without a receiver id the click does nothing.
        viewHolder.itemView.setOnClickListener { view ->
            // 广告item触发上报
            params.getString("s_item_event_receiver_id_key")?.also {
                val event = ReportEvent.ClickOfNewsItem
                // The copy keeps the added position out of the Bundle used for display, and the
                // position is read at click time rather than bind time.
                val eventParams = Bundle(params).also { bundle ->
                    bundle.putInt("i_item_position", viewHolder.bindingAdapterPosition)
                }
                val observable = LiveEventBus.get<Any>(it)
                val eventBundle = Bundle()
                // The event name goes under the key taken from the class's simple name, and the
                // item fields are then added to the same Bundle.
                eventBundle.putString(ReportEvent::class.simpleName, event.name)
                eventBundle.putAll(eventParams)
                logInfo("ViewEventExtension -> postEvent key: ${ReportEvent::class.simpleName} - value: ${event.name}")
                logInfo("ViewEventExtension -> to receiverUi identity $it ")
                observable.post(eventBundle)
            }
        }
    }
}
