package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One picture of an article or post: its url, the small cover (thumbnail) and its size as the API
 * gives it (strings); picWidth/picHeight are the size as numbers, 0 when missing.
 */
data class ThumbnailPicModel(
    @SerializedName("filepath") val filepath: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("w") val width: String?,
    @SerializedName("h") val height: String?,
    @SerializedName("thumbnail") val thumbnail: String?,
) : Parcelable {
    val w: String? get() = width
    val h: String? get() = height
    val coverUrl: String? get() = thumbnail
    val picWidth: Int get() = width?.toIntOrNull() ?: 0
    val picHeight: Int get() = height?.toIntOrNull() ?: 0
    // A picture is a GIF when its url (or file path) names a .gif file.
    val gifUrl: String? get() = listOf(url, filepath).firstOrNull { it?.substringBefore('?')?.endsWith(".gif", ignoreCase = true) == true }
    val isGif: Boolean get() = gifUrl != null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filepath)
        parcel.writeString(url)
        parcel.writeString(width)
        parcel.writeString(height)
        parcel.writeString(thumbnail)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ThumbnailPicModel> {
        override fun createFromParcel(parcel: Parcel): ThumbnailPicModel = ThumbnailPicModel(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
        )

        override fun newArray(size: Int): Array<ThumbnailPicModel?> = arrayOfNulls(size)
    }
}
