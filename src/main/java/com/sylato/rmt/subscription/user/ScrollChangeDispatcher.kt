/*
 * Fans one scroll-change callback out to every added listener in insertion order; a listener added
 * twice runs twice, and none can be removed.
 */
package com.sylato.rmt.subscription.user

import android.view.View
import java.util.LinkedList

class ScrollChangeDispatcher :View.OnScrollChangeListener{
    private val listeners = LinkedList<View.OnScrollChangeListener>()

    fun addListener(listener: View.OnScrollChangeListener) {
        listeners.add(listener)
    }

    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        listeners.forEach {
            it.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY)
        }
    }
}
