package com.sylato.rmt.detail

/**
 * @页面用途：video view state
 * */
sealed class ViewState {
    // 在前台显示 或者隐藏
    data class Foreground(val isShown: Boolean) : ViewState()

    // 应用在后台
    object Background : ViewState()

    // 初始状态
    object Idle : ViewState()
}
