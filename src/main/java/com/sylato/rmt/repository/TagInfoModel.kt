/*
 * Parcels the tag's single icon URL by hand: writeToParcel writes one string and CREATOR reads it
 * back, and a null URL stays null.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An image tag shown beside an article title.
 */
data class TagInfoModel(
    @SerializedName("icon_url") val iconUrl: String?,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iconUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TagInfoModel> {
        override fun createFromParcel(parcel: Parcel): TagInfoModel = TagInfoModel(parcel.readString())

        override fun newArray(size: Int): Array<TagInfoModel?> = arrayOfNulls(size)
    }
}
