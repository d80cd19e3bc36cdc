/*
 * Builds a live list-item bundle with UI type 41; the caller's bundle is merged last, so its keys
 * override these.
 */
package com.sylato.rmt.live

import android.os.Bundle
import com.sylato.rmt.extensions.putReceiverId

class LiveItemBundles {
  companion object {

    fun buildLiveBundle(
      receiverId: String, bundle: Bundle?, liveState: String
    ) = Bundle().apply {
      putInt("i_item_ui_type_key", 41)
      putReceiverId(receiverId)
      putString("s_live_state_key", liveState)
      bundle?.let { putAll(it) }
    }
  }
}
