/*
 * Describes one tab of a live page, as parsed by Gson from JSON, and moves it through an Android
 * Parcel. writeToParcel writes all ten fields as strings in constructor order, and
 * createFromParcel reads them back in that order. Adding or moving a field therefore means
 * changing both methods together.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LiveTabModel(@SerializedName("live_id")val liveId: String,
                        @SerializedName("comment_type")val commentType: String,
                        @SerializedName("name")val name: String?,
                        @SerializedName("type")val type: String?,
                        @SerializedName("web_url")val webUrl: String?,
                        @SerializedName("api_url")val apiUrl: String?,
                        @SerializedName("comment_url")val commentUrl: String?,
                        @SerializedName("msg_refresh_time")val msgRefreshTime: String?,
                        @SerializedName("msg_style")val msgStyle: String?,
                        @SerializedName("show_input")val supportSendCommentFlag: String?) : Parcelable {

    //刷新时间（秒）
    val detailRefreshSecond:Int?
        get() = msgRefreshTime?.toIntOrNull()

    /**
     * liveId and commentType are non-null properties, so they are written here as real strings,
     * which the non-null reads in createFromParcel depend on.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(liveId)
        parcel.writeString(commentType)
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(webUrl)
        parcel.writeString(apiUrl)
        parcel.writeString(commentUrl)
        // msgRefreshTime stays a raw string, and detailRefreshSecond parses it on every access.
        // For example, "5" gives 5, while null or a non-numeric value such as "5s" gives null.
        parcel.writeString(msgRefreshTime)
        parcel.writeString(msgStyle)
        parcel.writeString(supportSendCommentFlag)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveTabModel> {
        override fun createFromParcel(parcel: Parcel): LiveTabModel {
            // The first two reads use !! because liveId and commentType are non-null; a parcel
            // holding null in either place throws NullPointerException instead of building the
            // tab.
            return LiveTabModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<LiveTabModel?> {
            return arrayOfNulls(size)
        }
    }

}
