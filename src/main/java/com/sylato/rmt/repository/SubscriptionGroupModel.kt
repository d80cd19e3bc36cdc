/*
 * Represents a titled, typed group of subscription items and flattens it into a Parcel field by
 * field. Each child is written by SubscriptionItemModel's own writeToParcel and rebuilt by that
 * class's CREATOR. The reader must consume values in exactly the write order: pk, title, type,
 * then the children.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable

data class SubscriptionGroupModel(
    val pk: String?,
    val title: String?,
    val type:String?,
    val sons:ArrayList<SubscriptionItemModel>?):Parcelable
{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pk)
        parcel.writeString(title)
        parcel.writeString(type)
        // An int flag of 0 means there is no list, and 1 means a count and that many items follow,
        // so an empty list writes 1 then 0.
        if (sons==null)
        {
            parcel.writeInt(0)
        }else
        {
            parcel.writeInt(1)
            parcel.writeInt(sons.size)
            sons.forEach {
                it.writeToParcel(parcel,flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<SubscriptionGroupModel>{
        override fun createFromParcel(parcel: Parcel): SubscriptionGroupModel {
            return SubscriptionGroupModel(parcel.readString(),parcel.readString(),parcel.readString(),if (parcel.readInt()==0) null else {
                val size = parcel.readInt()
                val value:ArrayList<SubscriptionItemModel> = ArrayList(size)
                for (i in 0 until size)
                {
                    value.add(SubscriptionItemModel.CREATOR.createFromParcel(parcel))
                }
                value
            })}

        override fun newArray(size: Int): Array<SubscriptionGroupModel?> {
            return arrayOfNulls(size)
        }


    }
}
