/*
 * Runs three launch-time tasks as cold flows. One checks the login status and clears stored user
 * info when the server reports expired authorization. One turns a deep-link Uri into a Bundle. One
 * fetches common API data to initialize ApiCommonManager. The first two run on Dispatchers.IO
 * through flowOn and emit exactly one value each when collected.
 */
package com.sylato.rmt.launcher

import android.net.Uri
import android.os.Bundle
import com.google.gson.GsonBuilder
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.authorized.AuthorizedUtils
import com.sylato.rmt.image.UserInfoPrefs
import com.sylato.rmt.repository.ApiCommonManager
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.checkLoginStat
import com.sylato.rmt.repository.getCommonApiData
import com.sylato.rmt.repository.OpenInfoJsonAdapter
import com.sylato.rmt.repository.OpenInfoModel
import com.sylato.rmt.repository.SimpleDataModel
import com.sylato.rmt.repository.converter.AppUniversalContentConverter
import com.sylato.rmt.repository.remote.AppUrlManager
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class LaunchViewModel : AppBaseViewModel() {

    /**
     * Only handleUri uses this Gson instance, and the adapter handles OpenInfoModel
     * deserialization.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(OpenInfoModel::class.java, OpenInfoJsonAdapter())
        .create()

    fun checkLoginStat(): Flow<Boolean> {
        return flow {
            var loginData: SimpleDataModel? = null
            if (AuthorizedUtils.isLoggedIn()) {
                // A thrown call error becomes a fail response so the flow still emits. If the user
                // is not logged in, or no data comes back, loginData stays null and false is
                // emitted.
                val responseLogin = runCatching {
                    AppRepository.mainService.checkLoginStat()
                }.getOrElse { ApiResponse.createFail(it) }
                loginData = responseLogin?.data
            }

            var isExpiredAuthorized = false
            loginData?.let {
                isExpiredAuthorized = it.isExpiredAuthorized()
                // Local user prefs are cleared before true is emitted, so collectors see the
                // cleared state.
                if (isExpiredAuthorized) {
                    UserInfoPrefs().clear()
                }
            }
            emit(isExpiredAuthorized)
        }.flowOn(Dispatchers.IO)
    }

    fun handleUri(uri: Uri): Flow<Bundle> {
        return flow {
            val openInfo = try {
                uri.let {
                    // 解析 open_info 参数
                    if (it.getQueryParameter("action") == "open") {
                        it.getQueryParameter("open_info")?.let { openInfo ->
                            gson.fromJson(URLDecoder.decode(openInfo, "utf-8"), OpenInfoModel::class.java)
                        }
                    } else {
                        null
                    }
                }
            } catch (ex: Throwable) {
                null
            }

            // A missing or unparsable open_info emits Bundle.EMPTY rather than nothing.
            emit(openInfo?.let {
                AppUniversalContentConverter.convert(it)
            } ?: Bundle.EMPTY)
        }.flowOn(Dispatchers.IO)
    }

    fun initAppHost(): Flow<Bundle> {

        return flowOf({
            AppRepository.mainService.getCommonApiData(AppUrlManager.getUrl("/base/common_api"))
        }) {
            successAction {
                // ApiCommonManager is initialized only when the response carries non-null data.
                runner().data?.let {
                    ApiCommonManager.init(it)
                }
            }
        }
    }
}
