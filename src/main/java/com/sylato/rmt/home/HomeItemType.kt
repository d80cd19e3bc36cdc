package com.sylato.rmt.home

/**
 * 每个item数据类型的类
 */
enum class HomeItemType(val itemType: Int) {//定义itemtype数据项的类型
    UNKNOWN(0),//未知的数据项
    CAROUSEL(1),//轮播图
    ROLLING_NEWS(2),//滚动新闻
    NEWS_COLUMNS(3),//新闻列表
    MEDIAS(4),//媒体列表
    SERVER(5),//服务列表
    SOCIAL(6);//社交列表


    companion object {
        /**
         * Unmatched values give UNKNOWN; 0 is also UNKNOWN, so a default int lands there.
         */
        fun fromValue(value: Int): HomeItemType =
            values().firstOrNull { it.itemType == value } ?: UNKNOWN

    }
}
