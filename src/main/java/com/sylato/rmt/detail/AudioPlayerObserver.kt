/*
 * Plays one audio stream for a detail screen on a lazily created ExoPlayer and keeps a bound icon
 * in step with playback. play builds a media source and prepares it, but sound starts only after
 * togglePlayback records that the user wants it. onStateChanged resumes when the page is shown
 * again, pauses 500 ms after it is hidden and releases everything on Idle. Player callbacks
 * compare the stored previous state with the new one to switch icons and to re-prepare after the
 * end.
 */
package com.sylato.rmt.detail

import android.content.res.ColorStateList
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.ExoMediaCrypto
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.util.Util
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.GlideWith
import com.sylato.rmt.R
import com.sylato.rmt.RmtApplication
import com.sylato.rmt.detail.flow.VideoCacheManager
import com.sylato.rmt.extensions.logInfo

/**
 * A function object used as the lazy initializer, so the player is built from the application only
 * on first use.
 */
private class PlayerHolder private constructor() : () -> SimpleExoPlayer {

    override fun invoke(): SimpleExoPlayer = RmtApplication.getInstance().let {
        VideoPlayerObserver.createExoPlayer(it)
    }

    companion object {

        val instance = PlayerHolder()
    }
}

class AudioPlayerObserver : StateListener, Player.EventListener {

    private val playerLazy = lazy(PlayerHolder.instance)

    /**
     * True only after play built and prepared a source; until then pause and resume do nothing.
     */
    private var prepared = false

    /**
     * Set only by togglePlayback, so showing the page again resumes audio only if the user had
     * started it.
     */
    private var userWantsPlay = false

    private val mainHandler = Handler(Looper.getMainLooper())

    private inline val player: SimpleExoPlayer
        get() = playerLazy.value

    private var audioImageView: ImageView? = null

    private var mediaSource: MediaSource? = null

    /**
     * The last state seen in onPlayerStateChanged, compared with each new state to detect
     * transitions.
     */
    private var playbackState = Player.STATE_IDLE

    /**
     * Kept as a field so the same value is given to postDelayed and removeCallbacks.
     */
    private val pauseTask: () -> Unit = { pausePlayback() }

    /**
     * Clears prepared and drops the view and the source, so later pause, resume and reprepare
     * calls do nothing.
     */
    private fun release() {
        player.removeListener(this)

        player.release()

        prepared = false

        audioImageView = null

        mediaSource = null
    }

    private fun pausePlayback() {
        if (prepared) {
            player.playWhenReady = false
        }
    }

    private fun resumePlayback() {
        if (prepared && userWantsPlay) {
            player.playWhenReady = true
        }
    }

    /**
     * Prepares the same source again with playback off, so after the end the user can start it
     * again through togglePlayback.
     */
    private fun reprepare() {
        val mediaSource = mediaSource
        if (mediaSource != null) {
            player.playWhenReady = false

            player.prepare(mediaSource)
        }
    }

    private fun showEarphoneIcon() {
        val imageView = audioImageView
        if (imageView != null) {
            imageView.setImageResource(R.drawable.ic_earphone)
        }
    }

