/*
 * Counts down 60 seconds in 1-second ticks for a listener set in startCountDown. cancelCountDown
 * drops the listener before cancelling, so no late tick reaches it.
 */
package com.sylato.rmt.authorized

import android.os.CountDownTimer

class CodeCountDownTimer : CountDownTimer(60000L, 1000L) {

    private var listener: ((Long) -> Unit)? = null

    fun cancelCountDown() {
        listener = null
        cancel()
    }

    fun startCountDown(onCountDownListener: (Long) -> Unit) {
        this.listener = onCountDownListener
        start()
    }

    override fun onTick(secondsUntilFinished: Long) {
        // The argument is the milliseconds left, and integer division turns it into whole seconds,
        // so 59800 reports 59.
        listener?.invoke(secondsUntilFinished/1000)
    }

    override fun onFinish() {
        listener?.invoke(0)
    }
}
