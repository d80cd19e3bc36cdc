/*
 * Smooth scroller whose time per pixel is millisecondsPerInch divided by screen dpi; for example,
 * 25 ms per inch at 400 dpi gives 0.0625 ms per pixel.
 */
package sylato.banner.internal

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

internal class BannerSmoothScroller(
    context: Context,
    private var millisecondsPerInch: Float
) : LinearSmoothScroller(context) {

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return millisecondsPerInch / displayMetrics.densityDpi
    }
}
