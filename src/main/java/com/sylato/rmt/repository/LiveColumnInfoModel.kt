/*
 * Describes the column tied to a live stream, with its follow state and its follow and unfollow
 * URLs, built by Gson and carried as a Parcelable. Gson parses open_info through
 * OpenInfoJsonAdapter rather than its default field mapping. In the parcel, openInfo sits behind a
 * presence flag between the plain strings. hasFollow is the only mutable property, so follow state
 * can change in place.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Description 移动直播关联的栏目模型对象
 */
data class LiveColumnInfoModel(@SerializedName("column_id") val columnId:String?, val name: String?, val icon:String?,
                               @JsonAdapter(OpenInfoJsonAdapter::class) @SerializedName("open_info") val openInfo:OpenInfoModel?,
                               @SerializedName("has_follow") var hasFollow:String?, @SerializedName("follow_url") val followUrl:String?,
                               @SerializedName("unfollow_url") val unfollowUrl: String?): Parcelable {

    /**
     * True only when hasFollow is exactly "1"; null, "0" or any other text gives false.
     */
    val isFollowed:Boolean
        get() = hasFollow == "1"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(columnId)
        parcel.writeString(name)
        parcel.writeString(icon)
        // Flag 0 marks a null openInfo; flag 1 is followed by its own data, which createFromParcel
        // reads at this position after the three leading strings.
        if (openInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            openInfo.writeToParcel(parcel, flags)
        }
        parcel.writeString(hasFollow)
        parcel.writeString(followUrl)
        parcel.writeString(unfollowUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveColumnInfoModel> {
        override fun createFromParcel(parcel: Parcel): LiveColumnInfoModel {
            return LiveColumnInfoModel(parcel.readString(), parcel.readString(), parcel.readString(),
                    if (parcel.readInt() == 0) null else OpenInfoModel.CREATOR.createFromParcel(parcel),
                    parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<LiveColumnInfoModel?> {
            return arrayOfNulls(size)
        }
    }


}
