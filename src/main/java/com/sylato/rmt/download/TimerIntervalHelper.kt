/*
 * Remembers one wall-clock start time and reports whether an interval has passed; before
 * setStartTimer runs, the start stays -1 and every check passes.
 */
package com.sylato.rmt.download

import com.sylato.rmt.extensions.logInfo

/**
 * 时间间隔帮助类
 * Timer interval help
 */
class TimerIntervalHelper {

    var startTimer = -1L
        get() = field
        private set(value) {
            field = value
        }

    fun isIntervalElapsed(interval: Long): Boolean {
        val currentTimer = System.currentTimeMillis()
        if (startTimer >= 0) {
            val offsetTimer = currentTimer - startTimer
            logInfo("TimerIntervalHelper mStartTimer:$startTimer currentTimer:$currentTimer interval:${currentTimer - startTimer} ")
            // Start 1000, now 1500, interval 500: offset 500 is inside the range, so false; a
            // negative offset counts as elapsed.
            val isIntervalNotPast = offsetTimer in 0..interval
            if (isIntervalNotPast) {
                return false
            }
        }
        return true
    }

    fun setStartTimer() { // 记录时间
        logInfo("TimerIntervalHelper in setStartTimer")
        startTimer = System.currentTimeMillis()
    }
}
