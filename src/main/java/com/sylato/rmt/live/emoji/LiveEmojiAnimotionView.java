/*
 * Floats one emoji image up its container over eight seconds. The view stays at the layout origin,
 * and each frame moves its translation along a RandomBezierEvaluator curve from a random point on
 * the bottom edge to a random point on the top edge. Content width and height must be set before
 * the first start(), because the endpoints and the evaluator are built from them. Later start()
 * calls reuse the same animator, so a finished view can be recycled.
 */
package com.sylato.rmt.live.emoji;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.sylato.rmt.live.R;

import java.util.Random;

@SuppressLint("AppCompatCustomView")
public class LiveEmojiAnimotionView extends ImageView {

    /**
     * False while a run is in progress. Set true only when the animator ends normally, and the
     * container recycles a view only while this is true.
     */
    private boolean finished;

    public LiveEmojiAnimotionView(Context context) {
        super(context);
        init();
    }

    public LiveEmojiAnimotionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Side length in pixels of the square view. It is also the basis of the horizontal padding
        // used when picking endpoints.
        startSize = getResources().getDimensionPixelOffset(R.dimen.live_emoji_animation_start_size);
        random = new Random();
        setScaleType(ScaleType.CENTER_CROP);
        setLayoutParams(new FrameLayout.LayoutParams(startSize,startSize));
    }
    /**
     * 承载表情动画的容器高度
     */
    private int contentHeight;
    /**
     * 承载表情动画的容器宽度
     */
    private int contentWidth;
    private PointF startPoint;
    private PointF endPoint;
    /**
     * Created on the first start() from the content size at that moment. The ints are copied, so
     * later size changes do not reach it.
     */
    private RandomBezierEvaluator evaluator;
    private ValueAnimator animator;
    private Random random;
    private int startSize;
    private OnEmojiFinishedListener listener;
    public interface OnEmojiFinishedListener {
        void onFinished(LiveEmojiAnimotionView target);
    }

    /**
     * Picks a point on the top edge (y 0), reusing one PointF across runs.
     */
    private PointF getRandomEndPoint() {
        int padding = startSize * 2;
        // The range is floored to 1 because Random.nextInt rejects a bound of zero or less. With
        // startSize 40 and contentWidth 1000: padding 80, range 840, so x falls in 80..919.
        int rdxEnd = (contentWidth - 2 * padding) <= 0 ? 1 : (contentWidth - 2 * padding);
        if (endPoint == null) {
            endPoint = new PointF(random.nextInt(rdxEnd) + padding, 0);
        }
        endPoint.set(random.nextInt(rdxEnd) + padding, 0);
        return endPoint;
    }

    /**
     * Same padded x range as the end point, but on the bottom edge (y = contentHeight).
     */
    private PointF getRandomStartPoint() {
        int padding = startSize * 2;
        int rdx = (contentWidth - 2 * padding) <= 0 ? 1 : (contentWidth - 2 * padding);
        if (startPoint == null) {
            startPoint = new PointF(random.nextInt(rdx) + padding, contentHeight);
        }
        startPoint.set(random.nextInt(rdx) + padding, contentHeight);
        return startPoint;
    }

    public boolean isFinished() {
        return finished;
    }

    public void start() {
        setTranslationX(0);
        setTranslationY(0);
        if (evaluator == null) {
            evaluator = new RandomBezierEvaluator(contentWidth, contentHeight, 2 * startSize, 0);
        }
        if (animator == null) {
            // Built only once, so the listeners are attached a single time. Later calls skip this
            // block and only swap endpoints below.
            animator = ValueAnimator.ofObject(evaluator, getRandomStartPoint(), getRandomEndPoint());
            animator.setDuration(8 * 1000);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    PointF pointF = (PointF)animation.getAnimatedValue();
                    setTranslationX(pointF.x);
                    setTranslationY(pointF.y);
                    // In the upper half, alpha and extra scale both equal 2y/h, so the view fades
                    // out and shrinks back to 1x near the top. With h 1000 and y 250, alpha is 0.5
                    // and scale is 1.5.
                    if (pointF.y < contentHeight / 2f) {
                        float alpha = 2 * pointF.y / contentHeight;
                        setAlpha(alpha);
                        float scale = 2 * pointF.y / contentHeight;
                        setScaleX(1 + scale);
                        setScaleY(1 + scale);
                    } else {
                        // In the lower half, extra scale is 2 - 2y/h, growing from 1x at the
                        // bottom to 2x at the middle. With h 1000 and y 750 the extra is 0.5,
                        // giving 1.5x.
                        float scale = 1 - (2 * pointF.y - contentHeight) / contentHeight;
                        setScaleX(1 + scale);
                        setScaleY(1 + scale);
                    }
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // A recycled view keeps the faded, scaled state of its last frame, so each run
                    // resets to full opacity and normal size.
                    finished = false;
                    setScaleX(1);
                    setScaleY(1);
                    setImageAlpha(255);
                    setAlpha(1f);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Cancellation leaves finished untouched and notifies no one; only a normal
                    // end reports completion.
                    finished = true;
                    if (listener != null) {
                        listener.onFinished(LiveEmojiAnimotionView.this);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        // Gives every run new random endpoints, including the first run, where they replace those
        // passed to ofObject.
        animator.setObjectValues(getRandomStartPoint(),getRandomEndPoint());
        animator.start();
    }

    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
    }

    public void setContentWidth(int width) {
        this.contentWidth = width;
    }

    public void setListener(OnEmojiFinishedListener listener) {
        this.listener = listener;
    }
}
