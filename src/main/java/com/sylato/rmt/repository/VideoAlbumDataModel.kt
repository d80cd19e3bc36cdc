/*
 * Holds a video album parsed from JSON by Gson and carries it between Android components as a
 * Parcelable. getCurVideoNewsData picks the current video from the album's list. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order. Each nullable nested
 * object or list is preceded by an int flag, 0 for null and 1 for present.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.sylato.rmt.extensions.logVerbose

data class VideoAlbumDataModel(
    @SerializedName("pk")
    val pk: String?,
    @SerializedName("fav_api")
    val favApi: String?,
    @SerializedName("unfav_api")
    val unFavApi: String?,
    @SerializedName("play_info")
    val playInfo: PlayInfoModel?,
    @SerializedName("banner_txt")
    val title: String?,
    @SerializedName("collape_style")
    val collapseStyle: String?,
    @SerializedName("expand_style")
    val expandStyle: String?,
    @SerializedName("more_txt")
    val describe: String?,
    @SerializedName("list")
    val videoNewsArray: ArrayList<NewsDataModel?>?,
) : Parcelable {

    /**
     * Tries the element at selectedIndex first. If that index is out of range or its element is
     * null, it falls back to playInfo's selectedVideoPk. Example: with 3 items and index 5,
     * getOrNull gives null, so the pk lookup decides.
     */
    fun getCurVideoNewsData(selectedIndex: Int): NewsDataModel? {
        videoNewsArray?.getOrNull(selectedIndex)?.let {
            return it
        }
        val selectedPk = playInfo?.selectedVideoPk
        // With no selected pk, the first item is returned, or null when the list is null or empty.
        selectedPk ?: return videoNewsArray?.getOrNull(0)
        // Returns the first element whose pk equals selectedPk, or null if none matches. One
        // verbose log line is written for each element checked before the match.
        return videoNewsArray?.find {
            logVerbose(msg = "VideoNewsDetail it?.pk:${it?.pk} selectedPk:$selectedPk")
            it?.pk == selectedPk
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pk)
        parcel.writeString(favApi)
        parcel.writeString(unFavApi)
        // Without this flag, createFromParcel could not tell a missing playInfo from the next
        // field's string.
        if (playInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            playInfo.writeToParcel(parcel, flags)
        }
        parcel.writeString(title)
        parcel.writeString(collapseStyle)
        parcel.writeString(expandStyle)
        parcel.writeString(describe)
        // The list is written as a presence flag, then its size, then a presence flag before each
        // element, so null entries survive the round trip.
        if (videoNewsArray == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(videoNewsArray.size)
            videoNewsArray.forEach { newsDataModel ->
                if (newsDataModel == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    newsDataModel.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoAlbumDataModel> {
        /**
         * Reads must follow writeToParcel's exact order: three strings, the playInfo flag, four
         * strings, then the list block.
         */
        override fun createFromParcel(parcel: Parcel): VideoAlbumDataModel = VideoAlbumDataModel(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) PlayInfoModel.CREATOR.createFromParcel(parcel) else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) {
                arrayListOf<NewsDataModel?>().apply {
                    // The size is read first and controls the loop count. Each element then has
                    // its own 0/1 flag saying whether a NewsDataModel follows.
                    repeat(parcel.readInt()) {
                        add(if (parcel.readInt() != 0) NewsDataModel.CREATOR.createFromParcel(parcel) else null)
                    }
                }
            } else {
                null
            }
        )

        override fun newArray(size: Int): Array<VideoAlbumDataModel?> = arrayOfNulls(size)
    }
}
