package com.sylato.rmt.repository

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Colours and background of one tab level of the main page.
 */
@Parcelize
data class TabStyleModel(
    @SerializedName("default_color") val defaultColor: String? = null,
    @SerializedName("selected_color") val selectedColor: String? = null,
    @SerializedName("bg_color") val bgColor: String? = null,
    @SerializedName("bg_pic") val bgPic: String? = null,
    @SerializedName("bg_icon_style") val bgIconStyle: String? = null,
    @SerializedName("bar_style") val barStyle: String? = null,
) : Parcelable {
    companion object {
        /** A "light" bar style means light (white) status-bar content on a dark picture. */
        fun isLightStatusBar(style: String): Boolean = "light" == style
    }
}
