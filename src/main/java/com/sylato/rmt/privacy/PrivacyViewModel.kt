package com.sylato.rmt.privacy

import android.os.Bundle
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.extensions.logD
import com.sylato.rmt.launcher.LaunchPreferences
import com.sylato.rmt.utils.UDIDBuilder

class PrivacyViewModel : AppBaseViewModel() {

    private val privacyStore = LaunchPreferences()

    /**
     * The UDID is reset and the flag stored before posting, so observers reading preferences see
     * the new choice.
     */
    fun postPrivacyEvent(isBrowsingMode: Boolean) {
        UDIDBuilder.resetUDId()
        privacyStore.setBrowsingFlag(isBrowsingMode)
        val key = PrivacyEvent.PRIVACY_EVENT_KEY
        val mode = if (isBrowsingMode) {
            PrivacyEvent.DISAGREE_CLICK
        } else {
            PrivacyEvent.AGREE_CLICK
        }
        val observable = LiveEventBus.get<Any>(key)
        // The event travels as a bundle keyed by the event type's name
        val bundle = Bundle()
        // The bundle key is the event type's simple name. Receivers map the stored name back to
        // the enum.
        bundle.putString(PrivacyEvent::class.simpleName, mode.name)
        logD(msg = "ViewEventExtension -> postEvent key: " + PrivacyEvent::class.simpleName + " - value: " + mode.name)
        logD(msg = "ViewEventExtension -> to receiverUi identity $key ")
        observable.post(bundle)
    }
}
