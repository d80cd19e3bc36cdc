/*
 * Runs an auto-scrolling banner: a paging view (binding.zcbBanner) fed by a LoopBannerAdapter that
 * wraps the caller's adapter, plus a page indicator kept in step with it. setUp or reconfigure
 * builds a BannerConfig, and applyConfig pushes it to the pager, the adapter and the indicator.
 * Auto scroll is a small state machine in switchState, driven by setUp, touch, visibility, window
 * attach and an optional bound Lifecycle. In the scrolling state a single Runnable on the
 * main-thread handler reposts itself every loopInterval. Page events come back through
 * BannerPageChangeCallback, which maps the pager position to an item index before forwarding it to
 * onPageChangeCallback and the indicator.
 */
package sylato.banner

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Px
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import sylato.banner.adapter.LoopBannerAdapter
import sylato.banner.databinding.ZcbBannerBinding
import sylato.banner.internal.BannerLogger
import sylato.banner.internal.ext.scrollToItem

class BannerView : ConstraintLayout, LifecycleObserver {

    /**
     * Passes this view as the parent, so the pager and indicator from the layout become children
     * of this ConstraintLayout.
     */
    private val binding = ZcbBannerBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Starts as a default build and is replaced only in applyConfig.
     */
    var bannerConfig: BannerConfig = BannerConfig.Builder().build(context)
        private set
    /**
     * Read and written only by switchState, using the values listed above that method.
     */
    private var state: Int = 0
    /**
     * Bound to the main looper, so autoScrollTask runs on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * One shared Runnable instance, so removeCallbacks(autoScrollTask) in switchState can cancel
     * the pending step.
     */
    private val autoScrollTask = Runnable {
        scrollToNextPage()
    }
    /**
     * Index last computed by onPageSelected from the pager position, and read by scrollToNextPage.
     */
    private var currentPosition: Int = 0

    /**
     * Null until setAdapter receives an adapter, and null again after release; while null,
     * getBannerSize returns 0.
     */
    private var loopAdapter: LoopBannerAdapter<*>? = null

    /**
     * The caller's listener. It receives positions already mapped by BannerPageChangeCallback, not
     * raw pager positions.
     */
    var onPageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    private fun applyPageDecoration(
        @Px canShowLeft: Int,
        @Px canShowRight: Int,
        @Px gap: Int
    ) {
        binding.zcbBanner.setPagePadding(canShowLeft, canShowRight, gap)
    }

    /**
     * 配置轮播图
     * @param bannerImplType 轮播图类型
     * @param builder 配置Banner数据
     */
    fun setUp(
        bannerImplType: BannerImplType = BannerImplType.VIEW_PAGER,
        builder: BannerConfig.Builder.() -> Unit
    ) = also {
        // This succeeds only from ready. From scrolling or paused the state stays as it is, and
        // the later switch to 1 stops the scroll instead.
        switchState(0)
        val config = BannerConfig.Builder()
            .apply(builder)
            .build(context)
        setBannerType(bannerImplType)
        applyConfig(config)
        // If applyConfig already started auto scroll through notifyBannerDataChanged, this switch
        // stops it again and resets to item 0. After setUp, scrolling then waits for the next
        // resumeAutoScroll from touch release, visibility, attach or ON_RESUME.
        switchState(1)
    }

