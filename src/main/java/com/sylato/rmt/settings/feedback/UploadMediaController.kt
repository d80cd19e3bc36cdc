/*
 * Edits the adapter's items so the list holds at most four entries, with a WaitAdd add slot last
 * until four media fill the list. addMedia inserts new media before that slot, or fills the slot
 * itself at the limit. removeMedia deletes an item or resets it, and restores the slot after
 * leaving a full list. Every change is followed by the matching notify call on the adapter.
 */
package com.sylato.rmt.settings.feedback

import android.os.Bundle
import com.sylato.rmt.extensions.UploadState
import com.sylato.rmt.extensions.logInfo
import kotlin.math.max

class UploadMediaController(private val mAdapter: UploadMediaAdapter) {

    fun addMedia(mediaUri: String) {
        mAdapter.run {
            // The add slot is last, so new media go just before it: [A, slot] has count 2 and
            // target 1, giving [A, new, slot]; max keeps the target at 0 on an empty list.
            val addTargetPosition: Int = max(itemCount - 1, 0)
            val countBeforeAdd = itemCount
            logInfo("notifyRemoveWithMaxLimit addTargetPosition: ${addTargetPosition} countBeforeAdd: ${countBeforeAdd}")
            // At the limit the trailing add slot itself takes the new media
            if (countBeforeAdd == 4) {
                items.getOrNull(addTargetPosition)?.apply {
                    putString("s_upload_preview_uri_key", mediaUri)
                    putString("s_item_state_key", UploadState.Added.name)
                    notifyItemChanged(addTargetPosition)
                }
            } else {
                items.add(addTargetPosition, Bundle().apply {
                    putString("s_item_event_receiver_id_key", mReceiverId)
                    putString("s_upload_preview_uri_key", mediaUri)
                    putString("s_item_state_key", UploadState.Added.name)
                })
                notifyItemInserted(addTargetPosition)
            }
        }
    }

    fun removeMedia(position: Int) {
        mAdapter.run {
            items.getOrNull(position)?.let { itemBundle ->
                val countBeforeRemove = itemCount
                // A lone item is reset to WaitAdd instead of removed, so the list never becomes
                // empty.
                if (countBeforeRemove == 1) {
                    itemBundle.putString("s_item_state_key", UploadState.WaitAdd.name)
                    notifyItemChanged(position)
                } else {
                    items.remove(itemBundle)
                    notifyItemRemoved(position)
                    logInfo("notifyRemoveWithMaxLimit position: ${position} countBeforeRemove: ${countBeforeRemove}")
                    // When the list was full, bring back the add slot at the end
                    if (countBeforeRemove == 4) {
                        // After a removal from four items, index 2 is the new last item. Removing
                        // B from [A, B, C, slot] leaves a WaitAdd item last, so nothing is added.
                        // Removing B from [A, B, C, D] gives [A, C, D], and the removed Bundle is
                        // reused as the slot at index 3.
                        items[itemCount - 1]
                            .getString("s_item_state_key")
                            ?.runCatching { UploadState.valueOf(this) }
                            ?.getOrNull()
                            ?.takeIf { it != UploadState.WaitAdd }
                            ?.apply {
                                val addWaitPosition = countBeforeRemove - 1
                                items.add(
                                    addWaitPosition,
                                    itemBundle.apply {
                                        putString("s_item_state_key", UploadState.WaitAdd.name)
                                        putString("s_upload_preview_uri_key", null)
                                    })
                                notifyItemInserted(addWaitPosition)
                            }
                    }
                }
            }
        }
    }
}
