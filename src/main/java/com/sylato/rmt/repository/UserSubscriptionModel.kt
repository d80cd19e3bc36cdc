package com.sylato.rmt.repository

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The user's subscribed blocks and the carousel above them.
 */
@Parcelize
data class UserSubscriptionModel(
    @SerializedName("list") var list: ArrayList<SubscriptionItemModel>?,
    @SerializedName("carousel") val carousel: CarouselModel?,
) : Parcelable
