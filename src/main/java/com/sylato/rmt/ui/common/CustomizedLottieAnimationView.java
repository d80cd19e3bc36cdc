/*
 * A LottieAnimationView that calls a listener each time a composition is set and offers destroy to
 * release the current animation. The listener is set through setOnChangeCompositionListener and is
 * cleared by destroy.
 */
package com.sylato.rmt.ui.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;

public class CustomizedLottieAnimationView extends LottieAnimationView {

    public CustomizedLottieAnimationView(Context context) {
        super(context);
    }

    public CustomizedLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizedLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clears the LottieDrawable's composition, resets progress to 0, removes the drawable, and
     * drops the listener, so later compositions notify no one.
     */
    public void destroy() {
        final Drawable drawable = getDrawable();
        if (drawable instanceof LottieDrawable) {
            final LottieDrawable animationDrawable = (LottieDrawable) drawable;
            animationDrawable.clearComposition();
        }
        setProgress(0);
        setImageDrawable(null);
        setOnChangeCompositionListener(null);
    }

    @Override
    public void setComposition(@NonNull LottieComposition composition) {
        super.setComposition(composition);
        // Called after super.setComposition, so the listener sees the new composition; nothing
        // happens when no listener is set.
        if (mOnChangeCompositionListener != null) {
            mOnChangeCompositionListener.onChangeComposition();
        }
    }

    private OnChangeCompositionListener mOnChangeCompositionListener;

    public void setOnChangeCompositionListener(OnChangeCompositionListener onChangeCompositionListener) {
        this.mOnChangeCompositionListener = onChangeCompositionListener;
    }

    public interface OnChangeCompositionListener {
        void onChangeComposition();
    }
}
