/*
 * Holds a titled, weighted column of news items and moves it through an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel use the same field order: title, weight, then the
 * list. Unlike comment replies, the list may contain null entries, so each element carries its own
 * 0/1 flag ahead of any NewsDataModel fields.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NewsColumnsModel(
    val title: String? = null,
    val weight: String?,
    @SerializedName("list")
    val newsArray: ArrayList<NewsDataModel?>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewsColumnsModel> {
            override fun createFromParcel(parcel: Parcel): NewsColumnsModel {
                val title = parcel.readString()
                val weight = parcel.readString()
                // The outer flag tells a null list apart from an empty one. The count that follows
                // sets how many element slots are read.
                val newsArray = if (parcel.readInt() == 0) null else ArrayList<NewsDataModel?>().apply {
                    repeat(parcel.readInt()) {
                        add(if (parcel.readInt() == 0) null else NewsDataModel.CREATOR.createFromParcel(parcel))
                    }
                }
                return NewsColumnsModel(title, weight, newsArray)
            }

            override fun newArray(size: Int): Array<NewsColumnsModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(weight)
        if (newsArray == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(newsArray.size)
            newsArray.forEach { loopable ->
                if (loopable == null) parcel.writeInt(0) else {
                    parcel.writeInt(1)
                    loopable.writeToParcel(parcel, flags)
                }
            }
        }
    }
}
