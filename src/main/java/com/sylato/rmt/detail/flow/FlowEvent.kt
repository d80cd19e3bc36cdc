/*
 * Names the events an item in the video flow can raise: taps on its avatar, title, subscribe,
 * comment, share, like and dislike controls, plus requests for more data, page changes and comment
 * count updates.
 */
package com.sylato.rmt.detail.flow

enum class FlowEvent {

    /**
     * 头像点击事件
     */
    ITEM_AVATAR_CLICK,

    /**
     * 标题点击事件
     */
    ITEM_TITLE_CLICK,

    /**
     * item订阅点击
     */
    ITEM_SUB_CLICK,

    /**
     * item取消订阅
     */
    ITEM_UN_SUB_CLICK,

    /**
     * item评论点击
     */
    ITEM_COMMENT_BTN_CLICK,

    /**
     * item转发回调
     */
    ITEM_SHARE_BTN_CLICK,

    /**
     * item点赞
     */
    ITEM_LIKE_BTN_CLICK,

    /**
     * item点踩
     */
    ITEM_DIS_LIKE_BTN_CLICK,


    /**
     * 拉取更多事件
     */
    LOAD_NEXT_DATA,

    /**
     * 翻页回调
     */
    ON_PAGE_CHANGE,

    /**
     * 更新评论数
     */
    ON_COMMENT_COUNT_UPDATE,

}
