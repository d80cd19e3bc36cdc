/*
 * Works like ObserveEventObserver, but reads the constant itself as a Serializable stored under
 * the enum's full class name.
 */
package com.sylato.rmt.extensions

import android.os.Bundle
import androidx.lifecycle.Observer

class SerializableEventObserver<T : Enum<T>> : Observer<Any?> {
    lateinit var eventClass: Class<T>
    lateinit var onEvent: (T, Any?) -> Unit

    override fun onChanged(value: Any?) {
        if (value !is Bundle) {
            return
        }
        val bundle = value
        // A missing entry gives null, and a value of another type throws in cast, which is caught
        // here. Either way, no callback runs.
        val e = runCatching { eventClass.cast(bundle.getSerializable(eventClass.name)) }.getOrNull()
        if (e != null) {
            logInfo(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${e.name}")
            onEvent(e, bundle)
        }
    }
}
