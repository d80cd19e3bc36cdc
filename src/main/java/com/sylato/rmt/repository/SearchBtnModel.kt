/*
 * Holds two nullable URLs, which Gson fills from the keys search_bridging_url and
 * search_hot_keyword_list_url, and passes them through a Parcel as two strings.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SearchBtnModel(
        @SerializedName("search_bridging_url")
        val searchBridgingUrl: String?,
        @SerializedName("search_hot_keyword_list_url")
        val searchHotKeywordUrl: String?
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes: the bridging URL first, then the hot keyword URL;
     * swapping either side would exchange the values.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(searchBridgingUrl)
        parcel.writeString(searchHotKeywordUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchBtnModel> {
        override fun createFromParcel(parcel: Parcel): SearchBtnModel {
            return SearchBtnModel(parcel)
        }

        override fun newArray(size: Int): Array<SearchBtnModel?> {
            return arrayOfNulls(size)
        }
    }
}