    private fun showPlayingIcon() {
        val imageView = audioImageView
        if (imageView != null) {
            imageView.setImageResource(R.drawable.ic_audio_playing)

            // The static icon is set first and is also Glide's placeholder, so an icon shows while
            // the GIF loads.
            GlideWith
                .with(imageView.context)
                .asGif()
                .load(R.raw.ic_gif_playing)
                .placeholder(R.drawable.ic_audio_playing)
                .into(imageView)

            imageView.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    imageView.context,
                    R.color.audio_playing_tint_color
                )
            )
        }
    }

    override fun onStateChanged(from: ViewState, to: ViewState) {
        when (to) {
            is ViewState.Foreground -> {
                if (from is ViewState.Foreground) {
                    // Only a change of visibility inside the foreground acts; Foreground to
                    // Foreground with the same isShown does nothing.
                    if (!from.isShown && to.isShown) {
                        // 启动播放音频
                        resumePlayback()
                    } else if (from.isShown && !to.isShown) {
                        // 延时 500 ms 后暂停音频.
                        mainHandler.postDelayed(pauseTask, 500)
                    }
                }
            }
            ViewState.Background -> {
                // Leaving the foreground while shown cancels any pending delayed pause and does
                // not pause by itself.
                if (from is ViewState.Foreground && from.isShown) {
                    // 取消延时可能的暂停任务 Task.
                    mainHandler.removeCallbacks(pauseTask)
                }
            }
            ViewState.Idle -> release()
        }
    }

    @Suppress("NAME_SHADOWING")
    fun play(
        audioUri: Uri,
        mediaExt: String?,
        attachActivity: BaseActivity
    ): Boolean {
        // The local value is the Boolean result, not the source; an unsupported type leaves the
        // player untouched and prepared false.
        val mediaSource = createMediaSource(
            audioUri,
            mediaExt
        )?.let {
            this.mediaSource = it
            player.prepare(it)
            player.addListener(this)
            true
        } ?: false
        prepared = mediaSource
        return mediaSource
    }

    fun bindImageView(newsDetailAudioIv: ImageView) {
        audioImageView = newsDetailAudioIv
        showEarphoneIcon()
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayerStateChanged(playWhenReady, playbackState)
        logInfo("AudioPlayerObserver onPlayerStateChanged playWhenReady: $playWhenReady playbackState: $playbackState")
        // Example: stored IDLE with new BUFFERING shows the playing icon; stored READY with new
        // READY and playWhenReady false shows the earphone icon after a pause; stored READY with
        // new ENDED resets the icon and re-prepares.
        when (this.playbackState) {
            Player.STATE_IDLE -> {
                if (playbackState == Player.STATE_BUFFERING) {
                    showPlayingIcon()
                }
            }
            Player.STATE_BUFFERING -> {}
            Player.STATE_READY -> {
                when (playbackState) {
                    Player.STATE_ENDED -> {
                        showEarphoneIcon()
                        reprepare()
                    }
                    Player.STATE_READY -> {
                        if (playWhenReady) {
                            showPlayingIcon()
                        } else {
                            showEarphoneIcon()
                        }
                    }
                    else -> {}
                }
            }
            Player.STATE_ENDED -> {}
        }
        // The parameter shadows the field, so this. is needed to keep the new state for the next
        // callback.
        this.playbackState = playbackState
    }

    fun togglePlayback() {
        // The choice follows the player's own playWhenReady, so after a pause caused by hiding the
        // page the next toggle resumes.
        if (player.playWhenReady) {
            userWantsPlay = false
            pausePlayback()
        } else {
            userWantsPlay = true
            resumePlayback()
        }
    }

    companion object {

        private fun createMediaSource(
            audioUri: Uri,
            mediaExt: String?,
            defaultDataSourceFactory: DataSource.Factory = VideoCacheManager.getDataSourceFactory()
        ): MediaSource? {
            val drmSessionManager: DrmSessionManager = DrmSessionManager.getDummyDrmSessionManager()

            val type = Util.inferContentType(audioUri, mediaExt)
            logInfo("AudioPlayerObserver createMediaSource type: $type")
            // DASH and SmoothStreaming share the default factory, while HLS and progressive get
            // their own. Each uses a dummy DRM manager, and any other type returns null, so play
            // reports false.
            return when (type) {
                C.TYPE_DASH ->
                    DefaultMediaSourceFactory(defaultDataSourceFactory)
                        .setDrmSessionManager(drmSessionManager)
                        .createMediaSource(audioUri)
                C.TYPE_SS ->
                    DefaultMediaSourceFactory(defaultDataSourceFactory)
                        .setDrmSessionManager(drmSessionManager)
                        .createMediaSource(audioUri)
                C.TYPE_HLS ->
                    HlsMediaSource.Factory(defaultDataSourceFactory)
                        .setDrmSessionManager(drmSessionManager)
                        .createMediaSource(audioUri)
                C.TYPE_OTHER ->
                    ProgressiveMediaSource.Factory(defaultDataSourceFactory)
                        .setDrmSessionManager(drmSessionManager)
                        .createMediaSource(audioUri)
                else -> {
                    logInfo("AudioPlayerObserver is can't support type: $type")
                    null
                }
            }
        }
    }
}
