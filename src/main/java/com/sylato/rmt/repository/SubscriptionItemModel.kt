/*
 * Describes one subscribable entry, mapped from JSON by Gson: its texts and picture, a logo,
 * subscribe and unsubscribe URLs, an open-info object and two lists of statistics URLs.
 * writeToParcel and createFromParcel walk the ten fields in the same order. The two nested objects
 * are handled by their own writeToParcel and CREATOR, so this class's parcel layout also depends
 * on theirs.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class SubscriptionItemModel(
    val pk:String?,
    val title:String?,
    val pic:String?,
    val desc:String?,
    val logo:ThumbnailPicModel?,
    @SerializedName("subscribe_url")
    val subscribeUrl:String?,
    @SerializedName("unsubscribe_url")
    val unsubscribeUrl:String?,
    @SerializedName("open_info")
    @JsonAdapter(OpenInfoJsonAdapter::class)
    val openInfoModel: OpenInfoModel?,
    @SerializedName("stat_click_urls")
    val statClickUrls:ArrayList<String>?,
    @SerializedName("stat_show_urls")
    val statShowUrls:ArrayList<String>?
):Parcelable
{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pk)
        parcel.writeString(title)
        parcel.writeString(pic)
        parcel.writeString(desc)
        // Each nullable nested object gets a 0 or 1 presence flag, and the reader checks that flag
        // before calling the nested CREATOR, because a null object writes no bytes of its own.
        if (logo == null)
        {
            parcel.writeInt(0)
        }else
        {
            parcel.writeInt(1)
            logo.writeToParcel(parcel,flags)
        }
        parcel.writeString(subscribeUrl)
        parcel.writeString(unsubscribeUrl)
        if (openInfoModel == null)
        {
            parcel.writeInt(0)
        }else
        {
            parcel.writeInt(1)
            openInfoModel.writeToParcel(parcel,flags)
        }
        parcel.writeStringList(statClickUrls)
        parcel.writeStringList(statShowUrls)
    }

    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR:Parcelable.Creator<SubscriptionItemModel>
    {
        override fun createFromParcel(parcel: Parcel): SubscriptionItemModel {
            return SubscriptionItemModel(parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString(),if (parcel.readInt() == 0) null else ThumbnailPicModel.CREATOR.createFromParcel(parcel),parcel.readString(),parcel.readString(),
            if (parcel.readInt() == 0) null else OpenInfoModel.CREATOR.createFromParcel(parcel),
            parcel.createStringArrayList(),
            parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<SubscriptionItemModel?> {
            return arrayOfNulls(size)
        }

    }
}
