package com.sylato.rmt.extensions

import com.sylato.rmt.repository.VideoInfoModel

/**
 * 获取视频格式枚举
 */
fun VideoInfoModel.resolveVideoType():VideoFormat{
    var format:VideoFormat?=null
    type?.let {
        logInfo("VideoInfoModel type: $it")
        format=VideoFormat.findByTypeName(it)
    }
    // A recognised type field takes precedence over the URL suffix.
    if (format!=null) return format as VideoFormat
    url?.let {
        try {
            // The suffix is taken after the last dot of the part before any query, so "a.m3u8?x=1"
            // gives "m3u8". A URL with no dot is used whole.
            val urlSuffix = it.substringBefore('?').substringAfterLast('.')
            logInfo("VideoInfoModel url suffix: $urlSuffix")
            format=VideoFormat.findByTypeName(urlSuffix)
        }catch (e:Exception){
        }
    }
    // Anything unrecognised falls back to MP4.
    return format?:VideoFormat.MP4
}
