package com.sylato.rmt.extensions

import android.os.Bundle
import androidx.lifecycle.Observer

class ObserveEventObserver<T : Enum<T>> : Observer<Any?> {
    lateinit var eventClass: Class<T>
    lateinit var onUnhandled: () -> Unit
    lateinit var onEvent: (T, Bundle) -> Unit

    /**
     * onUnhandled runs for any value that is not a Bundle, and for a Bundle with no usable event.
     */
    override fun onChanged(value: Any?) {
        if (value !is Bundle) {
            onUnhandled()
            return
        }
        // onEvent returns Unit, which is not null, so the elvis below fires only on the explicit
        // null return.
        run {
            val bundle = value
            // A missing key or a failed cast becomes null rather than an exception.
            val e = runCatching { eventClass.cast(bundle.getSerializable(eventClass.name)) }.getOrNull()
            if (e != null) {
                logInfo(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${e.name}")
                onEvent(e, bundle)
            } else {
                return@run null
            }
        } ?: onUnhandled()
    }
}
