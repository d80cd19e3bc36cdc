/*
 * Binds carousel data from a Bundle to a BannerView, an optional title bar image and a containing
 * item view, and reports banner clicks and page selections as Bundles posted on LiveEventBus under
 * a receiver id taken from the same Bundle. The presenter registers itself as a lifecycle observer
 * when built, and on ON_DESTROY unregisters and drops its view references. setData only updates
 * views held at the time of the call, so attachBanner must run first. A Bundle that bundlesEqual
 * matches against the last accepted one is ignored; otherwise the banner is restyled, given new
 * data and callbacks, and its auto scroll is restarted once the owner is resumed.
 */
package com.sylato.rmt.ui.viewholder

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.GlideApp
import com.sylato.rmt.R
import com.sylato.rmt.extensions.bundlesEqual
import com.sylato.rmt.extensions.logMessage
import com.sylato.rmt.extensions.scaleHeightByRatio
import com.sylato.rmt.report.ReportEvent
import com.sylato.rmt.repository.CarouselModel
import com.sylato.rmt.repository.GalleryModel
import sylato.banner.BannerItem
import sylato.banner.BannerView
import sylato.banner.adapter.DataListAdapter

@Suppress("MemberVisibilityCanBePrivate")
class BannerContentPresenter(private val mLifecycleOwner: LifecycleOwner) : LifecycleObserver {

    private var mBannerView: BannerView? = null
    /**
     * Last Bundle accepted by setData, used only to skip a rebind with equal data; detachBanner
     * leaves it in place.
     */
    private var mCurrentData: Bundle? = null
    private var mItemView: View? = null
    private var mTitleBarView: ImageView? = null

