/*
 * Shows toasts through ToastMaker and skips null or empty text. The resource and Bundle variants
 * first work out the message and then call showToast.
 */
package com.sylato.rmt.extensions

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.StringRes
import com.sylato.rmt.AppBaseViewModel
import sylato.support.toast.ToastMaker

/**
 * Returns Unit when a toast was shown and null when it was skipped.
 */
fun Context.showToast(msg: String?, duration: Int = Toast.LENGTH_SHORT): Unit? {
    if (!msg.isNullOrEmpty()) {
        ToastMaker.makeText(this, msg, duration).show()
        return Unit
    }
    return null
}

fun Context.showToastRes(@StringRes resid: Int, duration: Int = Toast.LENGTH_SHORT) {
    showToast(getString(resid), duration)
}

fun Context.showBundleErrorToast(
    data: Bundle,
    @StringRes defaultMsgRes: Int
) {
    // The API message from the Bundle comes first. The default string is used only when that
    // message is null.
    val msg: String? = AppBaseViewModel.getApiMessage(data) ?: getString(defaultMsgRes)
    showToast(msg)
}

fun Context.showTextToast(msg: String?) = showToast(msg)

fun Context.toastResponseError(data: Bundle, @StringRes defaultMsgRes: Int) = showBundleErrorToast(data, defaultMsgRes)
