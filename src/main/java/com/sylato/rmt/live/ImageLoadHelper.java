/*
 * Loads remote images into ImageViews through Glide, always using the application context rather
 * than the view's own context. The static helpers apply a circle, center-crop or bordered
 * rounded-corner transform and return without touching the view when the URL is invalid.
 * loadTargetImage instead routes the result through ImageViewTarget, which scales the image to the
 * view's width and resizes the view to keep the aspect ratio. Each such target is recorded in the
 * instance's list so that clearTargets can later ask Glide to clear every request this helper
 * started.
 */
package com.sylato.rmt.live;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sylato.rmt.GlideWith;
import com.sylato.rmt.RmtApplication;
import com.sylato.rmt.ui.common.BorderedRoundCrop;

import java.util.ArrayList;

import sylato.support.immersive.ScreenUtils;

public final class ImageLoadHelper {

    /**
     * Every ImageViewTarget created by loadTargetImage, kept so clearTargets can clear their
     * requests.
     */
    @NonNull
    private final ArrayList<CustomTarget<Drawable>> targets = new ArrayList<>();

    /**
     * Glide target that fits the drawable to the view's width and sets the view's height from the
     * drawable's aspect ratio.
     */
    static class ImageViewTarget extends CustomTarget<Drawable> {
        @Nullable
        private ImageView imageView;

        ImageViewTarget(@NonNull ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            // Copied to a local so the null check and the later uses see the same reference.
            ImageView iv = this.imageView;
            if (iv == null) {
                return;
            }
            iv.setVisibility(View.VISIBLE);
            iv.setScaleType(ImageView.ScaleType.MATRIX);
            Matrix matrix = new Matrix();

            int dWidth = resource.getIntrinsicWidth();
            int dHeight = resource.getIntrinsicHeight();
            int vWidth = iv.getWidth();
            int vHeight = iv.getHeight();
            // Before layout the view width is 0, so the screen width is used as the target width
            // instead.
            if (vWidth == 0) {
                vWidth = ScreenUtils.getScreenWidth(iv.getContext());
            }
            float scaleValue = 1.0F;
            // Example: a 400x300 drawable in a 1080-wide view gives scale 2.7 and height 810, and
            // the layout params become 1080x810; if the width is still 0, the scale stays 1 and
            // the layout params are left unchanged.
            if (vWidth != 0) {
                scaleValue = vWidth * 1.0F / dWidth;
                vHeight = (int) (dHeight * scaleValue);
                matrix.setScale(scaleValue, scaleValue);
                ViewGroup.LayoutParams lp = iv.getLayoutParams();
                lp.width = vWidth;
                lp.height = vHeight;
                iv.setLayoutParams(lp);
            }
            VerticalLivePresenter.log("dWidth: " + dWidth + " dHeight: " + dHeight + " vWidth: " + vWidth + " vHeight: " + vHeight + " scaleValue: " + scaleValue);

            // MATRIX scale type, set above, makes the view draw with this matrix instead of its
            // own fitting.
            iv.setImageMatrix(matrix);
            iv.setImageDrawable(resource);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            imageView = null;
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            ImageView iv = this.imageView;
            if (iv == null) {
                return;
            }
            // INVISIBLE hides the image but keeps its layout space.
            iv.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }
    }

    public static void loadCircleImage(@NonNull ImageView target, @Nullable String url) {
        Context context = RmtApplication.Companion.getInstance();
        // A null or malformed URL returns here, leaving any image already in the view.
        boolean validUrl = URLUtil.isValidUrl(url);
        if (!validUrl) {
            return;
        }
        GlideWith.with(context).load(url).transform(new CircleCrop()).into(target);
    }

    static void loadBorderedShopIcon(@NonNull ImageView target, @Nullable String url) {
        Context context = RmtApplication.Companion.getInstance();
        // Corner radius in pixels for the rounded crop; it is read even when the URL check below
        // then returns.
        int shopScaleTransType = context.getResources().getDimensionPixelSize(R.dimen.v_live_shop_icon_radius);
        boolean validUrl = URLUtil.isValidUrl(url);
        if (!validUrl) {
            return;
        }
        // CenterCrop runs first, so the rounded, bordered crop works on an image already cropped
        // to the view's shape.
        GlideWith.with(context).load(url).transform(new CenterCrop(), new BorderedRoundCrop(context, shopScaleTransType, 0, 1, context.getResources().getColor(R.color.v_live_border_color), 15)).into(target);
    }

    public static void loadCenterCropImage(@NonNull ImageView target, @Nullable String url) {
        Context context = RmtApplication.Companion.getInstance();
        boolean validUrl = URLUtil.isValidUrl(url);
        if (!validUrl) {
            return;
        }
        GlideWith.with(context).load(url).transform(new CenterCrop()).into(target);
    }

    void loadTargetImage(@NonNull ImageView target, @Nullable String url) {
        Context context = RmtApplication.Companion.getInstance();
        boolean validUrl = URLUtil.isValidUrl(url);
        if (validUrl) {
            // Unlike the static helpers, an invalid URL hides the view, and a valid one is tracked
            // for clearTargets.
            ImageViewTarget customTarget = new ImageViewTarget(target);
            GlideWith.with(context).load(url).into(customTarget);
            targets.add(customTarget);
        } else {
            target.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clears each recorded request through Glide, which triggers the targets' onLoadCleared.
     */
    public void clearTargets() {
        Context context = RmtApplication.Companion.getInstance();
        for (CustomTarget<Drawable> item : targets) {
            if (item != null) {
                GlideWith.with(context).clear(item);
            }
        }
    }

}
