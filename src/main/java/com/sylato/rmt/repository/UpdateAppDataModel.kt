/*
 * Holds an app update description parsed from JSON by the Gson field names, derives a local APK
 * file name and two forced-mode flags from it, and can be passed through an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel move the nine nullable strings in one fixed order, so
 * the two must change together.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.sylato.rmt.utils.MD5Utils

data class UpdateAppDataModel(
    @SerializedName("skey")
    val sKey: String?,

    val version: String?,
    @SerializedName("notice_txt")
    val noticeTxt: String?,
    val url: String?,
    val title: String?,
    val description: String?,
    @SerializedName("force_notice")
    val forceNotice: String?,
    @SerializedName("force_update")
    val forceUpdate: String?,
    @SerializedName("file_md5")
    val fileMd5: String?
) : Parcelable {

    /**
     * Joins "V_", the MD5Utils 16-bit digest of url (a null url is hashed as an empty string), "-"
     * and version; a null version is concatenated as the text "null".
     */
    fun getApkName(): String =
        "V_" + MD5Utils.encodeBy16BitMD5(url.orEmpty()) + "-" + version + ".apk"

    /**
     * Only "N" in either case turns this off; null, empty or any other value such as "Y" yields
     * true.
     */
    fun isForceNotice(): Boolean = !"N".equals(forceNotice, ignoreCase = true)

    /**
     * Same rule as isForceNotice: "n" gives false, null gives true.
     */
    fun isForceUpdate(): Boolean = !"N".equals(forceUpdate, ignoreCase = true)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sKey)
        parcel.writeString(version)
        parcel.writeString(noticeTxt)
        parcel.writeString(url)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(forceNotice)
        parcel.writeString(forceUpdate)
        parcel.writeString(fileMd5)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateAppDataModel> {
        override fun createFromParcel(parcel: Parcel): UpdateAppDataModel {
            return UpdateAppDataModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UpdateAppDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
