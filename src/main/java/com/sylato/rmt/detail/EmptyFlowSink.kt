/*
 * A no-op callback: invoking it with an ApiResultBuilder leaves the builder untouched.
 */
package com.sylato.rmt.detail

import com.sylato.rmt.ApiResultBuilder
import com.sylato.rmt.repository.SimpleDataModel

internal object EmptyFlowSink : (ApiResultBuilder<SimpleDataModel>) -> Unit {
    override fun invoke(flowOf: ApiResultBuilder<SimpleDataModel>) {}
}
