/*
 * A Glide BitmapTransformation that scales a bitmap uniformly until it covers the requested size
 * and draws it onto a bitmap of exactly that size. transform takes a target bitmap from the
 * BitmapPool and has centerCrop paint into it. The constant ID bytes are the transformation's
 * disk-cache key.
 */
package com.sylato.rmt.utils.glide.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class BottomCenterCropTransformation extends BitmapTransformation {

    private static final String ID = "com.myzaker.SYLATO_Phone.modules.hotdaily.utils.TopCenterCropTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    /**
     * Example: a 200x100 source with a 100x100 target first gets scale 100/200 = 0.5. Because
     * 0.5*100 = 50 < 100, the scale becomes 100/100 = 1. The source is drawn at 200x100, and the
     * right half falls outside the target.
     */
    private static Bitmap centerCrop(Bitmap result, Bitmap source, int width, int height) {
        if (source == null) {
            return null;
        }
        Matrix m = new Matrix();
        float scale = 1;
        int sw = source.getWidth();
        int sh = source.getHeight();
        if (sw > 0) {
            scale = width / (float) sw;
        }
        if (sh > 0 && scale * sh < height) {
            scale = height / (float) sh;
        }
        // Only a scale is set, with no translation, so the scaled image sits at the target's
        // top-left corner and any overflow to the right or bottom is clipped.
        m.setScale(scale, scale);
        if (result == null) {
            // A new bitmap is created only when the caller supplied none.
            result = Bitmap.createBitmap(width, height, getSafeConfig(source));
        }
        // Copies the source's hasAlpha flag to the result so transparency is handled the same way
        // in both.
        TransformationUtils.setAlpha(source, result);
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setAntiAlias(true);
        canvas.drawBitmap(source, m, paint);

        return result;
    }

    private static Bitmap.Config getSafeConfig(Bitmap bitmap) {
        // getConfig() can return null, so ARGB_8888 is used as the fallback.
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        // The pooled bitmap has exactly outWidth x outHeight and the chosen config, but it may
        // still hold old pixels.
        Bitmap maybeRecycled = pool.get(outWidth, outHeight, config);
        Bitmap result = centerCrop(maybeRecycled, toTransform, outWidth, outHeight);
        if (maybeRecycled != result && !maybeRecycled.isRecycled()) {
            maybeRecycled.recycle();
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Every instance writes the same bytes, so Glide treats all instances as one
        // transformation when looking up cached results.
        messageDigest.update(ID_BYTES);
    }
}
