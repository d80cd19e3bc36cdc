/*
 * Fills the shared text, tag, thumbnail and video duration views of an article list item from a
 * bind Bundle and sets up its click. Each setData call stores the article key in pk, then colors
 * the title according to whether ReadStateRecorder reports that key as read. A tap sends a click
 * report Bundle, holding all bind data plus the item position, to the LiveEventBus channel named
 * in the Bundle. The companion computes big image sizes from the screen width.
 */
package com.sylato.rmt.ui.viewholder

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.R
import com.sylato.rmt.extensions.formatDuration
import com.sylato.rmt.extensions.formatTimeAgo
import com.sylato.rmt.extensions.loadArticleImage
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.m.ReadStateRecorder
import com.sylato.rmt.report.ReportEvent
import com.sylato.rmt.repository.TagInfoModel
import com.sylato.rmt.repository.ThumbnailPicModel
import com.sylato.rmt.repository.VideoInfoModel
import com.sylato.rmt.theme.SkinWidgetProvider
import com.sylato.rmt.utils.SYLATOFontManager
import sylato.support.immersive.ScreenUtils

class ArticleContentHolder(
    private val itemView: View,
    private val titleView: TextView,
    private val publishTime: TextView?,
    private val authorView: TextView?,
    private val tagView: ArticleTagsLayout?,
    private val picViews: List<ImageView>? = null,
    private var videoDurationText: TextView? = null
) {

    /**
     * A title view that supports skins gets an ArticleTitleTvDelegate observer attached once, at
     * construction.
     */
    init {
        (titleView as? SkinWidgetProvider)?.skinWidgetDelegate?.addObserver(
            ArticleTitleTvDelegate(titleView)
        )
    }

    /**
     * Key of the bound article, replaced on every setData and used for the read-state lookup.
     */
    var pk: String? = null

    private fun ensureHasRead(isRead: Boolean) {
        val titleColor: Int
        val authorColor: Int
        // A read article's title takes the publish time color, and the author color is the same
        // either way.
        if (isRead) {
            titleColor = R.color.item_article_publish_time_color
            authorColor = R.color.item_article_publish_time_color
        } else {
            titleColor = R.color.item_article_title_color
            authorColor = R.color.item_article_publish_time_color
        }

        titleView.context?.apply {
            titleView.setTextColor(ContextCompat.getColor(this, titleColor))
            authorView?.setTextColor(ContextCompat.getColor(this, authorColor))
        }
    }

    private fun ensureUi() {
        ensureHasRead(ReadStateRecorder.getInstance().isRead(pk))
    }

    fun setData(data: Bundle, position: Int) {
        pk = data.getString("p_article_pk")
        titleView.text = data.getString("p_article_title")
        titleView.typeface = SYLATOFontManager.getInstance(titleView.context).boldFont
        // A missing title string leaves empty text, so the view is gone; the author and time views
        // below follow the same rule.
        titleView.visibility = if (titleView.text.isNotEmpty()) View.VISIBLE else View.GONE
        authorView?.apply {
            text = data.getString("p_article_author")
            visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
        }
        publishTime?.apply {
            text = formatTimeAgo(data.getString("p_article_datetime"))
            visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
        }

        tagView?.apply {
            // An empty tag list is turned into null, so it hides the view just like a missing
            // list.
            data.getParcelableArrayList<TagInfoModel>("pal_article_tag_info_model")
                ?.ifEmpty { null }
                ?.let { tags ->
                    visibility = View.VISIBLE
                    adapter = ImageTagsAdapter(tags)
                } ?: run {
                visibility = View.GONE
            }
        }

        // When formatDuration returns null the duration label is hidden; any other result is shown
        // as its text.
        formatDuration(data.getParcelable<VideoInfoModel>("p_news_video_info_key")
            ?.videoDuration)
            ?.also { timeRemaining ->
                videoDurationText?.visibility = View.VISIBLE
                videoDurationText?.text = timeRemaining
            } ?: kotlin.run {
            videoDurationText?.visibility = View.GONE
        }

        // Read state is applied after the text is set, so the colors match the article just bound.
        ensureUi()
        itemView.setOnClickListener {
            (data.getString("s_item_event_receiver_id_key") ?: return@setOnClickListener).also { key ->
                val reportEvent = ReportEvent.ClickOfNewsItem
                // The position is written into the bind Bundle itself, and then the whole Bundle
                // is copied into the posted report.
                data.putInt("i_item_position", position)
                LiveEventBus.get<Any>(key).post(
                    Bundle().apply {
                        putString(ReportEvent::class.simpleName, reportEvent.name)
                        putAll(data)
                        logInfo(msg = "ViewEventExtension -> postEvent key: ${ReportEvent::class.simpleName} - value: ${reportEvent.name}")
                        logInfo(msg = "ViewEventExtension -> to receiverUi identity $key ")
                    }
                )
            }
        }
        // Each image view shows the thumbnail at its own index, and a missing index passes a null
        // URL. If there is no thumbnail list at all, the images are left untouched.
        picViews?.forEachIndexed { index, imageView ->
            val picsModel =
                data.getParcelableArrayList<ThumbnailPicModel>("pal_article_thumbnail_pics_model")
            if (picsModel != null) {
                val picModel = picsModel.getOrNull(index)
                loadArticleImage(imageView, picModel?.url)
            }
        }
    }

    companion object {

        private const val BIG_IMAGE_SCALE_HEIGHT_SIZE = 0.5648148f

        fun getBigImageWidth(context: Context): Int {
            // For example, a 1080 px screen with a 32 px margin gives 1016 px.
            return ScreenUtils.getScreenWidth(context) -
                    2 * context.resources.getDimensionPixelOffset(R.dimen.list_item_margin_horizontal)
        }

        fun getBigImageHeight(width: Int): Int {
            // The result is truncated toward zero, so a width of 1000 gives 564.
            return (width * BIG_IMAGE_SCALE_HEIGHT_SIZE).toInt()
        }
    }
}
