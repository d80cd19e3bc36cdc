/*
 * Packs API outcomes into Bundles and reads them back, through a companion toolkit. Every result
 * bundle carries a boolean under one state key, set true by successBundle and false by
 * failureBundle before the caller's block adds more entries. The many builder and query aliases
 * all route to these two builders or to isSuccessResponse. flowOf wraps a repository call in an
 * ApiResultBuilder, lets the caller configure it, and emits the bundle that build returns on a
 * cold flow. Messages are read from two string keys.
 */
package com.sylato.rmt

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import com.sylato.rmt.repository.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Base class for ViewModels in this application.
 */
abstract class AppBaseViewModel : ViewModel() {


    companion object {

        fun failureBundle(block: Bundle.() -> Unit = {}): Bundle {
            return Bundle().apply {
                // The state flag is written before block runs, so a block that puts the same key
                // overrides it.
                putBoolean("b_response_state_key", false)
                block.invoke(this)
            }
        }

        fun successBundle(block: Bundle.() -> Unit = {}): Bundle {
            return Bundle().apply {
                putBoolean("b_response_state_key", true)
                block.invoke(this)
            }
        }

        /**
         * Both the setContext block and the repository call run on Dispatchers.IO. One bundle is
         * emitted per collection unless build throws.
         */
        fun <T : Parcelable> flowOf(repository: suspend () -> ApiResponse<T>, setContext: ApiResultBuilder<T>.() -> Unit): Flow<Bundle> {
            return flow {
                // Each collection of the flow makes a new builder, so no builder state is shared
                // between collectors.
                val launcher = ApiResultBuilder(repository)
                setContext.invoke(launcher)
                val bundle = launcher.build()
                emit(bundle)
            }.flowOn(Dispatchers.IO)
        }

        /**
         * A missing key reads as false, so a bundle made without these builders counts as a
         * failure.
         */
        fun isSuccessResponse(bundle: Bundle): Boolean {
            return bundle.getBoolean("b_response_state_key", false)
        }


        fun getExceptionMessage(bundle: Bundle): String? {
            return bundle.getString("s_app_exception_msg_key")
        }



        fun getApiMessage(bundle: Bundle): String? {
            return bundle.getString("s_api_msg_key")
        }

        /**
         * isSuccess, hasValidData and getSuccessResult all return only the state flag; none of
         * them looks at other bundle entries.
         */
        fun isSuccess(bundle: Bundle): Boolean = isSuccessResponse(bundle)

        fun hasValidData(bundle: Bundle): Boolean = isSuccessResponse(bundle)

        fun getSuccessResult(bundle: Bundle): Boolean = isSuccessResponse(bundle)

        /**
         * The API message first, else the app exception message.
         */
        fun getMessage(bundle: Bundle?): String? =
            bundle?.let { getApiMessage(it) ?: getExceptionMessage(it) }

        fun getErrorMessage(bundle: Bundle?): String? = getMessage(bundle)

        /**
         * The builder aliases below differ only in name: the first three give state true and the
         * last three state false, and the ones with no argument add nothing else.
         */
        fun buildSuccessResult(block: Bundle.() -> Unit = {}): Bundle = successBundle(block)

        fun buildEmptySuccessResult(): Bundle = successBundle()

        fun createSuccessBundle(): Bundle = successBundle()

        fun buildErrorResult(block: Bundle.() -> Unit = {}): Bundle = failureBundle(block)

        fun buildFailureResult(block: Bundle.() -> Unit = {}): Bundle = failureBundle(block)

        fun createFailBundle(): Bundle = failureBundle()

    }

}
