package com.sylato.rmt.main

import java.util.Collections
import java.util.WeakHashMap

/**
 * The tab pages that are attached for load/release callbacks. Pages are held weakly, so a
 * destroyed page that never detached is dropped with it.
 */
object ListenerRegistry {
    private val listeners: MutableSet<LifecycleCallback> = Collections.newSetFromMap(WeakHashMap())

    fun attachListener(listener: LifecycleCallback) {
        listeners.add(listener)
    }

    fun detachListener(listener: LifecycleCallback) {
        listeners.remove(listener)
    }
}
