/*
 * Holds one carousel block parsed by Gson and passes it between Android components as a
 * Parcelable. writeToParcel and CREATOR must use the same field order: three strings, a presence
 * flag for the list, then its size and each NewsDataModel written inline.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ArticleCarouselModel(
    @SerializedName("show_type") val showType: String?,
    val interval: String?,
    val weight: String?,
    val list: ArrayList<NewsDataModel>?
) : Parcelable {

    /**
     * The interval is in seconds as text: "2.5" gives 2500 ms, and a null or non-numeric value
     * gives null.
     */
    val longInterval: Long?
        get() = interval?.toFloatOrNull()?.let { (it * 1000).toLong() }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(showType)
        parcel.writeString(interval)
        parcel.writeString(weight)
        // The 0/1 flag lets the reader tell a null list from an empty one.
        if (list == null) {
            parcel.writeInt(0)
        } else {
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
        val CREATOR = object : Parcelable.Creator<ArticleCarouselModel> {
            override fun createFromParcel(parcel: Parcel): ArticleCarouselModel {
                val showType = parcel.readString()
                val interval = parcel.readString()
                val weight = parcel.readString()
                var list: ArrayList<NewsDataModel>? = null
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    list = ArrayList<NewsDataModel>(size)
                    for (i in 0 until size) {
                        // Items are read with NewsDataModel.CREATOR directly because they were
                        // written inline without a class name.
                        list.add(NewsDataModel.CREATOR.createFromParcel(parcel))
                    }
                }
                return ArticleCarouselModel(showType, interval, weight, list)
            }

            override fun newArray(size: Int): Array<ArticleCarouselModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
