/*
 * Describes one special report item, mapping the JSON keys topic_id and topic_api onto reportId
 * and reportApiUrl while pk, title and pic keep their own names. It moves across Parcels as five
 * nullable strings.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SpecialReportModel(
        val pk: String?,
        val title: String?,
        val pic: String?,
        @SerializedName("topic_id")
        val reportId: String?,
        @SerializedName("topic_api")
        val reportApiUrl: String?) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SpecialReportModel> {
        /**
         * Reads the strings in the order writeToParcel writes them, pk first and reportApiUrl
         * last; the two methods must stay in step or fields get swapped.
         */
        override fun createFromParcel(parcel: Parcel): SpecialReportModel {
            return SpecialReportModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SpecialReportModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pk)
        parcel.writeString(title)
        parcel.writeString(pic)
        parcel.writeString(reportId)
        parcel.writeString(reportApiUrl)
    }
}
