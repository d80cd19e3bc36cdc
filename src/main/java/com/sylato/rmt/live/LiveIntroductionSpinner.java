/*
 * A text view that toggles a popup on tap; the popup is screen-wide and shows the introduction
 * text below the view. The arrow drawable's level is animated up on show and down on dismiss, and
 * the listener is told of each show and dismiss. An empty introduction hides the arrow and
 * disables the view, so touches fall through to the base class and no popup opens.
 */
package com.sylato.rmt.live;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.sylato.rmt.ui.view.BaseTextView;

import sylato.support.immersive.ScreenUtils;

public class LiveIntroductionSpinner extends BaseTextView {
    @Nullable
    private ObjectAnimator arrowAnimator = null;
    private Drawable arrowDrawable;
    private PopupWindow popup;
    private boolean noArrow = false;
    @Nullable
    private PopupListener popupListener;


    public LiveIntroductionSpinner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LiveIntroductionSpinner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // mutate() gives this view its own drawable state, so animating its level leaves other
        // users of the resource unchanged.
        arrowDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.ic_arrow)).mutate();
        popup = new PopupWindow(getContext());
        popup.setWidth(ScreenUtils.getScreenWidth(getContext()));
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(this::onPopupDismissed);
        // Starts with empty text, so a new spinner is disabled and arrowless until a non-empty
        // introduction is set.
        setIntroduction("");
        setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);
    }

    /**
     * Drawable levels run from 0 to 10000, so upward animates from the bottom to the top of the
     * range and downward reverses it. Each call starts a new animator.
     */
    private void animateArrow(boolean upward) {
        final int from = upward ? 0 : 10000;
        final int to = upward ? 10000 : 0;
        arrowAnimator = ObjectAnimator.ofInt(arrowDrawable, "level", from, to);
        arrowAnimator.setInterpolator(new LinearOutSlowInInterpolator());
        arrowAnimator.start();
    }

    private TextView createIntroView(String introduction) {
        TextView textView = new BaseTextView(getContext());
        textView.setText(introduction);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(12f);
        // Reuses this view's horizontal padding so the popup text lines up with the spinner's own
        // text.
        textView.setPaddingRelative(getPaddingStart(), 0, getPaddingEnd(), 0);

        return textView;
    }

    /**
     * Runs on every dismissal, including taps outside the popup, so the arrow and listener are
     * updated however it closes.
     */
    private void onPopupDismissed() {
        if (!noArrow) {
            animateArrow(false);
        }
        if (popupListener != null) {
            popupListener.onDismiss();
        }
    }

    private void setArrowVisibility(boolean visible) {
        if (visible) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // noArrow also decides the enabled state set in setIntroduction, and it suppresses every
        // arrow animation.
        noArrow = !visible;
    }

    public void hidePopup() {
        if (!noArrow) {
            animateArrow(false);
        }
        popup.dismiss();
    }

    public void showPopup() {
        if (!noArrow) {
            animateArrow(true);
        }
        popup.showAsDropDown(this);
        if (popupListener != null) {
            popupListener.onShow();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!popup.isShowing()) {
                showPopup();
            } else {
                hidePopup();
            }
            performClick();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Replaces the popup content each call; null or "" counts as empty under TextUtils.isEmpty.
     */
    public void setIntroduction(String introduction) {
        popup.setContentView(createIntroView(introduction));
        setArrowVisibility(!TextUtils.isEmpty(introduction));
        setEnabled(!this.noArrow);
    }

    public void setPopupListener(PopupListener listener) {
        this.popupListener = listener;
    }

    interface PopupListener {
        void onShow();
        void onDismiss();
    }
}
