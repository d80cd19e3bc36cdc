/*
 * A Gson-decoded model with four optional strings. dis_id and dis_api are mapped through
 * SerializedName, while title and pic match the JSON keys by field name. It is Parcelable, passing
 * the four strings in a fixed order.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DisInfoModel(
    @SerializedName("dis_id")
    val disId: String? = null,
    val title: String? = null,
    val pic: String? = null,
    @SerializedName("dis_api")
    val disApi: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DisInfoModel> {
            // The positional arguments follow the order disId, title, pic, disApi, which must
            // match writeToParcel.
            override fun createFromParcel(source: Parcel) = DisInfoModel(source.readString(), source.readString(), source.readString(), source.readString())

            override fun newArray(size: Int) = arrayOfNulls<DisInfoModel>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(disId)
            writeString(title)
            writeString(pic)
            writeString(disApi)
        }
    }
}
