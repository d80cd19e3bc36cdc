/*
 * Builds and shows one Android toast from a message, duration, gravity and offsets held in the
 * builder. The setters only store values. show() reads them, picks the text, and then either sets
 * plain text on API 30 and later or, on older versions, inflates a custom layout whose message
 * view gets the text and the background drawable. The Toast object is made once in the constructor
 * and reused by each show() call.
 */
package sylato.support.toast

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import sylato.support.toast.databinding.ZtVToastBinding

class ToastBuilder(private val context: Context) {

    private val toast: Toast = Toast(context)

    @StringRes
    private var textRes: Int? = null
    private var text: CharSequence? = null

    /**
     * The default of 0 equals Toast.LENGTH_SHORT.
     */
    private var duration = 0

    @DrawableRes
    private var backgroundRes = R.drawable.zt_bg_default_toast

    private var gravity = Gravity.BOTTOM
    private var xOffset = 0
    /**
     * By default the toast sits at the bottom, raised by this dimension resource's pixel offset.
     */
    private var yOffset =
        context.resources.getDimensionPixelOffset(R.dimen.zt_toast_bottom_y_offset)

    private fun inflateBinding(): ZtVToastBinding {
        return ZtVToastBinding.inflate(LayoutInflater.from(context), null, false)
    }

    fun setDuration(duration: Int) {
        this.duration = duration
    }

    fun getBackground(): Int {
        return backgroundRes
    }

    fun getDuration(): Int {
        return duration
    }

    fun getGravity(): Int {
        return gravity
    }

    fun getXOffset(): Int {
        return xOffset
    }

    fun getYOffset(): Int {
        return yOffset
    }

    fun setText(text: CharSequence?) {
        this.text = text
    }

    fun show() {
        // A set string resource wins over the plain text; with neither set, content is null.
        val content = textRes?.let { context.getString(it) } ?: text
        // From API 30 on, custom toast views are not used; only the plain text toast is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            toast.setText(content)
        } else {
            toast.view = inflateBinding().apply {
                root.apply {
                    messageView.text = content
                    messageView.background = ContextCompat.getDrawable(messageView.context, this@ToastBuilder.getBackground())
                }
            }.root
        }
        toast.duration = getDuration()
        toast.setGravity(getGravity(), getXOffset(), getYOffset())
        toast.show()
    }
}
