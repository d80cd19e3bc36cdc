/*
 * Wraps an optional comment and passes it through a Parcel as a presence flag, followed by the
 * comment's own parceled data when there is one.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable

data class ReplyResultModel(
        val comment: CommentModel?
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt().let {
                // A nonzero flag means writeToParcel wrote a comment right after it; otherwise
                // nothing follows and comment stays null.
                if(it != 0) CommentModel.CREATOR.createFromParcel(parcel) else null
            }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        comment?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReplyResultModel> {
        override fun createFromParcel(parcel: Parcel): ReplyResultModel {
            return ReplyResultModel(parcel)
        }

        override fun newArray(size: Int): Array<ReplyResultModel?> {
            return arrayOfNulls(size)
        }
    }
}
