/*
 * Implements the share callbacks for one share-info model. It builds each platform's share content
 * from that model and shows a toast for the result. Code 200 shows a success toast, or a "copied"
 * toast when the platform is COPY. Code 201 shows nothing, and any other code shows a failure
 * toast. After the toast, an optional completion lambda receives the helper and the raw result
 * code.
 */
package com.sylato.rmt.ui.common

import android.content.Context
import android.widget.Toast
import com.sylato.rmt.R
import com.sylato.rmt.extensions.createShareParam
import com.sylato.rmt.repository.ShareInfoItemModel
import com.sylato.share.core.SharePlatform
import com.sylato.share.core.helper.ShareConfig
import com.sylato.share.core.shareparam.BaseShareParam
import sylato.support.toast.ToastMaker

class SimpleShareHelperCallback constructor(
    private val mShareInfo: ShareInfoItemModel,
    private val mPackageContext: Context,
    private val onShareComplete: ((ShareConfig, Int) -> Unit)? = null
) : KtShareHelperCallback {
    override fun getShareContent(
        helper: ShareConfig, target: SharePlatform
    ): BaseShareParam {
        // Delegates to the createShareParam extension, passing the stored context and the
        // requested platform.
        return mShareInfo.createShareParam(mPackageContext, target)
    }

    override fun onShareComplete(
        helper: ShareConfig,
        type: SharePlatform,
        resultCode: Int,
        throwable: Throwable?
    ) {
        super.onShareComplete(helper, type, resultCode, throwable)
        // 201 is grouped apart so it shows no toast, while every code other than 200 and 201
        // counts as a failure.
        when (resultCode) {
            200 -> {
                val text = when (type) {
                    SharePlatform.COPY -> {
                        R.string.share_sdk_share_copy
                    }
                    else -> R.string.share_sdk_share_success
                }
                ToastMaker.makeTextFromResource(
                    mPackageContext, text,
                    Toast.LENGTH_SHORT
                ).show()
            }
            201 -> {
                //不提示
            }
            else -> {
                // Appends the throwable's message after a full-width colon when one exists. For
                // example, "failed" plus a "timeout" message becomes "failed：timeout"; otherwise
                // only the failure string is shown.
                ToastMaker.makeText(
                    mPackageContext,
                    mPackageContext.getString(R.string.share_sdk_share_failed)
                        + if (throwable?.message != null) "：${throwable.message}" else "",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // Runs for every result code, after the toast has been shown.
        onShareComplete?.invoke(helper, resultCode)
    }

    /**
     * These overrides only call the interface's empty defaults.
     */
    override fun onDismiss(helper: ShareConfig) {
        super.onDismiss(helper)
    }

    override fun onShareStart(helper: ShareConfig) {
        super.onShareStart(helper)
    }

}
