/*
 * Holds a single URL, read from the JSON key list_url, and passes it between Android components as
 * a Parcelable made of one nullable string.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SearchResultData(@SerializedName("list_url") val webUrl: String?) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SearchResultData> {
        /**
         * Reads back the one string that writeToParcel writes, so a null webUrl comes back as
         * null.
         */
        override fun createFromParcel(parcel: Parcel): SearchResultData = SearchResultData(parcel.readString())
        override fun newArray(size: Int): Array<SearchResultData?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(webUrl)
    }
}
