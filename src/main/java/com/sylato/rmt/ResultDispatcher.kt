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
    with(AppBaseViewModel) {
        // The app failure path runs only when there is no non-blank API message.
        if (isSuccessResponse()) {
            doSuccess(this@dispatch)
        } else {
            // a blank API message counts as no message
            doApiMessage()?.takeUnless { it.isBlank() }?.let(doApiFail) ?: doAppFail(getExceptionMessage())
        }
    }
}
