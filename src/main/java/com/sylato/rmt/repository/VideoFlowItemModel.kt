/*
 * Pairs a pk with a video type and a base-info model to form one item in a video flow, which can
 * be passed through a Parcel. Nested models are written as a 0/1 presence flag followed by their
 * own parcel data. Reading uses the same order.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VideoFlowItemModel(
        val pk: String? = null,
        @SerializedName("video")
        val videoType: VideoTypeModel? = null,
        @SerializedName("video_base_info")
        val videoBaseInfo: VideoBaseInfoModel? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<VideoFlowItemModel> {
        /**
         * Reads pk, then the VideoTypeModel flag and data, then the VideoBaseInfoModel flag and
         * data. This order must match writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): VideoFlowItemModel {
            return VideoFlowItemModel(
                    parcel.readString(),
                    if (parcel.readInt() != 0) VideoTypeModel.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) VideoBaseInfoModel.CREATOR.createFromParcel(parcel) else null)
        }

        override fun newArray(size: Int): Array<VideoFlowItemModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A null nested model is written only as 0, so nothing else is read for it on restore.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pk)
        if (videoType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            videoType.writeToParcel(parcel, flags)
        }
        if (videoBaseInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            videoBaseInfo.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
