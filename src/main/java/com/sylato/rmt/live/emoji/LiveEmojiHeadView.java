/*
 * Animates one floating head badge inside a parent area. show lifts the head a short random
 * distance, bursts eight coloured rays outward around it, shrinks the rays away, then flies the
 * head along a random Bézier curve toward the top of the area. Each stage starts the next from its
 * onAnimationEnd, so the order is: the hop, then startSunshineAnimation, then playEntrance, then
 * the curve. contentWidth and contentHeight bound the start x, the curve and its end point. The
 * reachedMidpoint and fadeStarted flags make the placeholder swap and the fade fire once per run,
 * and finished plus the listener report the end.
 */
package com.sylato.rmt.live.emoji;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import androidx.core.content.ContextCompat;

import com.sylato.rmt.GlideWith;
import com.sylato.rmt.live.R;
import com.sylato.rmt.repository.AuthorModel;

import java.util.ArrayList;
import java.util.Random;

/**
 * Every child is added with centre gravity, so the rays and the head share one centre point, and
 * the view's own translation moves them together.
 */
public class LiveEmojiHeadView extends FrameLayout {


    /**
     * Called from the curve animator's end, after finished is set and alpha is 0; the passed view
     * can be run again with show.
     */
    interface OnFinishListener {
        void onFinished(LiveEmojiHeadView v);
    }

    /**
     * Eight rays, one per 45° step from 0° clockwise; the 0° ray moves straight up, and each other
     * ray moves out along its own angle in startSunshineAnimation.
     */
    private View sunshineLine1, sunshineLine2, sunshineLine3, sunshineLine4;
    private View sunshineLine5, sunshineLine6, sunshineLine7, sunshineLine8;
    private ImageView headImage;
    /**
     * Animators started during the current run; show clears it and each later stage adds to it.
     * The fade animator is not added.
     */
    private ArrayList<Animator> animators;
    private Random random;
    private String iconUrl;
    private Drawable placeholder;
    /**
     * Start y of the head for the current run, headSize/2 − emojiSize/4; it is also subtracted in
     * the midpoint test.
     */
    private float yOffset;
    /**
     * Set once the head passes the swap threshold; it gates both the placeholder swap and the
     * fade.
     */
    private boolean reachedMidpoint;
    /**
     * True after the curve ends; show resets it.
     */
    private boolean finished;
    /**
     * Keeps the fade to at most one start per run.
     */
    private boolean fadeStarted;
    /**
     * Width of the area the head may cross; zero or small values fall back to a bound of 1 in the
     * random calls.
     */
    private int contentWidth;
    private int contentHeight;
    private int emojiSize;
    private int headSize;
    /**
     * Set by show; it scales the first hop and the swap and fade thresholds.
     */
    private int travelDistance;
    private int subshineHeight;

    /**
     * Optional; null means the end of a run is not reported.
     */
    private OnFinishListener listener;

    public LiveEmojiHeadView(Context context) {
        super(context);
        initViews();
    }

