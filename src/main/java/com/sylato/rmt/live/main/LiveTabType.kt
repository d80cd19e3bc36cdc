package com.sylato.rmt.live.main

/**
 * 直播间列表的Tab类型
 */
enum class LiveTabType(val code: Int, val apiType: String) {

    /**
     * 主持人
     */
    HostTab(0, "host"),

    /**
     * 普通用户
     */
    UserTab(1, "user"),
    /**
     * 外跳web
     */
    WebTab(2, "web"),
    /**
     * 未知
     */
    UnknownTab(-1, "unknown");

    /**
     * Both lookups fall back to UnknownTab instead of throwing; apiType matching is
     * case-sensitive, so "HOST" gives UnknownTab.
     */
    companion object {
        fun fromApiType(type: String?) = LiveTabType.values().firstOrNull { it.apiType == type } ?: UnknownTab
        fun fromCode(code: Int) = LiveTabType.values().firstOrNull { it.code == code } ?: UnknownTab
    }
}
