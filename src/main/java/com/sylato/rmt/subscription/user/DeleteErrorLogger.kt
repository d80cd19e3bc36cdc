/*
 * Logs a delete failure message, as a reusable (String) -> Unit callback.
 */
package com.sylato.rmt.subscription.user

import com.sylato.rmt.extensions.logInfo

object DeleteErrorLogger : (String) -> Unit {
    override fun invoke(value: String) {
        logInfo("doDelete error: $value")
    }
}
