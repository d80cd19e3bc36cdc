/*
 * Carries a subscription's skey and its update date, read by Gson from the skey and update_date
 * keys, and copies both strings into and out of a Parcel in the same order.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SubscriptionInfoModel(val skey: String?, @SerializedName("update_date") val updateDate: String?) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(skey)
        parcel.writeString(updateDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubscriptionInfoModel> {
            override fun createFromParcel(parcel: Parcel): SubscriptionInfoModel {
                return SubscriptionInfoModel(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<SubscriptionInfoModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
