/*
 * Gives a view a rounded-rectangle outline that covers its current width and height, with corner
 * radius mRadius, rebuilt each time the outline is requested.
 */
package sylato.banner.widget

import android.annotation.TargetApi
import android.graphics.Outline
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class RoundRectOutlineProvider(private val mRadius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val rect = Rect(0, 0, view.width, view.height)
        outline.setRoundRect(rect, mRadius)
    }
}
