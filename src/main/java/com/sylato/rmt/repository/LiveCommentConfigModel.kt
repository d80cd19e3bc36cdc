/*
 * Holds the comment settings for one live session, parsed by Gson from snake_case keys and passed
 * between Android components as a Parcelable. The secondary constructor and writeToParcel must
 * handle the seven strings in the same order. The two helpers turn raw string flags into typed
 * values for callers.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LiveCommentConfigModel(
    @SerializedName("live_id")
    val liveId: String,
    @SerializedName("comment_type")
    val commentType : String,
    @SerializedName("api_url")
    val apiUrl: String?,
    @SerializedName("comment_url")
    val commentUrl: String?,
    @SerializedName("msg_refresh_time")
    val msgRefreshTime: String?,
    @SerializedName("msg_style")
    val msgStyle: String?,
    @SerializedName("show_input")
    val supportSendCommentFlag: String?, //N表示不支持发评
) : Parcelable {
    /**
     * Reads the fields in writeToParcel's order. The first two use !!, so a null liveId or
     * commentType in the parcel throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * "30" gives 30, while null or "abc" falls back to 60. "0" and negative numbers are returned
     * as they are.
     */
    fun getCommentPollingInterval() = msgRefreshTime?.toIntOrNull()?:60
    /**
     * Only the exact string "N" turns sending off, so null and lowercase "n" both count as
     * supported.
     */
    fun isSupportSendComment(): Boolean  = supportSendCommentFlag != "N"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(liveId)
        parcel.writeString(commentType)
        parcel.writeString(apiUrl)
        parcel.writeString(commentUrl)
        parcel.writeString(msgRefreshTime)
        parcel.writeString(msgStyle)
        parcel.writeString(supportSendCommentFlag)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveCommentConfigModel> {
        override fun createFromParcel(parcel: Parcel): LiveCommentConfigModel {
            return LiveCommentConfigModel(parcel)
        }

        override fun newArray(size: Int): Array<LiveCommentConfigModel?> {
            return arrayOfNulls(size)
        }
    }
}
