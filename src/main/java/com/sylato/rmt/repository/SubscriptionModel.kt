/*
 * Holds a whole subscription response: optional info, a list of groups and a flat list of items.
 * writeToParcel stores info, groups and list in that order, and createFromParcel reads them back
 * in the same order. Parcel values carry no names, so a change on one side shifts every later
 * read.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable

data class SubscriptionModel(
    val info:SubscriptionInfoModel?,
    val groups:ArrayList<SubscriptionGroupModel>?,
    val list:ArrayList<SubscriptionItemModel>?
)
:Parcelable
{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (info==null)
        {
            parcel.writeInt(0)
        }else
        {
            parcel.writeInt(1)
            info.writeToParcel(parcel,flags)
        }
        // Each list is stored as a flag, a count and then its entries, so null and empty stay
        // distinct; for example, two groups write 1, then 2, then both groups' fields.
        if (groups == null)
        {
            parcel.writeInt(0)
        }else
        {
            parcel.writeInt(1)
            parcel.writeInt(groups.size)
            groups.forEach {
                it.writeToParcel(parcel,flags)
            }
        }
        if (list == null)
        {
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach {
                it.writeToParcel(parcel,flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR:Parcelable.Creator<SubscriptionModel>
    {
        override fun createFromParcel(parcel: Parcel): SubscriptionModel {
            val info = if (parcel.readInt() ==0 ) null else SubscriptionInfoModel.CREATOR.createFromParcel(parcel)
            val groups = if (parcel.readInt() ==0) null else {
                val size = parcel.readInt()
                val grouplist = ArrayList<SubscriptionGroupModel>(size)
                for (i in 0 until size)
                {
                    val itemGroup = SubscriptionGroupModel.CREATOR.createFromParcel(parcel)
                    grouplist.add(itemGroup)
                }
                grouplist
            }
            // The item list starts right after the last group's fields, so it parses correctly
            // only if every group read consumed exactly what that group wrote.
            val list =if (parcel.readInt() ==0 )null else{
                val size = parcel.readInt()
                val itemList = ArrayList<SubscriptionItemModel>(size)
                for (i in 0 until size)
                {
                    val item = SubscriptionItemModel.CREATOR.createFromParcel(parcel)
                    itemList.add(item)
                }
                itemList
            }
            return SubscriptionModel(info,groups,list)
        }

        override fun newArray(size: Int): Array<SubscriptionModel?> {
            return arrayOfNulls(size)
        }

    }
}
