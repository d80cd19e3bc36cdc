/*
 * Logging helpers for the RmtApp tag, plus a checked/unchecked ColorStateList builder. Every
 * logging overload ends in one of four core functions. Each core function writes only when
 * Log.isLoggable allows its level.
 */
@file:JvmName("RmtLogKt")

package com.sylato.rmt.extensions

import android.content.res.ColorStateList
import android.util.Log
import androidx.annotation.ColorInt

val rmtTag = "RmtApp"

fun createColorStateList(@ColorInt uncheckedColor: Int,
                         @ColorInt checkedColor: Int): ColorStateList {
    // The first matching state set wins, so the checked entry comes first and the negated
    // attribute catches everything else.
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
    // Errors are written only when the tag is loggable at ERROR.
    if (Log.isLoggable(tag, Log.ERROR)) {
        Log.e(tag, msg, e)
    }
}

fun logVerbose(tag: String = rmtTag, msg: String) {
    // only queries the log level, nothing is written
    Log.isLoggable(tag, Log.VERBOSE)
}

/**
 * Both logInfo overloads and logV go through logVerbose, so their messages are not written.
 */
fun logInfo(msg: String) {
    logVerbose(msg = msg)
}

fun logError(msg: String, throwable: Throwable?) {
    logError(rmtTag, msg, throwable)
}

fun logError(message: String, throwable: Throwable? = null, tag: String = rmtTag) {
    logError(tag, message, throwable)
}

fun logE(msg: String, throwable: Throwable? = null, tag: String = rmtTag) {
    logError(tag, msg, throwable)
}

fun logInfo(message: String, tag: String = rmtTag) {
    logVerbose(tag, message)
}

fun logV(msg: String, tag: String = rmtTag) {
    logVerbose(tag, msg)
}

/**
 * Log.isLoggable defaults to INFO, so debug lines appear only after the tag's level is lowered,
 * for example through the log.tag system property.
 */
fun logDebug(msg: String) {
    if (Log.isLoggable(rmtTag, Log.DEBUG)) {
        Log.d(rmtTag, msg)
    }
}

fun logDebug(message: String, tag: String = rmtTag) {
    if (Log.isLoggable(tag, Log.DEBUG)) {
        Log.d(tag, message)
    }
}

fun logD(msg: String) = logDebug(msg)

fun log(msg: String) = logDebug(msg)

fun printLog(msg: String) = logDebug(msg)

fun logMessage(msg: String) = logDebug(msg)

fun logMessage(message: String, tag: String = rmtTag) = logDebug(message, tag)

fun logEvent(message: String) = logDebug(message)

fun logWarning(msg: String) {
    if (Log.isLoggable(rmtTag, Log.WARN)) {
        Log.w(rmtTag, msg)
    }
}
