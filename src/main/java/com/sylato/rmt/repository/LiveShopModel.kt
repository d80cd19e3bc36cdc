/*
 * Describes one shop item of a live room, parcelled by Parcelize. Every field has a default, so an
 * item still builds when the answer leaves fields out.
 */
package com.sylato.rmt.repository

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One goods item of a live room's shop list.
 */
@Parcelize
data class LiveShopModel(
    @SerializedName("title") val title: String? = null,
    @SerializedName("price") val price: String? = null,
    @SerializedName("order_num") val orderNum: String? = null,
    @SerializedName("buy_text") val buyText: String? = null,
    @SerializedName("is_sell_out") val isSellOut: Boolean = false,
    @SerializedName("is_living") val isShopLiving: Boolean = false,
    @SerializedName("images") val images: List<String>? = null,
    @SerializedName("detail_url") val detailUrl: String? = null,
    @SerializedName("stat_click_url") val statClickUrl: String? = null,
) : Parcelable {
    /**
     * The first entry of images, or null when the list is null or empty.
     */
    val firstImageUrl: String? get() = images?.firstOrNull()
}
