/*
 * Shared constants: a 3000 ms banner interval, log tag and web user agent.
 */
package com.sylato.rmt.utils

class AppConstants {
    companion object {
        @JvmField
        val DEFAULT_BANNER_INTERVAL = 3 * 1000
        const val LOG_TAG = "rmt"
        const val APP_WEB_USER_AGENT = "ZKRMT/1.0"
    }
}
