/*
 * Callback interface for share events whose three methods all have empty default bodies, so
 * implementers override only the events they need.
 */
package com.sylato.rmt.ui.common

import com.sylato.share.core.SharePlatform
import com.sylato.share.core.helper.ShareConfig

interface KtShareHelperCallback {

    fun onShareStart(helper: ShareConfig) {
        //noop
    }

    fun onDismiss(helper: ShareConfig) {
        // noop
    }

    fun onShareComplete(
        helper: ShareConfig,
        type: SharePlatform,
        code: Int,
        error: Throwable?,
    ) {
        // noop
    }
}
