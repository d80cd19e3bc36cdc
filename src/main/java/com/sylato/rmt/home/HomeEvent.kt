/*
 * Lists the home-screen click and selection events that HomeEventHandler.handleEvent switches on.
 */
package com.sylato.rmt.home

/**
 * 首页事件的类
 */

enum class HomeEvent {//所有事件
    CAROUSEL_ITEM_CLICK,
    CAROUSEL_ITEM_SELECTED,
    ROLLING_NEWS_ITEM_CLICK,
    ROLLING_NEWS_ITEM_SELECTED,
    MMS_MORE_CLICK,
    MMS_ITEM_CLICK,
    MMS_ITEM_SELECTED,
    MMS_ITEM_SUBSCRIBE_CLICK,
    MMS_ITEM_UN_SUBSCRIBE_CLICK
}
