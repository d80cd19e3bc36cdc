package com.sylato.rmt.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that hands back the click listener set on it, so another click handler can take
 * its place and still call it.
 */
public class DelegatedClickImageView extends AppCompatImageView {

    @Nullable
    private OnClickListener onClickListener;

    public DelegatedClickImageView(Context context) {
        super(context);
    }

    public DelegatedClickImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DelegatedClickImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        this.onClickListener = listener;
        super.setOnClickListener(listener);
    }

    @Nullable
    public OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
