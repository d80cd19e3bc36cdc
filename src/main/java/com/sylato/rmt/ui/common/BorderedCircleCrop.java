package com.sylato.rmt.ui.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation that center-crops to a circle with diameter min(outWidth, outHeight),
 * optionally on a filled background, then draws a faint 1px ring.
 */
public final class BorderedCircleCrop extends BitmapTransformation {
  private static final String ID = "com.myzaker.SYLATO_Phone.flock.BorderedCircleCrop";
  private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);
  private static final int CIRCLE_CROP_PAINT_FLAGS = Paint.DITHER_FLAG |
          Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG;
  private static final Paint CIRCLE_CROP_SHAPE_PAINT = new Paint(CIRCLE_CROP_PAINT_FLAGS);
  private static final Paint CIRCLE_CROP_BITMAP_PAINT;

  static {
    CIRCLE_CROP_BITMAP_PAINT = new Paint(CIRCLE_CROP_PAINT_FLAGS);
    CIRCLE_CROP_BITMAP_PAINT.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
  }

  // Integer.MIN_VALUE means no background color is set
  private int mBgColor = Integer.MIN_VALUE;

  public BorderedCircleCrop() {
  }

  public void setBgColor(int bgColor) {
    mBgColor = bgColor;
  }

  @Override
  protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth,
                             int outHeight) {

    final int diameter = Math.min(outWidth, outHeight);

    final float radius = (float) diameter / 2f;

    final int toTransformWidth = toTransform.getWidth();
    final int toTransformHeight = toTransform.getHeight();

    // The larger scale makes the shorter side fill the circle. Example: a 200x100 source with
    // diameter 50 gives scale 0.5, a 100x50 rect, left -25 and top 0.
    final float scale = Math.max((float) diameter / toTransformWidth,
            (float) diameter / toTransformHeight);
    final float scaledWidth = scale * toTransformWidth;
    final float scaledHeight = scale * toTransformHeight;
    final float left = (diameter - scaledWidth) / 2;
    final float top = (diameter - scaledHeight) / 2;

    final RectF destRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

    // Blending needs an alpha-capable config; a converted copy goes back to the pool below.
    final Bitmap toTransformSafe = getAlphaSafeBitmap(pool, toTransform);
    Bitmap.Config circularBitmapConfig = getAlphaSafeConfig(toTransform);
    Bitmap result = pool.get(diameter, diameter, circularBitmapConfig);
    // Keeps the area outside the circle transparent.
    result.setHasAlpha(true);

    final Canvas canvas = new Canvas(result);

    // The static Paints are copied, so the color and SRC_ATOP mode set here apply to this call only.
    final Paint shapePaint = new Paint(CIRCLE_CROP_SHAPE_PAINT);
    final Paint bitmapPaint = new Paint(CIRCLE_CROP_BITMAP_PAINT);
    if (mBgColor != Integer.MIN_VALUE) {
      shapePaint.setStyle(Paint.Style.FILL);
      shapePaint.setColor(mBgColor);
      bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }
    // The circle is drawn first: SRC_IN keeps image pixels only inside it, while SRC_ATOP lays the
    // image over the filled circle so transparent parts show the background.
    canvas.drawCircle(radius, radius, radius, shapePaint);
    canvas.drawBitmap(toTransformSafe, null, destRect, bitmapPaint);
    canvas.setBitmap(null);

    drawBorder(result, radius);

    if (!toTransformSafe.equals(toTransform)) {
      pool.put(toTransformSafe);
    }

    return result;
  }

  private void drawBorder(@NonNull Bitmap canvasBitmap, float radius) {
    Canvas canvas = new Canvas(canvasBitmap);
    Paint borderPaint = new Paint();
    borderPaint.setStrokeWidth(1f);
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setColor(0x1A000000);
    // radius - 1 keeps the 1px stroke inside the bitmap. 0x1A000000 is black at 26/255 alpha.
    canvas.drawCircle(radius, radius, radius - 1, borderPaint);
    canvas.setBitmap(null);
  }

  private static Bitmap getAlphaSafeBitmap(@NonNull BitmapPool pool, @NonNull Bitmap maybeAlphaSafe) {
    Bitmap.Config safeConfig = getAlphaSafeConfig(maybeAlphaSafe);
    // Already a matching config, so no copy is made.
    if (safeConfig.equals(maybeAlphaSafe.getConfig())) {
      return maybeAlphaSafe;
    }

    Bitmap result = pool.get(maybeAlphaSafe.getWidth(), maybeAlphaSafe.getHeight(), safeConfig);

    new Canvas(result).drawBitmap(maybeAlphaSafe, 0, 0, null /*paint*/);
    return result;
  }

  /**
   * Returns {@link Bitmap.Config#ARGB_8888} unless the input is {@link Bitmap.Config#RGBA_F16}
   * and the current Android version is Android O or higher, then it returns
   * {@link Bitmap.Config#RGBA_F16}.
   *
   * @param inBitmap The {@link Bitmap} we may want to copy that might or might
   *                 not have an alpha channel.
   */
  @NonNull
  private static Bitmap.Config getAlphaSafeConfig(@NonNull Bitmap inBitmap) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            && Bitmap.Config.RGBA_F16.equals(inBitmap.getConfig())) {
      return Bitmap.Config.RGBA_F16;
    }

    return Bitmap.Config.ARGB_8888;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // The ID is hashed, plus mBgColor when a background color is set.
    messageDigest.update(ID_BYTES);
    if (mBgColor != Integer.MIN_VALUE) {
      messageDigest.update(ByteBuffer.allocate(4).putInt(mBgColor).array());
    }
  }

  /**
   * Equality is based on whether the object is an instance of this class with the same background color.
   *
   * @param o Object to test for equality.
   */
  @Override
  public boolean equals(Object o) {
    return o instanceof BorderedCircleCrop && ((BorderedCircleCrop) o).mBgColor == mBgColor;
  }

  @Override
  public int hashCode() {
    // Hashing mBgColor keeps hashCode consistent with equals.
    return 453573420 + 31 * mBgColor;
  }
}
