/*
 * ARouter provider contract for push: switches for delivery and badges, a Flow of incoming message
 * Bundles, event dispatch, token updates and start.
 */
package com.sylato.rmt.componentbase.service

import android.os.Bundle
import com.alibaba.android.arouter.facade.template.IProvider
import com.sylato.rmt.componentbase.events.PushEvent
import kotlinx.coroutines.flow.Flow

interface IPushService : IProvider {

    fun setEnabled(isEnabled: Boolean)

    fun setBadgeEnabled(isEnabled: Boolean)

    fun observeMessages(): Flow<Bundle>

    fun dispatch(event: PushEvent, data: Bundle?)

    fun updateToken(token: String)

    fun start()
}