    // 状态：0 未初始化，1 就绪，2 轮播中，3 轮播暂停
    private fun switchState(targetState: Int, message: Bundle? = null): Boolean {
        // Each branch runs its side effects and returns whether the state may change; state is
        // assigned once, after the when.
        val canSwitch = when (targetState) {
            0 -> {
                // This runs whatever the current state is, even when the switch fails.
                detachPageCallback()
                // 只有就绪状态才能切换回未初始化状态
                state == 1
            }
            1 -> {
                when (state) {
                    0 -> true
                    2, 3 -> {
                        // 停止轮播，并将位置重置为0
                        handler.removeCallbacksAndMessages(null)
                        resetCurrentItem(0)
                        true
                    }
                    else -> false
                }
            }
            2 -> {
                // 如果当前是就绪状态/轮播暂停状态，则切换到轮播中状态
                if (getBannerSize() > 1 && bannerConfig.loopInterval > 0L && (state == 1 || state == 3)) {
                    // With no bound Lifecycle this check passes.
                    val lifecycleCheck = lifecycle?.let {
                        it.currentState == Lifecycle.State.RESUMED
                    } ?: true
                    val infiniteCheck = bannerConfig.isAutoPlay
                    if (infiniteCheck && lifecycleCheck) {
                        // Only the first step is posted here; scrollToNextPage posts each
                        // following step.
                        handler.postDelayed(autoScrollTask, bannerConfig.loopInterval)
                        true
                    } else false
                } else false
            }
            3 -> {
                // 如果当前是轮播中则切换为轮播暂停状态
                if (state == 2) {
                    // Removes only the pending scroll task; nothing reposts it until the state is
                    // switched back to 2.
                    handler.removeCallbacks(autoScrollTask)
                    true
                } else false
            }
            else -> false
        }
        if (canSwitch) state = targetState
        // The log is written after the assignment, so on success current and next show the same
        // value.
        BannerLogger.log("switchState ${if (canSwitch) "success" else "failed"}: current[${state}] to next[${targetState}]")
        return canSwitch
    }

    /**
     * Reads layoutParams, so it needs them set. MATCH_PARENT is replaced by the display width, or
     * by the display height for a vertical banner.
     */
    private fun getBannerRollDistance(): Int = when (binding.zcbBanner.orientation) {
        ViewPager2.ORIENTATION_HORIZONTAL -> (layoutParams.width.takeIf { it != ViewGroup.LayoutParams.MATCH_PARENT }
            ?: context.resources.displayMetrics.widthPixels)
        else -> (layoutParams.height.takeIf { it != ViewGroup.LayoutParams.MATCH_PARENT }
            ?: context.resources.displayMetrics.heightPixels)
    }

    private fun applyConfig(config: BannerConfig) {
        // Stored first, because the steps below and the page callback read bannerConfig.
        bannerConfig = config
        binding.zcbBanner.apply {
            setOrientation(config.bannerOrientation)
            setUserInputEnabled(config.isAllowUserScroll)
            // The distance comes from getBannerRollDistance and reads layoutParams, so applyConfig
            // needs this view to have layout params.
            onSizeChanged(getBannerRollDistance(), config.timePerFrame)
        }

        // Skipped when no adapter is set; setAdapter later copies only isCanLoop from the config.
        loopAdapter?.also {
            it.looping = config.isCanLoop
            // The wrapper is set on the pager again after its looping flag changes.
            // notifyBannerDataChanged then resets to ready and tries to restart auto scroll.
            binding.zcbBanner.setAdapter(it)
            it.notifyDataSetChanged()
            notifyBannerDataChanged()
        }

        applyPageDecoration(
            config.leftRevealWidth,
            config.rightRevealWidth,
            config.bannerMargin
        )

        binding.indicator.apply {
            visibility = if (config.isIndicatorVisible) View.VISIBLE else View.GONE
            (layoutParams as? ViewGroup.MarginLayoutParams)?.also {
                it.setMargins(it.leftMargin, it.topMargin, it.rightMargin, config.indicatorMarginBottom)
            }
            // A new options object is built on each call and sized from the current item count.
            com.zhpan.indicator.option.IndicatorOptions().apply {
                setPageSize(getBannerSize())
                setIndicatorStyle(com.zhpan.indicator.enums.IndicatorStyle.ROUND_RECT)
                setSlideMode(com.zhpan.indicator.enums.IndicatorSlideMode.SMOOTH)
                setSliderWidth(config.indicatorNormalWidth, config.indicatorCheckedWidth)
                setSliderHeight(config.indicatorNormalHeight)
                setSliderColor(config.indicatorNormalColor, config.indicatorCheckedColor)
                setSliderGap(config.indicatorGap)
            }.also {
                setIndicatorOptions(it)
                notifyDataChanged()
            }
        }
    }

