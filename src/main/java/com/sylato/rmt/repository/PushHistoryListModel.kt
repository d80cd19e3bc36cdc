/*
 * Holds a page of push history with an optional count and next_url, and writes it to a Parcel by
 * hand in this order: count flag, list size, each item, then nextUrl. The constructor reads them
 * back in that same order.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import kotlinx.parcelize.parcelableCreator

data class PushHistoryListModel(
        val count: Int?,
        val list: List<PushHistoryModel>,
        @SerializedName("next_url")
        val nextUrl: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt().let {
                // A flag of 0 means count was null; otherwise the next int holds it, so a count of
                // 0 stays 0.
                if (it != 0) parcel.readInt() else null
            }, ArrayList<PushHistoryModel>().apply {
        (0 until parcel.readInt()).forEach {
            this.add(parcelableCreator<PushHistoryModel>().createFromParcel(parcel))
        }
    }, parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // let writes the flag 1 before the outer call writes the value; a null count writes just
        // 0.
        parcel.writeInt(count?.let { parcel.writeInt(1); it } ?: 0)

        parcel.writeInt(list.count())

        list.forEach {
            it.writeToParcel(parcel, flags)
        }

        parcel.writeString(nextUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PushHistoryListModel> {
        override fun createFromParcel(parcel: Parcel): PushHistoryListModel {
            return PushHistoryListModel(parcel)
        }

        override fun newArray(size: Int): Array<PushHistoryListModel?> {
            return arrayOfNulls(size)
        }
    }
}
