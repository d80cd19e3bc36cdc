/*
 * Carries live emoji settings parsed by Gson and turns the raw string fields into typed values on
 * demand: a close flag, an integer limitation list and a heartbeat interval. Every field is
 * parceled as a string or string list. CREATOR reads them back in exactly the order writeToParcel
 * writes them, so both must change together.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LiveEmojiConfigModel(
    @SerializedName("close")
    val isEmojiVisibilityFlag: String?,
    @SerializedName("heartbeat_time")
    val heartBeatTime: String?,
    @SerializedName("ws_url")
    val webSocketUrl: String?,
    val limitation: ArrayList<String>?,
    @SerializedName("emoji_api")
    val emojiApi: String?,
    @SerializedName("like_url")
    val likeUrl: String?,
    @SerializedName("likes")
    val likeNum: String?
) : Parcelable {
    /**
     * Only the exact string "Y" counts; "y", "N" or null all give false.
     */
    fun isClose(): Boolean = isEmojiVisibilityFlag == "Y"

    /**
     * Entries that do not parse as integers are dropped rather than failing, e.g. ["5","x","10"]
     * gives [5, 10]; a null list gives null.
     */
    fun getLimitationIntArray(): Array<Int>? = limitation?.mapNotNull { it.toIntOrNull() }?.toTypedArray()

    /**
     * Falls back to 20000 when heartbeat_time is null or not an integer, e.g. "30" gives 30 and
     * "abc" gives 20000.
     */
    fun getHeartBeatIntervalSecond(): Int = heartBeatTime?.toIntOrNull() ?: 20000

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(isEmojiVisibilityFlag)
        parcel.writeString(heartBeatTime)
        parcel.writeString(webSocketUrl)
        // Pairs with createStringArrayList in CREATOR, which returns null when a null list was
        // written.
        parcel.writeStringList(limitation)
        parcel.writeString(emojiApi)
        parcel.writeString(likeUrl)
        parcel.writeString(likeNum)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion object CREATOR exposes it as the static CREATOR field that Android
     * looks up for Parcelable types.
     */
    companion object CREATOR : Parcelable.Creator<LiveEmojiConfigModel> {
        override fun createFromParcel(parcel: Parcel): LiveEmojiConfigModel {
            return LiveEmojiConfigModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<LiveEmojiConfigModel?> {
            return arrayOfNulls(size)
        }
    }

}
