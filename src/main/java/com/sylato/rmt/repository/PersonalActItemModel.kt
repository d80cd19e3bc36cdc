/*
 * Represents one activity entry with its pk, datetime, action info and open info, which Gson maps
 * from JSON; the open_info value goes through OpenInfoJsonAdapter. writeToParcel emits the two
 * strings and then each nested model with a 0/1 presence flag before it, and createFromParcel
 * consumes them in that order.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class PersonalActItemModel(
    @SerializedName("pk")
    val pk: String?,
    @SerializedName("datetime")
    val datetime: String?,
    @SerializedName("action_info")
    val actionInfo: PersonalActionInfoModel?,
    @SerializedName("open_info")
    @JsonAdapter(OpenInfoJsonAdapter::class)
    val openInfoModel: OpenInfoModel?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pk)
        parcel.writeString(datetime)
        // actionInfo and openInfoModel are vals, so after the null check smart casts allow the
        // calls without !!.
        if (actionInfo == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            actionInfo.writeToParcel(parcel, flags)
        }

        if (openInfoModel == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            openInfoModel.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PersonalActItemModel> {
        override fun createFromParcel(parcel: Parcel): PersonalActItemModel {
            // Kotlin evaluates arguments left to right, so each flag is read just before its own
            // model, matching the write order. Swapping these arguments would misalign the parcel.
            return PersonalActItemModel(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0)null else PersonalActionInfoModel.createFromParcel(parcel),
                if (parcel.readInt() == 0)null else OpenInfoModel.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PersonalActItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
