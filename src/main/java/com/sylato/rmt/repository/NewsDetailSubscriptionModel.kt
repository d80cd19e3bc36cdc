/*
 * Pairs a title with optional subscription info and moves it through an Android Parcel. The title
 * is written first, then a 0/1 flag, and then the SubscriptionItemModel fields only when the flag
 * is 1.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NewsDetailSubscriptionModel(
    val title: String?,
    @SerializedName("sub_info")
    val subscriptionItemModel: SubscriptionItemModel?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewsDetailSubscriptionModel> {
            override fun createFromParcel(parcel: Parcel): NewsDetailSubscriptionModel {
                val title = parcel.readString()
                // A 0 flag means no subscription bytes follow, so the field is read back as null.
                val subInfo =
                    if (parcel.readInt() == 0) null else SubscriptionItemModel.CREATOR.createFromParcel(
                        parcel
                    )
                return NewsDetailSubscriptionModel(
                    title, subInfo
                )
            }

            override fun newArray(size: Int): Array<NewsDetailSubscriptionModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // This writes the flag that createFromParcel checks. Leaving the flag out would misalign
        // every read that comes after it.
        if (subscriptionItemModel == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            subscriptionItemModel.writeToParcel(parcel, flags)
        }
    }
}
