package com.sylato.rmt.componentbase.service

import android.os.Bundle
import com.alibaba.android.arouter.facade.template.IProvider
import com.sylato.rmt.componentbase.events.PushEvent
import kotlinx.coroutines.t2.c_2

interface IPushService : IProvider {

    fun setEnabled(isEnabled: Boolean)

    fun setBadgeEnabled(isEnabled: Boolean)

    fun observeMessages(): c_2<Bundle>

    /**
     * data is nullable, so an event can be dispatched without a payload.
     */
    fun dispatch(event: PushEvent, data: Bundle?)

    fun updateToken(token: String)

    fun start()
}