    public LiveEmojiHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * The rays are built before the head, so the head, added last, draws on top of them.
     */
    private void initViews() {
        animators = new ArrayList<>();
        random = new Random();
        //bookmark 点赞的头像的大小
        headSize = getResources().getDimensionPixelOffset(R.dimen.live_emoji_head_emoji_size);
        //bookmark 太阳光线的长度
        subshineHeight = getResources().getDimensionPixelOffset(R.dimen.live_emoji_subshine_height);

        //bookmark 这是父容器参数
        LayoutParams lp = new LayoutParams(headSize, headSize);
        // The view itself is a headSize square pinned to the bottom of a FrameLayout parent; its
        // translations are relative to that spot.
        lp.gravity = Gravity.BOTTOM;
        setLayoutParams(lp); //底部

        // Each call adds a centred, invisible ray. tintSunshineLines needs all eight to exist
        // first.
        sunshineLine1 = getSunshineView();
        sunshineLine2 = getSunshineView();
        sunshineLine3 = getSunshineView();
        sunshineLine4 = getSunshineView();
        sunshineLine5 = getSunshineView();
        sunshineLine6 = getSunshineView();
        sunshineLine7 = getSunshineView();
        sunshineLine8 = getSunshineView();
        tintSunshineLines();
        setViewRotation(sunshineLine1, 0);
        setViewRotation(sunshineLine2, 45);
        setViewRotation(sunshineLine3, 90);
        setViewRotation(sunshineLine4, 135);
        setViewRotation(sunshineLine5, 180);
        setViewRotation(sunshineLine6, 225);
        setViewRotation(sunshineLine7, 270);
        setViewRotation(sunshineLine8, 315);

        headImage = new ImageView(getContext());
        headImage.setScaleType(ScaleType.CENTER_CROP);
        // Hidden until show makes it visible.
        headImage.setVisibility(GONE);
        //bookmark 头像的大小
        emojiSize = getResources().getDimensionPixelOffset(R.dimen.live_emoji_size);

        //bookmark 这是ImageView的参数
        LayoutParams hlp = new LayoutParams(emojiSize, emojiSize);
        hlp.gravity = Gravity.CENTER;
        addView(headImage, hlp);
        // Starts at half size. The burst grows it 0.5→1.5 and playEntrance settles it at 1.
        setViewScaleX(headImage, .5f);
        setViewScaleY(headImage, .5f);
    }

    private void setViewRotation(View v, float rotation) {
        v.setRotation(rotation);
    }

    /**
     * Sets translationX. Paired with setViewShiftY, which sets translationY, it lets each diagonal
     * ray move on both axes.
     */
    private void setViewOffsetY(View v, float sunshineYOffset) {
        v.setTranslationX(sunshineYOffset);
    }

    private void setViewShiftY(View v, float sunshineYShift) {
        v.setTranslationY(sunshineYShift);
    }

    private void setViewScaleX(View v, float headX) {
        v.setScaleX(headX);
    }

    private void setViewScaleY(View v, float headY) {
        v.setScaleY(headY);
    }

    private void setViewAlpha(View v, float headAlpha) {
        v.setAlpha(headAlpha);
    }

    /**
     * A null or empty icon falls back to placeholder, which only show sets, so before the first
     * show that drawable is null.
     */
    private void loadIcon(String icon) {
        if (TextUtils.isEmpty(icon)) {
            headImage.setImageDrawable(placeholder);
            return;
        }
        // Glide loads the URL as a circle crop into the head image.
        GlideWith.with(headImage)
                .load(icon)
                .circleCrop()
                .into(headImage);
    }

    /**
     * Gives all eight rays one shared colour; both the constructor and each show call this, so the
     * colour can change per run.
     */
    private void tintSunshineLines() {
        //bookmark 太阳光线的颜色
        int color = getSunshineLineColor();
        sunshineLine1.setBackgroundColor(color);
        sunshineLine2.setBackgroundColor(color);
        sunshineLine3.setBackgroundColor(color);
        sunshineLine4.setBackgroundColor(color);
        sunshineLine5.setBackgroundColor(color);
        sunshineLine6.setBackgroundColor(color);
        sunshineLine7.setBackgroundColor(color);
        sunshineLine8.setBackgroundColor(color);
    }

    private int getSunshineLineColor() {
        // nextInt(2) yields only 0 or 1, so red and blue come up with equal odds; the default
        // branch also returns red.
        int ran = random.nextInt(2);
        switch (ran) {
            case 0:
                return ContextCompat.getColor(getContext(), R.color.live_emoji_sunshine_color_red);
            case 1:
                return ContextCompat.getColor(getContext(), R.color.live_emoji_sunshine_color_blue);
            default:
                return ContextCompat.getColor(getContext(), R.color.live_emoji_sunshine_color_red);
        }
    }

