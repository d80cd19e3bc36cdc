/*
 * Summarises a video's title, author, video info, fill type and engagement totals, as parsed from
 * JSON and passed through a Parcel. The totals arrive as strings, and the computed properties turn
 * them into ints for display or arithmetic. writeToParcel and createFromParcel share a fixed field
 * order, with a 0/1 flag before each nested object.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VideoBaseInfoModel(
    val title: String?,
    @SerializedName("author_info")
    val authorInfo: SubscriptionItemModel?,
    @SerializedName("video_info")
    val videoInfoModel: VideoInfoModel?,
    @SerializedName("fill_type")
    val fillType: String?,
    @SerializedName("like_total")
    val likeCount: String?,
    @SerializedName("collect_total")
    val collectCount: String?,
    @SerializedName("comment_total")
    val commentCount: String?,
    @SerializedName("transpond_total")
    val shareCount: String?
) : Parcelable {

    /**
     * Any total that is missing or is not a plain integer becomes 0. For example, "12" gives 12,
     * while null or "1.2k" gives 0.
     */
    val collectNum: Int
        get() = collectCount?.toIntOrNull() ?: 0

    val commentNum: Int
        get() = commentCount?.toIntOrNull() ?: 0

    val likeNum: Int
        get() = likeCount?.toIntOrNull() ?: 0

    val shareNum: Int
        get() = shareCount?.toIntOrNull() ?: 0

    /**
     * Writes title, the author flag and object, the video-info flag and object, then five strings.
     * createFromParcel depends on this exact order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        if (authorInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            authorInfo.writeToParcel(parcel, flags)
        }
        if (videoInfoModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            videoInfoModel.writeToParcel(parcel, flags)
        }
        parcel.writeString(fillType)
        parcel.writeString(likeCount)
        parcel.writeString(collectCount)
        parcel.writeString(commentCount)
        parcel.writeString(shareCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoBaseInfoModel> {
        /**
         * Each nested model is read only when its flag is non-zero, which mirrors the 0/1 ints
         * written in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): VideoBaseInfoModel = VideoBaseInfoModel(
            parcel.readString(),
            if (parcel.readInt() != 0) SubscriptionItemModel.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) VideoInfoModel.CREATOR.createFromParcel(parcel) else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<VideoBaseInfoModel?> = arrayOfNulls(size)
    }
}
