/*
 * Links a ViewPager2 that uses the looping adapter to the dot indicator. On each page selection it
 * maps the view position to the real index and highlights that dot. If a receiver id was given, it
 * also posts a BannerItemShow Bundle with the item's entries to that id's event bus channel.
 */
package com.sylato.rmt.subscription.banner

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.extensions.logInfo

class OnIndicatorPageChangeCallback(
    private val indicator: AdsorbingDotIndicator,
    private val adapter: EndlessLoopAdapter<Bundle>,
    private val receiverId: String?
): ViewPager2.OnPageChangeCallback() {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // The indicator needs the real index: position 1073741824 with 2 items gives 0.
        val factPosition = adapter.toRealPosition(position)
        logInfo("onPageSelected position: $position factPosition:$factPosition")
        indicator.selectIndex(factPosition)
        receiverId?.let {
            val event = BannerEvent.BannerItemShow
            // getItem does its own modulo, so the raw position is passed in.
            val item = adapter.getItem(position)
            val observable = LiveEventBus.get<Any>(it)
            val bundle = Bundle()
            bundle.putString(BannerEvent::class.simpleName, event.name)
            if (item != null) {
                // The banner's own keys are copied in next to the event name, so the receiver gets
                // both in one Bundle.
                bundle.putAll(item)
            }
            logInfo("ViewEventExtension -> postEvent key: ${BannerEvent::class.simpleName} - value: ${event.name}")
            logInfo("ViewEventExtension -> to receiverUi identity $it ")
            observable.post(bundle)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
    }
}
