/*
 * Describes a live video source with its announcement and cover media, parsed by Gson and moved
 * through an Android Parcel. The six strings are written and read in constructor order. They are
 * followed by a 0/1 flag and, when the flag is 1, by the cover as MediaModel writes it.
 * createFromParcel must mirror that sequence exactly.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LiveVideoModel(val url: String?,
                          val type: String?,
                          @SerializedName("announce_url") val announceUrl: String?,
                          @SerializedName("announce_type") val announceType: String?,
                          @SerializedName("video_showtype") val videoShowType: String?,
                          @SerializedName("video_filltype") val videoResizeMode: String?,
                          @SerializedName("cover_media") val videoCover: MediaModel?) : Parcelable {

    //视频适配模式： 2, 不缩放，在一端充满，另一端留白  ，非2，缩放填满画面
    val isResizeZoomMode:Boolean get() = videoResizeMode != "2"
    //竖屏直播
    val isVerticalLive:Boolean get() = videoShowType == "V"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(type)
        parcel.writeString(announceUrl)
        parcel.writeString(announceType)
        parcel.writeString(videoShowType)
        // videoResizeMode travels as its raw string, so isResizeZoomMode is recomputed after
        // unparceling. A null mode counts as zoom mode, since only "2" is excluded.
        parcel.writeString(videoResizeMode)
        // The flag lets createFromParcel return null for a missing cover instead of calling
        // MediaModel.CREATOR on data that was never written.
        if(videoCover == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            videoCover.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveVideoModel> {
        override fun createFromParcel(parcel: Parcel): LiveVideoModel {
            return LiveVideoModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else MediaModel.CREATOR.createFromParcel(parcel) })
        }

        override fun newArray(size: Int): Array<LiveVideoModel?> {
            return arrayOfNulls(size)
        }
    }
}
