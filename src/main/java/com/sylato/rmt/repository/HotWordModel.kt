/*
 * Represents one hot search word with id, text and rank strings; the JSON key "_id" maps to id,
 * and the fields are parcelled as three strings in a fixed order.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HotWordModel(
    @SerializedName("_id")
    val id: String? = null,
    val text: String? = null,
    val rank: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null, so absent fields need no separate marker here.
        parcel.writeString(id)
        parcel.writeString(text)
        parcel.writeString(rank)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HotWordModel> {
            override fun createFromParcel(parcel: Parcel): HotWordModel {
                // Reads the strings in the order they were written: id, then text, then rank.
                // Changing the order on either side would shift values between fields.
                return HotWordModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<HotWordModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
