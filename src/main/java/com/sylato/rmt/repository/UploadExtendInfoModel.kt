/*
 * Holds the nested extend block of the upload credentials (dir, host and info_url) and parcels its
 * three nullable strings.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UploadExtendInfoModel(
    @SerializedName("dir")
    val dir: String?,
    @SerializedName("host")
    val host: String?,
    @SerializedName("info_url")
    val infoUrl: String?
) : Parcelable {

    /**
     * Written with no marker of its own; the enclosing UploadALiYunModel adds the presence int,
     * and createFromParcel must read dir, host, infoUrl in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dir)
        parcel.writeString(host)
        parcel.writeString(infoUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UploadExtendInfoModel> {
        override fun createFromParcel(parcel: Parcel): UploadExtendInfoModel {
            return UploadExtendInfoModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UploadExtendInfoModel?> {
            return arrayOfNulls(size)
        }
    }


}
