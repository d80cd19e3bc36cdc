/*
 * Cuts a bitmap to a rounded rectangle inset by margin and, when borderWidth is positive, strokes
 * a border just inside that outline. transform draws the source through a shader, filling the path
 * that roundPath builds from cornerFlags, and calls roundPath again for the smaller border path.
 * All five settings feed the disk cache key, equals and hashCode, so Glide treats two crops with
 * the same settings as one.
 */
package com.sylato.rmt.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide transformation that rounds the corners named in cornerFlags (1 top-left, 2 top-right,
 * 4 bottom-right, 8 bottom-left; 15 all) with the given radius, inset by margin, then draws a
 * border of borderWidth px in borderColor along the rounded outline.
 */
public final class BorderedRoundCrop extends BitmapTransformation {
  private static final String ID = "com.sylato.rmt.ui.common.BorderedRoundCrop";
  private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

  private final int radius;
  private final int margin;
  private final int borderWidth;
  private final int borderColor;
  private final int cornerFlags;

  public BorderedRoundCrop(Context context, int radius, int margin, int borderWidth, int borderColor,
                           int cornerFlags) {
    this.radius = radius;
    this.margin = margin;
    this.borderWidth = borderWidth;
    this.borderColor = borderColor;
    this.cornerFlags = cornerFlags;
  }

  @Override
  protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth,
                             int outHeight) {
    int width = toTransform.getWidth();
    int height = toTransform.getHeight();
    // The output keeps the source size; pool.get returns a transparent bitmap, and setHasAlpha
    // keeps the cut-away corners and margin see-through.
    Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
    result.setHasAlpha(true);
    Canvas canvas = new Canvas(result);

    // Margin 10 on a 100x80 bitmap gives the rect 10,10 to 90,70, and nothing is drawn outside it.
    RectF rect = new RectF(margin, margin, width - margin, height - margin);
    Path path = roundPath(rect, radius);

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    // The CLAMP shader maps source pixels one to one from the origin, so the path cuts out the
    // matching region without scaling it.
    paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    canvas.drawPath(path, paint);

    if (borderWidth > 0) {
      Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      borderPaint.setStyle(Paint.Style.STROKE);
      borderPaint.setStrokeWidth(borderWidth);
      borderPaint.setColor(borderColor);
      // A stroke straddles its path, so the path moves inward by half the width and its radius
      // shrinks by the same half: width 4 and radius 10 give an inset of 2 and radius 8, which
      // keeps the border inside the image's edge; the radius stops at 0.
      float half = borderWidth / 2f;
      RectF inner = new RectF(rect.left + half, rect.top + half, rect.right - half, rect.bottom - half);
      canvas.drawPath(roundPath(inner, Math.max(0f, radius - half)), borderPaint);
    }
    canvas.setBitmap(null);
    return result;
  }

  private Path roundPath(RectF rect, float r) {
    // Each flag bit switches one corner on, so flags 5 (1 plus 4) keep top-left and bottom-right
    // round and leave the other two square.
    float tl = (cornerFlags & 1) != 0 ? r : 0;
    float tr = (cornerFlags & 2) != 0 ? r : 0;
    float br = (cornerFlags & 4) != 0 ? r : 0;
    float bl = (cornerFlags & 8) != 0 ? r : 0;
    Path path = new Path();
    path.addRoundRect(rect, new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
    return path;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    messageDigest.update((ID + radius + "," + margin + "," + borderWidth + "," + borderColor + ","
            + cornerFlags).getBytes(Key.CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof BorderedRoundCrop)) return false;
    BorderedRoundCrop other = (BorderedRoundCrop) o;
    return other.radius == radius && other.margin == margin && other.borderWidth == borderWidth
            && other.borderColor == borderColor && other.cornerFlags == cornerFlags;
  }

  @Override
  public int hashCode() {
    return ID.hashCode() + radius * 31 + margin * 17 + borderWidth * 7 + borderColor + cornerFlags;
  }
}
