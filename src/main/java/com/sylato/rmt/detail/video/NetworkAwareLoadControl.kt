/*
 * Gates ExoPlayer's buffering on the shared network-available flag from
 * NetworkStateControlDelegate. The user's auto-play setting is consulted only when that flag is
 * exactly false. Otherwise the wrapped control decides, and it defaults to DefaultLoadControl.
 */
package com.sylato.rmt.detail.video

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.LoadControl

class NetworkAwareLoadControl(
    private val mControlDelegate: NetworkStateControlDelegate,
    nextLoadControl: LoadControl = DefaultLoadControl(),
) : LoadControlWrapper(nextLoadControl) {

    override fun shouldContinueLoading(
        playbackPositionUs: Long,
        bufferedDurationUs: Long,
        playbackSpeed: Float,
    ) = if (mControlDelegate.getNetworkAvailableData().value == false) {
        // 网络不可用时，仅在网络设置允许时继续加载
        if (mControlDelegate.isDataAllowedByNetworkSetting()) {
            super.shouldContinueLoading(playbackPositionUs, bufferedDurationUs, playbackSpeed)
        } else {
            // Returning false tells ExoPlayer to stop loading more media for now.
            false
        }
    } else {
        super.shouldContinueLoading(playbackPositionUs, bufferedDurationUs, playbackSpeed)
    }
}
