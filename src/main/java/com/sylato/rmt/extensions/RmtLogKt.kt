package com.sylato.rmt.extensions

import android.content.res.ColorStateList
import android.util.Log
import androidx.annotation.ColorInt

val rmtTag = "RmtApp"

fun createColorStateList(@ColorInt uncheckedColor: Int,
                         @ColorInt checkedColor: Int): ColorStateList {
    // The first matching state set wins, so checked must come before the negated (not checked)
    // set.
    return ColorStateList(
            arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_checked)
            ),
            intArrayOf(
                    checkedColor,
                    uncheckedColor
            )
    )
}

fun logError(tag: String = rmtTag, msg: String, e: Throwable? = null) {
    // Errors are written only when the tag is loggable at VERBOSE.
    if (Log.isLoggable(tag, Log.VERBOSE)) {
        Log.e(tag, msg, e)
    }
}

fun logVerbose(tag: String = rmtTag, msg: String) {
    // only queries the log level, nothing is written
    Log.isLoggable(tag, Log.VERBOSE)
}

fun logInfo(msg: String) {
    logVerbose(msg = msg)
}
