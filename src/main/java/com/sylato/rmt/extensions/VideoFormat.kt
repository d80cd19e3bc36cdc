/*
 * Maps the video formats to their type strings; findByTypeName matches exactly and
 * case-sensitively, returning null for null or unknown names.
 */
package com.sylato.rmt.extensions

enum class VideoFormat(private val mTypeName: String) {

    DASH("mpd"),

    HLS("m3u8"),

    MP4("mp4");

    fun getTypeName() = mTypeName

    companion object TypeLookup {

        fun findByTypeName(videoType: String?): VideoFormat? {
            for (videoFormat in VideoFormat.values()) {
                if (videoFormat.getTypeName() == videoType) return videoFormat
            }
            return null
        }
    }
}
