/*
 * Maps an OpenInfoModel to analytics params, pk to targetID and h5 to url; nulls become empty
 * strings and a null model an empty map.
 */
package com.sylato.rmt.analytics

import com.sylato.rmt.repository.OpenInfoModel

object OpenInfoParamsMapper {
    fun toTrackingParams(model: OpenInfoModel?): Map<String, String> {
        if (model == null) return emptyMap()
        return mapOf(
            "targetID" to (model.pk ?: ""),
            "url" to (model.h5 ?: ""),
        )
    }
}
