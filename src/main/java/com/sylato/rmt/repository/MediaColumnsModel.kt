/*
 * Carries a titled column of subscription items, read from JSON through Gson with the items under
 * the "list" key, and moves it between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must agree field for field: title, then weight, then a presence flag
 * for the list, its size, and a presence flag before each item's own data.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MediaColumnsModel(
    val title: String? = null,
    val weight: String?,
    @SerializedName("list")
    val mediasArray: ArrayList<SubscriptionItemModel?>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaColumnsModel> = object : Parcelable.Creator<MediaColumnsModel> {
            override fun createFromParcel(source: Parcel): MediaColumnsModel {
                val title = source.readString()
                val weight = source.readString()
                // A 0 flag means the list itself was null, so no size or items follow it in the
                // parcel.
                val mediasArray_Flag = source.readInt()
                val mediasArray = if (mediasArray_Flag == 0) {
                    null
                } else {
                    val mediasArray_Size = source.readInt()
                    val inner_List = ArrayList<SubscriptionItemModel?>(mediasArray_Size)
                    for (index in 0 until mediasArray_Size) {
                        // Each slot carries its own flag, so null entries come back null in the
                        // same position; for [a, null] the stream holds 1, 2, 1, a's data, 0.
                        val flag = source.readInt()
                        inner_List.add(if (flag == 0) null else SubscriptionItemModel.CREATOR.createFromParcel(source))
                    }
                    inner_List
                }
                return MediaColumnsModel(title, weight, mediasArray)
            }

            override fun newArray(size: Int): Array<MediaColumnsModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(weight)
        if (mediasArray == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size goes ahead of the items so the reader can presize its list and knows how
            // many item flags to read.
            dest.writeInt(mediasArray.size)
            for (i in 0 until mediasArray.size) {
                val item = mediasArray.get(i)
                if (item == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    // The item's data is written inline into the same parcel, so
                    // SubscriptionItemModel's reader must consume exactly what its writer emits or
                    // every later field shifts.
                    item.writeToParcel(dest, flags)
                }
            }
        }
    }
}
