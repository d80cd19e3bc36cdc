/*
 * Receives intents from WeChat and hands each one to the shared WXAPIUtils object, with this
 * activity as the handler for requests and responses. Sign-in responses are passed back to
 * WXAPIUtils. The activity closes after every request or response, so it stays on screen only
 * while one callback is handled.
 */
package com.sylato.rmt.wxapi

import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.sylato.rmt.event.SharePlatform as PlatformLoginEvent
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.utils.WXAPIUtils
import com.sylato.share.core.ui.BaseWXEntryActivity

class WXEntryActivity : BaseWXEntryActivity() {
    override fun getAppId(): String {
        return "YOUR_WECHAT_APP_ID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If handling the launch intent throws, the stack trace is printed and the activity stays
        // open instead of crashing in onCreate.
        try {
            WXAPIUtils.get().handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent() calls return this newer intent, not
        // the one that launched the activity.
        setIntent(intent)
        WXAPIUtils.get().handleIntent(intent, this)
    }
    override fun onReq(baseReq: BaseReq) {
        // Requests coming from WeChat are not handled, so the activity just closes.
        finish()
    }

    override fun onResp(baseResp: BaseResp) {
        super.onResp(baseResp)
        // The type check must come before the cast, because any other response type would throw
        // ClassCastException at the cast.
        if (baseResp.type == ConstantsAPI.COMMAND_SENDAUTH) {
            val authResp = baseResp as SendAuth.Resp
            logVerbose(PlatformLoginEvent::class.java.name, "wx_onResp")
            WXAPIUtils.get().onWXAuthorCallBack(authResp)
        }
        // This runs for every response type, not only sign-in.
        finish()
    }
}
