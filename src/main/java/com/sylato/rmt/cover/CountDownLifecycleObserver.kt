/*
 * Counts down in whole seconds to a single listener and stops when its lifecycle owner is
 * destroyed. startWithListener sets the callback and starts the timer, and release clears the
 * callback and cancels on ON_DESTROY.
 */
package com.sylato.rmt.cover

import android.os.CountDownTimer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.sylato.rmt.extensions.logInfo

/**
 * The timer runs one extra second, e.g. 5 gives 6000 ms. mIntervalSeconds is used as milliseconds,
 * so the default ticks every second.
 */
class CountDownLifecycleObserver(mTotalSecondsTime: Int, mIntervalSeconds: Int = 1000)
    :CountDownTimer((mTotalSecondsTime + 1) * 1000L, mIntervalSeconds.toLong()), LifecycleObserver {

    private var countDownListener: ((Long)->Unit)? = null

    fun startWithListener(onCountDownListener: (Long) -> Unit) {
        this.countDownListener = onCountDownListener
        start()
    }

    override fun onFinish() {
        countDownListener?.invoke(0)
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division floors, e.g. 2999 ms reports 2.
        countDownListener?.invoke(millisUntilFinished / 1000L)
    }



    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun release() {
        logInfo("CountDownLifecycleObserver release")
        countDownListener = null
        cancel()
    }

}
