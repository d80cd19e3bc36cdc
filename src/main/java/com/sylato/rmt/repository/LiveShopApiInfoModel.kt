/*
 * Holds a live room's shop API URL and click-stat URL and parcels them by hand. writeToParcel and
 * createFromParcel must keep the same order, apiUrl then statClickUrl, or the two values swap on
 * the way back.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The shop entrance of a live room: the shop API url and its click-stat url.
 */
data class LiveShopApiInfoModel(
    @SerializedName("api_url") val apiUrl: String?,
    @SerializedName("stat_click_url") val statClickUrl: String?,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(apiUrl)
        parcel.writeString(statClickUrl)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR makes it the static field Parcelable needs.
     */
    companion object CREATOR : Parcelable.Creator<LiveShopApiInfoModel> {
        override fun createFromParcel(parcel: Parcel): LiveShopApiInfoModel =
            LiveShopApiInfoModel(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<LiveShopApiInfoModel?> = arrayOfNulls(size)
    }
}
