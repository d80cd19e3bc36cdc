/*
 * Carries one share entry's title, description, link and image URL, which Gson fills from JSON
 * (img_url for the image) and which travel through Parcels; ShareInfoModel writes two of these
 * inline.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ShareInfoItemModel(
        val title: String?,
        val desc: String?,
        val link: String?,
        @SerializedName("img_url") val imgUrl: String?)
    : Parcelable {

    companion object CREATOR : Parcelable.Creator<ShareInfoItemModel> {
        /**
         * Reads the four strings in exactly the order writeToParcel writes them; if either side
         * changes order, values land in the wrong fields.
         */
        override fun createFromParcel(parcel: Parcel): ShareInfoItemModel
                = ShareInfoItemModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
        )

        override fun newArray(size: Int): Array<ShareInfoItemModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeString(link)
        parcel.writeString(imgUrl)
    }
}
