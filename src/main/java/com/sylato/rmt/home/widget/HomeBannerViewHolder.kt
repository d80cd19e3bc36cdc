/*
 * Shows a carousel banner built from a list of Bundles and reports clicks and page changes as
 * events on LiveEventBus. The banner is tied to the lifecycle owner and given default settings
 * once in init. Each onBind applies the loop interval, maps every carousel Bundle to a PicModel
 * and installs an image-loading adapter with the new list. It then registers click and page-change
 * handlers that index back into the same Bundle list, and restarts auto scroll once the owner is
 * resumed.
 */
package com.sylato.rmt.home.widget

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemHomeBannerBinding
import com.sylato.rmt.extensions.getReceiverId
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.home.HomeEvent
import com.sylato.rmt.ui.viewholder.BannerContentPresenter
import com.sylato.rmt.ui.viewholder.ViewBindingViewHolder
import com.sylato.rmt.with
import sylato.banner.BannerExtensions
import sylato.banner.BannerItem

class HomeBannerViewHolder(
    parent: ViewGroup, private val mLifecycleOwner: LifecycleOwner, context: Context = parent.context
) : ViewBindingViewHolder<ItemHomeBannerBinding>(
    ItemHomeBannerBinding.inflate(LayoutInflater.from(context), parent, false)
) {

    init {
        val banner = binding.banner
        banner.bindLifecycle(mLifecycleOwner)
        // with(BannerExtensions) brings applyDefaults into scope as an extension on the banner.
        with(BannerExtensions) { banner.applyDefaults() }
    }

    override fun onBind(params: Bundle) {
        val banner = binding.banner

        // Negative intervals keep the banner's current loop setting
        val loopInterval = params.getLong("l_carousel_interval_key")
        if (loopInterval >= 0) banner.reconfigure { setLoopInterval(loopInterval) }

        val carouselBundles: ArrayList<Bundle>? = params.getParcelableArrayList(
            "pa_carousel_array_key"
        )
        // Without a carousel array the bind stops here: the adapter and handlers from any earlier
        // bind stay in place, and the auto scroll restart is skipped.
        carouselBundles ?: return

        // PicModel keeps the order of carouselBundles, so a banner position indexes both lists
        // alike.
        val bannerList = carouselBundles.map { bundle ->
            PicModel(
                title = bundle.getString("s_carousel_title_key"),
                img = bundle.getString("s_carousel_pic_key")
            )
        }

        with(BannerContentPresenter) {
            banner.withArticleAdapter({ imageView, url ->
                val requestOptions = RequestOptions()
                    .transform(CenterCrop())
                // Loads through Glide with center crop, showing a placeholder drawable until the
                // image arrives.
                imageView.context.with()
                    .load(url)
                    .placeholder(R.drawable.bg_image_loader_placeholder)
                    .apply(requestOptions)
                    .into(imageView)
            })
        }.replaceDate(bannerList)

        BannerExtensions.setItemClickHandler(banner) { _, _, position ->
            val receiverId = params.getReceiverId() ?: return@setItemClickHandler
            val event = HomeEvent.CAROUSEL_ITEM_CLICK
            // The item's whole Bundle is merged after the event name, so a key in it equal to the
            // HomeEvent class name would replace the event name.
            val item = carouselBundles[position]
            val observable = LiveEventBus.get<Any>(receiverId)
            val eventBundle = Bundle()
            eventBundle.putString(HomeEvent::class.simpleName, event.name)
            item?.also {
                eventBundle.putAll(it)
            }
            logInfo(msg = "ViewEventExtension -> postEvent key: ${HomeEvent::class.simpleName} - value: ${event.name}")
            logInfo(msg = "ViewEventExtension -> to receiverUi identity $receiverId ")
            observable.post(eventBundle)
        }

        // Set anew on each bind so the callback reads this bind's params and list.
        banner.onPageChangeCallback = (object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val receiverId = params.getReceiverId() ?: return
                val event = HomeEvent.CAROUSEL_ITEM_SELECTED
                val item = carouselBundles[position]
                val observable = LiveEventBus.get<Any>(receiverId)
                val eventBundle = Bundle()
                eventBundle.putString(HomeEvent::class.simpleName, event.name)
                item?.also {
                    eventBundle.putAll(it)
                }
                logInfo(msg = "ViewEventExtension -> postEvent key: ${HomeEvent::class.simpleName} - value: ${event.name}")
                logInfo(msg = "ViewEventExtension -> to receiverUi identity $receiverId ")
                observable.post(eventBundle)
            }
        })
        // The coroutine belongs to the owner's lifecycleScope and waits until the owner is at
        // least resumed; each bind launches another one.
        mLifecycleOwner.lifecycleScope.launchWhenResumed {
            banner.restartAutoScroll()
        }

    }

    data class PicModel(
        private val title: String?,
        private val img: String?
    ) : BannerItem {
        override val mainTitle: String?
            get() {
                return title
            }
        /**
         * Always null, so no carousel item has a subtitle.
         */
        override val subTitle: String?
            get() {
                return null
            }
        override val imgUrl: String?
            get() {
                return img
            }
    }
}
