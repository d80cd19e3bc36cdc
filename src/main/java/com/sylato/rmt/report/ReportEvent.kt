/*
 * Event kinds for ReportEventHandler.onReportEvent, which acts on the first four and ignores
 * InvalidEvent and FinishLoadNext.
 */
package com.sylato.rmt.report

enum class ReportEvent {
    // 点击「更多」
    ClickOfReportMore,

    // 点击非Banner的列表项
    ClickOfNewsItem,

    // 点击Banner
    ClickOfBannerItem,

    // Banner划入屏幕后的曝光
    SelectedOfBannerItem,

    // 无效事件
    InvalidEvent,

    FinishLoadNext,
}
