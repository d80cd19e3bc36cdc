/*
 * Models share settings from JSON: a share-button flag, a stat URL and two optional
 * ShareInfoItemModel entries, default and circle. As a Parcelable, it writes the two strings and
 * then, for each entry, an int marker followed by that entry's own fields inline. createFromParcel
 * reads back the same sequence, so the two methods must change together.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ShareInfoModel(
        @SerializedName("show_share_btn") val showShareBtnFlag: String?,
        @SerializedName("stat_url") val statUrl: String?,
        @SerializedName("default_share") val defaultShare: ShareInfoItemModel?,
        @SerializedName("circle_share") val circleShare: ShareInfoItemModel?)
    : Parcelable {

    companion object CREATOR : Parcelable.Creator<ShareInfoModel> {
        const val EVENT_ID_WECHAT = "ShareToWeChat"
        const val EVENT_ID_WECHAT_MOMENT = "ShareToMoment"
        const val EVENT_ID_QQ = "ShareToQQ"
        const val EVENT_ID_WEIBO = "ShareToWeibo"
        const val EVENT_ID_SYSTEM = "ShareToSystem"
        override fun createFromParcel(parcel: Parcel): ShareInfoModel
                = ShareInfoModel(
                parcel.readString(),
                parcel.readString(),
                if (0 == parcel.readInt()) null else ShareInfoItemModel.createFromParcel(parcel),
                if (0 == parcel.readInt()) null else ShareInfoItemModel.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<ShareInfoModel?> = arrayOfNulls(size)
    }

    /**
     * True only for the exact string "Y"; null, "y" or "N" all give false.
     */
    fun isShowShareBtn(): Boolean = "Y" == showShareBtnFlag

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(showShareBtnFlag)
        parcel.writeString(statUrl)
        if (null == defaultShare) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            defaultShare.writeToParcel(parcel, flags)
        }
        if (null == circleShare) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            circleShare.writeToParcel(parcel, flags)
        }
    }
}
