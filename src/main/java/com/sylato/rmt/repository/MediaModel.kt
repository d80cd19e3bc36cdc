/*
 * Holds one media entry's width, height, url and picture url, mapped from short JSON keys such as
 * "w" and "h", and parcels them as four nullable strings.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MediaModel(
    @SerializedName("w")
    val width: String?,
    @SerializedName("h")
    val height: String?,
    val url: String?,
    @SerializedName("pic_url")
    val picUrl: String?
)  : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaModel> = object : Parcelable.Creator<MediaModel> {
            override fun createFromParcel(source: Parcel): MediaModel {
                // Kotlin evaluates arguments left to right, so the fields are read in the order
                // writeToParcel wrote them: width, height, url, picUrl.
                return MediaModel(
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString()
                )
            }

            override fun newArray(size: Int): Array<MediaModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(width)
        writeString(height)
        writeString(url)
        writeString(picUrl)
    }
}
