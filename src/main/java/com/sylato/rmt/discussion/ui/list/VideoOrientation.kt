/*
 * Lists the video shapes that resolve returns, plus Unknown when the size is missing.
 */
package com.sylato.rmt.discussion.ui.list

/**
 * 视频方向枚举
 */
enum class VideoOrientation {
    Landscape, Portrait, Square, Unknown
}
