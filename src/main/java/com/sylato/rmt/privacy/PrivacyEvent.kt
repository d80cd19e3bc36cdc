/*
 * Lists the choices the privacy flow can report, plus their bus key.
 */
package com.sylato.rmt.privacy

enum class PrivacyEvent {
    AGREE_CLICK,
    DISAGREE_CLICK,
    PERMISSION_DENIED;

    companion object {
        val PRIVACY_EVENT_KEY = PrivacyEvent::class.java.name
    }
}