    private fun scrollToNextPage() {
        // The local loopAdapter holds binding.zcbBanner, not the adapter field.
        val loopAdapter = binding.zcbBanner
        // Example without looping and with 3 items: at currentPosition 2 the next item is 0. In
        // every other case it is the pager's current item plus one.
        val nextPos = if (!bannerConfig.isCanLoop && currentPosition >= getBannerSize() - 1) {
            0
        } else {
            loopAdapter.currentItem + 1
        }
        loopAdapter.scrollToItem(nextPos)
        // Reposts itself, so scrolling repeats every loopInterval until switchState removes the
        // task.
        handler.postDelayed(autoScrollTask, bannerConfig.loopInterval)
    }

    private fun setBannerType(bannerImplType: BannerImplType) {
        // A new BannerPageChangeCallback is registered only when the type changes;
        // pageChangeCallback keeps the latest one for detachPageCallback.
        val currentType: BannerImplType? = binding.zcbBanner.getType()
        if (currentType != bannerImplType) {
            binding.zcbBanner.setType(bannerImplType)
            binding.zcbBanner.registerPageChangeCallback(BannerPageChangeCallback().also {
                pageChangeCallback = it
            })
        }
    }

    private fun notifyBannerDataChanged() {
        BannerLogger.log("notifyBannerDataChanged")
        // Order: reinitialize stops any scroll and resets to item 0, then the indicator is
        // resized, then restartAutoScroll tries to move from ready to scrolling.
        reinitialize()
        updateIndicator()
        restartAutoScroll()
    }

    private fun updateIndicator() {
        binding.indicator.apply {
            setPageSize(getBannerSize())
            notifyDataChanged()
        }
    }

