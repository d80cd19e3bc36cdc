/*
 * Describes how an upload should proceed: a target name, a required UploadResRmtModel and an
 * optional UploadALiYunModel, with isALiYun choosing the latter by target. When parcelled, the
 * required model is written directly while the optional one is preceded by a 0/1 presence int.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UploadPreConditionModel(
    @SerializedName("dtime")
    val dTime: String?,
    val target: String?,
    @SerializedName("rmt-res")
    val resRmtModel: UploadResRmtModel,
    @SerializedName("aliyun")
    val aLiYunModel: UploadALiYunModel?
) : Parcelable {

    /**
     * Case-sensitive match; a null or differently cased target such as "AliYun" returns false.
     */
    fun isALiYun(): Boolean {
        return "aliyun" == target
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dTime)
        parcel.writeString(target)
        // No presence marker here because resRmtModel is non-null; createFromParcel reads it
        // straight after the two strings.
        resRmtModel.writeToParcel(parcel, flags)
        if (aLiYunModel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            aLiYunModel.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UploadPreConditionModel> {
        override fun createFromParcel(parcel: Parcel): UploadPreConditionModel {
            return UploadPreConditionModel(
                parcel.readString(),
                parcel.readString(),
                UploadResRmtModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else UploadALiYunModel.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<UploadPreConditionModel?> {
            return arrayOfNulls(size)
        }
    }

}
