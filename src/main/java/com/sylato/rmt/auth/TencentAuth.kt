/*
 * Wraps the QQ login SDK behind AuthProvider. init creates the Tencent instance, login stores the
 * caller's listener and starts the SDK flow, and activity results for the QQ request code are fed
 * back through one shared IUiListener. That listener turns the SDK's JSON reply into a uid,
 * access_token and expire_time map, or into a cancel or error callback.
 */
package com.sylato.rmt.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import org.json.JSONObject

class TencentAuth : AuthProvider() {

    private var tencent: Tencent? = null

    private var context: Context? = null

    /**
     * Holds only the listener from the latest login, so a still-pending earlier login reports to
     * the newer listener.
     */
    private var listener: AuthListener? = null

    override fun init(context: Context, appKey: String, redirectUrl: String, scope: String) {
        super.init(context, appKey, redirectUrl, scope)

        this.context = context.applicationContext

        tencent = Tencent.createInstance(appKey, this.context)
    }

    /**
     * Stays false until init has set both the context and the Tencent instance.
     */
    override val isAvailable: Boolean
        get() = context?.let { tencent?.isQQInstalled(it) == true } ?: false

    override fun login(activity: Activity, authListener: AuthListener) {
        super.login(activity, authListener)

        listener = authListener
        tencent?.login(activity, "all", uiListener)
    }

    override fun onActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // QQ 登录请求码，交给 SDK 处理登录结果
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener)
        }
    }

    // 回调监听，得到授权结果
    private val uiListener = object : IUiListener {
        override fun onComplete(response: Any?) {
            parseResponse(response)
        }

        override fun onCancel() {
            listener?.onCancel()
        }

        override fun onError(uiError: UiError?) {
            // A null UiError produces no callback at all.
            uiError?.also { listener?.onError(it.toString()) }
        }

        override fun onWarning(p0: Int) {
            // sdk内部一个提示回调
        }
    }

    /**
     * A null or non-JSONObject response reports "Empty tencent response". A missing ret defaults
     * to -1, and any ret other than 0 reports the msg field or a fallback text. A missing
     * access_token, openid or expires_in makes getString throw, and that exception's message goes
     * to onError. For example, {"ret":0,"openid":"o","access_token":"t","expires_in":"3600"}
     * yields uid o, access_token t and expire_time 3600.
     */
    private fun parseResponse(response: Any?) {
        // 通过onComplete中的response获取OpenID和Access Token
        (response as? JSONObject)?.let { jsonObj ->
            runCatching {
                jsonObj.takeIf {
                    it.optInt("ret", -1) == 0
                }?.let {
                    val accessToken = it.getString("access_token")
                    val openId = it.getString("openid")
                    val expiresIn = it.getString("expires_in")
                    // Stores the token on the SDK instance before notifying the listener.
                    tencent?.let { api ->
                        api.setAccessToken(accessToken, expiresIn)
                        api.setOpenId(openId)
                    }

                    listener?.onComplete(mapOf(
                        "uid" to openId,
                        "access_token" to accessToken,
                        "expire_time" to expiresIn
                    ))
                } ?: kotlin.run {
                    listener?.onError(jsonObj.optString("msg").takeIf { it.isNotEmpty() } ?: "Invalid tencent response")
                }
            }.getOrElse {
                listener?.onError(it.message)
            }
        } ?: listener?.onError("Empty tencent response")
    }
}
