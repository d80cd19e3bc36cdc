/*
 * Lays out a limited number of adapter-supplied image views in a grid: three columns wide, except
 * for exactly four items, which form a two-by-two square. setAdapter fixes the row and column
 * counts, creates one holder per item and adds each holder's view as a child. onMeasure picks a
 * sizing strategy from the item count and the first image's width and height, derives one cell
 * size shared by every cell, and computes the view height from it. onLayout places the cells and
 * binds the holders on the first pass with items after setAdapter, so the adapter must be set
 * before the grid is measured.
 */
package com.sylato.rmt.ui.nineimg

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.extensions.logVerbose
import sylato.support.immersive.ScreenUtils

class NineGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * Set by setAdapter and read by onMeasure and onLayout; both stay 0 until an adapter with a
     * valid item count is set.
     */
    private var mRowCount: Int = 0
    private var mColumnCount: Int = 0
    private var mMaxImageSize: Int = 9
    private var mGridSpacing: Int = 3  //图片之间的间隔
    /**
     * Cell size in pixels, written by onMeasure and kept from the previous pass when no strategy
     * runs; every child gets exactly this size.
     */
    private var mGridWidth: Int = 0
    private var mGridHeight: Int = 0
    private var mAdapter: Adapter? = null
    /**
     * Indexed by item position; holder i owns the view added as child i, since views are added in
     * position order.
     */
    private val mViewHolderList: MutableList<ViewHolder> = mutableListOf()
    private val mImgMeasureStrategyFactory: ImgMeasureStrategyFactory
    /**
     * Set by setAdapter so the next layout pass with items binds every holder; cleared at the end
     * of that pass, so later layouts only reposition views.
     */
    private var isNeedBindViewHolder = false

    /**
     * Returns the stored holder, or asks the adapter for a new one and appends it; a new holder
     * lands at index size, so callers must request positions in ascending order starting at the
     * current size. Returns null when no adapter is set.
     */
    private fun getViewHolderList(position: Int): ViewHolder? {
        val holder: ViewHolder? =
            if (position in 0..mViewHolderList.lastIndex) mViewHolderList[position]
            else mAdapter?.let {
                it.onCreateViewHolder(context, this).also { mViewHolderList.add(it) }
            }
        return holder
    }

    /**
     * Only looks up existing holders; returns null outside the list instead of creating one.
     */
    fun findViewHolderByPosition(position: Int): ViewHolder? =
        mViewHolderList.getOrNull(position)


    /**
     * Changing this requests no new layout; it only affects later setAdapter, onMeasure and
     * onLayout calls.
     */
    var maxSize: Int
        get() = mMaxImageSize
        set(value) {
            mMaxImageSize = value
        }

    init {
        // The factory receives the spacing in effect at construction, 3.
        mImgMeasureStrategyFactory = ImgMeasureStrategyFactory(context, mGridSpacing)
    }

    /**
     * Strategies already held in the factory's map keep the spacing they were built with; only the
     * multi-image strategy, built anew on each measure, sees the new value.
     */
    fun setGridSpacing(spacing: Int) {
        mGridSpacing = spacing
        mImgMeasureStrategyFactory.gridSpacing = spacing
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        logVerbose(msg = "${NineGridView::class.java.simpleName} onLayout")
        // When the item count exceeds maxSize or the number of holders, this returns before the
        // bind flag is cleared, so binding waits for a pass that has items.
        val childCount = mAdapter?.itemCount?.takeIf { it <= mMaxImageSize && it <= mViewHolderList.size } ?: 0
        if (childCount == 0) {
            return
        }
        for (position in 0 until childCount) {
            val viewHolder = mViewHolderList[position]
            // Despite the names, row is the horizontal slot and column the vertical one; with 3
            // columns, position 4 gives 4 % 3 = 1 across and 4 / 3 = 1 down, so childLeft =
            // paddingLeft + gridWidth + spacing.
            val row = position % mColumnCount
            val column = position / mColumnCount
            val childLeft = paddingLeft + row * (mGridWidth + mGridSpacing)
            val childTop = paddingTop + column * (mGridHeight + mGridSpacing)
            val childRight = childLeft + mGridWidth
            val childBottom = childTop + mGridHeight
            viewHolder.itemView.layout(childLeft, childTop, childRight, childBottom)
            // Binding happens after the view has its bounds, and only once per setAdapter.
            if (isNeedBindViewHolder) {
                logVerbose(msg = "${NineGridView::class.java.simpleName} bindViewHolder")
                mAdapter?.onBindViewHolder(viewHolder, position)
            }
        }
        isNeedBindViewHolder = false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        logVerbose(msg = "${NineGridView::class.java.simpleName} onMeasure")
        var viewHeight: Int
        // Width is taken straight from the spec; only the height is recomputed from the cell size.
        val viewWidth = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        viewHeight = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        val availableWidth = viewWidth - paddingLeft - paddingRight
        // With no adapter, no items, or more items than maxSize or than holders, the height stays
        // the spec default and the cell size keeps its previous value.
        val imgAdapter = mAdapter?.takeIf { it.itemCount != 0 && it.itemCount <= mMaxImageSize && it.itemCount <= mViewHolderList.size }
        imgAdapter?.also { adapter ->
            val imageWidth = adapter.getImageWidth(0)
            val imageHeight = adapter.getImageHeight(0)
            mImgMeasureStrategyFactory.getMeasureStrategyByAdapter(adapter, imageWidth, imageHeight)
                    ?.also { strategy ->
                        mGridWidth = strategy.getGridWidth(availableWidth, viewHeight, imageWidth, imageHeight).toInt()
                        mGridHeight = strategy.getGridHeight(availableWidth, viewHeight, imageWidth, imageHeight).toInt()
                        // Rows times (cell plus gap), minus the trailing gap, plus vertical
                        // padding; 2 rows, cell 100, spacing 3, no padding give -3 + 2 * 103 =
                        // 203.
                        viewHeight = -mGridSpacing + paddingTop + paddingBottom + mRowCount * (mGridSpacing + mGridHeight)
                    }
        }

        setMeasuredDimension(viewWidth, viewHeight)

        // Every child is measured at exactly the cell size, so the measured sizes match the bounds
        // onLayout assigns.
        val count: Int = childCount
        for (i in 0 until count) {
            getChildAt(i).measure(
                    MeasureSpec.makeMeasureSpec(mGridWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mGridHeight, MeasureSpec.EXACTLY)
            )
        }
    }


    fun setAdapter(adapter: Adapter) {
        // Replacing an adapter drops all child views and holders, so holders are never reused
        // across adapters.
        if (mAdapter != null) {
            removeAllViews()
            mViewHolderList.clear()
        }
        this.mAdapter = adapter
        val contentAmount = adapter.itemCount

        // A count above maxSize is treated as no items: the adapter is stored, but no views are
        // created and measure and layout skip it.
        val validItemCount = if (contentAmount <= mMaxImageSize) contentAmount else 0

        if (validItemCount == 0) {
            return
        }

        // Four items use a 2 x 2 square; any other count uses 3 columns and rounds rows up, so 7
        // items give 7 / 3 = 2, plus 1 for the remainder, = 3 rows.
        if (validItemCount == 4) {
            mRowCount = 2
            mColumnCount = 2
        } else {
            //  内部按三个为一行处理。对于不是三的倍数的根据实际情况做余数处理
            mRowCount = validItemCount / 3 + if (validItemCount % 3 == 0) 0 else 1
            mColumnCount = 3
        }

        if (mViewHolderList.isEmpty()) {
            for (position in 0 until validItemCount) {
                // Positions are requested in ascending order from 0, as getViewHolderList
                // requires.
                val viewHolder: ViewHolder = getViewHolderList(position) ?: return
                addView(viewHolder.itemView, generateDefaultLayoutParams())
            }
        } else {
            val previousChildCount = mViewHolderList.size
            if (previousChildCount > validItemCount) {
                val delChildCount = previousChildCount - validItemCount
                removeViews(validItemCount, delChildCount)
            } else if (previousChildCount < validItemCount) {
                for (position in previousChildCount until validItemCount) {
                    val viewHolder = getViewHolderList(position) ?: return
                    addView(viewHolder.itemView, generateDefaultLayoutParams())
                }
            }
        }
        // The flag makes the next layout bind data; requestLayout triggers measure and layout with
        // the new counts.
        isNeedBindViewHolder = true
        requestLayout()
    }

    /**
     * Builds one strategy per single-image shape at construction and hands one out per measure
     * pass.
     */
    class ImgMeasureStrategyFactory(
            context: Context = RmtApplication.getInstance(),
            var gridSpacing: Int
    ) {
        private val mMeasureStrategyMap: Map<String, IMeasureStrategy> = mapOf(
                KEY_SQUARE_IMG to SquareImgMeasurement(gridSpacing),
                KEY_HORIZONTAL_LONG_IMG to HorizontalLongImgMeasurement(gridSpacing),
                KEY_VERTICAL_LONG_IMG to VerticalLongImgMeasurement(gridSpacing),
                KEY_VERTICAL_IMG to VerticalImgMeasurement(gridSpacing),
                KEY_HORIZONTAL_IMG to HorizontalImgMeasurement(gridSpacing),
                KEY_MULTI_IMG to MultiImgMeasurement(gridSpacing)
        )

        /**
         * Long checks run before the plain horizontal and vertical checks because a long image
         * also passes those: 1000 x 400 gives 1000 - 400 = 600 > 400, so horizontal long, while
         * 600 x 400 fails both long checks and the vertical check and gets horizontal. Any count
         * other than 1 gets a new multi-image strategy with the current gridSpacing.
         */
        internal fun getMeasureStrategyByAdapter(adapter: NineGridView.Adapter, imageWidth: Int, imageHeight: Int): IMeasureStrategy? {
            return if (adapter.itemCount == 1) {
                mMeasureStrategyMap[
                        if (imageWidth == imageHeight) KEY_SQUARE_IMG
                        else if (isHorizontalLongImg(imageWidth, imageHeight)) KEY_HORIZONTAL_LONG_IMG
                        else if (isVerticalLongImg(imageWidth, imageHeight)) KEY_VERTICAL_LONG_IMG
                        else if (isVerticalImg(imageWidth, imageHeight)) KEY_VERTICAL_IMG
                        else if (isHorizontalImg(imageWidth, imageHeight)) KEY_HORIZONTAL_IMG
                        else ""
                ]
            } else MultiImgMeasurement(gridSpacing)
        }

        companion object {
            private const val KEY_HORIZONTAL_IMG = "HorizontalImgMeasurement"
            private const val KEY_HORIZONTAL_LONG_IMG = "HorizontalLongImgMeasurement"
            private const val KEY_VERTICAL_LONG_IMG = "VerticalLongImgMeasurement"
            private const val KEY_VERTICAL_IMG = "VerticalImgMeasurement"
            private const val KEY_SQUARE_IMG = "SquareImgMeasurement"
            private const val KEY_MULTI_IMG = "MultiImgMeasurement"
        }
    }


    /**
     * Sizes a lone square image from the screen width, not the view width: 126 / 360 of it, so
     * 1080 px gives 378 px for both sides.
     */
    private class SquareImgMeasurement(gridSpacing: Int) : MultiImgMeasurement(gridSpacing) {
        override fun getGridWidth(measureWidth: Int, measureHeight: Int, imgWidth: Int, imgHeight: Int): Float =
                DESIGN_IMG_WIDTH_RATIO * screenWidth

        override fun getGridHeight(measureWidth: Int, measureHeight: Int, imgWidth: Int, imgHeight: Int): Float =
                getGridWidth(measureWidth, measureHeight, imgWidth, imgHeight)

        companion object {
            //  正方形宽度按360的设计换算为126的比例
            private const val DESIGN_IMG_WIDTH = 126f
            private const val DESIGN_IMG_WIDTH_RATIO = DESIGN_IMG_WIDTH / 360
        }
    }

    private open class MultiImgMeasurement(
            val gridSpacing: Int
    ) : BaseMeasureStrategy() {
        /**
         * Three cells and two gaps fill the available width, e.g. (309 - 2 * 3) / 3 = 101; cells
         * are square.
         */
        override fun getGridWidth(measureWidth: Int, measureHeight: Int, imgWidth: Int, imgHeight: Int): Float =
                (measureWidth - 2 * gridSpacing) / 3f

        override fun getGridHeight(measureWidth: Int, measureHeight: Int, imgWidth: Int, imgHeight: Int): Float =
                (measureWidth - 2 * gridSpacing) / 3f
    }


    /**
     * Two base cells tall, and as wide as the image's aspect ratio gives at that height but never
     * narrower than one base cell; base 100 and a 300 x 400 image give 100 * 2 * 300 / 400 = 150
     * wide, 200 tall.
     */
    private class VerticalImgMeasurement(gridSpacing: Int) : MultiImgMeasurement(gridSpacing) {
        override fun getGridWidth(measureWidth: Int, measureHeight: Int, imgWidth: Int, imgHeight: Int): Float {
            val gridWidth = super.getGridWidth(measureWidth, measureHeight, imgWidth, imgHeight)
            val newGridWidth = (gridWidth * 2 * imgWidth) / imgHeight
            return if (newGridWidth >= gridWidth) newGridWidth else gridWidth
        }

        override fun getGridHeight(measureWidth: Int, measureHeight: Int, imgWidth: Int, imgHeight: Int): Float {
            return super.getGridWidth(measureWidth, measureHeight, imgWidth, imgHeight) * 2
        }
    }

    /**
     * One base cell wide and two tall, whatever the exact ratio.
     */
    private class VerticalLongImgMeasurement(gridSpacing: Int) : MultiImgMeasurement(gridSpacing) {
        override fun getGridWidth(measureWidth: Int, measureHeight: Int, imgWidth: Int, imgHeight: Int): Float {
            return super.getGridWidth(measureWidth, measureHeight, imgWidth, imgHeight)
        }

        override fun getGridHeight(measureWidth: Int, measureHeight: Int, imgWidth: Int, imgHeight: Int): Float {
            return super.getGridWidth(measureWidth, measureHeight, imgWidth, imgHeight) * 2
        }
    }

    /**
     * Two base cells wide, with the height taken from the aspect ratio but at least one base cell;
     * base 100 and a 400 x 300 image give 150 tall.
     */
    private class HorizontalImgMeasurement(gridSpacing: Int) : MultiImgMeasurement(gridSpacing) {
        override fun getGridWidth(measureWidth: Int, measureHeight: Int, imgWidth: Int, imgHeight: Int): Float {
            return super.getGridWidth(measureWidth, measureHeight, imgWidth, imgHeight) * 2
        }

        override fun getGridHeight(measureWidth: Int, measureHeight: Int, imgWidth: Int, imgHeight: Int): Float {
            val gridWidth = super.getGridWidth(measureWidth, measureHeight, imgWidth, imgHeight)
            val newGridHeight = (gridWidth * 2 * imgHeight) / imgWidth
            return if (newGridHeight >= gridWidth) newGridHeight else gridWidth
        }
    }

    /**
     * Two base cells wide and one tall, whatever the exact ratio.
     */
    private class HorizontalLongImgMeasurement(gridSpacing: Int) : MultiImgMeasurement(gridSpacing) {
        override fun getGridWidth(measureWidth: Int, measureHeight: Int, imgWidth: Int, imgHeight: Int): Float {
            return super.getGridWidth(measureWidth, measureHeight, imgWidth, imgHeight) * 2
        }

        override fun getGridHeight(measureWidth: Int, measureHeight: Int, imgWidth: Int, imgHeight: Int): Float {
            return super.getGridWidth(measureWidth, measureHeight, imgWidth, imgHeight)
        }
    }

    /**
     * Receives the width minus horizontal padding, the spec height and the first image's size;
     * returns pixels, which onMeasure truncates.
     */
    interface IMeasureStrategy {
        fun getGridWidth(measureWidth: Int, measureHeight: Int, imgWidth: Int, imgHeight: Int): Float
        fun getGridHeight(measureWidth: Int, measureHeight: Int, imgWidth: Int, imgHeight: Int): Float
    }

    /**
     * Screen size is read once, when the strategy is built, from the application instance unless a
     * context is passed.
     */
    abstract class BaseMeasureStrategy(context: Context = RmtApplication.getInstance()) : IMeasureStrategy {
        protected val screenWidth: Int = ScreenUtils.getScreenWidth(context)
        protected val screenHeight: Int = ScreenUtils.getScreenHeight(context)
    }

    /**
     * onCreateViewHolder runs once per position in setAdapter and onBindViewHolder during layout;
     * itemCount is reread on every measure and layout pass and must keep matching the holders
     * created.
     */
    abstract class Adapter {
        abstract val itemCount: Int

        abstract fun onCreateViewHolder(context: Context, rootParent: ViewGroup): NineGridView.ViewHolder

        abstract fun getImageWidth(position: Int): Int

        abstract fun getImageHeight(position: Int): Int

        abstract fun onBindViewHolder(holder: NineGridView.ViewHolder, position: Int)

    }

    /**
     * itemView is the view the grid adds as a child and positions.
     */
    abstract class ViewHolder(val itemView: View)

    companion object {
        const val LARGEST_LANDSCAPE_PIC_MAX_WH_RATIO = 4.5f //9 / 2f
        const val LARGEST_PIC_FACTOR = 0.5f
        const val LARGEST_PORTRAIT_PIC_MIN_WH_RATIO = 0.5f

        fun isHorizontalImg(imageWidth: Int, imageHeight: Int) = imageHeight < imageWidth

        /**
         * True when the width exceeds twice the height, e.g. 1000 x 400.
         */
        fun isHorizontalLongImg(imageWidth: Int, imageHeight: Int) =
                (imageWidth - imageHeight) > imageHeight

        /**
         * True when the height exceeds twice the width, e.g. 400 x 1000.
         */
        fun isVerticalLongImg(imageWidth: Int, imageHeight: Int) =
                (imageHeight - imageWidth) > imageWidth

        fun isVerticalImg(imageWidth: Int, imageHeight: Int) = imageHeight > imageWidth
    }

}
