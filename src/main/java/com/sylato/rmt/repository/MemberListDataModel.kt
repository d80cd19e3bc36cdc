/*
 * Wraps a page of author entries, the URL of the next page and a set of tabs, and parcels them for
 * passing between Android components. Both lists use the same layout: a presence flag, then a
 * size, then each element written inline by its own writeToParcel. nextUrl sits between the two
 * lists, so the reader must keep that exact order.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MemberListDataModel(
    @SerializedName("list")
    val list: List<PersonalAuthorInfoModel>? = null,
    @SerializedName("next_url")
    val nextUrl: String?,
    @SerializedName("tabs")
    val tabs: ArrayList<PersonalAuthorInfoTabModel>? = null
)  : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MemberListDataModel> = object : Parcelable.Creator<MemberListDataModel> {
            override fun createFromParcel(source: Parcel): MemberListDataModel {
                val firstFlag = source.readInt()
                // Elements carry no null marker of their own, matching the non-null element types,
                // so the loop reads exactly listSize entries back to back; an empty list is
                // written as 1 and 0 and comes back empty rather than null.
                val list = if (firstFlag == 0) null else {
                    val listSize = source.readInt()
                    ArrayList<PersonalAuthorInfoModel>(listSize).apply {
                        for (i in 0 until listSize) {
                            add(
                                PersonalAuthorInfoModel.CREATOR.createFromParcel(source)
                            )
                        }
                    }
                }
                // Read here, between the two lists, because writeToParcel writes it after list and
                // before tabs.
                val nextUrl = source.readString()
                val secondFlag = source.readInt()
                val tabs = if (secondFlag == 0) null else {
                    val tabsSize = source.readInt()
                    ArrayList<PersonalAuthorInfoTabModel>(tabsSize).apply {
                        for (j in 0 until tabsSize) {
                            add(
                                PersonalAuthorInfoTabModel.CREATOR.createFromParcel(source)
                            )
                        }
                    }
                }
                return MemberListDataModel(list, nextUrl, tabs)
            }

            override fun newArray(size: Int): Array<MemberListDataModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (list == null) writeInt(0) else {
            writeInt(1)
            writeInt(list.size)
            list.forEach {
                // Inside with(dest), this refers to the Parcel, not the model, so each author
                // writes into the same parcel.
                it.writeToParcel(this, flags)
            }
        }
        writeString(nextUrl)
        if (tabs == null) writeInt(0) else {
            writeInt(1)
            writeInt(tabs.size)
            tabs.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }
}
