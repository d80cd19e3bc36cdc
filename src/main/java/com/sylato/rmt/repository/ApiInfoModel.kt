/*
 * Carries the comment-related endpoint URLs and the list order that Gson reads from snake_case
 * keys, and can be passed between Android components as a Parcelable.
 */
package com.sylato.rmt.repository

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ApiInfoModel(
    @SerializedName(value = "comment_reply_url") val commentReplyUrl: String?,
    @SerializedName(value = "like_reply_url") val likeReplyUrl: String?,
    @SerializedName(value = "unlike_reply_url") val unlikeReplyUrl: String?,
    @SerializedName(value = "report_url") val reportUrl: String?,
    @SerializedName(value = "del_comment_url") val deleteCommentUrl: String?,
    @SerializedName(value = "pre_url") val preUrl: String?,
    @SerializedName(value = "next_url") val nextUrl: String?,
    @SerializedName(value = "show_order_type") val showOrderType: String?
) : Parcelable {

    companion object {
        const val DESC_FLAG = "desc"
        const val ASC_FLAG = "asc"

        private const val DEFAULT_ORDER_FLAG = DESC_FLAG
    }

    /**
     * Falls back to DESC_FLAG only when show_order_type is null; any other value is returned as
     * is, without being checked against DESC_FLAG or ASC_FLAG.
     */
    val listOrderFlag: String
        get() {
            return showOrderType ?: DEFAULT_ORDER_FLAG
        }
}
