/*
 * Drives one looping ExoPlayer for a vertical video screen, letting it play only when network
 * loading is allowed, the lifecycle owner is resumed and the view is marked in viewport. bind
 * registers the presenter for lifecycle events, wires network-state callbacks into the view and
 * creates the player with a network-aware load control, so it must run before setMedia. setMedia
 * builds a looping source and hands it straight to the player. Lifecycle callbacks flip isResumed
 * and retry playback, onStop posts a delayed cover, and player state transitions drive the loading
 * indicator, play button and cover. onDestroy ends in release, which frees the player and cancels
 * the pending cover.
 */
package com.sylato.rmt.detail.flow

import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.detail.VideoPlayerObserver
import com.sylato.rmt.detail.video.NetworkAwareLoadControl
import com.sylato.rmt.detail.video.NetworkStateControlDelegate
import com.sylato.rmt.extensions.VideoFormat
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.ui.video.VideoErrorMsgProvider

/**
 * Vertical Video Player Presenter
 * @see [VerticalPlayerView]
 *
 * It bridge different lifecycle states of [LifecycleOwner] and VerticalVideoPlayer
 *
 * 1. Call [bind] to attach the playerView and observe the lifecycleOwner.
 *
 * 2. Calling [setMedia] to prepare source for play
 *
 * 3. Calling [setPendingRestart] to update the restart state; false seeks back to the start.
 */
class VerticalPlayerPresenter : LifecycleObserver, Player.EventListener {

    private var playerView: VerticalPlayerView? = null
    private var player: SimpleExoPlayer? = null
    private var mediaSource: MediaSource? = null

    /**
     * While true, a paused READY-to-READY transition refreshes the cover; setPendingRestart(false)
     * rewinds instead.
     */
    private var pendingRestart: Boolean = false
    private var isResumed: Boolean = false
    private var isInViewport: Boolean = false
    /**
     * Set by the view's user-pause listener; blocks auto-start in onResume until
     * setPendingRestart(false) clears it.
     */
    private var isUserPaused: Boolean = false

    private val errorMsgProvider = VideoErrorMsgProvider()
    private val networkStateDelegate = NetworkStateControlDelegate()

    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Kept as one instance so release can cancel the post made in onStop.
     */
    private val coverRunnable = Runnable { showCoverDelayed() }

    /**
     * Previous state, so onPlayerStateChanged reacts to transitions rather than to the new state
     * alone.
     */
    private var lastPlaybackState: Int = Player.STATE_IDLE

    private fun preparePendingSource(): MediaSource? {
        // The field is cleared after preparing, so each source is consumed once; returns null when
        // none was set.
        return mediaSource?.also { prepareSource(it) }?.also { mediaSource = null }
    }

    private fun createMediaSource(mimeType: VideoFormat, mediaUri: Uri) {
        // Looping wrapper makes the clip repeat endlessly, read through the cache's data source
        // factory.
        mediaSource = LoopingMediaSource(
            VideoPlayerObserver.createMediaSource(
                mimeType,
                mediaUri,
                VideoCacheManager.getDataSourceFactory()
            )
        )
    }

    private fun prepareSource(source: MediaSource) {
        player?.let {
            if (it.isPlaying) {
                it.stop()
            }
            it.prepare(source)

            // If any gate fails, playWhenReady is forced false so the new source loads but stays
            // paused.
            val isPlaying = startPlaybackIfReady() != null
            if (!isPlaying) {
                it.playWhenReady = false
            }
        }
    }

    private fun startPlaybackIfReady(): SimpleExoPlayer? {
        // All three gates must hold, else null is returned and nothing changes; an errored player
        // is retried first, so a non-null result means playback was requested.
        return player?.takeIf {
            networkStateDelegate.isLoadAllowed() && isResumed && isInViewport
        }?.also {
            if (it.playerError != null) {
                it.retry()
            }
            it.playWhenReady = true
        }
    }

