/*
 * Holds the text and image fields of a shared live header intro block, filled from JSON by Gson
 * and passed between Android components as a Parcelable. Every field is a nullable String that
 * defaults to null, so a missing JSON key leaves its field null. The parcel carries no field
 * names, so writeToParcel and createFromParcel must keep the same field order.
 */
package com.sylato.rmt.repository

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Description：移动直播公用头部区域介绍信息模型
 */
data class IntroInfoModel(val logo:String? = null, val title:String? = null, val introduction:String? = null,
                          val background:String? = null, @SerializedName("is_promotion_back") val isPromotionBack:String? = null,
                          @SerializedName("background_hw") val backgroundHw:String? = null, @SerializedName("join_btn_txt") val joinBtnTxt:String? = null,
                          @SerializedName("quit_btn_txt")  val quitBtnTxt:String? = null, @SerializedName("quit_affirmance_btn_txt")val quitAffirmanceBtnTxt:String? = null,
                          @SerializedName("quit_cancel_btn_txt")  val quitCancelBtnTxt:String? = null, @SerializedName("join_toast_txt")  val joinToastTxt:String? = null,
                          @SerializedName("quit_toast_txt") val quitToastTxt:String? = null, @SerializedName("has_not_data_txt")  val hasNotDataTxt:String? = null):
        Parcelable {

    /**
     * Writes all thirteen strings in constructor order. writeString accepts null, so absent values
     * come back as null. Any added, removed or reordered property needs the same change in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(logo)
            writeString(title)
            writeString(introduction)
            writeString(background)
            writeString(isPromotionBack)
            writeString(backgroundHw)
            writeString(joinBtnTxt)
            writeString(quitBtnTxt)
            writeString(quitAffirmanceBtnTxt)
            writeString(quitCancelBtnTxt)
            writeString(joinToastTxt)
            writeString(quitToastTxt)
            writeString(hasNotDataTxt)
        }
    }

    /**
     * Returns 0 because the model carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IntroInfoModel> {
        /**
         * Reads thirteen strings by position. Kotlin evaluates arguments left to right, so the
         * first read fills logo and the last fills hasNotDataTxt, matching the order writeToParcel
         * used.
         */
        override fun createFromParcel(parcel: Parcel): IntroInfoModel {
            return IntroInfoModel(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<IntroInfoModel?> {
            return arrayOfNulls(size)
        }
    }

}
