/*
 * Pairs an optional bottom and top banner parsed from JSON. Each banner is parcelled behind an int
 * presence flag, so a null banner stays null after unparcelling.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Description：广告配置对象
 */
data class LiveAdConfigModel(@SerializedName("bottom_banner") val bottomBanner: MediaModel?,
                             @SerializedName("top_banner") val topBanner: MediaModel?): Parcelable {

    /**
     * Writes the bottom banner first, then the top one: flag 0 for null, or flag 1 followed by the
     * banner's own data.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (bottomBanner == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bottomBanner.writeToParcel(parcel, flags)
        }
        if (topBanner == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            topBanner.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveAdConfigModel> {
        override fun createFromParcel(parcel: Parcel): LiveAdConfigModel {
            // Arguments are evaluated left to right, so the bottom flag and banner are read before
            // the top ones. Both checks treat 0 as absent and any other value as present.
            return LiveAdConfigModel(
                    if (parcel.readInt() == 0) null else MediaModel.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() != 0) MediaModel.CREATOR.createFromParcel(parcel) else null)
        }

        override fun newArray(size: Int): Array<LiveAdConfigModel?> {
            return arrayOfNulls(size)
        }
    }

}
