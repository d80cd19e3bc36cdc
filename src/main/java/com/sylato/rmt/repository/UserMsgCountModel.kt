/*
 * Holds the user's message count as the string the API returns, parcelled by Parcelize.
 */
package com.sylato.rmt.repository

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserMsgCountModel(
    @SerializedName("count") val count: String?,
) : Parcelable
