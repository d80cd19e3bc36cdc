/*
 * Holds the account data returned after a login: identity, profile, session token, auth code and
 * two status flags read as booleans. Gson maps the snake-case JSON keys onto the fields, and the
 * Parcelable methods write and read all eleven strings in one shared order, uid first and newUser
 * last.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AuthorizedModel(val uid : String?, val icon : String?, val username : String?,
						   val sex : String?, @SerializedName("sns_login") val snsFlag : String?,
						   val mobile : String?, @SerializedName("utoken") val uToken : String?,
						   @SerializedName("uauthCode") val userAuthCode : String?,
						   val desc : String?, @SerializedName("step_code") val stepCode : String?,
						   @SerializedName("is_new_user") val newUser : String?) : Parcelable {
	/**
	 * True only for the exact string "1"; a null or any other step code gives false.
	 */
	val isNeedBindPhone: Boolean
		get() = stepCode == "1"

	/**
	 * Likewise true only for "Y", so "y", "N" or null all read as not new.
	 */
	val isNewUser: Boolean
		get() = newUser == "Y"

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		with(parcel){
			writeString(uid)
			writeString(icon)
			writeString(username)
			writeString(sex)
			writeString(snsFlag)
			writeString(mobile)
			writeString(uToken)
			writeString(userAuthCode)
			writeString(desc)
			writeString(stepCode)
			writeString(newUser)
		}
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<AuthorizedModel> {
			override fun createFromParcel(parcel: Parcel): AuthorizedModel {
				return AuthorizedModel(parcel.readString(), parcel.readString(),
									   parcel.readString(), parcel.readString(),
									   parcel.readString(), parcel.readString(),
									   parcel.readString(), parcel.readString(),
									   parcel.readString(), parcel.readString(),
									   parcel.readString())
			}

			override fun newArray(size: Int): Array<AuthorizedModel?> {
				return arrayOfNulls(size)
			}
		}
		const val MAN = "1"
		const val WOMAN = "2"
	}
}
