/*
 * Pairs a detail_info_url string with a show_type string, both filled by Gson, and passes them
 * through Parcel in a fixed order.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VideoTypeModel constructor(

    @SerializedName("detail_info_url")
    val detailUrl: String?,

    @SerializedName("show_type")
    val showType: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads these two by position in this same order, so swapping either side
        // would cross the two values.
        parcel.writeString(detailUrl)
        parcel.writeString(showType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoTypeModel> {
        override fun createFromParcel(parcel: Parcel): VideoTypeModel {
            return VideoTypeModel(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<VideoTypeModel?> {
            return arrayOfNulls(size)
        }
    }
}
