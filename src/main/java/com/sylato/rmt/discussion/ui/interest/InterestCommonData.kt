/*
 * Holds the post list's next-page URL. readFromBundle replaces it, and sets it to null when the
 * key is absent.
 */
package com.sylato.rmt.discussion.ui.interest

import android.os.Bundle

data class InterestCommonData(
    var discussionNextUrl: String? = null
) {

    fun readFromBundle(detailData: Bundle) {
        discussionNextUrl = detailData.getString("s_post_list_next_url")
    }

    override fun toString(): String {
        return "InterestCommonData(mDiscussionNextUrl=$discussionNextUrl)"
    }


}
