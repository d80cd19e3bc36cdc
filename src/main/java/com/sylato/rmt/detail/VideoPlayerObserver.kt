/*
 * Drives one ExoPlayer for a video detail page, tied to a lifecycle owner and an activity.
 * onAttachPlayer must run first: it registers this object as a lifecycle observer, puts the player
 * into an AppPlayerView and hooks up the volume, fullscreen, scrub and back-press controls.
 * playOtherResource prepares a new media source and seeks to a position stored in
 * VideoStatePreference. Positions are saved on a pause while ready, at the end of a scrub and
 * before switching media. Playback starts only when the page is resumed and the network delegate
 * allows loading, and ON_DESTROY releases the player.
 */
package com.sylato.rmt.detail

import android.content.Context
import android.content.pm.ActivityInfo
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.ExoMediaCrypto
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.util.DebugTextViewHelper
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.sylato.rmt.R
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.detail.ImmersiveModeHelper.toggleImmersiveMode
import com.sylato.rmt.detail.flow.VideoCacheManager
import com.sylato.rmt.detail.video.NetworkAwareLoadControl
import com.sylato.rmt.detail.video.NetworkStateControlDelegate
import com.sylato.rmt.extensions.VideoFormat
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.ui.video.AppPlayerView
import com.sylato.rmt.ui.video.VideoErrorMsgProvider

class VideoPlayerObserver : LifecycleObserver {
    companion object {
        /**
         * Held in the companion, so every instance shares it; it is built from the application
         * context with "RmtVideoPlayer" as the user agent.
         */
        private val dataSourceFactory = DefaultDataSourceFactory(RmtApplication.getInstance(), "RmtVideoPlayer")
        fun getDefaultDataSourceFactory() = dataSourceFactory

        /**
         * The builder lambda runs before build(), so callers can set parts such as the load
         * control. The built player then gets music-stream audio attributes with handleAudioFocus
         * true, so the player manages audio focus itself.
         */
        fun createExoPlayer(context: Context, builder: (SimpleExoPlayer.Builder) -> Unit = {}): SimpleExoPlayer {
            val playerBuilder = SimpleExoPlayer.Builder(context)
            builder.invoke(playerBuilder)
            return playerBuilder.build().apply {
                val type = C.STREAM_TYPE_MUSIC
                val usage = Util.getAudioUsageForStreamType(type)
                val contentType = Util.getAudioContentTypeForStreamType(type)
                val audioAttributes = AudioAttributes.Builder()
                    .setUsage(usage)
                    .setContentType(contentType)
                    .build()
                setAudioAttributes(audioAttributes, true)
            }
        }

        /**
         * The when has a branch for each VideoFormat, so a new format needs a branch here. By
         * default data comes through VideoCacheManager's factory rather than the shared
         * dataSourceFactory above.
         */
        fun createMediaSource(
            mimeType: VideoFormat,
            mediaUri: Uri,
            dataSourceFactory: DataSource.Factory = VideoCacheManager.getDataSourceFactory()
        ): MediaSource {
            // Every branch gets this dummy DRM session manager.
            val drmSessionManager = DrmSessionManager.getDummyDrmSessionManager()
            return when (mimeType) {
                VideoFormat.DASH -> DefaultMediaSourceFactory(dataSourceFactory).setDrmSessionManager(drmSessionManager)
                VideoFormat.HLS -> HlsMediaSource.Factory(dataSourceFactory).setDrmSessionManager(drmSessionManager)
                VideoFormat.MP4 -> ProgressiveMediaSource.Factory(dataSourceFactory).setDrmSessionManager(drmSessionManager)
            }.createMediaSource(mediaUri)
        }
    }

    private var activity: ComponentActivity? = null

    private var volumeButton: View? = null

    private var fullscreenButton: View? = null
    private var fullscreenIcon: ImageView? = null

    /**
     * Set only when the player view's parent is a ConstraintLayout; while null, a fullscreen
     * toggle skips the layout change but still switches immersive mode and orientation.
     */
    private var topVideoUi: ConstraintFillHelper? = null

    private var isMuted: Boolean = false
    private var isFullscreen: Boolean = false

    private var debugHelper: DebugTextViewHelper? = null

    private var isResumed = false
    private var mediaUri: Uri? = null
    private var timeBar: TimeBar? = null

    private val errorMsgProvider = VideoErrorMsgProvider()
    /**
     * Holds the result of the last toggleImmersiveMode call and is passed back on the next one, so
     * each toggle starts from the previous result.
     */
    private var uiFlags: Int = -1

    private val networkStateDelegate = NetworkStateControlDelegate()

    /**
     * Last state seen by playerListener, kept so the listener can compare the new state with the
     * previous one.
     */
    private var playbackState = Player.STATE_IDLE

    /**
     * Lazy, so the player is built the first time it is used, normally when onAttachPlayer adds
     * the listener. Its load control uses the same networkStateDelegate that resumePlayback
     * checks.
     */
    private val player: SimpleExoPlayer by lazy {
        createExoPlayer(RmtApplication.getInstance()) {
            it.setLoadControl(NetworkAwareLoadControl(networkStateDelegate))
        }
    }

