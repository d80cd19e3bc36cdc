/*
 * Tabs of the interactive screen, each pairing a title string resource with its page position.
 */
package com.sylato.rmt.mine.interactive

import androidx.annotation.StringRes
import com.sylato.rmt.R

enum class InteractiveTab(@param:StringRes val titleRes: Int, val position: Int) {
    COMMENT(R.string.my_interactive_comment_title, 0),
    REPLY(R.string.my_interactive_reply_title, 1),
    LIKED(R.string.my_interactive_like_title, 2);

    companion object {
        fun fromPosition(position: Int): InteractiveTab {
            // Any position outside 0..2, such as -1 or 3, falls back to REPLY rather than COMMENT.
            return values().firstOrNull { it.position == position } ?: REPLY
        }
    }
}
