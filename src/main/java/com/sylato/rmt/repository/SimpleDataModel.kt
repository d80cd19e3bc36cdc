/*
 * Holds a flat set of optional strings that Gson parses from JSON keys such as dtime and
 * allow_login, and passes them between components as a Parcelable. It also offers two checks on
 * "Y" flags. All seven fields are written and read back in constructor order, so adding a field
 * means changing both parcel methods in step.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SimpleDataModel(
        @SerializedName("dtime")
        val dTime: String?,

        @SerializedName("allow_login")
        val loginFlag: String?,

        @SerializedName("app_msg_remind")
        val appMsgRemind: String?,

        @SerializedName("integration")
        val integration: String?,

        @SerializedName("show_activity_button")
        val activityBtnVisibilityFlag: String?,

        @SerializedName("post_id")
        val postId: String?,

        @SerializedName("comment_id")
        val commentId: String?) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SimpleDataModel> {
        override fun createFromParcel(parcel: Parcel): SimpleDataModel
                = SimpleDataModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())

        override fun newArray(size: Int): Array<SimpleDataModel?> = arrayOfNulls(size)
    }

    /**
     * Visible only when the flag is exactly "Y"; a missing flag hides the button.
     */
    fun isActivityBtnVisible(): Boolean = "Y" == activityBtnVisibilityFlag

    /**
     * This is an inverse test: any loginFlag other than exactly "Y", including null, counts as
     * expired, so a response that lacks allow_login reads as expired.
     */
    fun isExpiredAuthorized(): Boolean = "Y" != loginFlag

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dTime)
        parcel.writeString(loginFlag)
        parcel.writeString(appMsgRemind)
        parcel.writeString(integration)
        parcel.writeString(activityBtnVisibilityFlag)
        parcel.writeString(postId)
        parcel.writeString(commentId)
    }
}