    /**
     * Starts disabled; ensureFullscreenState turns it on only while fullscreen.
     */
    private val backPressCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            handleBack()
        }
    }

    private val playerListener = object : Player.EventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // Saves only on a READY to READY change with playWhenReady false. For example,
            // BUFFERING to READY while paused does not save, because the previous state was
            // BUFFERING.
            if (this@VideoPlayerObserver.playbackState == Player.STATE_READY
                && playbackState == Player.STATE_READY
                && !playWhenReady
            ) {
                // Paused while ready: remember the current position
                saveCurrentVideoState()
            }
            // Updated after the check, so the condition above always compares against the previous
            // state.
            this@VideoPlayerObserver.playbackState = playbackState
        }
    }

    private val scrubListener = object : TimeBar.OnScrubListener {
        override fun onScrubStart(timeBar: TimeBar, position: Long) {}

        override fun onScrubMove(timeBar: TimeBar, position: Long) {}

        // Saves at the end of every scrub, canceled or not, so the stored position follows the
        // user's seek.
        override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
            saveCurrentVideoState()
        }
    }

    /**
     * Makes the video container fill its ConstraintLayout, or restores its saved layout, then
     * locks the orientation to landscape for fullscreen and portrait otherwise.
     */
    private fun toggleActivityFullscreen(fullscreen: Boolean) {
        logInfo("VideoNewsDetail VideoPlayerObserver toggleActivityFullscreen isFullscreen: $fullscreen")
        topVideoUi?.apply {
            if (fullscreen) {
                fillViewById(R.id.newsDetailTopVideoUi)
            } else {
                restoreLayoutParams()
            }
        }
        activity?.apply {
            window?.let {
                // Immersive mode is toggled whatever the fullscreen argument is, so calls must
                // alternate with the fullscreen state for the two to stay in step.
                val contentViewFlags = uiFlags
                uiFlags = toggleImmersiveMode(it, contentViewFlags)
            }
            requestedOrientation = if (fullscreen) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    /**
     * Returns early until onAttachPlayer has found the fullscreen button, and until then
     * isFullscreen and the back callback stay unchanged. After that it sets the icon, isFullscreen
     * and the back callback together.
     */
    private fun ensureFullscreenState(fullscreen: Boolean) {
        if (fullscreenButton == null) return
        logInfo("VideoNewsDetail VideoPlayerObserver ensureFullscreenState fullscreenBtnState: $fullscreen")
        fullscreenIcon?.setImageResource(
            if (fullscreen) {
                R.drawable.ic_video_fullscreen_shrink
            } else {
                R.drawable.ic_video_fullscreen_stretch
            }
        )
        this.isFullscreen = fullscreen
        backPressCallback.isEnabled = fullscreen

        // Applies the current mute state again, so the volume icon and the player volume match the
        // stored flag after the change.
        ensureVolumeState(isMuted)
    }

    /**
     * Does nothing until the volume button is found. After that it sets the icon, the player
     * volume (0 when muted, 1 otherwise) and isMuted together.
     */
    private fun ensureVolumeState(muteState: Boolean) {
        if (volumeButton == null) return
        logInfo("VideoNewsDetail ensureVolumeState muteState: $muteState")
        volumeButton?.setBackgroundResource(
            if (muteState) {
                R.drawable.ic_video_mute
            } else {
                R.drawable.ic_video_volume
            }
        )
        player.volume = if (muteState) {
            0f
        } else {
            1f
        }
        isMuted = muteState
    }

    /**
     * Runs on ON_DESTROY of the owner passed to onAttachPlayer. Clearing mediaUri means a later
     * playOtherResource call with the same URI is not skipped.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDetachPlayer() {
        player.release()
        player.removeListener(playerListener)
        timeBar?.let {
            it.removeListener(scrubListener)
            timeBar = null
        }
        activity?.lifecycle?.removeObserver(this)

        debugHelper?.stop()

        mediaUri = null
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // While isResumed is false, resumePlayback ignores network callbacks until ON_RESUME.
        isResumed = false
        player.playWhenReady = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        isResumed = true
        resumePlayback()
    }

    /**
     * The fields set here (activity, timeBar, topVideoUi and both buttons) are what the
     * fullscreen, volume and back handling read, so those do nothing useful before this call.
     */
    fun onAttachPlayer(
        playerView: AppPlayerView,
        activity: ComponentActivity,
        lifecycleOwner: LifecycleOwner
    ) {
        logInfo("VideoNewsDetail VideoPlayerObserver onAttachPlayer is run ------>")
        lifecycleOwner.lifecycle.addObserver(this)
        this.activity = activity

        networkStateDelegate.bind(activity,lifecycleOwner)

        player.addListener(playerListener)
        playerView.apply {
            setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)

            setPlayer(this@VideoPlayerObserver.player)
            setErrorMessageProvider(errorMsgProvider)
        }
        // Only a view that implements TimeBar is hooked up; otherwise scrub ends do not save a
        // position.
        playerView.findViewById<View>(R.id.exo_progress)?.let {
            if (it is TimeBar) {
                timeBar = it
                it.addListener(scrubListener)
            }
        }
        val newsDetailTopVideoUiLayout = playerView.parent as? ConstraintLayout
        newsDetailTopVideoUiLayout?.let {
            topVideoUi = ConstraintFillHelper(it)
        }
        playerView.findViewById<View>(R.id.exo_controller)?.setBackgroundResource(R.color.video_play_controller_mask_color)

        // Enabled only while fullscreen, so back reaches the page that is fullscreen (a pager's
        // other pages register theirs on the same activity).
        activity.onBackPressedDispatcher.addCallback(activity, backPressCallback)
        // 静音按钮
        volumeButton = playerView.findViewById(R.id.controllerSounds)
        // Applies the mute state carried over from before. On first attach it is false, so the
        // button shows the volume icon and the player volume is 1.
        ensureVolumeState(isMuted)
        volumeButton?.setOnClickListener {
            ensureVolumeState(!isMuted)
        }

        // 全屏按钮
        fullscreenIcon = playerView.findViewById(R.id.controllerFullscreenIcon)
        fullscreenButton = playerView.findViewById(R.id.controllerFullscreenAction)
        // Applies the fullscreen state carried over from before, which is false on first attach.
        ensureFullscreenState(isFullscreen)
        fullscreenButton?.setOnClickListener {
            toggleFullscreen()
        }

        // Gets a network type string; null is passed on as empty. Any value other than "mobile"
        // hides the resume view and tries to resume playback.
        networkStateDelegate.observerNetworkState(activity) {
            errorMsgProvider.setNetType(it.orEmpty())
            // On mobile data, wait for the user before playing
            val mobileDelegate: NetworkStateControlDelegate? =
                networkStateDelegate.takeIf { _ -> it == "mobile" }
            mobileDelegate?.let { _ ->
                playerView.setResumePlayingViewVisibility(true)
                player.playWhenReady = false
            }

            if (mobileDelegate == null) {
                playerView.setResumePlayingViewVisibility(false)
                resumePlayback()
            }
        }
            // A tap only marks the network as available on the delegate and does not call
            // resumePlayback itself.
            playerView.setResumePlayingViewOnClickListener {
                networkStateDelegate.setNetworkAvailable(true)
            }
    }

    fun resumePlayback() {
        // Sets playWhenReady to true only when loading is allowed and the page is resumed. It
        // never sets it to false, so pausing is left to onPause and the mobile-data branch.
        networkStateDelegate.isLoadAllowed().takeIf { it && isResumed }?.let {
            player.playWhenReady = it
        }
    }

    /**
     * Switches playback to another media, saving the position of the current one first.
     */
    fun playOtherResource(mimeType: VideoFormat, mediaUri: Uri, resume: Boolean = true) {
        // The same URI returns early without saving or seeking, so repeated calls do not restart
        // playback.
        if (this.mediaUri == mediaUri) {
            return
        }
        logInfo("VideoNewsDetail playOtherResource mediaUri: $mediaUri")
        // Must run before stop and before mediaUri changes, so the old position is stored under
        // the old URI.
        saveCurrentVideoState()

        // Resets the player, dropping the old source before the new one is prepared.
        player.stop(true)
        this.mediaUri = mediaUri
        player.prepare(createMediaSource(mimeType, mediaUri))

        // Seeks only if a position is stored for the new URI; otherwise the new source plays from
        // its start.
        restoreVideoState()
        // With resume false, playWhenReady keeps whatever value it had before.
        if(resume){
            resumePlayback()
        }
    }

    private fun restoreVideoState() {
        this.mediaUri?.let {
            VideoStatePreference.instance.getPosition(it)?.let { position ->
                player.seekTo(position)
                if (Log.isLoggable("VideoNewsDetail", Log.VERBOSE)) {
                    val message = "restoreVideoState: video[${this}] position[$position]"
                }
            }
        }
    }

    private fun saveCurrentVideoState() {
        this.mediaUri?.let {
            // With no mediaUri set, nothing is saved; the position is the player's current
            // position in milliseconds.
            val position = player.currentPosition
            VideoStatePreference.instance.savePosition(it, position)
            if (Log.isLoggable("VideoNewsDetail", Log.VERBOSE)) {
                val message = "saveCurrentVideoState: video[$it] position[$position]"
            }
        }
    }

    private fun toggleFullscreen() {
        // The new state is computed locally and passed to both helpers; ensureFullscreenState is
        // the one that stores it.
        val isFullscreen = !isFullscreen
        toggleActivityFullscreen(isFullscreen)
        ensureFullscreenState(isFullscreen)
    }

    /**
     * Only the back callback calls this, and that callback is enabled together with isFullscreen,
     * so back normally exits fullscreen here.
     */
    private fun handleBack() {
        if (isFullscreen) {
            toggleFullscreen()
        } else {
            activity?.finish()
        }
    }
}
