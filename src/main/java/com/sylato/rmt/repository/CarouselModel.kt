/*
 * Describes a carousel: a show type, an interval given as a string, an optional title bar, a
 * weight and an optional list of gallery items, filled by Gson and sent as a Parcelable. Each
 * nullable nested value gets a 0/1 presence flag before its data, and the list also records its
 * size. createFromParcel must therefore read the flags, the count and the fields in exactly the
 * order writeToParcel writes them.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CarouselModel(
    @SerializedName("show_type")
    val showType: String?,
    val interval: String?,
    @SerializedName("titlebar")
    val titleBar: TitleBarModel?,
    val weight: String?,
    val list: ArrayList<GalleryModel>?
) : Parcelable {

    /** The interval in milliseconds, parsed from seconds. */
    val longInterval: Long?
        get() = interval?.toFloatOrNull()?.let { (it * 1000).toLong() }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(showType)
        parcel.writeString(interval)
        // A 0 marks a missing title bar. Otherwise a 1 is followed by the title bar's own fields,
        // written inline, so the reader has to call TitleBarModel.CREATOR directly.
        if (titleBar == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            titleBar.writeToParcel(parcel, flags)
        }
        parcel.writeString(weight)
        // Layout is a 0 for null, or a 1, then the size, then each item inline. An empty list
        // becomes 1, 0 and reads back as an empty list, not as null.
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (element in list) {
                element.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CarouselModel> {
        override fun createFromParcel(parcel: Parcel): CarouselModel {
            val showType: String? = parcel.readString()
            val interval: String? = parcel.readString()
            // This presence flag must be read right after interval, which is the same position
            // writeToParcel wrote it.
            val titleBar: TitleBarModel? = if (parcel.readInt() == 0) {
                null
            } else {
                TitleBarModel.CREATOR.createFromParcel(parcel)
            }
            val weight: String? = parcel.readString()

            val list = if (parcel.readInt() == 0) {
                null
            } else {
                // The count both sizes the ArrayList and drives repeat. For example, 1, 3 and then
                // three items gives a list of three.
                val count: Int = parcel.readInt()
                val list = ArrayList<GalleryModel>(count)
                repeat(count) {
                    list.add(GalleryModel.CREATOR.createFromParcel(parcel))
                }
                list
            }

            return CarouselModel(showType, interval, titleBar, weight, list)
        }

        override fun newArray(size: Int): Array<CarouselModel?> {
            return arrayOfNulls(size)
        }
    }
}
