/*
 * Wraps a single nullable pk string for use with Gson and Parcels; the parcel holds only that
 * string.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose

data class StatModel(@Expose val pk: String?)
    : Parcelable {

    companion object CREATOR : Parcelable.Creator<StatModel> {
        override fun createFromParcel(parcel: Parcel): StatModel
                = StatModel(parcel.readString())

        override fun newArray(size: Int): Array<StatModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pk)
    }
}
