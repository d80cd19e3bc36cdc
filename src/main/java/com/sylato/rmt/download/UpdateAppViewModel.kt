/*
 * Fetches update info on the IO dispatcher and emits one Bundle: an error carrying the API message
 * or exception text, a success holding the update object when its URL is valid and its version
 * beats a fixed minimum, or an empty success otherwise.
 */
package com.sylato.rmt.download

import android.os.Bundle
import android.webkit.URLUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.getUpdateAppInfo
import kotlinx.coroutines.Dispatchers

class UpdateAppViewModel : AppBaseViewModel() {

    companion object {

        private const val MIN_UPDATE_APP_VERSION_NAME = "4.0.2"

        private fun UpdateAppViewModel.isNewerThanBaseVersion(update: String?): Boolean {
            val baseVersion = MIN_UPDATE_APP_VERSION_NAME.parseVersion() ?: return true
            val updateVersion = update.parseVersion() ?: return false
            val maxSize = maxOf(baseVersion.size, updateVersion.size)
            for (index in 0 until maxSize) {
                val lhs = baseVersion.getOrNull(index) ?: 0
                val rhs = updateVersion.getOrNull(index) ?: 0
                if (rhs < lhs) {
                    return false
                }
                if (rhs > lhs) {
                    return true
                }
            }
            return false
        }

        /**
         * A null receiver or any non-integer part yields null, because the thrown
         * NumberFormatException is caught by runCatching.
         */
        private fun String?.parseVersion(): ArrayList<Int>? = runCatching {
            this?.split(".")?.mapTo(ArrayList<Int>()) { it.toInt() }
        }.getOrNull()
    }

    /**
     * 获取更新信息
     *
     * @return 更新信息的Bundle
     */
    fun getUpdateAppInfo(): LiveData<Bundle> = liveData(Dispatchers.IO) {
        val data = try {
            val apiResponse =
                AppRepository.mainService.getUpdateAppInfo()
            if (ApiResponse.isSuccess(apiResponse)) {
                val updateObj = apiResponse.data
                val isNewAppVersion = updateObj?.run {
                    URLUtil.isValidUrl(url) && isNewerThanBaseVersion(update = version)
                } ?: false
                if (isNewAppVersion) {
                    buildSuccessResult {
                        putParcelable("p_update_obj_key", updateObj)
                    }
                } else buildSuccessResult()
            } else {
                buildErrorResult {
                    putString("s_api_msg_key", apiResponse.msg)
                }
            }
        } catch (exception: Throwable) {
            buildErrorResult {
                putString("s_api_msg_key", exception.message ?: exception.toString())
            }
        }

        // Ensures exactly one emission even if the built result is null.
        this.emit(data ?: buildErrorResult { })
    }

}
