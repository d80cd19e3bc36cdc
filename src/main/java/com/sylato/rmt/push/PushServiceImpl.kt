/*
 * Exposes the push controller as a routed service. init must run first to create the controller;
 * until then every other call does nothing, and observeMessages returns an empty flow. Each other
 * method forwards to a single controller call.
 */
package com.sylato.rmt.push

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.sylato.rmt.componentbase.events.PushEvent
import com.sylato.rmt.componentbase.service.IPushService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

@Route(name = "推送服务", path = "/push/service")
class PushServiceImpl : IPushService {

    private var controller: PushController? = null

    override fun updateToken(token: String) {
        controller?.saveToken(token)
    }

    override fun observeMessages(): Flow<Bundle> {
        return controller?.getParamsFlow() ?: emptyFlow()
    }

    /**
     * 通知 token
     */
    override fun start() {
        controller?.notifyToken()
    }

    override fun dispatch(event: PushEvent, params: Bundle?) {
        // A null bundle is replaced by a new empty one, because arrived events write into it.
        controller?.dispatchEvent(event, params ?: Bundle())
    }

    override fun setBadgeEnabled(enabled: Boolean) {
        // The value becomes the controller's privacy-accepted flag, which startWork needs before
        // it starts push.
        controller?.setPrivacyAccepted(enabled)
    }

    override fun init(context: Context) {
        // Calling init again replaces the controller without stopping the old one.
        controller = PushController(context)
    }
    
    override fun setEnabled(value: Boolean) {
        controller?.setEnabled(value)
    }
}
