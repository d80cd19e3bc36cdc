/*
 * Keeps the calendar event id for each live and a show-once player guide flag in a dedicated MMKV
 * store, created lazily on first access.
 */
package com.sylato.rmt.live.prefs

import com.tencent.mmkv.MMKV
import com.sylato.rmt.image.BeginFlag

class EventPrefs : BeginFlag {

  private val mmkv by lazy { MMKV.mmkvWithID(LEVE_SP_NAME) }

  companion object {
    private const val LEVE_SP_NAME = "leve_sp_name"
    private const val EVENT_ID_KEY = "event_id_"
    private const val SHOW_PLAYER_GUIDE_KEY = "show_player_guide_key"
  }

  /**
   * The key is the prefix plus liveId; an unknown live returns MMKV's default of 0.
   */
  fun getEventId(liveId: String) = mmkv.decodeLong("$EVENT_ID_KEY$liveId")

  fun saveEventId(liveId: String, eventId: Long) {
    mmkv.encode("$EVENT_ID_KEY$liveId", eventId)
  }

  fun disablePlayerGuide() {
    mmkv.encode(SHOW_PLAYER_GUIDE_KEY, false)
  }

  fun shouldShowPlayerGuide(): Boolean {
    // Stays true until disablePlayerGuide has been called once.
    return mmkv.decodeBool(SHOW_PLAYER_GUIDE_KEY, true)
  }
}
