/*
 * Finishes WeChat, Sina and QQ logins for a fragment once the platform credentials arrive in a
 * Bundle. onPlatformEvent pulls the credentials out, asks PlatformLoginModel for the server login
 * and observes the result on the fragment's view lifecycle. A successful result saves the account,
 * broadcasts a login event, shows a toast, records a statistic and may open phone binding. A
 * failed response ends in an error toast.
 */
package com.sylato.rmt.main

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.AppDataObserver
import com.sylato.rmt.R
import com.sylato.rmt.authorized.AuthorizedActivity
import com.sylato.rmt.authorized.AuthorizedEvent
import com.sylato.rmt.authorized.AuthorizedUtils
import com.sylato.rmt.authorized.LoginType
import com.sylato.rmt.event.SharePlatform
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.launcher.StatisticsViewModel
import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.ApiResponse.Companion.isSuccess
import com.sylato.rmt.repository.AuthorizedModel
import sylato.support.toast.ToastMaker

/**
 * Description: 第三方(微信、微博、QQ)登录帮助类
 */
class ThirdPartyLoginHelper(private val fragment: Fragment) {

    /**
     * Both view models come from the viewModels delegate, so they are created lazily on first use
     * and scoped to the fragment.
     */
    private val loginViewModel: PlatformLoginModel by fragment.viewModels()

    private val statisticsViewModel: StatisticsViewModel by fragment.viewModels()

    /**
     * Only the WeChat branch reads or sets this; while a request is outstanding, further WeChat
     * events are ignored, and the result observer clears it.
     */
    private var loginInProgress = false

    fun onPlatformEvent(eventType: SharePlatform, eventData: Bundle) {
        when (eventType) {
            SharePlatform.WX_PLATFORM -> {
                if (!loginInProgress) {
                    logVerbose("OAuthDelegate", "wechat_login->code present:${eventData.getString("s_wechat_code_data_key") != null}")
                    val wechatCode = eventData.getString("s_wechat_code_data_key") ?: return
                    loginInProgress = true
                    // observe uses viewLifecycleOwner, so this must run while the fragment has a
                    // view.
                    loginViewModel.weChatLogin(wechatCode).observe(fragment.viewLifecycleOwner) { bundleData ->
                        onLoginResult(bundleData)
                        loginInProgress = false
                    }
                }
            }

            SharePlatform.SINA_PLATFORM -> {
                logVerbose("OAuthDelegate", "sina_login->token present:${eventData.getString("s_sina_accesstoken_data_key") != null}")
                logVerbose("OAuthDelegate", "sina_login->UID:${eventData.getString("s_sina_uid_data_key")}")
                // A missing Sina token or uid ends the branch silently, with no toast.
                val sinaToken = eventData.getString("s_sina_accesstoken_data_key") ?: return
                val sinaUid = eventData.getString("s_sina_uid_data_key") ?: return

                loginViewModel.sinaLogin(sinaToken, sinaUid).observe(fragment.viewLifecycleOwner) { bundleData ->
                    onLoginResult(bundleData)
                }
            }

            SharePlatform.TENCENT_PLATFORM -> {
                val tencentToken = eventData.getString("s_sina_accesstoken_data_key")
                // For QQ, a missing token or uid shows the default login error toast.
                if (tencentToken == null) {
                    showLoginError()
                    return
                }
                val tencentUid = eventData.getString("s_sina_uid_data_key")
                if (tencentUid == null) {
                    showLoginError()
                    return
                }
                logVerbose("OAuthDelegate", "qq_login->token present:true")
                logVerbose("OAuthDelegate", "qq_login->UID:${tencentUid}")

                with(AppDataObserver) {
                    // The QQ response goes through observeData with separate success and error
                    // callbacks; the success receiver Bundle is passed on as this.
                    loginViewModel.qqLogin(tencentToken, tencentUid).observeData(fragment) {
                        onSuccess {
                            onLoginResult(this)
                        }

                        error { errMsg -> showLoginError(errMsg) }
                    }
                }
            }

            else -> {}
        }
    }


    /**
     * Any non-success, including a missing response, shows the response's msg or the default error
     * text.
     */
    private fun onLoginResult(data: Bundle) {
        val userInfoModel = data.getParcelable<ApiResponse<*>>("p_user_info_key")
        if (ApiResponse.isSuccess(userInfoModel)) {
            handleLoginResult(userInfoModel)
        } else {
            showLoginError(userInfoModel?.msg)
        }
    }

    private fun handleLoginResult(data: ApiResponse<*>?) {
        // A null response or null payload ends silently; otherwise the account is saved and
        // announced before any phone-binding screen opens.
        val authorizedModel = data?.data as AuthorizedModel? ?: return
        completeLogin(authorizedModel)

        if (authorizedModel.isNeedBindPhone) {
            navigateToBindPhone(authorizedModel)
        }
    }

    private fun navigateToBindPhone(authorized: AuthorizedModel) {
        val ctx = fragment.activity ?: return
        ctx.startActivity(
            AuthorizedActivity.createIntent(
                ctx,
                LoginType.BIND_PHONE, authorized
            )
        )
    }

    /**
     * Falls back to the login_error string when msg is null; nothing shows if the fragment has no
     * activity.
     */
    private fun showLoginError(msg: String? = null) {
        fragment.activity?.let { activity ->
            ToastMaker.makeText(activity, msg ?: activity.getString(R.string.login_error), Toast.LENGTH_SHORT).show()
        }
    }

    private fun completeLogin(authorized: AuthorizedModel) {
        // The account is saved before the login event is posted to the LiveEventBus channel named
        // by the receiver identity, so listeners see the saved state.
        AuthorizedUtils.helper.saveAuthorizedModel(authorized)
        logInfo("in onLogin postEvent ${AuthorizedEvent::class.java.name} , ${AuthorizedEvent::name}")
        val receiverIdentity = AuthorizedEvent.helper.receiverIdentity()
        val event = AuthorizedEvent.Login
        val eventData = Bundle().apply {
            putParcelable("p_authorized_data_key", authorized)
        }
        val observable = LiveEventBus.get<Any>(receiverIdentity)
        // The event name is stored under the event class name, followed by its payload
        val eventBundle = Bundle().apply {
            putString(AuthorizedEvent::class.simpleName, event.name)
            putAll(eventData)
        }
        logInfo("ViewEventExtension -> postEvent key: ${AuthorizedEvent::class.simpleName} - value: ${event.name}")
        logInfo("ViewEventExtension -> to receiverUi identity $receiverIdentity ")
        observable.post(eventBundle)

        fragment.activity?.let { ctx ->
            ToastMaker.makeText(ctx, ctx.getString(R.string.login_success), Toast.LENGTH_SHORT).show()
        }

        // New users count as reg and returning users as login, with the uid as targetID, or an
        // empty string when uid is null.
        val statisticKey = if (authorized.isNewUser) {
            "reg"
        } else {
            "login"
        }

        statisticsViewModel.sendStatisticsEvent(
            statisticKey,
            mutableMapOf(
                "targetID" to (authorized.uid ?: "")
            )
        )
    }
}
