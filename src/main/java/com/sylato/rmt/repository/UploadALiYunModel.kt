/*
 * Carries upload credentials and storage target details from JSON, with an optional nested
 * UploadExtendInfoModel that supplies the directory and info URL exposed through the two getters,
 * and is Parcelable. Seven strings are written in field order, then an int presence marker, then
 * the nested model's fields inline; createFromParcel reads them back in the same sequence.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UploadALiYunModel(
    @SerializedName("accesskey_id")
    val accessKeyId: String?,

    @SerializedName("accesskey_secret")
    val accessKeySecret: String?,

    val expiration: String?,

    @SerializedName("security_token")
    val securityToken: String?,

    @SerializedName("bucket_name")
    val bucketName: String?,

    @SerializedName("endpoint")
    val endpoint: String?,

    @SerializedName("base_url")
    val baseUrl: String?,

    @SerializedName("extend")
    val extendInfo: UploadExtendInfoModel?
) : Parcelable {

    /**
     * Returns null when the extend object is absent, and getInfoUrl does likewise.
     */
    fun getEndpointDir(): String? = extendInfo?.dir

    fun getInfoUrl(): String? = extendInfo?.infoUrl

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessKeyId)
        parcel.writeString(accessKeySecret)
        parcel.writeString(expiration)
        parcel.writeString(securityToken)
        parcel.writeString(bucketName)
        parcel.writeString(endpoint)
        parcel.writeString(baseUrl)
        // Marker 0 means no nested model follows; 1 means its three strings come next, so the
        // reader knows whether to consume them.
        if (extendInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            extendInfo.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UploadALiYunModel> {
        override fun createFromParcel(parcel: Parcel): UploadALiYunModel {
            // The marker is read only after the seven strings, matching the write order.
            return UploadALiYunModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else UploadExtendInfoModel.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<UploadALiYunModel?> {
            return arrayOfNulls(size)
        }
    }

}
