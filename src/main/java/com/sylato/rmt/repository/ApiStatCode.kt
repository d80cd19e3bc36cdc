package com.sylato.rmt.repository

/**
 * The stat codes of [ApiResponse] that the app reacts to.
 */
enum class ApiStatCode(val code: String) {
    SUCCESS("1"),
    FAIL("-1"),
    UNAUTHORIZED("10014"),
    NEED_BIND_PHONE("10016");

    companion object {
        fun valueOfApiStat(stat: String?): ApiStatCode? = values().firstOrNull { it.code == stat }
    }
}
