/*
 * Turns vertical touch drags into an upward offset and reports it to a DragListener. On release it
 * animates either back to 0 with a bounce or up to -maxOffsetY. The offset stays at or below 0,
 * and moves of under 2 pixels are not reported. A fast upward fling, or a drag past a fifth of
 * maxOffsetY, hides the cover; otherwise it springs back. Touches are ignored while hiding. The
 * end of the hide animation reports stopCover before the state returns to idle.
 */
package com.sylato.rmt.cover;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylato.rmt.RmtApplication;
import com.sylato.rmt.extensions.RmtLogKt;

/**
 * @Description: 负责开屏文件互动手势处理
 */
public class CoverTouchHelper implements ValueAnimator.AnimatorUpdateListener,
        Animator.AnimatorListener {

    /**
     * The second argument is true for drag and animation frames and false when an animation
     * finishes.
     */
    interface DragListener {
        void onOffsetChanged(float offset, boolean isDragging, boolean stopCover);
        void onDragRelease();
    }

    private static final int STATE_IDLE = 0;
    private static final int STATE_HIDE = 1;
    private static final int STATE_SHOW = 2;
    // The distance the view is dragged to be hidden
    private final int maxOffsetY;
    /**
     * Minimum fling speed in pixels per second, from ViewConfiguration.
     */
    private final int minFlingVelocity;

    private VelocityTracker velocityTracker;
    @Nullable
    private DragListener listener;
    private ValueAnimator animator = null;
    /**
     * positionY is the current offset; appliedY is the last value reported to the listener.
     */
    private float positionY = 0;
    private float lastTouchY = 0;
    private float appliedY = 0;
    /**
     * Set once a move is reported during a gesture and cleared when an animation finishes;
     * onTouchEvent returns it to say whether the gesture moved the cover.
     */
    private boolean offsetChanged = false;
    private int state = STATE_IDLE;

    /**
     * ViewConfiguration is read through the application instance, so no view is needed.
     */
    CoverTouchHelper(@NonNull DragListener listener, int maxOffsetY) {
        this.maxOffsetY = maxOffsetY;
        this.listener = listener;

        Context context = RmtApplication.Companion.getInstance();
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        RmtLogKt.logInfo("CoverTouchHelper maxOffsetY: " + maxOffsetY);
    }

    private void addVelocityMovement(@NonNull MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Passes the current position to the listener once it moved by at least 2 pixels.
     *
     * @see DragListener
     */
    private boolean applyPosition() {
        // Reports only changes of at least 2 pixels, e.g. appliedY 0 and positionY -1.5 is
        // skipped, while -2 is reported. It returns true only when a listener received the value.
        if (appliedY == positionY
                || Math.abs(appliedY - positionY) < 2) {
            return false;
        }
        appliedY = positionY;
        if (listener != null) {
            listener.onOffsetChanged(appliedY, true, false);
            return true;
        }
        return false;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Called on both end and cancel. A finished hide reports stopCover, then falls through to set
     * idle and report the resting offset, then clears offsetChanged. A second call in the same
     * cycle finds the state idle and only clears the flag.
     */
    private void onAnimationFinished() {
        switch (state) {
            case STATE_HIDE:
                if (listener != null) {
                    listener.onOffsetChanged(positionY, false, true);
                }
                // falls through
            case STATE_SHOW:
                state = STATE_IDLE;
                if (listener != null) {
                    listener.onOffsetChanged(positionY, false, false);
                }
                // falls through
            default:
                offsetChanged = false;
        }
    }

    /**
     * The animator is created once and reused. Hide runs 350 ms with accelerate-decelerate to
     * -maxOffsetY, and show runs 1000 ms with a bounce to 0. Any other state restarts with the
     * previous values.
     */
    private void startAnimation() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(positionY, 0)
                    .setDuration(1000);
            animator.setInterpolator(new BounceInterpolator());
            animator.addUpdateListener(this);
            animator.addListener(this);
        }
        switch (state) {
            case STATE_HIDE:
                animator.setFloatValues(positionY, -maxOffsetY);
                animator.setDuration(350);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                break;
            case STATE_SHOW:
                animator.setFloatValues(positionY, 0);
                animator.setDuration(1000);
                animator.setInterpolator(new BounceInterpolator());
                break;
            default:
                break;
        }
        RmtLogKt.logInfo("startAnimation mState: " + state);
        animator.start();
    }

    /**
     * Listeners are removed before cancel, so cancelling here does not run onAnimationFinished or
     * call back into the cover.
     */
    void release() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
        listener = null;
    }

    /**
     * Raw screen Y is used because the cover itself is being moved, which would shift
     * view-relative coordinates.
     */
    boolean onTouchEvent(MotionEvent event) {
        if (STATE_HIDE == state || event == null) {
            return false;
        }
        float y = event.getRawY();
        addVelocityMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancelling a running settle animation goes through onAnimationCancel, which
                // resets the state to idle before the new drag starts.
                if (animator != null) {
                    animator.cancel();
                }
                lastTouchY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                float dy = y - lastTouchY;
                // Always negative to avoid getting Top visible
                if (positionY + dy <= 0) {
                    positionY += dy;
                }
                lastTouchY = y;
                if (applyPosition()) {
                    offsetChanged = true;
                }
                return offsetChanged;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                VelocityTracker velocityTracker = this.velocityTracker;
                // Units of 1000 give pixels per second, matching minFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000);
                float yVelocity = velocityTracker.getYVelocity();

                RmtLogKt.logInfo("$$$$$$$$$$$$$--> yVelocity: " + yVelocity
                        + " minFlingVelocity: " + minFlingVelocity
                        + " mPositionY: " + positionY
                        + " -mMaxOffsetY / 5: " + (-maxOffsetY / 5));
                // Example with maxOffsetY 1000 and a threshold of -200: a slow release at -150
                // springs back, one at -250 hides, and any upward speed above the minimum hides.
                if (yVelocity < -minFlingVelocity) {
                    // Up
                    state = STATE_HIDE;
                } else if (positionY >= -maxOffsetY / 5.0f) {
                    // Down
                    state = STATE_SHOW;
                } else {
                    // Up
                    state = STATE_HIDE;
                }

                startAnimation();
                // onDragRelease is reported only when the cover will return and this gesture
                // actually moved it.
                if (state != STATE_HIDE && listener != null && offsetChanged) {
                    listener.onDragRelease();
                }
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return offsetChanged;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (null == animation) {
            return;
        }
        Object value = animation.getAnimatedValue();
        if (value instanceof Float) {
            positionY = (Float) value;
            applyPosition();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        RmtLogKt.logInfo("onAnimationStart mState: " + state + " mPositionY: " + positionY);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        onAnimationFinished();
        RmtLogKt.logInfo("onAnimationEnd mState: " + state + " mPositionY: " + positionY);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        RmtLogKt.logInfo("onAnimationCancel mState: " + state + " mPositionY: " + positionY);
        onAnimationFinished();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
