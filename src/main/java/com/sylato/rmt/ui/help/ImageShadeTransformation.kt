/*
 * Glide transformation that paints a drawable resource over each incoming bitmap, drawing straight
 * onto that bitmap and returning it. One drawable is shared by every transform call, so drawing
 * locks on it. Equality, hash and disk cache key all derive from the resource id alone, so Glide
 * treats instances with the same drawable as interchangeable.
 */
package com.sylato.rmt.ui.help

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import jp.wasabeef.glide.transformations.BitmapTransformation
import java.security.MessageDigest

/**
 * Draws the given drawable over the bitmap, used as a shade layer.
 */
class ImageShadeTransformation(resources: Resources, @DrawableRes  val drawableRes: Int ) : BitmapTransformation() {

    companion object {
        private const val ID = "com.sylato.rmt.ui.help.ImageShadeTransformation.1"
        private const val VERSION = 1
    }

    /**
     * Loaded once at construction; setBounds below mutates this shared instance.
     */
    private val mDrawable: Drawable = resources.getDrawable(drawableRes)

    private val paint: Paint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }


    override fun equals(other: Any?): Boolean {
        return other is ImageShadeTransformation && other.drawableRes == drawableRes
    }

    override fun hashCode(): Int {
        return -630292912 + drawableRes
    }


    override fun transform(context: Context, pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {

        val width = toTransform.width
        val height = toTransform.height

        val canvas = Canvas(toTransform)

        canvas.drawBitmap(toTransform , 0f , 0f , paint)
        // Locking keeps one call's setBounds and draw from interleaving with another's.
        synchronized(mDrawable) {
            mDrawable.setBounds(0 ,0 ,width ,height)
            mDrawable.draw(canvas)
        }

        return toTransform
    }


    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // For resource id 42 the key bytes are ID followed by "42", in Key.CHARSET.
        messageDigest.update((ID + drawableRes).toByteArray(Key.CHARSET))
    }


}
