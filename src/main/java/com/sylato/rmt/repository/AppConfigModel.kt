/*
 * Holds an app id, API host and app name. Gson fills them from the app_id, api_host and app_name
 * keys, and Android components can pass them as a Parcelable.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppConfigModel(
    @SerializedName("app_id")
    var appId: String?,
    @SerializedName("api_host")
    var apiHost: String?,
    @SerializedName("app_name")
    var apiName: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appId)
        parcel.writeString(apiHost)
        parcel.writeString(apiName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppConfigModel> {
            override fun createFromParcel(parcel: Parcel): AppConfigModel {
                // The strings are read in the order writeToParcel writes them, so changing either
                // order alone would swap fields.
                return AppConfigModel(parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<AppConfigModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
