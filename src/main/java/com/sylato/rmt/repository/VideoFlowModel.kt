/*
 * Holds a list of video items together with the next_url string, filled by Gson, and carries both
 * between Android components through Parcel. writeToParcel and CREATOR.createFromParcel must agree
 * on one layout: the presence flag, the item count, each item's own record, then nextUrl.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VideoFlowModel(
    val list: ArrayList<VideoFlowItemModel>?,

    @SerializedName("next_url")
    val nextUrl: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0/1 flag marks whether the list is present
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count tells createFromParcel how many item records to read back before reaching
            // nextUrl.
            parcel.writeInt(list.size)
            for (e in list) {
                e.writeToParcel(parcel, flags)
            }
        }
        // Written after all items, so a reader only reaches it once every item record has been
        // consumed.
        parcel.writeString(nextUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoFlowModel> {
        override fun createFromParcel(parcel: Parcel): VideoFlowModel {
            return VideoFlowModel(
                if (parcel.readInt() == 0) null
                else {
                    val n = parcel.readInt()
                    val list = ArrayList<VideoFlowItemModel>(n)
                    for (i in 0 until n) {
                        // Each item reads its own fields from the shared parcel position, in the
                        // order its writeToParcel wrote them.
                        list.add(VideoFlowItemModel.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<VideoFlowModel?> {
            return arrayOfNulls(size)
        }
    }
}
