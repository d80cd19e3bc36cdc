/*
 * Shows a vertical text carousel of rolling news items inside a list row and reports the page that
 * gets selected on an event bus channel named by the receiver id. The banner gets its lifecycle,
 * fixed configuration and adapter once, in init. Each onBind first hides it, then reads the item
 * list and receiver id from the Bundle, shows it, refreshes the adapter and replaces the page
 * callback. It then restarts auto scroll once the owner is resumed. Each posted event carries the
 * HomeEvent name plus the selected item's extras.
 */
package com.sylato.rmt.home.widget

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.databinding.ItemArticleTextCarouselBinding
import com.sylato.rmt.extensions.getReceiverId
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.home.HomeEvent
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder
import sylato.banner.BannerConfig
import sylato.banner.BannerImplType

class TextCarouselViewHolder(
    parent: ViewGroup,
    private val mLifecycleOwner: LifecycleOwner,
    context: Context = parent.context,
) : ViewBindingViewHolder<ItemArticleTextCarouselBinding>(
    ItemArticleTextCarouselBinding.inflate(
        LayoutInflater.from(context),
        parent,
        false
    )
) {

    /**
     * One adapter per holder, kept across binds; each bind only swaps its items through
     * updateItems.
     */
    private val adapter = TextCarouselAdapter()

    init {
        // The banner is bound to the lifecycle and set up with its configuration before the
        // adapter is attached, and this runs once per holder, not on every bind.
        binding.bannerView.apply {
            bindLifecycle(mLifecycleOwner)
            setUp(BannerImplType.RECYCLER_VIEW, BannerSetupConfigurator)
            setAdapter(this@TextCarouselViewHolder.adapter)
        }
    }

    override fun onBind(params: Bundle) {
        // If the list or the receiver id is missing, the method returns with the banner hidden, so
        // no previous items show.
        binding.bannerView.visibility = View.GONE
        val rollingList = params.getParcelableArrayList<Bundle>("pa_rolling_news_array_key") ?: return
        val receiverIdentity = params.getReceiverId() ?: return

        binding.bannerView.apply {
            visibility = View.VISIBLE
            // getLong returns 0 when the key is absent, so a missing interval passes the check and
            // sets an interval of 0; only a negative value leaves the current interval as it is.
            val loopInterval = params.getLong("l_carousel_interval_key")
            if (loopInterval >= 0) {
                reconfigure {
                    setLoopInterval(loopInterval)
                }
            }
            this@TextCarouselViewHolder.adapter.updateItems(receiverIdentity, rollingList)
            // Assigning the callback replaces the one from the previous bind. The new callback
            // closes over this bind's rollingList and receiverIdentity, so selections are reported
            // against the current data.
            onPageChangeCallback = (object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    val event = HomeEvent.ROLLING_NEWS_ITEM_SELECTED
                    // The selected position is used directly as an index into this bind's
                    // rollingList; the element may be null, hence the check before copying its
                    // extras.
                    val item = rollingList[position]
                    val observable = LiveEventBus.get<Any>(receiverIdentity)
                    val eventParams = Bundle()
                    // The event name goes under the key "HomeEvent". putAll runs afterwards, so an
                    // item carrying a key with that name would overwrite it.
                    eventParams.putString(HomeEvent::class.simpleName, event.name)
                    if (item != null) {
                        eventParams.putAll(item)
                    }
                    logVerbose(msg = "ViewEventExtension -> postEvent key: ${HomeEvent::class.simpleName} - value: ${event.name}")
                    logVerbose(msg = "ViewEventExtension -> to receiverUi identity $receiverIdentity ")
                    observable.post(eventParams)
                }
            })
            // launchWhenResumed waits until the owner is at least resumed. Each bind therefore
            // launches one more coroutine in the owner's scope, which restarts auto scroll at that
            // point.
            mLifecycleOwner.lifecycleScope.launchWhenResumed {
                restartAutoScroll()
            }
        }
    }

    /**
     * Hides the indicator, lays pages out vertically and blocks user swiping, so pages change only
     * through the auto loop.
     */
    private object BannerSetupConfigurator : (BannerConfig.Builder) -> Unit {
        override fun invoke(builder: BannerConfig.Builder) {
            builder.setIndicatorVisible(false)
            builder.setBannerOrientation(RecyclerView.VERTICAL)
            builder.setAllowUserScroll(false)
        }
    }
}
