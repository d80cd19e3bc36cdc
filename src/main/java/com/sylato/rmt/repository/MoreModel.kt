/*
 * Holds a single API URL taken from the "api_url" JSON key and parcels it as one nullable string,
 * the only value createFromParcel reads back.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MoreModel(
    @SerializedName("api_url")
    val apiUrl: String?
)  : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoreModel> = object : Parcelable.Creator<MoreModel> {
            override fun createFromParcel(source: Parcel): MoreModel {
                return MoreModel(source.readString())
            }

            override fun newArray(size: Int): Array<MoreModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    /**
     * The with block returns the Unit from writeString, so the expression body still matches the
     * Unit return type of writeToParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(apiUrl)
    }
}
