/*
 * Carries a title bar image's URL, width and height, all strings as the API sends them, and
 * parcels them by hand. createFromParcel reads the three strings in the order writeToParcel writes
 * them (URL, width, height); changing one order without the other mixes the values up.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The picture bar above a carousel, column menu or special-report header.
 */
data class TitleBarModel(
    @SerializedName("img_url") val imgUrl: String?,
    @SerializedName("img_width") val imgWidth: String?,
    @SerializedName("img_height") val imgHeight: String?,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imgUrl)
        parcel.writeString(imgWidth)
        parcel.writeString(imgHeight)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TitleBarModel> {
        override fun createFromParcel(parcel: Parcel): TitleBarModel =
            TitleBarModel(parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<TitleBarModel?> = arrayOfNulls(size)
    }
}
