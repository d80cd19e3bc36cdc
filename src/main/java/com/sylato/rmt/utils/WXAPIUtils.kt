/*
 * Wraps the WeChat open SDK for login. `reToWx` creates and registers the `IWXAPI`. `login` sends
 * a `SendAuth` request and remembers which receiver asked. `onWXAuthorCallBack` posts the returned
 * auth code to a `LiveEventBus` channel keyed by that receiver id. `reToWx` must run first,
 * because `login` and `handleIntent` silently do nothing while `api` is null, and all state lives
 * in the one shared instance returned by `get()`.
 */
package com.sylato.rmt.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.sylato.rmt.R
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.event.SharePlatform as PlatformLoginEvent
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.extensions.logVerbose
import sylato.support.toast.ToastMaker

/**
 * 微信 api 封装
 */
class WXAPIUtils private constructor(){

    /**
     * Stays null until `reToWx` runs; every call made through it is skipped while it is null.
     */
    private var api: IWXAPI? = null
    /**
     * Overwritten by each `login` call, so a callback always goes to the most recent requester.
     */
    private var mCurrentReceiverId : String? = null
    private var mLastTransaction : String? = null

    companion object{
        private const val sScope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact"
        private const val sState = "none"
        private var instance : WXAPIUtils? = null

        /**
         * Creates the instance on the first call and returns that same object on every later call.
         */
        private fun getInstance() : WXAPIUtils{
            if (instance == null) {
                instance = WXAPIUtils()
            }
            return instance!!
        }

        fun get() = getInstance()
    }

    /**
     * Appends the current epoch milliseconds to the type, so "authorize" becomes "authorize"
     * followed by the millisecond digits; a null type yields the digits alone.
     */
    private fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    fun handleIntent(intent: Intent, handler: IWXAPIEventHandler) {
        api?.handleIntent(intent, handler)
    }

    fun isWeChatInstalled(): Boolean {
        var hasInstalled = false
        try {
            // `getPackageInfo` throws when the package is absent, which leaves `hasInstalled`
            // false.
            hasInstalled = RmtApplication.getInstance().packageManager.getPackageInfo(
                "com.tencent.mm",
                0
            ) != null
        } catch (e: Exception) {
        }
        return hasInstalled
    }

    fun login(receiverId: String) {
        // When WeChat is missing, only the toast is shown and the receiver id is not recorded.
        if (!isWeChatInstalled()) {
            ToastMaker.makeTextFromResource(
                RmtApplication.getInstance(),
                R.string.wechat_install_tips,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        mCurrentReceiverId = receiverId
        val req = SendAuth.Req()
        req.scope = sScope
        req.state = sState
        mLastTransaction = buildTransaction("authorize")
        req.transaction = mLastTransaction
        api?.sendReq(req)
        logVerbose(PlatformLoginEvent::class.java.name,"wx_sendReq")
    }

    /**
     * Only errCode 0 is handled; any other result is dropped without notifying the receiver.
     */
    fun onWXAuthorCallBack(resp: SendAuth.Resp) {
        if (resp.errCode == 0) {
            logVerbose(PlatformLoginEvent::class.java.name,"wx_onComplete")
            // If no `login` ran in this process, there is no channel to post to, so the code is
            // discarded.
            val receiverId = mCurrentReceiverId ?: return
            val platform = PlatformLoginEvent.WX_PLATFORM
            val eventBundle = Bundle().apply { putString("s_wechat_code_data_key", resp.code) }
            // 将回调数据通过事件通道传給业务层
            val observable: Observable<Any> = LiveEventBus.get(receiverId)
            // The posted bundle holds two keys: the `SharePlatform` simple name mapped to
            // `WX_PLATFORM`'s name, and "s_wechat_code_data_key" mapped to the auth code.
            val postBundle = Bundle().apply {
                putString(PlatformLoginEvent::class.simpleName, platform.name)
                // 将其他数据 merge
                putAll(eventBundle)
            }
            logInfo(msg = "ViewEventExtension -> postEvent key: " + PlatformLoginEvent::class.simpleName + " - value: " + platform.name)
            logInfo(msg = "ViewEventExtension -> to receiverUi identity $receiverId ")
            observable.post(postBundle)
        }
    }

    fun reToWx(context: Context,appId : String) {
        // Replaces any earlier `api` instance, and uses the application context so no activity is
        // held.
        api = WXAPIFactory.createWXAPI(context.applicationContext, appId, true)
        api?.registerApp(appId)
    }


}
