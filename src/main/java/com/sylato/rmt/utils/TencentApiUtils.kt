/*
 * Runs the same login flow as SinaAPIUtils for Tencent, held in a Kotlin object. reToTencent
 * installs and initialises a TencentAuth, login posts the result Bundle to the receiverId channel
 * on LiveEventBus, and onActivityResult forwards results to the provider. Before reToTencent runs,
 * ssoHandler is null, so login and onActivityResult do nothing.
 */
package com.sylato.rmt.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.tencent.tauth.Tencent
import com.sylato.rmt.auth.AuthListener
import com.sylato.rmt.auth.AuthProvider
import com.sylato.rmt.auth.TencentAuth
import com.sylato.rmt.event.SharePlatform as PlatformLoginEvent
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.extensions.logVerbose

/**
 * qq 登陆授权 api
 */
object TencentApiUtils {

    private var ssoHandler: AuthProvider? = null

    fun login(activity: FragmentActivity, receiverId: String) {
        ssoHandler?.login(activity, object : AuthListener {
            // Cancellation and errors are only logged, so receivers get no event for them.
            override fun onCancel() {
                logVerbose(PlatformLoginEvent::class.java.name, "onCancel")
            }

            override fun onComplete(map: Map<String, String>) {
                logVerbose(PlatformLoginEvent::class.java.name, "onComplete")
                // Only the platform value differs from SinaAPIUtils; the token and uid keys in
                // both the map and the bundle are shared, so receivers parse both platforms the
                // same way.
                val platform = PlatformLoginEvent.TENCENT_PLATFORM
                val bundle = Bundle().apply {
                    putString("s_sina_accesstoken_data_key", map[SinaAPIUtils.ACCESS_TOKEN])
                    putString("s_sina_uid_data_key", map[SinaAPIUtils.UID])
                }
                // post the login result to the receiver's event channel
                val observable: Observable<Any> = LiveEventBus.get(receiverId)
                val eventBundle = Bundle().apply {
                    putString(PlatformLoginEvent::class.simpleName, platform.name)
                    putAll(bundle)
                }
                logInfo("ViewEventExtension -> postEvent key: ${PlatformLoginEvent::class.simpleName} - value: ${platform.name}")
                logInfo("ViewEventExtension -> to receiverUi identity $receiverId ")
                observable.post(eventBundle)
            }

            override fun onError(errMsg: String?) {
                logVerbose(PlatformLoginEvent::class.java.name, "onError: $errMsg")
            }
        })
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        ssoHandler?.onActivityResult(activity, requestCode, resultCode, data)
    }

    fun reToTencent(context: Context, appId: String) {
        // Set before the TencentAuth is created and initialised.
        Tencent.setIsPermissionGranted(true)
        ssoHandler = TencentAuth()
        // The redirect URL and scope are passed empty; each call replaces any earlier provider.
        ssoHandler?.init(context, appId, "", "")
    }
}
