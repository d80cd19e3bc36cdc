/*
 * Draws a spinning loading ring: a background drawable stays fixed while a line drawable, bounded
 * to one quadrant, is rotated about the view center by a repeating ValueAnimator. Each animator
 * frame updates angle and invalidates, and onDraw paints only while isStart is true. Visibility
 * changes and detaching from the window start and stop the animation, and the custom resource
 * setters can swap either drawable at any time.
 */
package com.sylato.rmt.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.IdRes;
import androidx.core.content.res.ResourcesCompat;

import com.sylato.rmt.R;

public class CycleLoadingView extends View implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    /**
     * Marks that no animator frame has arrived yet; onDraw skips the line while angle holds it.
     */
    private static final float sInvalidAngle = -1f;
    protected Drawable mCycleLine, mCycleBg;
    ValueAnimator mCycleMove;
    float angle = sInvalidAngle;
    int width, height;
    PaintFlagsDrawFilter mPaintFlagsDrawFilter;

    public CycleLoadingView(Context context) {
        this(context, null);
    }

    public CycleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRes();
        // Turns on antialiasing and bitmap filtering on the canvas so the rotated line is drawn
        // smoothly.
        mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG);
    }

    /**
     * True between start and stop; it keeps start from creating a second animator and makes onDraw
     * draw nothing while false.
     */
    boolean isStart = false;

    protected void initRes() {
        // A resource id of 0 means no custom drawable was set, so the built-in drawables are
        // loaded.
        mCycleLine = ResourcesCompat.getDrawable(getResources(), mCustomCycleLineResourceId == 0
                ? R.drawable.global_loading_cycle_line
                : mCustomCycleLineResourceId, null);
        mCycleBg = ResourcesCompat.getDrawable(getResources(), mCustomCycleBgResourceId == 0
                ? R.drawable.global_loading_cycle_bg
                : mCustomCycleBgResourceId, null);
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Each frame stores the new angle and schedules a redraw.
        angle = (float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animator so it no longer calls back into a view that has left the window.
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isStart) {
            return;
        }
        canvas.setDrawFilter(mPaintFlagsDrawFilter);
        mCycleBg.draw(canvas);
        // The line is skipped before the first frame and also on any frame that lands exactly on 0
        // degrees.
        if (angle == sInvalidAngle || angle == 0f) {
            return;
        }
        canvas.save();
        // The pivot is the view center, which the quadrant-sized line touches at one corner, so
        // rotating it sweeps the line round the background.
        canvas.rotate(angle, width / 2f, height / 2f);
        mCycleLine.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Drawables shrink to fit the view but never grow past the background's intrinsic size; a
        // 200x200 view with a 100x100 background gives background bounds (50,50,150,150) and line
        // bounds (50,100,100,150), the lower-left quadrant.
        h = mCycleBg.getIntrinsicHeight() < h ? mCycleBg.getIntrinsicHeight() : h;
        w = mCycleBg.getIntrinsicWidth() < w ? mCycleBg.getIntrinsicWidth() : w;
        mCycleBg.setBounds(width / 2 - w / 2, height / 2 - h / 2, w / 2 + width / 2, h / 2 + height / 2);
        mCycleLine.setBounds(width / 2 - w / 2, height / 2, width / 2, h / 2 + height / 2);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }


    /**
     * Setters reload the drawables and give them bounds for the current size through
     * onSizeChanged.
     */
    public void setCustomCycleBgResourceId(int resourceId) {
        mCustomCycleBgResourceId = resourceId;
        initRes();
        onSizeChanged(width, height, width, height);
        invalidate();
    }

    public void setCustomCycleLineResourceId(int resourceId) {
        mCustomCycleLineResourceId = resourceId;
        initRes();
        onSizeChanged(width, height, width, height);
        invalidate();
    }

    @IdRes
    private int mCustomCycleLineResourceId = 0;
    @IdRes
    private int mCustomCycleBgResourceId = 0;


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Showing the view starts the spinner and any other visibility stops it; start ignores
        // repeated calls.
        if (visibility == View.VISIBLE) {
            start();
        } else {
            stop();
        }
    }

    public void start() {
        if (isStart) {
            return;
        }
        // One full 0 to 360 degree turn every 720 ms at constant speed, repeating until stop
        // cancels it.
        mCycleMove = ValueAnimator.ofFloat(0, 90, 180, 270, 360);
        mCycleMove.addListener(this);
        mCycleMove.addUpdateListener(this);
        mCycleMove.setInterpolator(new LinearInterpolator());
        mCycleMove.setDuration(720);
        mCycleMove.setRepeatCount(ValueAnimator.INFINITE);
        mCycleMove.start();
        isStart = true;
    }

    public void stop() {
        // No animator means start never ran or stop has already run.
        if (mCycleMove == null) {
            return;
        }
        clearAnimation();
        // Listeners are removed before cancel so cancelling cannot call back into this view.
        mCycleMove.removeAllListeners();
        mCycleMove.removeAllUpdateListeners();
        mCycleMove.cancel();
        mCycleMove = null;
        isStart = false;
        // Requests a redraw so the ring disappears, since onDraw now returns before drawing
        // anything.
        postInvalidate();
    }

}
