package com.sylato.rmt.main

import java.lang.ref.WeakReference

/** Holds, weakly, the page-arguments provider whose pages were last started afresh. */
object ControllerBinder {
    private var provider: WeakReference<PageArgumentsProvider>? = null

    fun attach(provider: PageArgumentsProvider) {
        this.provider = WeakReference(provider)
    }
}
