/*
 * Holds two optional lists of statistics URLs, one for show events and one for click events,
 * filled by Gson from show_stat_urls and click_stat_urls and passed through a Parcel in
 * show-then-click order.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class StatUrlsModel(@SerializedName("show_stat_urls")
                     val showStatUrls : List<String>?,
                         @SerializedName("click_stat_urls")
                     val clickStatUrls:List<String>?): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list is written as a marker that createStringArrayList reads back as null, so
        // null is kept through the round trip.
        parcel.writeStringList(showStatUrls)
        parcel.writeStringList(clickStatUrls)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StatUrlsModel> {
            override fun createFromParcel(parcel: Parcel): StatUrlsModel {
                return StatUrlsModel(
                        parcel.createStringArrayList(),
                        parcel.createStringArrayList())
            }

            override fun newArray(size: Int): Array<StatUrlsModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
