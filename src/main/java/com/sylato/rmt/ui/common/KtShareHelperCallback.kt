/*
 * Adapts ShareConfig.Callback with empty default bodies for the start and complete events, so an
 * implementer has to supply only the share content for each platform. It also adds a dismiss hook.
 */
package com.sylato.rmt.ui.common

import com.sylato.share.core.SharePlatform
import com.sylato.share.core.helper.ShareConfig
import com.sylato.share.core.shareparam.BaseShareParam

interface KtShareHelperCallback : ShareConfig.Callback {
    /**
     * 分享到不同平台时，返回对应平台分享内容
     */
    override fun getShareContent(
        helper: ShareConfig,
        target: SharePlatform
    ): BaseShareParam

    override fun onShareStart(helper: ShareConfig) {
    }

    override fun onShareComplete(
        helper: ShareConfig,
        platform: SharePlatform,
        resultCode: Int,
        throwable: Throwable?
    ) {
    }

    /**
     * Not part of ShareConfig.Callback; it is declared here with an empty default.
     */
    fun onDismiss(helper: ShareConfig) {
    }
}
