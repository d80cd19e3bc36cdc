/*
 * Passes LiveEventBus messages to callbacks typed by an enum. The observer expects a Bundle whose
 * entry, under the enum's simple class name, holds a constant's name. It turns that name into the
 * constant with Enum.valueOf and passes the constant and the Bundle on. Each observeEvent helper
 * fills the lateinit fields before subscribing, and they must be set before any value arrives.
 */
package com.sylato.rmt.extensions

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

class ObserveEventObserver<T : Enum<T>> : Observer<Any?> {
    lateinit var eventClass: Class<T>
    lateinit var onUnhandled: () -> Unit
    lateinit var onEvent: (T, Bundle) -> Unit

    override fun onChanged(value: Any?) {
        if (value !is Bundle) {
            onUnhandled()
            return
        }
        // The run block gives null only when no constant matched, and that triggers onUnhandled.
        // When onEvent runs, the block gives Unit instead.
        run {
            val bundle = value
            // A missing key or an unknown name makes valueOf throw, and runCatching turns that
            // into null. Only exact constant names reach onEvent.
            val e = runCatching { java.lang.Enum.valueOf(eventClass, bundle.getString(eventClass.simpleName)) }.getOrNull()
            if (e != null) {
                logInfo(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${e.name}")
                onEvent(e, bundle)
            } else {
                return@run null
            }
        } ?: onUnhandled()
    }
}

inline fun <reified T : Enum<T>> Observable<Any>.observeEvent(
    owner: LifecycleOwner,
    noinline onEvent: (T) -> Unit
) {
    observe(owner, ObserveEventObserver<T>().also {
        it.eventClass = T::class.java
        it.onUnhandled = {}
        it.onEvent = { e, _ -> onEvent(e) }
    })
}

inline fun <reified T : Enum<T>> LifecycleOwner.observeEvent(
    key: String,
    noinline onEvent: (T, Bundle) -> Unit
) {
    LiveEventBus.get<Any>(key).observe(this, ObserveEventObserver<T>().also {
        it.eventClass = T::class.java
        it.onUnhandled = {}
        it.onEvent = onEvent
    })
}

inline fun <reified T : Enum<T>> LifecycleOwner.observeEvent(
    key: String,
    owner: LifecycleOwner = this,
    noinline onEvent: Bundle.(T) -> Unit
) {
    // The subscription follows the owner argument, which may be a different lifecycle from the
    // receiver.
    LiveEventBus.get<Any>(key).observe(owner, ObserveEventObserver<T>().also {
        it.eventClass = T::class.java
        it.onUnhandled = {}
        it.onEvent = { e, bundle -> bundle.onEvent(e) }
    })
}
