/*
 * Bundles an API info block, a notice text and a list of comments, parsed by Gson and passed
 * through a Parcel. Nullable parts are written after a leading 0/1 presence int. The list also
 * carries its size and a presence int for each element. The reading constructor must therefore
 * take the ints in exactly the order writeToParcel writes them.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class LiveCommentDataModel(
    val info: ApiInfoModel?,
    @SerializedName("notice_txt")
    val noticeTxt: String?,
    val comments: ArrayList<LiveCommentModel?>?
) : Parcelable {
    /**
     * The info presence flag is read before the creator reads the ApiInfoModel data that follows
     * it.
     */
    constructor(parcel: Parcel) : this(
        if(parcel.readInt() == 0) null else parcelableCreator<ApiInfoModel>().createFromParcel(parcel),
        parcel.readString(),
        if(parcel.readInt() == 0) null else {
            // The count comes right after the list's presence flag. For example, [a, null] is
            // written as 1, 2, 1, a's data, 0.
            val count = parcel.readInt()
            ArrayList<LiveCommentModel?>(count).apply {
                repeat(count){
                    this.add(if(parcel.readInt() == 0) null else LiveCommentModel.CREATOR.createFromParcel(parcel))
                }
            }
        }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (info == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // Written through its own writeToParcel and read back through the parcelize creator,
            // so both sides must agree on ApiInfoModel's layout.
            info.writeToParcel(parcel, flags)
        }
        parcel.writeString(noticeTxt)

        if (comments == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(comments.size)
            comments.forEach {
                if(it == null) parcel.writeInt(0) else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveCommentDataModel> {
        override fun createFromParcel(parcel: Parcel): LiveCommentDataModel {
            return LiveCommentDataModel(parcel)
        }

        override fun newArray(size: Int): Array<LiveCommentDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
