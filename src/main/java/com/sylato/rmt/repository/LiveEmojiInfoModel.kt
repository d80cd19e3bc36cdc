/*
 * Describes one emoji entry, with a type that defaults to "default" and optional key, url and
 * count strings. Its four fields are parceled as strings in a fixed order that CREATOR must
 * mirror. key and num are mutable, and getNumValue and isDefault derive a count and a type check
 * from the raw strings.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LiveEmojiInfoModel @JvmOverloads constructor(
        @SerializedName("type")
        val type: String = TYPE_DEFAULT,
        @SerializedName("key")
        var key: String? = null,
        @SerializedName("url")
        val url: String? = null,
        @SerializedName("num")
        var num: String? = null
) : Parcelable {

    /**
     * A null or non-numeric num counts as 1, e.g. "4" gives 4 and null gives 1.
     */
    fun getNumValue(): Int {
        return num?.toIntOrNull() ?: 1
    }

    fun isDefault(): Boolean {
        return type == TYPE_DEFAULT
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(key)
        parcel.writeString(url)
        parcel.writeString(num)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val TYPE_DEFAULT = "default"
        private const val TYPE_ADD = "add"

        @JvmField
        val CREATOR: Parcelable.Creator<LiveEmojiInfoModel> = object : Parcelable.Creator<LiveEmojiInfoModel> {
            override fun createFromParcel(parcel: Parcel): LiveEmojiInfoModel {
                return LiveEmojiInfoModel(
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<LiveEmojiInfoModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
