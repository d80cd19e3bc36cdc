/*
 * Carries one nullable identifier, which Gson fills from the JSON key "pk", and passes it through
 * an Android Parcel as a single string.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PlayInfoModel(
        @SerializedName("pk")
        val selectedVideoPk: String?
) : Parcelable {
    /**
     * Reads back the single string that writeToParcel wrote, so a null written there comes back as
     * null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(selectedVideoPk)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlayInfoModel> {
        override fun createFromParcel(parcel: Parcel): PlayInfoModel {
            return PlayInfoModel(parcel)
        }

        override fun newArray(size: Int): Array<PlayInfoModel?> {
            return arrayOfNulls(size)
        }
    }
}
