/*
 * Builds ARGB color ints from per-channel overrides, and parses color strings with a fallback
 * color.
 */
package com.sylato.rmt.extensions

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.Size

/**
 * 将颜色转换为argb格式
 */
@ColorInt
fun toArgbColor(
    @ColorInt argbColor: Int,
    alpha: Float? = null,
    red: Float? = null,
    green: Float? = null,
    blue: Float? = null,
): Int {
    // Overrides are fractions scaled by 255; null keeps the channel from argbColor. For example,
    // alpha 0.5 gives 127.5, which rounds to 128.
    val alphaFloat = alpha?.let { it * 255f } ?: Color.alpha(argbColor).toFloat()
    val redFloat = red?.let { it * 255f } ?: Color.red(argbColor).toFloat()
    val greenFloat = green?.let { it * 255f } ?: Color.green(argbColor).toFloat()
    val blueFloat = blue?.let { it * 255f } ?: Color.blue(argbColor).toFloat()

    val argbIntA = (alphaFloat + 0.5f).toInt()
    val argbIntR = (redFloat + 0.5f).toInt()
    val argbIntG = (greenFloat + 0.5f).toInt()
    val argbIntB = (blueFloat + 0.5f).toInt()
    // Overrides are expected within 0..1, because channels are shifted here without clamping.
    return (argbIntA shl 24) or (argbIntR shl 16) or (argbIntG shl 8) or argbIntB
}

@ColorInt
fun parseColorOrDefault(@Size(min = 1) colorString: String?, @ColorInt defaultColor: Int = Color.BLACK): Int {
    return runCatching {
        // A 4-character string such as "#f80" has each digit doubled to "#ff8800"; other lengths
        // go to Color.parseColor unchanged.
        val processedUrl = colorString?.takeIf { it.length == 4 }?.let { urlString ->
            buildString {
                append(urlString[0])
                append(urlString[1])
                append(urlString[1])
                append(urlString[2])
                append(urlString[2])
                append(urlString[3])
                append(urlString[3])
            }
        } ?: colorString
        processedUrl?.let(Color::parseColor)
    }.getOrNull() ?: defaultColor
}
