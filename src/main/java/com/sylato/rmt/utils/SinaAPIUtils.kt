/*
 * Wraps a Weibo AuthProvider in a lazily created singleton and turns a completed login into a
 * Bundle posted on the LiveEventBus channel named by receiverId. reToWb must run first: until it
 * sets ssoHandler, isWbInstall returns false and login and onActivityResult do nothing. The
 * activity that started login should pass its onActivityResult here, which only forwards it to the
 * provider.
 */
package com.sylato.rmt.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.sylato.rmt.auth.AuthListener
import com.sylato.rmt.auth.AuthProvider
import com.sylato.rmt.auth.WeiboAuth
import com.sylato.rmt.event.SharePlatform as PlatformLoginEvent
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.extensions.logVerbose

class SinaAPIUtils private constructor() {
  private var ssoHandler: AuthProvider? = null

  companion object {
    /**
     * The getter creates the instance on first read, so the !! in get() cannot fail.
     */
    private var instance: SinaAPIUtils? = null
      get() {
        if (field == null) {
          field = SinaAPIUtils()
        }
        return field
      }
    fun get(): SinaAPIUtils {
      return instance!!
    }

    /**
     * ACCESS_TOKEN and UID are keys into the map the provider returns; TencentApiUtils reads
     * through the same two.
     */
    const val ACCESS_TOKEN = "access_token"
    const val EXPIRE_TIME = "expire_time"
    const val UID = "uid"
    /**
     * Passed to the provider as the scope in reToWb.
     */
    const val SCOPE = "all"
    const val REFRESH_TOKEN = "refresh_token"
  }

  /**
   * @return 是否已安装微博客户端
   */
  fun isWbInstall(): Boolean {
    return ssoHandler?.isAvailable ?: false
  }

  fun login(activity: FragmentActivity, receiverId: String) {
    ssoHandler?.login(activity, object : AuthListener {
      // Cancel and error are only logged, and nothing is posted, so the receiver hears only about
      // a successful login.
      override fun onCancel() {
        logVerbose(PlatformLoginEvent::class.java.name, "onCancel")
      }

      override fun onComplete(map: Map<String, String>) {
        logVerbose(PlatformLoginEvent::class.java.name, "onComplete")
        val platform = PlatformLoginEvent.SINA_PLATFORM
        // Token and uid go under the same bundle keys that TencentApiUtils uses, so a receiver
        // reads both platforms alike and tells them apart by the platform entry.
        val bundle = Bundle().apply {
          putString("s_sina_accesstoken_data_key", map[ACCESS_TOKEN])
          putString("s_sina_uid_data_key", map[UID])
        }
        // post the login result to the receiver's event channel
        val observable: Observable<Any> = LiveEventBus.get(receiverId)
        val eventBundle = Bundle().apply {
          // The key is the event class's simple name, and the value is the platform's enum name.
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

  fun onActivityResult(
    activity: Activity, requestCode: Int, resultCode: Int, data: Intent?
  ) {
    ssoHandler?.onActivityResult(activity, requestCode, resultCode, data)
  }

  fun reToWb(context: Context, appId: String, redirectUrl: String) {
    // Each call replaces any earlier provider.
    ssoHandler = WeiboAuth()
    ssoHandler?.init(
      context,
      appId,
      redirectUrl,
      SCOPE
    )
  }
}
