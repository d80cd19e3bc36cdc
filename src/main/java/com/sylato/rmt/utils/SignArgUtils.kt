package com.sylato.rmt.utils

object SignArgUtils {

    /**
     * The request signature: sign_arg lists, comma separated, the parameters that are signed; their values (from the
     * query, else the base parameters, else empty) are joined in that order with the sign time, and the MD5 of the
     * result is the flag. A blank sign_arg gives null, and the request goes unsigned.
     */
    @JvmStatic
    fun buildFlagBySignArg(
        signArg: String,
        signTime: String,
        queryParams: Map<String, String>,
        baseParams: Map<String, String>
    ): String? {
        val names = signArg.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        if (names.isEmpty()) return null
        val text = names.joinToString("") { queryParams[it] ?: baseParams[it] ?: "" } + signTime
        return MD5Utils.encodeBy32BitMD5(text)
    }
}
