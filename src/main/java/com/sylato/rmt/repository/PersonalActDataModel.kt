/*
 * Wraps one page of activity items together with the author's info and the next-page URL, which
 * Gson reads from the list, author_info and next_url keys. Parcelling writes the list as a flag, a
 * count and the items, then a flagged author info, then the next URL. createFromParcel reads the
 * same sequence and hands each item to PersonalActItemModel and the author to
 * PersonalAuthorInfoModel.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PersonalActDataModel(
    @SerializedName("list")
    val list: List<PersonalActItemModel>? = null,
    @SerializedName("author_info")
    val authorInfo: PersonalAuthorInfoModel?,
    @SerializedName("next_url")
    val nextUrl: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count tells the reader how many items to rebuild. An empty list writes flag 1
            // and count 0.
            parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel,flags)
            }
        }
        if (authorInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            authorInfo.writeToParcel(parcel,flags)
        }
        parcel.writeString(nextUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PersonalActDataModel> {
        override fun createFromParcel(parcel: Parcel): PersonalActDataModel {
            // The list is always rebuilt as an ArrayList, whatever List type was held before
            // writing.
            val list = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val items = arrayListOf<PersonalActItemModel>()
                for (n in 0 until size){
                    val item = PersonalActItemModel.createFromParcel(parcel)
                    items.add(item)
                }
                items
            }

            val authorInfo = if (parcel.readInt() == 0) null else PersonalAuthorInfoModel.createFromParcel(parcel)
            val nextUrl = parcel.readString()
            return PersonalActDataModel(list,authorInfo,nextUrl)
        }

        override fun newArray(size: Int): Array<PersonalActDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
