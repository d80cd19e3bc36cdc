/*
 * Wraps one banner pager implementation in a FrameLayout and exposes it through the BannerPager
 * interface. setType builds either the ViewPager2-based or the RecyclerView-based implementation,
 * adds its view as the only child and keeps it as the delegate that calls such as setAdapter and
 * setCurrentItem forward to. reset undoes this so that setType can be called again. While the
 * layout is in a window, a TouchInterceptor sees each intercepted touch event and reads the
 * delegate's orientation through a callback.
 */
package sylato.banner.internal

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import sylato.banner.BannerImplType
import sylato.banner.TouchInterceptor

/**
 * Hosts exactly one implementation view, chosen by setType, and forwards every BannerPager call to
 * it. Before setType every call is a no-op and the getters return defaults.
 */
internal class BannerPagerProxyLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), BannerPager {
    /**
     * Attached in onAttachedToWindow and detached in onDetachedFromWindow; its orientation
     * callback reads the orientation property, which falls back to horizontal before setType.
     */
    private val touchInterceptor = TouchInterceptor(context)

    private var type: BannerImplType? = null

    private var delegate: BannerPager? = null

    fun getType(): BannerImplType? {
        return type
    }

    fun setType(type: BannerImplType) {
        // The type can be set only once. A second call throws until reset clears it.
        if (this.type != null) {
            throw IllegalStateException("BannerImplType already set to ${this.type}, please call reset() first!")
        }
        this.type = type
        val impl = when (type) {
            BannerImplType.VIEW_PAGER -> ViewPager2BannerImpl(context)
            BannerImplType.RECYCLER_VIEW -> RecyclerViewBannerImpl(context)
        }
        val view = impl.view
        // The implementation view fills the width and wraps its content height.
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        this.delegate = impl
    }

    fun reset(){
        // The adapter must be cleared while the delegate still exists; once delegate is null this
        // call would do nothing and the old adapter would stay on the implementation view.
        setAdapter<RecyclerView.ViewHolder>(null)
        removeAllViews()
        delegate = null
        type = null
    }

    override val view: View get() = this

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        // currentItem is read before forwarding, so the log shows the old position, or -1 when no
        // type is set.
        BannerLogger.instance.log("currentItem: $currentItem toItem: $item, smoothScroll: $smoothScroll")
        delegate?.setCurrentItem(item, smoothScroll)
    }

    override val currentItem: Int get() = delegate?.currentItem ?: -1

    override val orientation: Int get() = delegate?.orientation ?: RecyclerView.HORIZONTAL

    override fun onSizeChanged(width: Int, height: Int) {
        delegate?.onSizeChanged(width, height)
    }

    override fun registerPageChangeCallback(callback: ViewPager2.OnPageChangeCallback) {
        delegate?.registerPageChangeCallback(callback)
    }

    override fun unregisterPageChangeCallback(callback: ViewPager2.OnPageChangeCallback) {
        delegate?.unregisterPageChangeCallback(callback)
    }

    override fun setPagePadding(paddingStart: Int, paddingEnd: Int, pageMargin: Int) {
        delegate?.setPagePadding(paddingStart, paddingEnd, pageMargin)
    }

    override fun <VH : RecyclerView.ViewHolder> setAdapter(adapter: RecyclerView.Adapter<VH>?) {
        delegate?.setAdapter(adapter)
    }

    override fun setOrientation(orientation: Int) {
        delegate?.setOrientation(orientation)
    }

    override fun setUserInputEnabled(enabled: Boolean) {
        delegate?.setUserInputEnabled(enabled)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        touchInterceptor.attach(this, object : TouchInterceptor.OrientationCallback {
            override fun getScrollableViewOrientation(): Int = orientation
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        touchInterceptor.detach()
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // The interceptor only observes the event; FrameLayout still decides whether to intercept.
        touchInterceptor.onInterceptTouchEvent(e)
        return super.onInterceptTouchEvent(e)
    }

}
