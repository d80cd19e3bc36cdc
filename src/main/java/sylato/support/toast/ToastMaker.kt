/*
 * Java-static factories that return a ToastBuilder preset with text and duration; callers still
 * have to call show().
 */
package sylato.support.toast

import android.content.Context
import androidx.annotation.StringRes

object ToastMaker {
    @JvmStatic
    fun makeTextFromResource(context: Context?, @StringRes resId: Int, duration: Int): ToastBuilder {
        return makeText(context, context?.getString(resId), duration)
    }

    @JvmStatic
    fun makeText(context: Context?, text: CharSequence?, duration: Int): ToastBuilder {
        // A null context throws NullPointerException at this assertion.
        return ToastBuilder(context!!).apply {
            setText(text)
            setDuration(duration)
        }
    }
}
