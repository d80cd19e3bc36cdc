/*
 * Turns a date string into a relative label in Chinese. Also loads images into ImageViews through
 * Glide, with center crop and rounded corners and, if asked, a shade overlay. The label goes from
 * "just now" through minutes, hours and days to a plain date. The receiver forms at the end
 * forward to the top-level helpers.
 */
package com.sylato.rmt.extensions

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.sylato.rmt.GlideWith
import com.sylato.rmt.R
import com.sylato.rmt.ui.help.ImageShadeTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import java.text.SimpleDateFormat
import java.util.Date

/**
 * formatTimeAgo reads these by index: 5 for "just now", 4 for minutes, 3 for hours and 2 for days.
 * Indexes 0 and 1 are not read there.
 */
private val timeAgoSuffixes by lazy {
    arrayOf("年前", "个月前", "天前", "小时前", "分钟前", "刚刚")
}

@SuppressLint("SimpleDateFormat")
fun formatTimeAgo(
    time: String?,
    withClock: Boolean = false
): String {
    if (time == null) {
        return ""
    }
    // Any parse failure, or input that fits neither pattern, falls into the catch and gives an
    // empty string.
    return try {
        val sdf = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
        val cur = sdf.format(Date())
        // Spaces and colons become dashes, so yyyy-MM-dd HH:mm:ss input splits into six parts that
        // match sdf. Input with only three parts is parsed as a date alone.
        val orgDate = time.replace(" ", "-").replace(":", "-").trim()
        val orgArray = orgDate.split("-")
        val curArray = cur.split("-")
        val date = if (orgArray.size == 3) {
            SimpleDateFormat("yyyy-MM-dd").parse(orgDate)
        } else {
            sdf.parse(orgDate)
        }
        // cur is parsed back through the same format, so both times have whole-second precision. A
        // time in the future gives a negative diff, and that lands in the "just now" case.
        val diff = (sdf.parse(cur).time - date.time) / 1000
        val min = diff / 60L
        when {
            // For example, 150 seconds gives min 2, shown as the minutes label. 90 minutes gives
            // hour 1. Eight days or more moves on to the date form.
            min <= 1 -> timeAgoSuffixes[5]
            min <= 60 -> {
                "$min${timeAgoSuffixes[4]}"
            }
            else -> {
                val hour = min / 60
                if (hour < 24) {
                    "$hour${timeAgoSuffixes[3]}"
                } else {
                    val day = hour / 24
                    if (day <= 7) {
                        "$day${timeAgoSuffixes[2]}"
                    } else {
                        // After seven days the year is left out if it matches the current year,
                        // giving month-day. Otherwise the result is year-month-day, built from the
                        // input's own parts.
                        val isSameYear = curArray[0].toInt() == orgArray[0].toInt()
                        val formatter = if (isSameYear) {
                            orgArray[1] + "-" + orgArray[2]
                        } else {
                            orgArray[0] + "-" + orgArray[1] + "-" + orgArray[2]
                        }
                        // Returns the date without the clock part unless withClock is set and the
                        // input has one.
                        if (!withClock || orgArray.size < 5) {
                            return formatter
                        }
                        val clock = " ${orgArray[3]}:${orgArray[4]}"
                        formatter + clock
                    }
                }
            }
        }
    } catch (e: Exception) {
        ""
    }
}

@SuppressLint("CheckResult")
fun loadArticleImage(
    imageView: ImageView,
    url: String?,
    shaded: Boolean = false,
    @DimenRes radiusRes: Int = R.dimen.item_normal_article_pic_radius
) {
    val context = imageView.context
    val radius = context.resources.getDimensionPixelOffset(radiusRes)
    // When shaded is set, the shade runs before the crop and the rounding, so the rounded corners
    // also cut the shade.
    val transformations = if (shaded) {
        listOf<Transformation<Bitmap>>(
            ImageShadeTransformation(context.resources, R.drawable.article_image_shade),
            CenterCrop(),
            RoundedCornersTransformation(radius, 1)
        )
    } else {
        // The second argument of RoundedCornersTransformation is the margin. Article images use 1
        // and album images use 0.
        listOf<Transformation<Bitmap>>(CenterCrop(), RoundedCornersTransformation(radius, 1))
    }
    val transformation = MultiTransformation(transformations)
    val requestOptions = RequestOptions().apply {
        transform(transformation)
    }
    GlideWith.with(context)
        .load(url)
        .placeholder(R.drawable.bg_image_loader_placeholder)
        .apply(requestOptions)
        .into(imageView)
}

@SuppressLint("CheckResult")
fun RecyclerView.ViewHolder.loadVideoAlbumImage(
    imageView: ImageView,
    url: String?
) {
    // Resources and the Glide request use the holder's itemView context, not the context of
    // imageView.
    val context = itemView.context
    val radius = context.resources.getDimensionPixelOffset(R.dimen.video_album_image_corners_radius)
    val transformation = MultiTransformation(
        CenterCrop(),
        RoundedCornersTransformation(radius, 0)
    )
    val requestOptions = RequestOptions().apply {
        transform(transformation)
    }
    GlideWith.with(context)
        .load(url)
        .placeholder(R.drawable.bg_image_loader_placeholder)
        .apply(requestOptions)
        .into(imageView)
}

// Receiver forms of the two helpers above, as other callers write them.
@JvmName("formatTimeAgoOf")
fun String?.formatTimeAgo(withClock: Boolean = false): String = formatTimeAgo(this, withClock)

/**
 * Like formatTimeAgoOf, this needs its own JVM name, because the extension compiles to the same
 * static signature as the top-level loadArticleImage.
 */
@JvmName("loadArticleImageInto")
fun ImageView.loadArticleImage(
    url: String?,
    shaded: Boolean = false,
    @DimenRes radiusRes: Int = R.dimen.item_normal_article_pic_radius
) = loadArticleImage(this, url, shaded, radiusRes)
