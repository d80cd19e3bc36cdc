/*
 * Holds one block's title, picture, description and URLs as read from JSON by Gson, with the
 * snake_case keys mapped through SerializedName. It is also a Parcelable, so it can be passed
 * between Android components. A parcel stores values without their names, so writeToParcel and
 * createFromParcel must handle the eight strings in the same order.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BlockInfoModel(
    @SerializedName("block_id")
    val blockId: String?,
    val title: String?,
    val pic: String?,
    @SerializedName("block_api")
    val blockApi: String?,
    val desc: String?,
    @SerializedName("subscribe_url")
    val subscribeUrl: String?,
    @SerializedName("unsubscribe_url")
    val unsubscribeUrl: String?,
    @SerializedName("article_list_url")
    val articleListUrl: String?
) : Parcelable {

    /**
     * Writes the eight strings in constructor order. A null field is written as null, and
     * readString returns it as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(blockId)
        parcel.writeString(title)
        parcel.writeString(pic)
        parcel.writeString(blockApi)
        parcel.writeString(desc)
        parcel.writeString(subscribeUrl)
        parcel.writeString(unsubscribeUrl)
        parcel.writeString(articleListUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BlockInfoModel> {
        /**
         * Each readString call fills the constructor parameter at the same position, so changing
         * the order on either side shifts every later value into the wrong field.
         */
        override fun createFromParcel(parcel: Parcel) = BlockInfoModel(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
        )

        override fun newArray(size: Int): Array<BlockInfoModel?> = arrayOfNulls(size)
    }
}
