/*
 * Draws a row of dots for a pager, one plain child View per dot, each with a GradientDrawable
 * whose corner radius is half the dot size. setDotItemCount and selectIndex only store a value and
 * then call updateIndicators, which first adds or removes children to match the count and then
 * recolors and widens the selected dot. Size, width factor, spacing and both colors come from XML
 * attributes, with resource values as defaults. Construction also logs a set of float-to-int
 * conversions, which change nothing.
 */
package com.sylato.rmt.subscription.banner

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import androidx.core.content.res.ResourcesCompat
import com.sylato.rmt.R
import com.sylato.rmt.extensions.logInfo
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.round
import kotlin.math.roundToInt

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class AdsorbingDotIndicator(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    /**
     * Height of every dot and width of each unselected dot, in pixels.
     */
    private val dotSize: Int
    /**
     * Multiplies dotSize for the selected dot's width: with 10 px and 2.5 the selected dot is 25
     * px wide.
     */
    private val dotWidthFactor: Float
    /**
     * Applied as the right margin of each dot, so the last dot also carries trailing space.
     */
    private val dotSpacing: Int

    @ColorInt private val dotColor: Int

    @ColorInt private val dotSelectedColor: Int

    /**
     * Starts at 0 and is set only through setDotItemCount, which ignores values below 1.
     */
    private var dotCount: Int = 0
    private var selectedIndex: Int = 0

    var mOnTheWayToPosition: Int = 0

    init {
        val mDefaultDotSize = resources.getDimensionPixelSize(R.dimen.dotDefaultSize)
        val mDefaultWidthFactor = TypedValue().also {
            resources.getValue(R.dimen.dotDefaultWidthFactor, it, true)
        }.float
        val mDefaultSpacing = resources.getDimensionPixelSize(R.dimen.dotDefaultSpacing)
        val mDefaultNormalColor = ResourcesCompat.getColor(resources, R.color.dotDefaultColor, null)
        val mDefaultSelectedColor = ResourcesCompat.getColor(resources, R.color.dotDefaultSelectedColor, null)
        val mDefaultProgressModel = resources.getBoolean(R.bool.dotDefaultProgressModel)

        // Without attrs, as when built in code, typedArray is null and every field below takes its
        // resource default.
        val typedArray = attrs?.let {
            context.obtainStyledAttributes(attrs, R.styleable.AdsorbingDotIndicator)
        }

        dotSize = typedArray?.getDimensionPixelSize(R.styleable.AdsorbingDotIndicator_dotSize, mDefaultDotSize)
            ?: mDefaultDotSize
        dotWidthFactor = typedArray?.getFloat(R.styleable.AdsorbingDotIndicator_dotWidthFactor, mDefaultWidthFactor)
            ?: mDefaultWidthFactor
        dotSpacing =
            typedArray?.getDimensionPixelSize(R.styleable.AdsorbingDotIndicator_dotSpacing, mDefaultSpacing)
                ?: mDefaultSpacing
        dotColor = typedArray?.getColor(R.styleable.AdsorbingDotIndicator_dotColor, mDefaultNormalColor)
            ?: mDefaultNormalColor
        dotSelectedColor =
            typedArray?.getColor(R.styleable.AdsorbingDotIndicator_dotSelectedColor, mDefaultSelectedColor)
                ?: mDefaultSelectedColor
        val dotProgressModel =
            typedArray?.getBoolean(R.styleable.AdsorbingDotIndicator_dotProgressModel, mDefaultProgressModel)
                ?: mDefaultProgressModel

        // Recycled only after every attribute has been read, since the TypedArray must not be used
        // once recycled.
        typedArray?.recycle()

        // Only writes rounding results to the log.
        logIntRounding()
    }

    private fun ensureChildCount() {
        // 需要删除或添加的item数量
        val countOffset = childCount - dotCount
        logInfo("ensureChildCount countOffset:$countOffset")
        if (countOffset > 0) {
            // 删除多余的item
            for (mergeIndex in 0 until countOffset) {
                logInfo("ensureChildCount removeViewAt:$mergeIndex")
                // Always removes the current last child, so the first dots keep their views and
                // the loop index is only logged.
                removeViewAt(childCount - 1)
            }
        } else if (countOffset < 0) {
            // 添加指示dot item
            for (addIndex in 0 until abs(countOffset)) {
                logInfo("ensureChildCount addView:$addIndex")
                // A new dot is a dotSize square with radius dotSize / 2, so 8 px gives radius 4
                // and a circle; it starts in the normal color, and the selection pass fixes it
                // later.
                View(context).also { item ->
                    val lp = MarginLayoutParams(dotSize, dotSize)
                    lp.rightMargin = dotSpacing
                    item.layoutParams = lp
                    val background: Drawable? = GradientDrawable().also {
                        it.setColor(dotColor)
                        it.cornerRadius = dotSize.toFloat() / 2
                    }
                    item.background = background
                    addView(item)
                }
            }
        }
    }

    private fun ensureSelectedIndicator() {
        val init = childCount
        // An index outside the children falls back to 0: selectIndex(5) with 3 dots highlights the
        // first dot.
        val index =
            if (selectedIndex in 0 until init) {
                selectedIndex
            } else {
                0
            }
        logInfo("ensureSelectedIndicator selectedIndex:$index")
        for (i in 0 until childCount) {
            val actualChild = getChildAt(i) ?: continue
            // The dot's own drawable is recolored in place, and only when it is a
            // GradientDrawable.
            actualChild.background?.let { background ->
                if (background is GradientDrawable) {
                    if (index == i) {
                        background.setColor(dotSelectedColor)
                    } else {
                        background.setColor(dotColor)
                    }
                    actualChild.background = background
                }
            }
            val lp = actualChild.layoutParams
            if (lp is MarginLayoutParams) {
                if (index == i) {
                    // The product is truncated, so 9 px times 1.5 gives 13, not 14.
                    lp.width = (dotSize * dotWidthFactor).toInt()
                } else {
                    lp.width = dotSize
                }
                // Setting the params again makes the LinearLayout lay out the new width.
                actualChild.layoutParams = lp
            }
        }
    }

    /**
     * Logs what toInt, roundToInt, floor, round and ceil give for 1.4 and 1.6; nothing reads the
     * values.
     */
    private fun logIntRounding() {
        val float = 1.4f
        val floatString = "1.4f"
        val float2 = 1.6f
        val floatString2 = "1.6f"
        val toInt = float.toInt()
        val roundToInt = float.roundToInt()
        val toInt2 = float2.toInt()
        val roundToInt2 = float2.roundToInt()
        val floorInt = floor(float).toInt()
        val roundInt = round(float).toInt()
        val ceilInt = ceil(float).toInt()
        val floorInt2 = floor(float2).toInt()
        val roundInt2 = round(float2).toInt()
        val ceilInt2 = ceil(float2).toInt()
        logInfo(
            "testToInt:\n$floatString.toInt():$toInt \n$floatString.roundToInt():$roundToInt" +
                    "$floatString2.toInt():$toInt2 \n$floatString2.roundToInt():$roundToInt2" +
                    "floor($floatString).toInt():$floorInt \n" +
                    "round($floatString).toInt():$roundInt\n" +
                    "ceil($floatString).toInt():$ceilInt" +
                    "floor($floatString2).toInt():$floorInt2 \n" +
                    "round($floatString2).toInt():$roundInt2\n" +
                    "ceil($floatString2).toInt():$ceilInt2"
        )
    }

    /**
     * A count of 0 or 1 leaves the children untouched and hides the view; INVISIBLE still keeps
     * its space. A later count above 1 shows it again.
     */
    private fun updateIndicators() {
        if (dotCount > 1) {
            visibility = View.VISIBLE
            // Children are matched to the count first, so the selection pass walks the final set
            // of dots.
            ensureChildCount()
            ensureSelectedIndicator()
        } else {
            visibility = View.INVISIBLE
        }
    }

    /**
     * Any position is stored as it is; its range is checked only when the dots are redrawn.
     */
    fun selectIndex(position: Int) {
        this.selectedIndex = position
        updateIndicators()
    }

    /**
     * Zero or a negative count keeps the previous dotCount, but the view is still refreshed with
     * it.
     */
    fun setDotItemCount(count: Int) {
        if (count > 0) {
            dotCount = count
        }
        updateIndicators()
    }
}
