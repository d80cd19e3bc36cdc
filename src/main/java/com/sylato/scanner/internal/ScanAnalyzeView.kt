/*
 * A FrameLayout that fills itself with a PreviewView and leaves camera work to
 * ScanAnalyzeViewDelegate. Raw decode results are converted into ScanResult and sent to the
 * current listener. Results that arrive while no listener is set are dropped. A double tap cycles
 * the zoom and a single tap asks for focus at the tap point.
 */
package com.sylato.scanner.internal

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner

class ScanAnalyzeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var onQrResultListener: ((ScanResult) -> Unit)? = null
    private var delegate: ScanAnalyzeViewDelegate = ScanAnalyzeViewDelegate(this)
    private val gestureDetector =
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                val zoomRatio = delegate.zoomRatio
                // Below 2 the zoom steps up by 1, and at 2 or more it resets to 1. For example, 1
                // goes to 2 and then back to 1, while 1.5 goes to 2.5 and then to 1.
                delegate.setZoomRatio(if (zoomRatio >= 2f) 1f else zoomRatio + 1)
                return super.onDoubleTap(e)
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                if (e != null) {
                    // The tap position is given in this view's coordinates.
                    delegate.focusAt(e.x, e.y)
                }
                return super.onSingleTapUp(e)
            }
        })

    internal val previewView: PreviewView =
        PreviewView(context, attrs, defStyleAttr).also {
            addView(it, FrameLayout.LayoutParams(-1, -1))
        }

    /**
     * Posting delays the start until the preview view has been laid out. The value returned is
     * post's Boolean, not a scanning handle.
     */
    fun startObserving(lifecycleOwner: LifecycleOwner) = previewView.post {
        delegate.startScanning(lifecycleOwner) { result ->
            onQrResultListener?.invoke(ScanResult(result.text, result.resultPoints.map {
                PointF(it.x, it.y)
            }))
        }
    }

    fun setOnQrResultListener(listener: (ScanResult) -> Unit) {
        onQrResultListener = listener
    }

    fun clearListener() {
        onQrResultListener = null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        // Always returning true keeps the rest of each gesture coming to this view, and the
        // gesture detector needs that full event stream.
        return true
    }
}
