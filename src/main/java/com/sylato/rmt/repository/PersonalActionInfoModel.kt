/*
 * Holds one action entry that Gson fills from JSON, where the keys "text", "content" and
 * "detail_info" map to the properties action, comment and content. The class also writes itself to
 * an Android Parcel and reads itself back. writeToParcel and CREATOR.createFromParcel must follow
 * the same layout: three strings, then each nested PersonalActContentModel behind a 0/1 presence
 * flag, then contentText last.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PersonalActionInfoModel(
    @SerializedName("type") val type: String?,
    @SerializedName("text") val action: String?,
    @SerializedName("content") val comment: String?,
    @SerializedName("detail_info") val content: PersonalActContentModel?,
    @SerializedName("reply") val reply: PersonalActContentModel?,
    @SerializedName("detail_text") val contentText: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(action)
        parcel.writeString(comment)
        // The 0/1 marker tells the reader whether nested model data follows, so a null content
        // takes up only one int.
        if (content == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            content.writeToParcel(parcel, flags)
        }
        if (reply == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            reply.writeToParcel(parcel, flags)
        }
        parcel.writeString(contentText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PersonalActionInfoModel> {
        override fun createFromParcel(parcel: Parcel): PersonalActionInfoModel {
            // Arguments are evaluated left to right, so this argument list is the read order and
            // must match writeToParcel step for step.
            return PersonalActionInfoModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else PersonalActContentModel.CREATOR.createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else PersonalActContentModel.CREATOR.createFromParcel(
                    parcel
                ),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PersonalActionInfoModel?> {
            return arrayOfNulls(size)
        }
    }
}
