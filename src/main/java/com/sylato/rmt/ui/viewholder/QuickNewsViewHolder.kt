/*
 * Shows a list of article bundles as a vertical banner that scrolls itself and cannot be swiped.
 * The constructor binds the banner to the given lifecycle owner, installs one adapter and sets
 * horizontal margins. Each onBind feeds that adapter a new list, sets the loop interval, replaces
 * the page callback and restarts auto-scroll. The callback posts a report bundle to the
 * LiveEventBus channel named by the bundle's receiver id whenever a page is selected.
 */
package com.sylato.rmt.ui.viewholder

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.view.updateMarginsRelative
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemQuickNewsBinding
import com.sylato.rmt.extensions.getReceiverId
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.report.ReportEvent
import sylato.banner.BannerImplType

class QuickNewsViewHolder(
    parent: ViewGroup,
    private val mLifecycleOwner: LifecycleOwner,
    context: Context = parent.context
) : ViewBindingViewHolder<ItemQuickNewsBinding>(
    ItemQuickNewsBinding.inflate(LayoutInflater.from(context), parent, false)
) {
    /**
     * Kept for the holder's lifetime; onBind only swaps its items, so the banner keeps the same
     * adapter.
     */
    private var mAdapter = QuickNewsCarouselAdapter()

    init {
        val banner = binding.banner
        banner.bindLifecycle(mLifecycleOwner)
        banner.setUp(BannerImplType.RECYCLER_VIEW) {
            setIndicatorVisible(false)
            setBannerOrientation(ViewPager2.ORIENTATION_VERTICAL)
            setAllowUserScroll(false)
        }
        banner.setAdapter(mAdapter)

        val view = binding.root
        val resource = view.resources
        val offset = resource.getDimensionPixelOffset(R.dimen.list_item_margin_horizontal)
        val layoutParams = view.layoutParams as? MarginLayoutParams
        layoutParams?.let {
            // Margin plus padding equals the dimension on each side: with a 16px offset and 4px
            // end padding, the end margin becomes 12px.
            val addMarginEnd = offset - view.paddingEnd
            val addMarginStart = offset - view.paddingStart
            it.updateMarginsRelative(
                addMarginStart,
                it.topMargin,
                addMarginEnd,
                it.bottomMargin
            )
        }
    }

    override fun onBind(params: Bundle) {
        val quickNewsList = params.getParcelableArrayList<Bundle>("pa_article_gallery_list_key")
        // Without a list the bind does nothing, leaving the previous items, interval and callback
        // in place.
        if (quickNewsList != null) {
            val banner = binding.banner
            banner.reconfigure {
                // Falls back to 3500 when the bundle carries no interval.
                val galleryInterval = params.getLong(
                    "l_gallery_interval_key",
                    3500
                )
                setLoopInterval(galleryInterval)
            }
            mAdapter.replace(quickNewsList)
            // Assigning replaces the previous bind's callback, so events are built only from the
            // newest list and params.
            banner.onPageChangeCallback = (object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    params.getReceiverId()?.let {
                        val reportEvent = ReportEvent.SelectedOfBannerItem
                        val articleBundle = quickNewsList[position]
                        val eventObservable = LiveEventBus.get<Any>(it)
                        val eventBundle = Bundle()
                        // The key is the event class's simple name and the value is the enum
                        // constant's name; the article's fields are merged in after.
                        eventBundle.putString(ReportEvent::class.simpleName, reportEvent.name)
                        if (articleBundle != null) {
                            eventBundle.putAll(articleBundle)
                        }
                        logVerbose(msg = "ViewEventExtension -> postEvent key: ${ReportEvent::class.simpleName} - value: ${reportEvent.name}")
                        logVerbose(msg = "ViewEventExtension -> to receiverUi identity $it ")
                        eventObservable.post(eventBundle)
                    }
                }
            })

            // The restart waits until the owner reaches the resumed state.
            mLifecycleOwner.lifecycleScope.launchWhenResumed { banner.restartAutoScroll() }
        }
    }
}
