/*
 * Payload of a push message, read by Gson; open_info is parsed by OpenInfoJsonAdapter rather than
 * by reflection, and both fields default to null.
 */
package com.sylato.rmt.repository

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class BaiduPushMsgModel(@SerializedName("open_info") @JsonAdapter(OpenInfoJsonAdapter::class)
                             val openInfo : OpenInfoModel? = null,
                             val statClickUrl : String? = null) {
    companion object {
        val typeToken: Class<in BaiduPushMsgModel> = object : TypeToken<BaiduPushMsgModel>() {

            }.rawType
    }
}
