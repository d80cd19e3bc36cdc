/*
 * Exchanges QQ, Weibo or WeChat login credentials for user info by calling
 * AppRepository.mainService with a login URL from ApiCommonManager. Each result is put in a Bundle
 * under "p_user_info_key". qqLogin returns a Flow built by AppBaseViewModel.flowOf and fills the
 * Bundle in its success action, while sinaLogin and weChatLogin emit one Bundle from a LiveData
 * block on Dispatchers.IO.
 */
package com.sylato.rmt.main

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.repository.ApiCommonManager
import com.sylato.rmt.repository.AppRepository
import com.sylato.rmt.repository.qqLogin
import com.sylato.rmt.repository.sinaLogin
import com.sylato.rmt.repository.wechatLogin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

class PlatformLoginModel : AppBaseViewModel() {

    fun qqLogin(accessToken: String, uid: String): Flow<Bundle> {
        return AppBaseViewModel.flowOf({
            AppRepository.mainService.qqLogin(ApiCommonManager.instance.qqLoginUrl, accessToken, uid)
        }) {
            setSuccessAction {
                putParcelable("p_user_info_key", runner())
            }
        }
    }

    fun sinaLogin(sinaAccesstoken: String, sinaUid: String): LiveData<Bundle> = liveData(Dispatchers.IO) {
        val result = Bundle()
        try {
            AppRepository.mainService.sinaLogin(ApiCommonManager.instance.weiboLoginUrl, sinaAccesstoken, sinaUid)
                .onResult {
                    result.putParcelable("p_user_info_key", this)
                }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        // The Bundle is emitted even when the request throws, so a failed login reaches observers
        // as a Bundle without "p_user_info_key", and callers must check for that key.
        emit(result)
    }

    fun weChatLogin(weChatCode: String): LiveData<Bundle> = liveData(Dispatchers.IO) {
        val result = Bundle()
        try {
            AppRepository.mainService.wechatLogin(ApiCommonManager.instance.wechatLoginUrl, weChatCode)
                .onResult {
                    result.putParcelable("p_user_info_key", this)
                }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        emit(result)
    }

}
