/*
 * Maps a video's width and height to a VideoOrientation; the JvmName lets Java call it as
 * VideoOrientationResolver.resolve.
 */
@file:JvmName("VideoOrientationResolver")

package com.sylato.rmt.discussion.ui.list

import com.sylato.rmt.repository.VideoInfoModel

/**
 * 根据 VideoInfoModel 的 widthInt/heightInt 解析视频方向
 */
fun resolve(model: VideoInfoModel?): VideoOrientation {
    if (model == null) return VideoOrientation.Unknown

    val w = model.widthInt
    val h = model.heightInt
    // Both sides must be positive: 1920×1080 gives Landscape, while 0×720 gives Unknown.
    if (w > 0 && h > 0) {
        return when {
            w > h -> VideoOrientation.Landscape
            w < h -> VideoOrientation.Portrait
            else -> VideoOrientation.Square
        }
    }

    return VideoOrientation.Unknown
}
