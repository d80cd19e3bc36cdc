/*
 * Gives ExoPlayer the error text to show. Every playback error gets the same network-error string,
 * paired with the exception's type code.
 */
package com.sylato.rmt.ui.video

import android.util.Pair
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.util.ErrorMessageProvider
import com.sylato.rmt.R
import com.sylato.rmt.RmtApplication

class VideoErrorMsgProvider : ErrorMessageProvider<ExoPlaybackException> {

    private var mCurrentNetType: String = "net_unknown"

    fun setNetType(netType: String) {
        mCurrentNetType = netType
    }

    override fun getErrorMessage(throwable: ExoPlaybackException): Pair<Int, String> {
        // The string comes through the application instance, so no view or activity context is
        // needed.
        val app = RmtApplication.getInstance()
        val tips = app.getString(R.string.video_album_error_network)
        return Pair(throwable.type, tips)
    }
}
