package com.sylato.rmt.repository

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Answer of /base/common_api: the server's URL for each named API or page, and the root hosts
 * that count as the app's own.
 */
@Parcelize
data class CommonApiModel(
    @SerializedName("api_urls")
    val apiUrls: Map<String, String>?,
    @SerializedName("root_hosts")
    val rootHosts: List<String>?,
) : Parcelable
