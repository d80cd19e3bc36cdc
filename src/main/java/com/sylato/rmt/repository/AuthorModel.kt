/*
 * Describes an author by uid, name, icon and official flag, parsed by Gson with is_official mapped
 * onto isOfficialFlag and kept as the raw string. Writing and reading the Parcel use one fixed
 * field order, so the two methods must change together.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AuthorModel(val uid : String?, var name : String?, var icon : String?,
                       @SerializedName("is_official") val isOfficialFlag : String?) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(uid)
            writeString(name)
            writeString(icon)
            // isOfficialFlag stays a nullable string; writeString accepts null and readString
            // gives it back as null.
            writeString(isOfficialFlag)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AuthorModel> {
            override fun createFromParcel(parcel: Parcel): AuthorModel {
                return AuthorModel(parcel.readString(), parcel.readString(),
                                   parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<AuthorModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
