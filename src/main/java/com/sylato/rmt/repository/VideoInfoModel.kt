/*
 * Describes a single video with eleven nullable string fields as Gson maps them, and passes it
 * through Parcel. The fields are written and read back by position, so writeToParcel and
 * createFromParcel must list them in the same order. Width and height are also exposed as Ints
 * through convertLen, which yields -1 when a value is absent or not numeric.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VideoInfoModel constructor(
    val pk: String? = null,
    val title: String? = null,
    val url: String? = null,
    val desc: String? = null,
    @SerializedName("show_type")
    private val showType: String? = null,
    @SerializedName("video_size")
    val videoSize: String? = null,
    @SerializedName("video_duration")
    val videoDuration: String? = null,
    val type: String? = null,
    val width: String? = null,
    val height: String? = null,
    val cover: String? = null
) : Parcelable {

    /**
     * True only when show_type is exactly "V"; null or any other value, including lowercase "v",
     * gives false.
     */
    val isVerticalShowType: Boolean
        get() = showType == "V"


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pk)
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(desc)
        // showType is private but still parcelled in its constructor slot, so isVerticalShowType
        // gives the same answer after the round trip.
        parcel.writeString(showType)
        parcel.writeString(videoSize)
        parcel.writeString(videoDuration)
        parcel.writeString(type)
        parcel.writeString(width)
        parcel.writeString(height)
        parcel.writeString(cover)
    }

    override fun describeContents(): Int {
        return 0
    }

    val heightInt: Int
        get() {
            // For example, height "720" gives 720, while null or "720px" gives -1.
            return convertLen(height)
        }

    val widthInt: Int
        get() {
            return convertLen(width)
        }

    // Parses a length string, falling back to -1 when it is missing or not a number
    private fun convertLen(len: String?): Int {
        return try {
            // Values outside the Int range also parse to null here, so "3000000000" maps to -1.
            return len?.toIntOrNull() ?: -1
        } catch (t: Throwable) {
            -1
        }
    }

    companion object CREATOR : Parcelable.Creator<VideoInfoModel> {
        override fun createFromParcel(parcel: Parcel): VideoInfoModel {
            // Eleven reads in constructor-parameter order, matching writeToParcel one for one,
            // with showType arriving fifth.
            return VideoInfoModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<VideoInfoModel?> {
            return arrayOfNulls(size)
        }
    }
}