    inner class BannerPageChangeCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            BannerLogger.log("onPageSelected: $position, itemCount: ${loopAdapter?.itemCount}")
            val bannerSize = getBannerSize()
            // Maps the raw pager position with BannerLogger.positiveMod, using isCanLoop and the
            // item count.
            currentPosition = BannerLogger.positiveMod(bannerConfig.isCanLoop, position, bannerSize)
            // Only when looping with at least one item: at pager position 0 or 250 * 2 - 1, the
            // pager jumps to the position resetCurrentItem derives from the mapped index.
            if (bannerSize > 0 && bannerConfig.isCanLoop && (position == 0 || position == 250 * 2 - 1)) {
                // 循环模式下到达首尾页时，重置到对应的等价位置
                resetCurrentItem(currentPosition)
            }
            // The listener and the indicator both get the mapped index, after any reset above.
            onPageChangeCallback?.onPageSelected(currentPosition)
            binding.indicator.onPageSelected(currentPosition)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(
                position, positionOffset, positionOffsetPixels
            )
            // Forwarding is skipped when there are no items. The local currentPosition shadows the
            // field and leaves it unchanged.
            getBannerSize()
                .takeIf {
                    it > 0
                }?.also {
                    val currentPosition = BannerLogger.positiveMod(bannerConfig.isCanLoop, position, it)
                    onPageChangeCallback?.onPageScrolled(
                        currentPosition, positionOffset, positionOffsetPixels
                    )
                    binding.indicator.onPageScrolled(
                        currentPosition, positionOffset, positionOffsetPixels
                    )
                }
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            onPageChangeCallback?.onPageScrollStateChanged(state)
            binding.indicator.onPageScrollStateChanged(state)
        }
    }

    private var pageChangeCallback: BannerPageChangeCallback? = null

    /**
     * Unregisters the most recently registered callback, if there is one, then calls reset on the
     * pager; pageChangeCallback itself stays set.
     */
    private fun detachPageCallback() {
        pageChangeCallback?.also {
            binding.zcbBanner.unregisterPageChangeCallback(it)
        }
        binding.zcbBanner.reset()
    }

    private fun resetCurrentItem(index: Int) = binding.zcbBanner.setCurrentItem(
        if (bannerConfig.isCanLoop && getBannerSize() > 1) {
            index + BannerLogger.floorToMultiple(getBannerSize())
        } else {
            index
        }.also { BannerLogger.log("resetCurrentItem: $it") }, false
    )

    /**
     * Starts from the current config, unlike setUp, which starts from defaults. It keeps the
     * banner type.
     */
    fun reconfigure(builder: BannerConfig.Builder.() -> Unit) {
        val config = BannerConfig.Builder(bannerConfig)
            .apply(builder)
            .build(context)
        // No state switch is made here. With an adapter set, applyConfig still reinitializes and
        // restarts auto scroll through notifyBannerDataChanged.
        applyConfig(config)
    }

    // region 已暴露接口

    /**
     * 开启/继续自动轮播
     * @see resumeAutoScroll
     * @see pauseAutoScroll
     */
    fun restartAutoScroll() = switchState(2)

    /**
     * 停止自动轮播并回到第一页
     * @see pauseAutoScroll
     * @see restartAutoScroll
     */
    fun reinitialize(): Boolean = switchState(1)

    /**
     * Counts the items of the caller's adapter, not those of the looping wrapper; returns 0 when
     * no adapter is set.
     */
    fun getBannerSize(): Int = loopAdapter?.realAdapter?.itemCount ?: 0

    fun getAdapter(): RecyclerView.Adapter<out RecyclerView.ViewHolder>? = loopAdapter?.realAdapter

    /**
     * Resuming succeeds only from ready or paused, so attaching before setUp leaves the state
     * unchanged.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 自动轮播
        resumeAutoScroll()
    }

    /**
     * Only the scroll state is switched here; the event always goes on to super, so the pager and
     * children still receive the touch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // 用户触摸，暂停轮播
                pauseAutoScroll()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                // 取消触摸，继续轮播
                resumeAutoScroll()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        when (visibility) {
            View.GONE, View.INVISIBLE -> pauseAutoScroll()
            View.VISIBLE -> resumeAutoScroll()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // While scrolling, pausing removes the pending task from the handler.
        pauseAutoScroll()
    }

    private var lifecycle: Lifecycle? = null

    /**
     * The stored lifecycle gates switchState(2): auto scroll starts only while it is RESUMED.
     */
    fun bindLifecycle(owner: LifecycleOwner) {
        lifecycle = owner.lifecycle
        owner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        pauseAutoScroll()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        resumeAutoScroll()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        // The observer is removed before release, so no further lifecycle events reach this view.
        owner.lifecycle.removeObserver(this)
        release()
    }

    /**
     * Order matters: reinitialize runs while loopAdapter is still set, so from scrolling or paused
     * it cancels pending steps and resets to item 0 before the references are cleared. Afterwards
     * getBannerSize is 0, so auto scroll cannot restart.
     */
    fun release() {
        reinitialize()
        detachPageCallback()
        onPageChangeCallback = null
        loopAdapter = null
        lifecycle = null
    }

    fun <VH : RecyclerView.ViewHolder> setAdapter(
        adapter: RecyclerView.Adapter<VH>?
    ) {
        if (adapter == null) {
            // Only the pager adapter is cleared; the indicator and the scroll state are not
            // touched here.
            binding.zcbBanner.setAdapter<RecyclerView.ViewHolder>(null)
            loopAdapter = null
        } else {
            // The wrapper gets notifyBannerDataChanged as its callback. setAdapter does not call
            // it itself, so the indicator and scroll state update only when the wrapper invokes it
            // or applyConfig runs.
            loopAdapter = LoopBannerAdapter(adapter) { notifyBannerDataChanged() }
                .also {
                    // Only the looping flag is taken from the current config here.
                    it.looping = bannerConfig.isCanLoop
                    binding.zcbBanner.setAdapter(it)
                }
        }
    }

    /**
     * 暂停自动轮播
     * @see restartAutoScroll
     */
    fun pauseAutoScroll(): Boolean = switchState(3)

    /**
     * 继续自动轮播
     * @see pauseAutoScroll
     */
    fun resumeAutoScroll(): Boolean = switchState(2)

    // endregion
}
