/*
 * Holds a titled group of news items with an id and an optional "more" entry, and passes it
 * through a Parcel. writeToParcel and the private constructor use the same field order: list,
 * title, groupId, then more. The list gets a presence flag and a size, and every element carries
 * its own flag, so null entries inside the list survive the round trip.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 分组新闻实体类
 */
data class GroupNewsModel(
    @SerializedName("list") val groupNewsList: ArrayList<NewsDataModel?>?,
    val title: String?,
    val groupId: String?,
    val more: MoreModel?
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt()==0)null else {
            val size = parcel.readInt()
            val temp =ArrayList<NewsDataModel?>(size)
            for (i in 0 until size)
                // Each element has its own flag; a list [a, null] is written as 1, 2, 1, a, 0.
                if (parcel.readInt()==0)temp.add(null) else temp.add(NewsDataModel.CREATOR.createFromParcel(parcel))
            temp
        },
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt()==0)null else MoreModel.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list is written as a single 0 with no size, which the constructor reads back as
        // null.
        if (groupNewsList==null)parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(groupNewsList.size)
            for (news in groupNewsList){
                if (news==null) parcel.writeInt(0) else {
                    parcel.writeInt(1)
                    news.writeToParcel(parcel,flags)
                }
            }
        }
        parcel.writeString(title)
        parcel.writeString(groupId)
        // The flag tells the constructor whether to call MoreModel.CREATOR at all.
        if (more==null)parcel.writeInt(0) else {
            parcel.writeInt(1)
            more.writeToParcel(parcel,flags)
        }
    }

    companion object CREATOR: Parcelable.Creator<GroupNewsModel> {
        override fun createFromParcel(parcel: Parcel): GroupNewsModel {
            return GroupNewsModel(parcel)
        }

        override fun newArray(size: Int): Array<GroupNewsModel?> {
            return arrayOfNulls(size)
        }

    }

}