    /**
     * Registering here, rather than in attachBanner, lets detachBanner run on ON_DESTROY even if
     * no banner was ever attached.
     */
    init {
        mLifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Builds the click listener for one data set: the adapter position indexes into list, and
     * getOrNull makes an out-of-range position post nothing, as does a null receiverId. The posted
     * Bundle holds the event name under the ReportEvent simple class name, followed by the item
     * fields.
     */
    private fun bannerClickListener(
        list: List<GalleryModel>,
        receiverId: String?
    ): (adapter: DataListAdapter<BannerItem, RecyclerView.ViewHolder>, view: View, position: Int) -> Unit = { _, _, position ->
        val data = list.getOrNull(position)
        if (data != null && receiverId != null) {
            val event = ReportEvent.ClickOfBannerItem
            val itemBundle = Bundle().apply {
                putParcelable("p_article_open_info", data.openInfoModel)
                putString("p_article_item_type", data.openInfoModel?.type)
                putString("p_article_pk", data.pk)
                putStringArrayList("pal_stat_click_urls", data.statClickUrls)
            }
            // Post the event, keyed by the event type, to the receiver ui.
            val observable = LiveEventBus.get<Any>(receiverId)
            val eventBundle = Bundle().apply {
                putString(ReportEvent::class.simpleName, event.name)
                putAll(itemBundle)
            }
            logMessage(message = "ViewEventExtension -> postEvent key: " + ReportEvent::class.simpleName + " - value: " + event.name)
            logMessage(message = "ViewEventExtension -> to receiverUi identity " + receiverId + " ")
            observable.post(eventBundle)
        }
    }

    /**
     * Same reporting pattern as bannerClickListener, for page selection with the show URLs; a null
     * receiverId returns before any lookup.
     */
    private fun onPageChangeCallback(
        bannerData: List<GalleryModel>,
        receiverId: String?
    ): ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            receiverId ?: return
            val data = bannerData.getOrNull(position)
            if (data != null) {
                val event = ReportEvent.SelectedOfBannerItem
                val itemBundle = Bundle().apply {
                    putString("p_article_pk", data.pk)
                    putStringArrayList("pal_stat_show_urls", data.statShowUrls)
                }
                // Post the event, keyed by the event type, to the receiver ui.
                val observable = LiveEventBus.get<Any>(receiverId)
                val eventBundle = Bundle().apply {
                    putString(ReportEvent::class.simpleName, event.name)
                    putAll(itemBundle)
                }
                logMessage(message = "ViewEventExtension -> postEvent key: " + ReportEvent::class.simpleName + " - value: " + event.name)
                logMessage(message = "ViewEventExtension -> to receiverUi identity " + receiverId + " ")
                observable.post(eventBundle)
            }
        }
    }

    /**
     * A second call replaces the stored views without detaching the earlier banner from the
     * owner's lifecycle.
     */
    fun attachBanner(bannerView: BannerView, itemView: View?, titleBarView: ImageView?) {
        bannerView.bindLifecycle(mLifecycleOwner)
        this.mBannerView = bannerView
        this.mItemView = itemView
        this.mTitleBarView = titleBarView
    }

    /**
     * Shared image loader for banner pages: center-cropped, with the placeholder shown until the
     * load finishes; a null url is passed to Glide unchanged.
     */
    fun bannerImageLoader(): (imageView: ImageView, data: String?) -> Unit =
        { imageView: ImageView, url: String? ->
            GlideApp.with(imageView.context)
                .load(url)
                .placeholder(R.drawable.bg_image_loader_placeholder)
                .apply(RequestOptions().transform(CenterCrop()))
                .into(imageView)
        }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun detachBanner() {
        mLifecycleOwner.lifecycle.removeObserver(this)
        this.mBannerView = null
        this.mItemView = null
        this.mTitleBarView = null
    }

    /**
     * Returns early when the Bundle matches the last accepted one; otherwise it is stored before
     * any parsing, so a Bundle with no carousel is also remembered.
     */
    fun setData(data: Bundle) {
        val currentData = mCurrentData
        if (currentData != null && currentData.bundlesEqual(data)) return
        mCurrentData = data
        val carousel: CarouselModel? = data.getParcelable<CarouselModel>("p_article_gallery")
        var visible = false
        if (carousel != null) {
            val interval: String? = carousel.interval
            // Interval is read as seconds: "2.5" gives 2500f, while null, empty, "0", negative or
            // non-numeric text gives 0. The 3000 fallback applies only if the block throws.
            val intervalMillis: Number = kotlin.runCatching<Number> {
                if (interval.isNullOrEmpty()) 0
                else {
                    val floatValue = interval.toFloatOrNull()
                    if (floatValue != null && floatValue > 0f) {
                        (floatValue * 1000)
                    } else 0
                }
            }.getOrDefault(3000)
            // An empty list is treated like a missing one, leaving the banner's adapter, callbacks
            // and style unchanged.
            val list = carousel.list?.takeIf { it.isNotEmpty() }
            if (list != null) {
                mBannerView?.run {
                    // Config click state.
                    @Suppress("UNCHECKED_CAST")
                    (getAdapter() as? DataListAdapter<BannerItem, RecyclerView.ViewHolder>)?.setOnItemClickListener(
                        bannerClickListener(list, data.getString("s_item_event_receiver_id_key"))
                    )

                    // Banner view styles config.
                    reconfigure {
                        // toLong truncates the float, so "2.5" gives 2500 ms and "0.0015" gives 1
                        // ms.
                        setLoopInterval(intervalMillis.toLong())
                        setIndicatorNormalHeight(resources.getDimensionPixelOffset(
                            R.dimen.item_gallery_indicator_height
                        ))
                        setIndicatorNormalWidth(resources.getDimensionPixelOffset(
                            R.dimen.item_gallery_indicator_width
                        ))
                        // The checked indicator takes the normal width, so the selected dot
                        // differs from the others only by its color settings.
                        setIndicatorCheckedWidth(getIndicatorNormalWidth())
                        setIndicatorGap(resources.getDimension(R.dimen.item_gallery_indicator_gap))
                        setIndicatorNormalColor(ContextCompat.getColor(context, R.color.banner_indicator_unchecked))
                    }

                    // Apply the data to view and restart the auto scroll of view.
                    @Suppress("UNCHECKED_CAST")
                    (getAdapter() as? DataListAdapter<BannerItem, RecyclerView.ViewHolder>)?.replaceDate(list)
                    // Replaced on every accepted setData so the callback indexes the same list
                    // just given to the adapter.
                    onPageChangeCallback =
                        this@BannerContentPresenter.onPageChangeCallback(
                            list,
                            data.getString("s_item_event_receiver_id_key")
                        )
                    // launchWhenResumed waits until the owner is RESUMED before restarting; each
                    // accepted setData launches one more such coroutine.
                    mLifecycleOwner.lifecycleScope.launchWhenResumed { restartAutoScroll() }
                }
            }

            // Update banner title bar.
            mTitleBarView?.run {
                // Visibility depends only on a carousel being present and a title bar view being
                // attached, not on the banner list or the titleBar data.
                visible = true

                val titleBarData = carousel.titleBar
                if (titleBarData == null) {
                    // isInvisible keeps the title bar's layout space while hiding it.
                    isInvisible = true
                } else {
                    isInvisible = false
                    // Height is derived from the image's width and height through
                    // scaleHeightByRatio, so the bar keeps the image's proportions.
                    layoutParams.height = scaleHeightByRatio(
                        titleBarData.imgWidth,
                        titleBarData.imgHeight,
                        context
                    )

                    val url: String? = titleBarData.imgUrl
                    // A null or empty url loads nothing, so an image from an earlier bind stays in
                    // the view.
                    if (!url.isNullOrEmpty()) {
                        GlideApp.with(this)
                            .load(url)
                            .apply(RequestOptions().transform(CenterCrop()))
                            .into(this)
                    }
                }
            }
        }
        // The item view is hidden when the bundle has no carousel or no title bar view was
        // attached, and shown again, without the background set while hidden, otherwise.
        if (!visible) {
            // Sets a background on the item view while it is hidden; the visible branch clears it
            // again.
            mItemView?.setBackgroundResource(android.R.color.holo_blue_light)
            mItemView?.isVisible = false
        } else {
            mItemView?.background = null
            mItemView?.isVisible = true
        }
    }

    companion object {

        @JvmOverloads
        fun BannerView.withArticleAdapter(
            bannerImageLoader: (imageView: ImageView, data: String?) -> Unit,
            @Px marginBottom: Int = resources.getDimensionPixelOffset(R.dimen.item_gallery_title_margin_bottom),
            @Px viewRadius: Int = 0,
            bannerRatio: String = "16:9",
            onItemClick: ((adapter: DataListAdapter<BannerItem, ArticleBannerAdapter.ViewHolder>, view: View, position: Int) -> Unit)? = null
        ): ArticleBannerAdapter {
            val adapter = ArticleBannerAdapter(
                bannerImageLoader,
                marginBottom,
                viewRadius,
                bannerRatio
            )
            setAdapter(adapter)
            adapter.setOnItemClickListener(onItemClick)
            return adapter
        }

    }

}
