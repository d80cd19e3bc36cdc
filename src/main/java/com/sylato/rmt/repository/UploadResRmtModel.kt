/*
 * Carries the upload host, app id and access token, and parcels them by hand. writeToParcel and
 * createFromParcel use the same order (host, appId, accessToken), and a null field stays null
 * through the round trip.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The app's own upload host ("rmt-res" block of the upload token answer).
 */
data class UploadResRmtModel(
    @SerializedName("host") val host: String?,
    @SerializedName("app_id") val appId: String?,
    @SerializedName("access_token") val accessToken: String?,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(host)
        parcel.writeString(appId)
        parcel.writeString(accessToken)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UploadResRmtModel> {
        override fun createFromParcel(parcel: Parcel): UploadResRmtModel =
            UploadResRmtModel(parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<UploadResRmtModel?> = arrayOfNulls(size)
    }
}
