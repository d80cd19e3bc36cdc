/*
 * Routes a result Bundle to one of three callbacks using AppBaseViewModel's readers;
 * ResultDispatcher only forwards to the extension.
 */
package com.sylato.rmt

import android.os.Bundle

/**
 * 结果解析器
 * */
fun Bundle.dispatch(
    doSuccess: (Bundle) -> Unit,
    doApiFail: (String) -> Unit,
    doAppFail: (String) -> Unit
) {
    // this@dispatch is needed because inside with the receiver is AppBaseViewModel.
    with(AppBaseViewModel) {
        // On failure, a non-blank API message goes to doApiFail; otherwise doAppFail gets the
        // exception message or an empty string.
        if (isSuccessResponse(this@dispatch)) {
            doSuccess(this@dispatch)
        } else {
            // a blank API message counts as no message
            getApiMessage(this@dispatch)?.takeUnless { it.isBlank() }?.let(doApiFail)
                ?: doAppFail(getExceptionMessage(this@dispatch) ?: "")
        }
    }
}

object ResultDispatcher {
    /**
     * onApiError receives what the extension calls doAppFail.
     */
    fun dispatch(
        bundle: Bundle,
        onSuccess: (Bundle) -> Unit,
        onApiFail: (String) -> Unit,
        onApiError: (String) -> Unit
    ) = bundle.dispatch(onSuccess, onApiFail, onApiError)
}
