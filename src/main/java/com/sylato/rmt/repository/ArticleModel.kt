/*
 * Carries an article's key, comment endpoint and address, decoded by Gson with comment_api mapped
 * to commentApi, and passed between Android components as a Parcelable.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ArticleModel(var pk : String?,
						@SerializedName("comment_api") var commentApi : String?,
						var url : String?) : Parcelable{
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		with(parcel) {
			writeString(pk)
			writeString(commentApi)
			writeString(url)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<ArticleModel> {
			override fun createFromParcel(parcel: Parcel): ArticleModel {
				// Reads must follow the write order pk, commentApi, url, or the fields swap
				// silently.
				return ArticleModel(parcel.readString(), parcel.readString(), parcel.readString())
			}

			override fun newArray(size: Int): Array<ArticleModel?> {
				return arrayOfNulls(size)
			}
		}
	}

}
