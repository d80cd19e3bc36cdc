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

        /**
         * The state flag is written before block runs, so block can overwrite it.
         */
        fun failureBundle(block: Bundle.() -> Unit = {}): Bundle {
            return Bundle().apply {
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
         * Both the builder block and the runner run on Dispatchers.IO. One bundle is emitted per
         * collection unless execute throws.
         */
        fun <T : Parcelable> flowOf(runner: suspend () -> ApiResponse<T>, builder: ApiResultBuilder<T>.() -> Unit): Flow<Bundle> {
            return flow {
                val launcher = ApiResultBuilder(runner)
                builder.invoke(launcher)
                val bundle = launcher.execute()
                emit(bundle)
            }.flowOn(Dispatchers.IO)
        }

        /**
         * A bundle without the flag counts as a failure.
         */
        fun isSuccessResponse(data: Bundle): Boolean {
            return data.getBoolean("b_response_state_key", false)
        }


        fun getExceptionMessage(data: Bundle): String? {
            return data.getString("s_app_exception_msg_key")
        }



        fun getApiMessage(data: Bundle): String? {
            return data.getString("s_api_msg_key")
        }

    }

}
