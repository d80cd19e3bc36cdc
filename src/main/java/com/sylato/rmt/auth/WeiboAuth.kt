/*
 * Wraps the Weibo SDK behind AuthProvider. init builds AuthInfo and registers the app on a new
 * IWBAPI. login authorizes through a WeiboAuthListener around the caller's listener, and activity
 * results go to authorizeCallback so the SDK can deliver the token, which the wrapper turns into a
 * string map.
 */
package com.sylato.rmt.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.WbAuthListener
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.WBAPIFactory

class WeiboAuth : AuthProvider() {

    private var authInfo: AuthInfo? = null

    private var wbApi: IWBAPI? = null

    /**
     * Does nothing if init has not run, since wbApi is still null.
     */
    override fun login(activity: Activity, authListener: AuthListener) {
        super.login(activity, authListener)

        wbApi?.authorize(activity, WeiboAuthListener(authListener))
    }

    override fun onActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(activity, requestCode, resultCode, data)

        wbApi?.authorizeCallback(activity, requestCode, resultCode, data)
    }

    override fun init(context: Context, appKey: String, redirectUrl: String, scope: String) {

        authInfo = AuthInfo(context, appKey, redirectUrl, scope)

        wbApi = WBAPIFactory.createWBAPI(context).also {
            it.registerApp(context, authInfo)
        }
    }

    /**
     * Reports true without checking whether a Weibo client is installed.
     */
    override val isAvailable: Boolean
        get() = true

    /**
     * Each login creates its own instance, so results reach the listener given to that call.
     */
    class WeiboAuthListener(private val authListener: AuthListener) : WbAuthListener {

        override fun onComplete(accessToken: Oauth2AccessToken?) {
            // A null token returns without calling the listener.
            accessToken ?: return
            if (accessToken.isSessionValid) {
                val data = hashMapOf<String, String>()
                data["uid"] = accessToken.uid
                data["access_token"] = accessToken.accessToken
                data["refresh_token"] = accessToken.refreshToken
                data["expire_time"] = accessToken.expiresTime.toString()
                authListener.onComplete(data)
            } else {
                authListener.onError("errmsg = sina accessToken is not SessionValid")
            }
        }

        override fun onCancel() {
            authListener.onCancel()
        }

        override fun onError(error: UiError?) {
            authListener.onError(error?.errorMessage)
        }
    }
}
