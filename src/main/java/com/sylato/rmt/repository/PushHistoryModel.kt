/*
 * Describes one push history entry whose Parcel code is generated by @Parcelize; Gson maps
 * datetime and open_info, and hands open_info parsing to OpenInfoJsonAdapter.
 */
package com.sylato.rmt.repository

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PushHistoryModel(
        val pk: String? = null,
        val title: String? = null,
        val desc: String? = null,
        @SerializedName("datetime")
        val dateTime: String? = null,
        @SerializedName("open_info")
        @JsonAdapter(OpenInfoJsonAdapter::class)
        val openInfoModel: OpenInfoModel? = null
) : Parcelable
