/*
 * Forwards every ExoPlayer LoadControl call unchanged to the wrapped nextLoadControl, so a
 * subclass can override only the decisions it cares about and inherit the rest. The lifecycle
 * callbacks (prepared, tracks selected, stopped, released), the allocator, the back-buffer
 * settings and both the loading and playback-start decisions all reach the same instance, so any
 * buffer state that delegate keeps stays consistent.
 */
package com.sylato.rmt.detail.video

import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.Renderer
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.upstream.Allocator

abstract class LoadControlWrapper(
    private val nextLoadControl: LoadControl,
) : LoadControl {

    /**
     * These members are deprecated in the LoadControl interface, and the suppression silences that
     * warning while they still delegate.
     */
    @Suppress("OVERRIDE_DEPRECATION")
    override fun getAllocator(): Allocator = nextLoadControl.allocator

    @Suppress("OVERRIDE_DEPRECATION")
    override fun getBackBufferDurationUs() = nextLoadControl.backBufferDurationUs

    override fun onPrepared() {
        nextLoadControl.onPrepared()
    }

    override fun onTracksSelected(
        renderers: Array<out Renderer>,
        trackGroups: TrackGroupArray,
        trackSelections: Array<out ExoTrackSelection>,
    ) {
        nextLoadControl.onTracksSelected(renderers, trackGroups, trackSelections)
    }

    override fun onStopped() {
        nextLoadControl.onStopped()
    }

    override fun onReleased() {
        nextLoadControl.onReleased()
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun retainBackBufferFromKeyframe() = nextLoadControl.retainBackBufferFromKeyframe()

    /**
     * A subclass can override this and call super to fall back to the delegate's decision, as
     * NetworkAwareLoadControl does.
     */
    override fun shouldContinueLoading(
        playbackPositionUs: Long,
        bufferedDurationUs: Long,
        playbackSpeed: Float,
    ) = nextLoadControl.shouldContinueLoading(playbackPositionUs, bufferedDurationUs, playbackSpeed)

    override fun shouldStartPlayback(
        bufferedDurationUs: Long,
        playbackSpeed: Float,
        rebuffering: Boolean,
        targetLiveOffsetUs: Long,
    ) = nextLoadControl.shouldStartPlayback(bufferedDurationUs, playbackSpeed, rebuffering, targetLiveOffsetUs)
}
