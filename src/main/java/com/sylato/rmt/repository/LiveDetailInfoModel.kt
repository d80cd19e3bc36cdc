/*
 * Holds live-stream detail fields parsed by Gson from stat_text, live_stat and subscribe_info, and
 * flattens them into a Parcel so the object can be passed between Android components.
 * writeToParcel and CREATOR must write and read the fields in the same order.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LiveDetailInfoModel(
        @SerializedName("stat_text")
        val statText: String?,
        @SerializedName("live_stat")
        val liveStat: String?,
        @SerializedName("subscribe_info")
        val subscribeInfo: LiveSubscribeInfoModel?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(statText)
        parcel.writeString(liveStat)
        // A 0/1 int marker goes before the nested model so the reader knows whether any subscribe
        // bytes follow; leaving it out would shift every later read.
        if (subscribeInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            subscribeInfo.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LiveDetailInfoModel> {
            override fun createFromParcel(parcel: Parcel): LiveDetailInfoModel {
                return LiveDetailInfoModel(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt().takeIf { it != 0 }?.let { LiveSubscribeInfoModel.CREATOR.createFromParcel(parcel) }
                )
            }

            override fun newArray(size: Int): Array<LiveDetailInfoModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