    private View getSunshineView() {
        View v = new View(getContext());
        //bookmark 太阳光线是一个矩形
        LayoutParams lp = new LayoutParams(getResources().getDimensionPixelOffset(R.dimen.live_emoji_subshine_width), subshineHeight);
        lp.gravity = Gravity.CENTER; // 相对于LiveEmojiHeadView居中对齐
        addView(v, lp);
        // Invisible rather than GONE, so the ray keeps its layout while hidden;
        // startSunshineAnimation shows it.
        v.setVisibility(INVISIBLE);
        return v;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Ignores the call when placeholder is null or travelDistance is not positive. Otherwise it
     * resets the per-run state so a finished view can be reused, then starts the 100 ms hop whose
     * end triggers the ray burst.
     */
    public void show(Drawable placeholder, int travelDistance) {
        if (null == placeholder || travelDistance <= 0) {
            return;
        }
        tintSunshineLines();
        animators.clear();
        this.finished = false;
        this.fadeStarted = false;
        this.travelDistance = travelDistance;
        this.placeholder = placeholder;
        this.reachedMidpoint = false;
        // Reloads the stored user icon, since a previous run ended showing the placeholder.
        loadIcon(iconUrl);
        headImage.setVisibility(VISIBLE);
        setViewScaleX(headImage, .5f);
        setViewScaleY(headImage, .5f);
        setAlpha(1);
        int emojiSize = getResources().getDimensionPixelOffset(R.dimen.live_emoji_size);
        // Example: headSize 60 and emojiSize 40 give yOffset = 30 − 10 = 20.
        yOffset = headSize / 2f - emojiSize / 4f;
        int width = contentWidth - headSize;
        // Random start x in [0, contentWidth − headSize). When the area is not wider than the
        // head, the bound becomes 1 and x is 0, because Random.nextInt throws on a bound of 0 or
        // less.
        setTranslationX(random.nextInt(width > 0 ? width : 1));
        setTranslationY(0);
        //bookmark 点赞的头像在屏幕上的起始y轴
        ValueAnimator travel = ValueAnimator.ofFloat(yOffset, -random.nextInt((int) Math.ceil(travelDistance * 1f / 4)) - headSize / 2f + yOffset);
        animators.add(travel);
        travel.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float headY = (float) animation.getAnimatedValue();
                setTranslationY(headY);
            }
        });
        travel.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The hop's end is what starts the ray burst.
                startSunshineAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        travel.setDuration(100);
        travel.start();
    }

    /**
     * Shows and resets the rays, then moves each one outward from the centre along its angle while
     * the head grows 0.5→1.5, all over 300 ms; the set's end calls playEntrance.
     */
    private void startSunshineAnimation() {
        sunshineLine1.setVisibility(VISIBLE);
        sunshineLine2.setVisibility(VISIBLE);
        sunshineLine3.setVisibility(VISIBLE);
        sunshineLine4.setVisibility(VISIBLE);
        sunshineLine5.setVisibility(VISIBLE);
        sunshineLine6.setVisibility(VISIBLE);
        sunshineLine7.setVisibility(VISIBLE);
        sunshineLine8.setVisibility(VISIBLE);
        // Restores full length, since playEntrance leaves every ray at scaleY 0 after a run.
        setViewScaleY(sunshineLine1, 1f);
        setViewScaleY(sunshineLine2, 1f);
        setViewScaleY(sunshineLine3, 1f);
        setViewScaleY(sunshineLine4, 1f);
        setViewScaleY(sunshineLine5, 1f);
        setViewScaleY(sunshineLine6, 1f);
        setViewScaleY(sunshineLine7, 1f);
        setViewScaleY(sunshineLine8, 1f);

        // Straight rays travel dis1 on one axis; diagonal rays travel dis2 on each axis. Example:
        // headSize 60 and subshineHeight 20 give dis1 = 30 − 10 = 20 and dis2 = 15 + 10 = 25.
        float dis1 = headSize / 2f - subshineHeight / 2f;
        float dis2 = headSize / 4f + subshineHeight / 2f;
        AnimatorSet anim = new AnimatorSet();
        ArrayList<Animator> animators = new ArrayList<>();

        // 0° ray: negative translationY, straight up.
        ValueAnimator v1 = ValueAnimator.ofFloat(0, -dis1);
        v1.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float offset = (float) animation.getAnimatedValue();
                setViewShiftY(sunshineLine1, offset);
            }
        });
        // 45° ray: right and up by dis2 each.
        ValueAnimator v2 = ValueAnimator.ofFloat(0, dis2);
        v2.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float offset = (float) animation.getAnimatedValue();
                // The offset helper writes translationX and the shift helper writes translationY.
                setViewOffsetY(sunshineLine2, offset);
                setViewShiftY(sunshineLine2, -offset);
            }
        });
        // 90° ray: right by dis1.
        ValueAnimator v3 = ValueAnimator.ofFloat(0, dis1);
        v3.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float offset = (float) animation.getAnimatedValue();
                setViewOffsetY(sunshineLine3, offset);
            }
        });
        // 135° ray: right and down by dis2 each.
        ValueAnimator v4 = ValueAnimator.ofFloat(0, dis2);
        v4.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float offset = (float) animation.getAnimatedValue();
                setViewOffsetY(sunshineLine4, offset);
                setViewShiftY(sunshineLine4, offset);
            }
        });
        // 180° ray: down by dis1.
        ValueAnimator v5 = ValueAnimator.ofFloat(0, dis1);
        v5.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float offset = (float) animation.getAnimatedValue();
                setViewShiftY(sunshineLine5, offset);
            }
        });
        // 225° ray: left and down by dis2 each.
        ValueAnimator v6 = ValueAnimator.ofFloat(0, dis2);
        v6.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float offset = (float) animation.getAnimatedValue();
                setViewOffsetY(sunshineLine6, -offset);
                setViewShiftY(sunshineLine6, offset);
            }
        });
        // 270° ray: left by dis1.
        ValueAnimator v7 = ValueAnimator.ofFloat(0, -dis1);
        v7.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float offset = (float) animation.getAnimatedValue();
                setViewOffsetY(sunshineLine7, offset);
            }
        });
        // 315° ray: the offset runs to −dis2 on both axes, so left and up.
        ValueAnimator v8 = ValueAnimator.ofFloat(0, -dis2);
        v8.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float offset = (float) animation.getAnimatedValue();
                setViewOffsetY(sunshineLine8, offset);
                setViewShiftY(sunshineLine8, offset);
            }
        });
        ValueAnimator head = ValueAnimator.ofFloat(.5f, 1.5f);
        head.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                setViewScaleX(headImage, scale);
                setViewScaleY(headImage, scale);
            }
        });

        v1.setDuration(300);
        v2.setDuration(300);
        v3.setDuration(300);
        v4.setDuration(300);
        v5.setDuration(300);
        v6.setDuration(300);
        v7.setDuration(300);
        v8.setDuration(300);
        head.setDuration(300);
        animators.add(v1);
        animators.add(v2);
        animators.add(v3);
        animators.add(v4);
        animators.add(v5);
        animators.add(v6);
        animators.add(v7);
        animators.add(v8);
        animators.add(head);
        this.animators.addAll(animators);

        anim.playTogether(animators);
        anim.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                playEntrance();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        anim.start();
    }

    //bookmark 缩放的动画
    private void playEntrance() {
        // Rays shrink their scaleY from 1 to 0 while the head settles from 1.5 to 1, both over 300
        // ms. The end of the ray animator builds and starts the 4000 ms curve.
        ValueAnimator tunnel = ValueAnimator.ofFloat(subshineHeight, 0);
        tunnel.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float offset = (float) animation.getAnimatedValue();
                // The scale runs from 1 down to 0; for example offset 10 with subshineHeight 20
                // gives 0.5.
                float scale = offset / subshineHeight;
                setViewScaleY(sunshineLine1, scale);
                setViewScaleY(sunshineLine2, scale);
                setViewScaleY(sunshineLine3, scale);
                setViewScaleY(sunshineLine4, scale);
                setViewScaleY(sunshineLine5, scale);
                setViewScaleY(sunshineLine6, scale);
                setViewScaleY(sunshineLine7, scale);
                setViewScaleY(sunshineLine8, scale);
            }
        });
        tunnel.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //bookmark 曲线的动画
                final float emojiHeight = getTranslationY();
                // The curve starts at the head's current translation. End x is emojiSize plus a
                // random value below contentWidth − 2·emojiSize, with a bound of 1 when that is
                // not positive; with contentWidth 400 and emojiSize 40, end x lies in [40, 359].
                int v0Range = contentWidth - emojiSize * 2;
                PointF v0 = new PointF(getTranslationX(), emojiHeight);
                int end = random.nextInt(v0Range <= 0 ? 1 : v0Range);
                // End y is −(contentHeight + round(emojiHeight)); contentHeight 1000 and
                // emojiHeight −100 give −900. The evaluator gets the same height as its step
                // range.
                PointF endPoint = new PointF(emojiSize + end, -(contentHeight + Math.round(emojiHeight)));
                ValueAnimator headTunnel = ValueAnimator.ofObject(
                        new RandomBezierEvaluator(contentWidth - emojiSize * 2, contentHeight + Math.round(emojiHeight), emojiSize, emojiHeight),
                        v0, endPoint);
                headTunnel.addUpdateListener(new AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (null == headImage || null == LiveEmojiHeadView.this.animators) {
                            return;
                        }
                        PointF headYAndX = (PointF) animation.getAnimatedValue();
                        float headY = headYAndX.y;
                        setTranslationY(headY);
                        setTranslationX(headYAndX.x);

                        // Fires once the head has risen travelDistance·3/8 − yOffset. With
                        // travelDistance 800 and yOffset 20, that is when −round(headY) reaches
                        // 280.
                        if (!reachedMidpoint && travelDistance * 3 / 8f - yOffset <= -Math.round(headY)) {
                            reachedMidpoint = true;
                            //头像移动途中变成默认头像的动画
                            ValueAnimator placeholderAnimator = ValueAnimator.ofFloat(1.0f, 0.5f, 1.0f);
                            placeholderAnimator.addUpdateListener(new AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    float scale = (float) animation.getAnimatedValue();
                                    if (scale > 0.3 && scale < 0.7) {
                                        headImage.setImageDrawable(placeholder);
                                    }
                                    setViewScaleX(headImage, scale);
                                    setViewScaleY(headImage, scale);
                                    setViewAlpha(headImage, scale);
                                }
                            });
                            placeholderAnimator.setDuration(500);
                            animators.add(placeholderAnimator);
                            placeholderAnimator.start();
                        }

                        // Only after the swap, and once |headY| exceeds travelDistance/2 (400 for
                        // 800), the whole view fades 1→0 over 1000 ms.
                        if (reachedMidpoint && !fadeStarted && Math.abs(headY) > travelDistance / 2f) {
                            //渐变透明的动画
                            fadeStarted = true;
                            ValueAnimator fadeOut = ValueAnimator.ofFloat(1.0f, 0.0f);
                            fadeOut.addUpdateListener(new AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    float alpha = (float) animation.getAnimatedValue();
                                    setAlpha(alpha);
                                }
                            });
                            fadeOut.setDuration(1000);
                            fadeOut.start();
                        }
                    }
                });
                headTunnel.addListener(new AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Alpha is forced to 0 so the view ends hidden even if the fade never
                        // began or is still running; then the listener is told.
                        finished = true;
                        setAlpha(0);
                        if (null != listener) {
                            listener.onFinished(LiveEmojiHeadView.this);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                });
                animators.add(headTunnel);
                headTunnel.setDuration(4000);
                headTunnel.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        tunnel.setDuration(300);

        // Brings the head back from the burst's 1.5 to its normal size.
        ValueAnimator head = ValueAnimator.ofFloat(1.5f, 1f);
        head.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                setViewScaleX(headImage, scale);
                setViewScaleY(headImage, scale);
            }
        });
        head.setDuration(300);

        // ani itself is not stored; only its two children go into animators.
        AnimatorSet ani = new AnimatorSet();
        ani.playTogether(tunnel, head);
        animators.add(tunnel);
        animators.add(head);

        ani.start();
    }


    /**
     * Read when the curve is built, for the control-point range and the end y.
     */
    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
    }

    /**
     * Read by show for the start x, and again when the curve is built.
     */
    public void setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
    }

    public void setListener(OnFinishListener listener) {
        this.listener = listener;
    }

    /**
     * A null user is ignored. The icon is kept in iconUrl so show can reload it, and it is also
     * loaded now.
     */
    public void setSnsUserInfo(AuthorModel user) {
        if (null == user) {
            return;
        }
        iconUrl = user.getIcon();
        loadIcon(user.getIcon());
    }
}
