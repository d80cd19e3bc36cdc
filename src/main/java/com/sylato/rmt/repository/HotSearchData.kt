/*
 * Wraps an optional list of hot search words so it can be parcelled. The list is written as a null
 * marker, then a count, then each HotWordModel inline, and the creator reads back the same
 * sequence.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class HotSearchData(
    val list: ArrayList<HotWordModel>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes only 0, and an empty list writes 1 then 0, so null and empty survive
        // the round trip as different values; two words write 1, 2 and then two records.
        if (list == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HotSearchData> {
            override fun createFromParcel(parcel: Parcel): HotSearchData {
                return HotSearchData(
                    if (parcel.readInt() == 0) null
                    else {
                        // The count sets both the initial capacity and how many inline
                        // HotWordModel records are read.
                        val size = parcel.readInt()
                        ArrayList<HotWordModel>(size).apply {
                            for (i in 0 until size) add(HotWordModel.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<HotSearchData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