    fun bind(playerView: VerticalPlayerView, lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(this)

        networkStateDelegate.run {
            bind(playerView.context, lifecycleOwner)

            observerNetworkState(lifecycleOwner) { networkType ->
                errorMsgProvider.setNetType(networkType.orEmpty())
                // 移动网络下不允许加载时，展示继续播放的视图
                val loadResult = isLoadAllowed().takeIf { !it && networkType == "mobile" }
                if (loadResult != null) {
                    playerView.setResumePlayingViewVisibility(true)
                }

                loadResult ?: run {
                    // isInViewport is set before the call so the viewport gate in
                    // startPlaybackIfReady passes.
                    if (!isInViewport || playerView.isMsgViewVisible) {
                        isInViewport = true
                        startPlaybackIfReady()
                    }
                    playerView.setResumePlayingViewVisibility(false)
                }
                // Both branches end with the view marked in viewport.
                isInViewport = true
            }

            // 获取到网络改变的数据直接交给playerView去处理就可以了
            getNetworkAvailableData().observe(lifecycleOwner, Observer { available ->
                isInViewport.takeIf { it }?.let {
                    if (available) {
                        playerView.setResumePlayingViewVisibility(false)
                    }
                }
            })
        }

        this.playerView = playerView.apply {
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT

            this@VerticalPlayerPresenter.player = VideoPlayerObserver.createExoPlayer(RmtApplication.getInstance()) {
                // Wrapping the default control lets the network delegate gate buffering.
                val loadControl = NetworkAwareLoadControl(
                    networkStateDelegate, DefaultLoadControl.Builder()
                        .setPrioritizeTimeOverSizeThresholds(false)
                        .setBufferDurationsMs(1500, 2500, 1000, 1500)
                        .createDefaultLoadControl()
                )
                it.setLoadControl(loadControl)
            }.apply { addListener(this@VerticalPlayerPresenter) }

            setErrorMessageProvider(errorMsgProvider)
            setPlayer(this@VerticalPlayerPresenter.player)

            // Called when user clicks the resume playing view
            setResumePlayingViewOnClickListener {
                // Marks the network available on the delegate, then retries playback through the
                // usual gates.
                networkStateDelegate.setNetworkAvailable(true)
                startPlaybackIfReady()
            }

            // Record whether the user paused playback(VerticalPlayer)
            setOnUserPauseListener { this@VerticalPlayerPresenter.isUserPaused = it }
        }
    }

    fun release() {
        player?.run {
            if (isPlaying) {
                // stop(true) also resets the player, dropping its source.
                stop(true)
            }

            release()
            removeListener(this@VerticalPlayerPresenter)
        }
        player = null

        // Cancels a cover still queued from onStop.
        mainHandler.removeCallbacks(coverRunnable)
        playerView = null
    }

    fun setMedia(mimeType: VideoFormat, mediaUri: Uri) {
        createMediaSource(mimeType, mediaUri)
        preparePendingSource()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        logInfo(msg = "Player@${hashCode()} onDestroy")
        // Unregistering first keeps later events from reaching the released presenter.
        owner.lifecycle.removeObserver(this)
        release()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        logInfo(msg = "Player@${hashCode()} onPause")
        isResumed = false
        // Only pauses; onResume restarts through startPlaybackIfReady.
        player?.playWhenReady = false
        playerView?.onPause()
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        logInfo(msg = "Player@${hashCode()} CurrentState: $lastPlaybackState, NextState: $playbackState")
        playerView?.let {
            // IDLE to BUFFERING shows loading; BUFFERING to READY hides it, while staying in
            // BUFFERING keeps it; READY to READY hides the play button and cover when playing.
            // Other transitions change nothing.
            when (lastPlaybackState) {
                Player.STATE_IDLE -> {
                    if (playbackState == Player.STATE_BUFFERING) {
                        it.setTimeBarLoadingVisible(true)
                    }
                }
                Player.STATE_BUFFERING -> {
                    if (playbackState == Player.STATE_READY) {
                        it.setTimeBarLoadingVisible(false)
                    } else if (playbackState == Player.STATE_BUFFERING) {
                        it.setTimeBarLoadingVisible(true)
                    }
                }
                Player.STATE_READY -> {
                    if (playbackState == Player.STATE_READY) {
                        if (playWhenReady) {
                            it.setPlayBtnVisibility(false)
                            // Hide coverView
                            it.setCoverViewVisibility(false, false)
                        } else {
                            if (pendingRestart) {
                                it.updateCoverView()
                            }
                        }
                    }
                }
            }
        }
        // Stored after handling so the next callback compares against this state.
        lastPlaybackState = playbackState
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        logInfo(msg = "Player@${hashCode()} onResume")
        isResumed = true
        preparePendingSource()
        playerView?.onResume()

        // A user pause therefore survives going to background and back.
        if (!isUserPaused) {
            startPlaybackIfReady()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        logInfo(msg = "Player@${hashCode()} onStart")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        logInfo(msg = "Player@${hashCode()} onStop")
        // Delay show coverView
        mainHandler.postDelayed(coverRunnable, 500L)
    }

    fun setPendingRestart(pendingRestart: Boolean) {
        this.pendingRestart = pendingRestart
        if (!pendingRestart) {
            // Rewinds and clears the user pause so the next onResume starts playing again.
            player?.seekTo(0)
            isUserPaused = false
        }
    }

    private fun showCoverDelayed() {
        playerView?.let {
            logInfo(msg = "Player@${it.hashCode()} onStop show cover")
            // Passes true as the second flag, unlike the false used when hiding the cover on play.
            it.setCoverViewVisibility(false, true)
        }
    }

}
