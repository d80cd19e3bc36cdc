/*
 * Draws a blurred, tinted copy of another view. After bindBlurredView, every draw pass in the
 * target's tree invalidates this view. onDraw then renders the target into a bitmap shrunk by the
 * compression ratio and blurs it with a RenderScript intrinsic from an input allocation to an
 * output allocation. It draws the result scaled back up at the target's offset, then paints the
 * overlay color. Bitmaps, allocations and the scaled canvas are cached between frames.
 * unbindBlurredView removes the listener and destroys the RenderScript context.
 */
package com.sylato.rmt.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import androidx.renderscript.Allocation
import androidx.renderscript.Element
import androidx.renderscript.RenderScript
import androidx.renderscript.ScriptIntrinsicBlur
import com.sylato.rmt.R

open class BlurringView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val mBlurScript: ScriptIntrinsicBlur
    private var mBlurredView: View? = null
    private var mOverlayColor: Int = 0
    private var mBlurredViewWidth: Int = 0
    private var mBlurredViewHeight: Int = 0
    private var mCompressionRatio: Int = 0
    private var mBlurInput: Allocation? = null
    private var mBlurOutput: Allocation? = null
    private var mBlurredViewCanvas: Canvas? = null
    private val mRenderScript: RenderScript
    private var mBlurScriptInputBitmap: Bitmap? = null
    private var mBlurScriptOutputBitmap: Bitmap? = null
    /**
     * Set by setCompressionRatio and cleared by ensureBlurringCanvas, so the canvas and
     * allocations are rebuilt at the new scale.
     */
    private var isCompressionRatioChanged: Boolean = false

    private val mBlurredViewOnLayoutChangeListener = ViewTreeObserver.OnDrawListener {
        invalidate()
    }

    /**
     * setRadius throws for radii the intrinsic rejects. The exception is swallowed and the
     * previous radius is kept.
     */
    fun setBlurRadius(@FloatRange(from = MIN_BLUR_RADIUS, to = MAX_BLUR_RADIUS) radius: Float) {
        try {
            mBlurScript.setRadius(radius)
            invalidate()
        } catch (ignored: Exception) {
        }
    }

    fun setCompressionRatio(ratio: Int) {
        // Zero, negative or unchanged ratios are ignored. A new ratio marks the cached canvas for
        // rebuilding on the next draw.
        if (ratio > 0 && ratio != mCompressionRatio) {
            mCompressionRatio = ratio
            isCompressionRatioChanged = true
            invalidate()
        }
    }

    init {
        // The context and the 8-bit RGBA blur script must exist before the attribute setters
        // below, because setBlurRadius calls mBlurScript.
        mRenderScript = RenderScript.create(context)
        mBlurScript = ScriptIntrinsicBlur.create(mRenderScript, Element.U8_4(mRenderScript))

        context.obtainStyledAttributes(
                attrs,
                R.styleable.BlurringView
        ).apply {
            setBlurRadius(getInt(R.styleable.BlurringView_blurRadius, DEFAULT_BLUR_RADIUS).toFloat())
            setCompressionRatio(getInt(R.styleable.BlurringView_compressionRatio, DEFAULT_COMPRESSION_RATIO))
            setOverlayColor(getColor(R.styleable.BlurringView_overlayColor, DEFAULT_OVERLAY_COLOR))
            recycle()
        }
    }

    /**
     * Reuses the cached bitmap when its size matches; otherwise it allocates and caches a new one.
     * If allocation throws, for example for zero width or low memory, the old bitmap with the
     * wrong size is returned, or null if there is none.
     */
    private fun ensureBlurScriptInputBitmap(width: Int, height: Int): Bitmap? {
        return mBlurScriptInputBitmap?.takeIf {
            it.width == width && it.height == height
        } ?: kotlin.runCatching {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
                mBlurScriptInputBitmap = it
            }
        }.getOrNull() ?: mBlurScriptInputBitmap
    }

    private fun ensureBlurScriptOutputBitmap(width: Int, height: Int): Bitmap? {
        return mBlurScriptOutputBitmap?.takeIf {
            it.width == width && it.height == height
        } ?: kotlin.runCatching {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
                mBlurScriptOutputBitmap = it
            }
        }.getOrNull() ?: mBlurScriptOutputBitmap
    }

    /**
     * Rebuilds when there is no canvas, the ratio changed, or the target's full size changed. It
     * destroys the old allocations and wraps inputBitmap in a new input allocation plus a typed
     * output allocation. Any failure leaves that allocation null.
     */
    private fun ensureBlurringCanvas(inputBitmap: Bitmap, blurredViewWidth: Int, blurredViewHeight: Int): Canvas? {
        return if (mBlurredViewCanvas == null ||
                isCompressionRatioChanged ||
                mBlurredViewWidth != blurredViewWidth ||
                mBlurredViewHeight != blurredViewHeight
        ) {
            mBlurredViewWidth = blurredViewWidth
            mBlurredViewHeight = blurredViewHeight
            isCompressionRatioChanged = false
            mBlurInput?.destroy()
            mBlurInput = null
            mBlurOutput?.destroy()
            mBlurOutput = null
            kotlin.runCatching {
                Allocation.createFromBitmap(
                        mRenderScript,
                        inputBitmap,
                        Allocation.MipmapControl.MIPMAP_NONE,
                        Allocation.USAGE_SCRIPT
                )?.also {
                    mBlurInput = it
                }
            }.getOrNull()?.let { blurInputAllocation ->
                kotlin.runCatching {
                    Allocation.createTyped(mRenderScript, blurInputAllocation.type)?.let {
                        mBlurOutput = it
                    }
                }.getOrNull()
            }
            Canvas(inputBitmap).run {
                mBlurredViewCanvas = this
                // Drawing at 1/ratio scale makes a 400×800 target with ratio 4 fill the 100×200
                // bitmap.
                scale(1f / mCompressionRatio, 1f / mCompressionRatio)
                this
            }
        } else {
            mBlurredViewCanvas
        }
    }

    /**
     * Copies the newly drawn input bitmap into the input allocation, then blurs into the output
     * allocation and copies the result out. Each half is skipped if its allocation is null.
     */
    private fun doBlur() {
        mBlurInput?.run {
            copyFrom(mBlurScriptInputBitmap)
            mBlurScript.setInput(this)
        }

        mBlurOutput?.run {
            mBlurScript.forEach(this)
            copyTo(mBlurScriptOutputBitmap)
        }
    }

    fun bindBlurredView(blurredView: View) {
        // Binding this view to itself is ignored, because drawing it here would re-enter its own
        // onDraw.
        if (blurredView !== this) {
            mBlurredView = blurredView
            mBlurredView!!.viewTreeObserver.addOnDrawListener(mBlurredViewOnLayoutChangeListener)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val blurredView = mBlurredView ?: return
        blurredView.run {
            // Integer division, so 1080×1920 at ratio 4 gives 270×480.
            val renderingBitmapWidth = width / mCompressionRatio
            val renderingBitmapHeight = height / mCompressionRatio
            ensureBlurScriptInputBitmap(renderingBitmapWidth, renderingBitmapHeight)?.run {
                // Clears the bitmap to the target's background color when that is a ColorDrawable,
                // and to transparent otherwise. Only a null bitmap triggers the early exit.
                background.run {
                    if (this is ColorDrawable) {
                        eraseColor(color)
                    } else {
                        eraseColor(Color.TRANSPARENT)
                    }
                }
            } ?: return@run

            ensureBlurScriptOutputBitmap(renderingBitmapWidth, renderingBitmapHeight)
                ?: return@run


            // Each return@run leaves only blurredView.run, so the overlay below is still painted.
            // Full sizes are passed because the canvas cache compares against the target's real
            // size.
            ensureBlurringCanvas(mBlurScriptInputBitmap!!, width, height)?.run {
                draw(this)
            } ?: return@run

            doBlur()

            canvas.run {
                save()
                // Offsets by the difference of the two views' x and y, each being left or top plus
                // translation. It then scales by the ratio so the small blurred bitmap covers the
                // target's full area.
                translate(x - this@BlurringView.x, y - this@BlurringView.y)
                scale(mCompressionRatio.toFloat(), mCompressionRatio.toFloat())
                drawBitmap(mBlurScriptOutputBitmap!!, 0f, 0f, null)
                restore()
            }
        }

        canvas.drawColor(mOverlayColor)
    }

    fun setOverlayColor(@ColorInt overlayColor: Int, newAlpha: Float = 1f) {
        // newAlpha scales the color's own alpha, truncated by toInt: alpha 200 with newAlpha 0.5
        // gives 100.
        mOverlayColor = Color.argb(
                (Color.alpha(overlayColor) * newAlpha).toInt(),
                Color.red(overlayColor),
                Color.green(overlayColor),
                Color.blue(overlayColor)
        )
        invalidate()
    }

    fun unbindBlurredView() {
        mBlurredView?.run {
            viewTreeObserver.removeOnDrawListener(mBlurredViewOnLayoutChangeListener)
            mBlurredView = null
        }
        // Destroyed even when no view was bound. The script and allocations made from this context
        // cannot be used afterwards.
        mRenderScript.destroy()
    }

    companion object {
        const val MIN_BLUR_RADIUS = 1.0
        const val MAX_BLUR_RADIUS = 25.0
        const val DEFAULT_BLUR_RADIUS = 25
        const val DEFAULT_COMPRESSION_RATIO = 4
        val DEFAULT_OVERLAY_COLOR = Color.parseColor("#7F000000")
    }
}
