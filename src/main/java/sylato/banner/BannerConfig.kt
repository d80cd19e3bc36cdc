/*
 * Holds the banner's settings as an immutable object that is built through a mutable Builder.
 * Callers set Builder fields and then call build(context), which passes every field to the private
 * BannerConfig constructor. Indicator sizes, colors and the gap that are still null get filled at
 * that moment from the library's dimension and color resources, so a built config holds no nulls.
 * Builder(config) works the other way: it seeds a builder from an existing config, so a few fields
 * can be changed and a new config built. Builder equality and hashing cover all eighteen fields.
 */
package sylato.banner

import com.sylato.rmt.R

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * The constructor is private, so Builder.build is the only shown way to create one. All values are
 * read-only, and the indicator fields are already resolved to concrete pixels and colors.
 */
@Suppress("MemberVisibilityCanBePrivate")
class BannerConfig private constructor(
    // 是否自动轮播
    val isAutoPlay: Boolean,

    // 是否可循环
    val isCanLoop: Boolean,

    // 自动轮播延迟
    val loopInterval: Long,

    // 整个轮播所占用的外边距
    @Px
    val bannerMargin: Int,

    // 左部分露出宽度
    @Px
    val leftRevealWidth: Int,

    // 右部分露出宽度
    @Px
    val rightRevealWidth: Int,

    // 是否显示指示器
    val isIndicatorVisible: Boolean,

    // 未选择下的宽度
    @Px
    val indicatorNormalWidth: Int,

    // 指示器的高度
    @Px
    val indicatorNormalHeight: Int,

    // 选中的宽度
    @Px
    val indicatorCheckedWidth: Int,

    // 指示器的边距
    @Px
    val indicatorMarginBottom: Int,

    // 指示器的未选中颜色
    @ColorInt
    val indicatorNormalColor: Int,

    // 指示器的选中颜色
    @ColorInt
    val indicatorCheckedColor: Int,

    // 指示器的间隔
    @Px
    val indicatorGap: Float,

    // 是否需要指示器使用进度条
    val isIndicatorProgress: Boolean,

    // 实现的展示方式
    val bannerOrientation: Int,

    // 是否允许用户滑动
    val isAllowUserScroll: Boolean,

    // 一帧的时长(ms)
    val timePerFrame: Int,
) {
    /**
     * Defaults: auto play and looping on, a 3500 ms interval, no margin or reveal, indicator
     * visible without progress mode, horizontal orientation, user scrolling allowed and 1000 ms
     * per frame. The seven indicator size, color and gap fields default to null, which means "take
     * the resource value at build time". Because they are constructor parameters with defaults,
     * Builder() with no arguments uses all of these.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    class Builder(
        // 是否自动轮播
        private var autoPlay: Boolean = true,

        // 是否可循环
        private var canLoop: Boolean = true,

        // 自动轮播延迟
        private var loopInterval: Long = 3500L,

        // 整个轮播所占用的外边距
        @Px
        private var bannerMargin: Int = 0,

        // 左部分露出宽度
        @Px
        private var leftRevealWidth: Int = 0,

        // 右部分露出宽度
        @Px
        private var rightRevealWidth: Int = 0,

        // 是否显示指示器
        private var indicatorVisible: Boolean = true,

        // 未选择下的宽度
        @Px
        private var indicatorNormalWidth: Int? = null,

        // 指示器的高度
        @Px
        private var indicatorNormalHeight: Int? = null,

        // 选中的宽度
        @Px
        private var indicatorCheckedWidth: Int? = null,

        // 指示器的边距
        @Px
        private var indicatorMarginBottom: Int? = null,

        // 指示器的未选中颜色
        @ColorInt
        private var indicatorNormalColor: Int? = null,

        // 指示器的选中颜色
        @ColorInt
        private var indicatorCheckedColor: Int? = null,

        // 指示器的间隔
        @Px
        private var indicatorGap: Float? = null,

        // 是否需要指示器使用进度条
        private var indicatorProgress: Boolean = false,

        // 实现的展示方式(横向、纵向)(默认为横向展示)@RecyclerView.Orientation
        private var bannerOrientation: Int = RecyclerView.HORIZONTAL,

        // 是否允许用户滑动
        private var allowUserScroll: Boolean = true,

        // 一帧的时长(ms)
        private var timePerFrame: Int = 1000
        ) {
        /**
         * Copies all eighteen values from a built config. build has already replaced the nulls
         * with resource values, so the indicator fields arrive here non-null. A later build
         * therefore keeps those exact numbers instead of reading resources again, even with a
         * different context.
         */
        constructor(config: BannerConfig) : this() {
            autoPlay = config.isAutoPlay
            canLoop = config.isCanLoop
            loopInterval = config.loopInterval
            bannerMargin = config.bannerMargin
            leftRevealWidth = config.leftRevealWidth
            rightRevealWidth = config.rightRevealWidth
            indicatorVisible = config.isIndicatorVisible
            indicatorNormalWidth = config.indicatorNormalWidth
            indicatorNormalHeight = config.indicatorNormalHeight
            indicatorCheckedWidth = config.indicatorCheckedWidth
            indicatorMarginBottom = config.indicatorMarginBottom
            indicatorNormalColor = config.indicatorNormalColor
            indicatorCheckedColor = config.indicatorCheckedColor
            indicatorGap = config.indicatorGap
            indicatorProgress = config.isIndicatorProgress
            bannerOrientation = config.bannerOrientation
            allowUserScroll = config.isAllowUserScroll
            timePerFrame = config.timePerFrame
        }

        /**
         * The only getter on the builder. Null means no width has been set, and build will fall
         * back to the unchecked-width resource.
         */
        fun getIndicatorNormalWidth(): Int? {
            return indicatorNormalWidth
        }

        /**
         * Setters return Unit rather than the builder, so calls cannot be chained. The extension
         * helpers call them one per statement inside a Builder receiver lambda.
         */
        fun setAllowUserScroll(allowUserScroll: Boolean) {
            this.allowUserScroll = allowUserScroll
        }

        fun setLeftRevealWidth(leftRevealWidth: Int) {
            this.leftRevealWidth = leftRevealWidth
        }

        fun setBannerMargin(bannerMargin: Int) {
            this.bannerMargin = bannerMargin
        }

        /**
         * Expected to be RecyclerView.HORIZONTAL or RecyclerView.VERTICAL; the value is stored as
         * given.
         */
        fun setBannerOrientation(bannerOrientation: Int) {
            this.bannerOrientation = bannerOrientation
        }

        fun setRightRevealWidth(rightRevealWidth: Int) {
            this.rightRevealWidth = rightRevealWidth
        }

        fun setCanLoop(canLoop: Boolean) {
            this.canLoop = canLoop
        }

        /**
         * Passing null clears an earlier value, so build falls back to the checked-width resource
         * again. The other nullable indicator setters behave the same way.
         */
        fun setIndicatorCheckedWidth(indicatorCheckedWidth: Int?) {
            this.indicatorCheckedWidth = indicatorCheckedWidth
        }

        fun setIndicatorGap(indicatorGap: Float?) {
            this.indicatorGap = indicatorGap
        }

        fun setIndicatorNormalColor(indicatorNormalColor: Int?) {
            this.indicatorNormalColor = indicatorNormalColor
        }

        fun setIndicatorNormalHeight(indicatorNormalHeight: Int?) {
            this.indicatorNormalHeight = indicatorNormalHeight
        }

        fun setIndicatorNormalWidth(indicatorNormalWidth: Int?) {
            this.indicatorNormalWidth = indicatorNormalWidth
        }

        fun setIndicatorVisible(indicatorVisible: Boolean) {
            this.indicatorVisible = indicatorVisible
        }

        /**
         * Stored as given, in milliseconds. No range is enforced here.
         */
        fun setLoopInterval(loopInterval: Long) {
            this.loopInterval = loopInterval
        }

        /**
         * Resolves each null indicator field with the given context's resources, and values set
         * explicitly take priority: a width set to 12 stays 12 whatever the resource holds. Each
         * call reads resources anew and returns a new config without changing the builder.
         */
        fun build(context: Context): BannerConfig {
            // Sizes come from getDimensionPixelOffset, which truncates to whole pixels, so a 6.7
            // px dimension becomes 6. The gap uses getDimension and keeps the fractional value as
            // a Float.
            val config = BannerConfig(
                autoPlay,
                canLoop,
                loopInterval,
                bannerMargin,
                leftRevealWidth,
                rightRevealWidth,
                indicatorVisible,
                indicatorNormalWidth ?: context.resources.getDimensionPixelOffset(R.dimen.zcb_banner_indicator_unchecked_width),
                indicatorNormalHeight ?: context.resources.getDimensionPixelOffset(R.dimen.zcb_banner_indicator_height),
                indicatorCheckedWidth ?: context.resources.getDimensionPixelOffset(R.dimen.zcb_banner_indicator_checked_width),
                indicatorMarginBottom ?: context.resources.getDimensionPixelOffset(R.dimen.zcb_banner_indicator_margin_bottom),
                indicatorNormalColor ?: ContextCompat.getColor(context, R.color.zcb_banner_indicator_unchecked_color),
                indicatorCheckedColor ?: ContextCompat.getColor(context, R.color.zcb_banner_indicator_checked_color),
                indicatorGap ?: context.resources.getDimension(R.dimen.zcb_banner_indicator_gap),
                indicatorProgress,
                bannerOrientation,
                allowUserScroll,
                timePerFrame
            )
            return config
        }

        /**
         * Compares every builder field in declaration order. A nullable field matches only when
         * both sides are null or both hold equal values, so an unset width differs from a width
         * explicitly set to its resource value.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Builder) return false

            if (autoPlay != other.autoPlay) return false
            if (canLoop != other.canLoop) return false
            if (loopInterval != other.loopInterval) return false
            if (bannerMargin != other.bannerMargin) return false
            if (leftRevealWidth != other.leftRevealWidth) return false
            if (rightRevealWidth != other.rightRevealWidth) return false
            if (indicatorVisible != other.indicatorVisible) return false
            if (indicatorNormalWidth != other.indicatorNormalWidth) return false
            if (indicatorNormalHeight != other.indicatorNormalHeight) return false
            if (indicatorCheckedWidth != other.indicatorCheckedWidth) return false
            if (indicatorMarginBottom != other.indicatorMarginBottom) return false
            if (indicatorNormalColor != other.indicatorNormalColor) return false
            if (indicatorCheckedColor != other.indicatorCheckedColor) return false
            if (indicatorGap != other.indicatorGap) return false
            if (indicatorProgress != other.indicatorProgress) return false
            if (bannerOrientation != other.bannerOrientation) return false
            if (allowUserScroll != other.allowUserScroll) return false
            if (timePerFrame != other.timePerFrame) return false

            return true
        }

        /**
         * Combines the same fields as equals, in the same order, with the multiply-by-31 scheme,
         * so equal builders hash alike. For a default builder the first steps give 1 for autoPlay,
         * 31*1+1 = 32 after canLoop, and 31*32+3500 = 4492 after loopInterval, since a Long below
         * 2^32 hashes to its own value. Int overflow in later steps simply wraps.
         */
        override fun hashCode(): Int {
            // 布尔值按 1/0 参与计算
            var result = if (autoPlay) 1 else 0
            result = 31 * result + (if (canLoop) 1 else 0)
            result = 31 * result + loopInterval.hashCode()
            result = 31 * result + bannerMargin
            result = 31 * result + leftRevealWidth
            result = 31 * result + rightRevealWidth
            result = 31 * result + (if (indicatorVisible) 1 else 0)
            // A null indicator field contributes 0, mirroring equals, where null only matches
            // null.
            result = 31 * result + (indicatorNormalWidth?.hashCode() ?: 0)
            result = 31 * result + (indicatorNormalHeight?.hashCode() ?: 0)
            result = 31 * result + (indicatorCheckedWidth?.hashCode() ?: 0)
            result = 31 * result + (indicatorMarginBottom?.hashCode() ?: 0)
            result = 31 * result + (indicatorNormalColor?.hashCode() ?: 0)
            result = 31 * result + (indicatorCheckedColor?.hashCode() ?: 0)
            result = 31 * result + (indicatorGap?.hashCode() ?: 0)
            result = 31 * result + (if (indicatorProgress) 1 else 0)
            result = 31 * result + bannerOrientation
            result = 31 * result + (if (allowUserScroll) 1 else 0)
            result = 31 * result + timePerFrame
            return result
        }

        /**
         * Prints builder state, including nulls for indicator fields not yet resolved. Some labels
         * differ from the property names; for example, leftRevealWidth prints as
         * bannerLeftRevealWidth.
         */
        override fun toString(): String {
            return "Builder(isAutoPlay=$autoPlay, isCanLoop=$canLoop, loopInterval=$loopInterval, bannerMargin=$bannerMargin, " +
                "bannerLeftRevealWidth=$leftRevealWidth, bannerRightRevealWidth=$rightRevealWidth, isIndicatorVisible=$indicatorVisible, " +
                "indicatorNormalWidth=$indicatorNormalWidth, indicatorNormalHeight=$indicatorNormalHeight, indicatorCheckedWidth=$indicatorCheckedWidth, " +
                "indicatorMarginBottom=$indicatorMarginBottom, indicatorNormalColor=$indicatorNormalColor, indicatorCheckedColor=$indicatorCheckedColor, " +
                "indicatorGap=$indicatorGap, indicatorProgress=$indicatorProgress, bannerOrientation=$bannerOrientation, isAllowUserScroll=$allowUserScroll, " +
                "bannerTimePerFrame=$timePerFrame" + ")"
        }
    }
}
