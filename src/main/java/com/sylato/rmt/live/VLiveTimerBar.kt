/*
 * The player pushes duration, position and buffered position through the TimeBar setters, and each
 * setter redraws. onDraw maps times to x with xOf, over a track inset by half the dragged scrubber
 * on each side. Touches map x back to time with timeAt and report onScrubStart, onScrubMove and
 * onScrubStop to the listeners. The scrubbing flag is the shared switch: while it is set, drawing
 * follows scrubPosition instead of position. stopScrubbing clears it and copies scrubPosition into
 * position unless the drag was cancelled.
 */
package com.sylato.rmt.live

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ui.TimeBar
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Time bar of the live player's controller (exo_progress): played, buffered and unplayed parts of
 * a bar with a round scrubber that grows while dragged. Sizes follow fullscreen through
 * setBarHeight / setScrubberSize / setDraggedScrubberSize. The video page's controller uses the same
 * bar, placed by setProgressBarGravity and with square or round ends by setCornersRadius.
 */
class VLiveTimerBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), TimeBar {

    /**
     * Sizes are given in dp and converted to pixels. At density 3, the bar is 6 px, the scrubber
     * 30 px and the dragged scrubber 42 px.
     */
    private val density = resources.displayMetrics.density
    private var barHeight = (2 * density).toInt()
    private var scrubberSize = (10 * density).toInt()
    private var draggedScrubberSize = (14 * density).toInt()
    private var barGravity = Gravity.CENTER_VERTICAL
    /**
     * The radius is computed once from the initial bar height, and setBarHeight leaves it
     * unchanged, so a new height keeps this radius until setCornersRadius is called.
     */
    private var cornersRadius = barHeight / 2f

