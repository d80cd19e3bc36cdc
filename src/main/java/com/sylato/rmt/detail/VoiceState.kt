/*
 * Holds voice playback state: idle, ready with audio info and autoplay flag, or a download API
 * string.
 */
package com.sylato.rmt.detail

import com.sylato.rmt.repository.AudioInfoModel

sealed class VoiceState {
    object Idle : VoiceState()

    data class Ready(
        val playWhenReady: Boolean,
        val audioInfo: AudioInfoModel
    ) : VoiceState()

    data class Download(val voiceApi: String) : VoiceState()
}
