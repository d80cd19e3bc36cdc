/*
 * Holds one audio item's key, title, address, duration and type, filled by Gson with
 * audio_duration mapped to audioDuration, and flattened into a Parcel field by field for passing
 * between Android components.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AudioInfoModel(val pk : String?,
						   val title : String?,
						   val url : String?,
						   @SerializedName("audio_duration") val audioDuration: String?,
						   val type : String?) : Parcelable {
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		with(parcel){
			writeString(pk)
			writeString(title)
			writeString(url)
			writeString(audioDuration)
			writeString(type)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<AudioInfoModel> {
			override fun createFromParcel(parcel: Parcel): AudioInfoModel {
				// Five string reads in the exact order writeToParcel wrote them, so adding a field
				// means changing both methods in step.
				return AudioInfoModel(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
			}

			override fun newArray(size: Int): Array<AudioInfoModel?> {
				return arrayOfNulls(size)
			}
		}
	}

}
