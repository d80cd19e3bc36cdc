/*
 * Draws an image inline in text as a ReplacementSpan, scaled to a fixed pixel height (11dp by
 * default, or the size given in dp) with its width kept in proportion. getDrawable takes the
 * Drawable that was passed in, or loads the resource id through the weakly held Context, and sets
 * its bounds again on every call. getSize reserves the bounds width plus the left and right
 * padding, and draw shifts the canvas to place the image. If the Context was null or has been
 * collected, getDrawable returns null, so the span takes zero width and draws nothing.
 */
package com.sylato.rmt.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

import sylato.support.immersive.ScreenUtils;

public class AdaptiveImageSpan extends ReplacementSpan {
    private static final String LOG_TAG = "AdaptiveImageSpan";
    private int mResourceId;
    private WeakReference<Context> mContextRef;
    /**
     * Target image height in pixels; stays 0 when the constructor got a null Context, which makes
     * getDrawable keep the intrinsic size.
     */
    private int mHeight;
    private Drawable mDrawable;
    /**
     * When true, draw adds adjust to the vertical offset and, on API 23 and up, skips drawing if
     * the image would run past the canvas width.
     */
    private boolean mNeedCheckCanvasSize = true;
    private int leftPadding;
    private int rightPadding;
    private int topPadding;

    public AdaptiveImageSpan(Context context, int resId) {
        this.mResourceId = resId;
        if (context != null) {
            mContextRef = new WeakReference<>(context);
            this.mHeight = ScreenUtils.dp2px(context, 11);
            this.adjust = ScreenUtils.dp2px(context, 1);
        }
    }

    public AdaptiveImageSpan(Context context, Drawable drawable) {
        if (context != null) {
            mContextRef = new WeakReference<>(context);
            this.mHeight = ScreenUtils.dp2px(context, 11);
            this.adjust = ScreenUtils.dp2px(context, 1);
        }
        this.mDrawable = drawable;
    }

    public AdaptiveImageSpan(Context context, Drawable drawable, int size) {
        if (context != null) {
            mContextRef = new WeakReference<>(context);
            mHeight = ScreenUtils.dp2px(context, size);
            this.adjust = ScreenUtils.dp2px(context, 1);
        }
        this.mDrawable = drawable;
    }

    /**
     * One dp in pixels, used only as the extra vertical shift when mNeedCheckCanvasSize is set.
     */
    int adjust;

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        String drawMessage = LOG_TAG + " --> draw - text:" + text + " - height: " + (bottom - top);
        Drawable b = getDrawable();
        if (b == null) {
            return;
        }
        float transX = x + this.leftPadding;
        // Offset is half of (y + top - mHeight), plus adjust when checking; e.g. top 0, y 30,
        // mHeight 22, adjust 2 gives (30 + 0 - 22 + 2) / 2 = 5.
        float transY = ((mNeedCheckCanvasSize ? (y + top - mHeight + adjust) : (y + top - mHeight)) / 2f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mNeedCheckCanvasSize) {
            // The check uses only the image width, not rightPadding.
            if (canvas.getWidth() < transX + b.getBounds().width()) {
                return;
            }
        }

        canvas.save();
        String translateMessage = LOG_TAG + " --> draw - transX:" + transX + " - transY: " + transY;
        canvas.translate(transX, transY);
        b.draw(canvas);
        canvas.restore();
    }

    public Drawable getDrawable() {
        if (mContextRef == null) {
            return null;
        }
        Context context = mContextRef.get();
        if (context == null) {
            return null;
        }
        Drawable drawable;
        if (mDrawable != null) {
            drawable = this.mDrawable;
        } else {
            // A resource image is loaded again on each call because it is never stored in
            // mDrawable.
            drawable = ContextCompat.getDrawable(context, this.mResourceId);
        }
        if (drawable == null) {
            return null;
        }

        int width = 0;
        // Width keeps the aspect ratio, e.g. intrinsic 40x20 with mHeight 22 gives 2.0 * 22 = 44.
        if (drawable.getIntrinsicHeight() > 0 && mHeight > 0) {
            width = (int) ((drawable.getIntrinsicWidth() / (1.0f * drawable.getIntrinsicHeight())) * mHeight);
        }
        String boundsMessage = LOG_TAG + " --> getDrawable - mHeight:" + mHeight + " - width: " + width;
        if (width > 0) {
            // topPadding moves the image down inside its bounds but does not change the width that
            // getSize reports.
            drawable.setBounds(0, topPadding, width, topPadding +mHeight);
        } else {
            // Used when the drawable has no intrinsic height or mHeight is 0.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        if (d == null) {
            return 0;
        }
        Rect rect = d.getBounds();
        String sizeMessage = LOG_TAG + " --> getSize size:" + rect.right + " - height: " + mHeight;

        // The font metrics are left unchanged, so the span does not alter the line height.
        return rect.right + this.leftPadding + this.rightPadding;
    }

    /**
     * Takes pixels, not dp as the constructor does; it applies from the next getDrawable call,
     * since bounds are recomputed there.
     */
    public void setHeight(int height) {
        this.mHeight = height;
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public void setNeedCheckCanvasSize(boolean needCheckCanvasSize) {
        mNeedCheckCanvasSize = needCheckCanvasSize;
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }
}
