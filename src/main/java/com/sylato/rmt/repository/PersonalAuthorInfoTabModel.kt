/*
 * Models one tab of the author block and copies its four strings to and from a Parcel in a fixed
 * order. It also adjusts count in place. Because count is kept as a string, each adjustment parses
 * it first and does nothing when it is not a number.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 个人详情中作者模块的标签页
 */
data class PersonalAuthorInfoTabModel(
    @SerializedName("title") val title: String?,
    @SerializedName("count") var count: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("list_url") val listUrl: String?
) : Parcelable {

    /**
     * The field order here is the order createFromParcel reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(count)
        parcel.writeString(type)
        parcel.writeString(listUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PersonalAuthorInfoTabModel> {
        override fun createFromParcel(parcel: Parcel): PersonalAuthorInfoTabModel {
            return PersonalAuthorInfoTabModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PersonalAuthorInfoTabModel?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * A null or non-numeric count returns null and leaves count untouched. Otherwise it
     * decrements, clamped at zero: "3" becomes "2", while "0" and "-5" both become "0".
     */
    fun decreaseCount(): Unit? {
        return count?.toIntOrNull()?.let {
            val result = if (it <= 0) 0 else it - 1
            count = result.toString()
        }
    }

    /**
     * This parses like decreaseCount and has no clamp, so "3" becomes "4". A null or non-numeric
     * count returns null and stays unchanged.
     */
    fun increaseCount(): Unit? {
        return count?.toIntOrNull()?.let {
            val result = it + 1
            count = result.toString()
        }
    }
}