    private val playedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    /**
     * Buffered is a mostly opaque white and unplayed a faint white, so the three parts stay
     * distinguishable on video.
     */
    private val bufferedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xCCFFFFFF.toInt() }
    private val unplayedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x33FFFFFF }
    private val scrubberPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    /**
     * A copy-on-write set lets a listener add or remove listeners while a forEach is notifying
     * them, and it ignores duplicates.
     */
    private val listeners = CopyOnWriteArraySet<TimeBar.OnScrubListener>()
    /**
     * Until the player reports a real duration, only the empty track is drawn and touches are
     * refused.
     */
    private var duration = C.TIME_UNSET
    private var position = 0L
    private var bufferedPosition = 0L
    private var scrubbing = false
    private var scrubPosition = 0L
    private var keyTimeIncrement = C.TIME_UNSET
    private var keyCountIncrement = 20

    /**
     * Height is measured from these sizes, so the size setters request a layout and not just a
     * redraw.
     */
    fun setBarHeight(height: Int) {
        barHeight = height
        requestLayout()
    }

    fun setScrubberSize(size: Int) {
        scrubberSize = size
        requestLayout()
    }

    fun setDraggedScrubberSize(size: Int) {
        draggedScrubberSize = size
        requestLayout()
    }

    /** Vertical place of the bar in the view: Gravity.TOP, Gravity.BOTTOM, or centred. */
    fun setProgressBarGravity(gravity: Int) {
        // Only the vertical bits are kept, so Gravity.BOTTOM or END still means BOTTOM. Any value
        // other than TOP or BOTTOM, including CENTER_VERTICAL, draws centred.
        barGravity = gravity and Gravity.VERTICAL_GRAVITY_MASK
        invalidate()
    }

    fun setCornersRadius(radius: Int) {
        cornersRadius = radius.toFloat()
        invalidate()
    }

    fun setPlayedColor(color: Int) {
        playedPaint.color = color
        invalidate()
    }

    fun setScrubberColor(color: Int) {
        scrubberPaint.color = color
        invalidate()
    }

    override fun addListener(listener: TimeBar.OnScrubListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: TimeBar.OnScrubListener) {
        listeners.remove(listener)
    }

    override fun setKeyTimeIncrement(time: Long) {
        keyTimeIncrement = time
    }

    override fun setKeyCountIncrement(count: Int) {
        keyCountIncrement = count
    }

    override fun setPosition(position: Long) {
        this.position = position
        invalidate()
    }

    override fun setBufferedPosition(bufferedPosition: Long) {
        this.bufferedPosition = bufferedPosition
        invalidate()
    }

    override fun setDuration(duration: Long) {
        this.duration = duration
        // When the duration becomes unset mid-drag, the drag ends as cancelled, so listeners get
        // canceled = true and position is not overwritten.
        if (scrubbing && duration == C.TIME_UNSET) stopScrubbing(true)
        invalidate()
    }

    /** Milliseconds of playback one pixel of bar stands for, so the position moves a pixel per update. */
    override fun getPreferredUpdateDelay(): Long {
        val width = barWidth()
        // For example, a 60000 ms duration on a 600 px track asks for an update every 100 ms.
        // Long.MAX_VALUE means no periodic update is needed.
        return if (duration <= 0 || duration == C.TIME_UNSET || width == 0) Long.MAX_VALUE else duration / width
    }

    override fun setAdGroupTimesMs(adGroupTimesMs: LongArray?, playedAdGroups: BooleanArray?, adGroupCount: Int) {
        // Live streams carry no ad markers.
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The view is as tall as the largest of the three sizes plus padding, so the enlarged
        // scrubber fits while dragging. resolveSize still honours an exact or at-most spec.
        val wanted = maxOf(barHeight, scrubberSize, draggedScrubberSize) + paddingTop + paddingBottom
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(wanted, heightMeasureSpec)
        )
    }

    /**
     * The track is inset by half the dragged scrubber so a circle at either end is not clipped.
     * With width 300, no padding and a 42 px dragged scrubber, the track starts at 21 and is 258
     * px wide.
     */
    private fun barLeft() = paddingLeft + draggedScrubberSize / 2

    private fun barWidth() = (width - paddingLeft - paddingRight - draggedScrubberSize).coerceAtLeast(0)

    private fun xOf(time: Long): Float {
        if (duration <= 0 || duration == C.TIME_UNSET) return barLeft().toFloat()
        // The time is clamped to 0..duration first. On that track, 30000 ms of 60000 gives 21 +
        // 258 × 0.5 = 150.
        return barLeft() + barWidth() * (time.coerceIn(0, duration).toFloat() / duration)
    }

    override fun onDraw(canvas: Canvas) {
        val top = when (barGravity) {
            Gravity.TOP -> paddingTop.toFloat()
            Gravity.BOTTOM -> (height - paddingBottom - barHeight).toFloat()
            else -> paddingTop + (height - paddingTop - paddingBottom - barHeight) / 2f
        }
        val bottom = top + barHeight
        val centerY = top + barHeight / 2f
        val left = barLeft().toFloat()
        val right = left + barWidth()
        canvas.drawRoundRect(left, top, right, bottom, cornersRadius, cornersRadius, unplayedPaint)
        if (duration <= 0 || duration == C.TIME_UNSET) return
        val current = if (scrubbing) scrubPosition else position
        // The buffered part reaches at least the playhead, and it is drawn before the played part
        // so the played part paints over it.
        canvas.drawRoundRect(left, top, xOf(maxOf(bufferedPosition, current)), bottom, cornersRadius, cornersRadius, bufferedPaint)
        val playedX = xOf(current)
        canvas.drawRoundRect(left, top, playedX, bottom, cornersRadius, cornersRadius, playedPaint)
        // A disabled bar shows no scrubber and also accepts no touches.
        if (isEnabled) {
            val radius = (if (scrubbing) draggedScrubberSize else scrubberSize) / 2f
            canvas.drawCircle(playedX, centerY, radius, scrubberPaint)
        }
    }

    private fun timeAt(x: Float): Long {
        val width = barWidth()
        if (width == 0 || duration <= 0) return 0
        // This is the inverse of xOf, with the fraction clamped. x = 150 gives (129 / 258) × 60000
        // = 30000 ms, and a touch left of the track gives 0.
        return (((x - barLeft()) / width).coerceIn(0f, 1f) * duration).toLong()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A bar that becomes disabled or loses its duration during a drag ends that drag as
        // cancelled.
        if (!isEnabled || duration <= 0 || duration == C.TIME_UNSET) {
            if (scrubbing) stopScrubbing(true)
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // This keeps a scrolling parent from taking the gesture while the thumb is
                // dragged.
                parent?.requestDisallowInterceptTouchEvent(true)
                scrubbing = true
                scrubPosition = timeAt(event.x)
                listeners.forEach { it.onScrubStart(this, scrubPosition) }
                invalidate()
                return true
            }
            // MOVE is ignored unless the drag began with a DOWN on this view.
            MotionEvent.ACTION_MOVE -> if (scrubbing) {
                scrubPosition = timeAt(event.x)
                listeners.forEach { it.onScrubMove(this, scrubPosition) }
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (scrubbing) {
                // UP commits the dragged position, while CANCEL reports the stop without moving
                // position.
                stopScrubbing(event.actionMasked == MotionEvent.ACTION_CANCEL)
                return true
            }
        }
        return false
    }

    private fun stopScrubbing(canceled: Boolean) {
        scrubbing = false
        parent?.requestDisallowInterceptTouchEvent(false)
        // Committing keeps the played part at the drop point until the player's next setPosition.
        if (!canceled) position = scrubPosition
        listeners.forEach { it.onScrubStop(this, scrubPosition, canceled) }
        invalidate()
    }
}
