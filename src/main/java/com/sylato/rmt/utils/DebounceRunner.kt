/*
 * Drops calls that come within limit ms (default 500) of the last call that ran; dropped calls
 * don't reset the timer, and the first call always runs.
 */
package com.sylato.rmt.utils

import android.os.Bundle

class DebounceRunner(private val limit:Long = 500, private val action: (params:Bundle) -> Unit) {
    private var mLastPerformTime = 0L

    fun run(params:Bundle) {
        var now = System.currentTimeMillis()
        if (mLastPerformTime > 0 && System.currentTimeMillis() - mLastPerformTime < limit) {
            return
        }
        mLastPerformTime = now
        action.invoke(params)
    }
}
