/*
 * Maps stored auto-play codes to modes; unknown codes such as 7 become ANY.
 */
package com.sylato.rmt.settings

// 视频自动播放模式
enum class VideoAutoPlayMode(val type:Int) {
    ONLY_WIFI(0),
    ANY(1);

    companion object {
        fun fromValue(value: Int): VideoAutoPlayMode {
            return values().find { it.type == value } ?: ANY
        }
    }
}
