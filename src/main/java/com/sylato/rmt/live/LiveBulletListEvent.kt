package com.sylato.rmt.live

import com.sylato.rmt.repository.LiveCommentDataModel

/**
 * A polled comment page for one tab of a live room, posted on EventBus by the room's presenter
 * when it runs with tabs (postToEventBus); LiveTabFragment shows the pages whose receiverId is its
 * own identity.
 */
class LiveBulletListEvent(
    val presenterId: String,
    val receiverId: String,
    val commentData: LiveCommentDataModel?,
    val maxBulletCount: Int,
    val isSuccess: Boolean,
    val liveStatusFlag: String?
)
