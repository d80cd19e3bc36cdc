/*
 * Extends ExoPlayer's PlayerView with three overlays: a centered tap-to-retry error message with
 * its own background, a hidden resume-playing panel, and a cover image placed behind the video
 * surface. Player and video listeners are registered on attach, moved across in setPlayer while
 * attached, and removed on detach. The error and resume overlays both report through
 * onMsgViewVisibilityChanged, which turns the controller off while either is visible. The cover
 * and the video surface are set to opposite alphas, so one shows while the other is hidden; after
 * the first frame renders, the cover fades out and loadCover stops loading images.
 */
package com.sylato.rmt.ui.video

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.video.VideoListener
import com.sylato.rmt.GlideWith
import com.sylato.rmt.R
import com.sylato.rmt.databinding.LayoutVideoResumePlayingBinding

open class AppPlayerView : PlayerView {
    companion object {
        /**
         * Length in milliseconds of each cover and surface alpha animation.
         */
        const val ANIMATE_DURATION = 300L
    }

    private var mErrorMsgView: View? = null
    private var mErrorBgView: View? = null
    private var mResumePlayingView: View? = null
    private lateinit var mCoverView: ImageView
    private var mResumePlayingViewOnClickListener: (() -> Unit)? = null

    /**
     * Only set to true, on the first rendered frame; loadCover does nothing once it is set.
     */
    private var isFirstFrameRendered = false
    /**
     * Only ever ORed with new visibility, so once true it stays true for the life of the view.
     */
    var isMsgViewVisible = false
        private set
    /**
     * While the cover fade runs, setCoverViewVisibility ignores calls, so two opposing fades never
     * overlap.
     */
    private var isCoverViewAnimating = false

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The layout may not have this view; then none of the error styling or retry handling
        // below is set up.
        val errorMsgView = findViewById<TextView>(R.id.exo_error_message)?.apply {
            mErrorMsgView = this
        }
        mErrorBgView = findViewById(R.id.videoErrorBgV)
        errorMsgView?.run {
            visibility = View.GONE
            setTextColor(Color.WHITE)
            // Centered wrap-content params, so the message and its retry icon sit in the middle of
            // the player.
            val lp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            lp.gravity = Gravity.CENTER
            layoutParams = lp
            // A tap in ENDED or IDLE calls retry; in BUFFERING it only sets playWhenReady; in
            // READY it does nothing, and it also does nothing if the player is not an ExoPlayer.
            setOnClickListener {
                val exoPlayer = this@AppPlayerView.player as? ExoPlayer ?: return@setOnClickListener
                when (exoPlayer.playbackState) {
                    Player.STATE_ENDED, Player.STATE_IDLE -> exoPlayer.retry()
                    Player.STATE_BUFFERING -> exoPlayer.playWhenReady = true
                }
            }
            // Places the retry icon above the text, with the dimension resource as the gap between
            // them.
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, com.sylato.rmt.R.drawable.ic_video_retry, 0, 0
            )
            compoundDrawablePadding = context.resources.getDimensionPixelOffset(
                com.sylato.rmt.R.dimen.video_album_error_retry_margin_top
            )
        }
        // Inflated with no parent and added to this view hidden; the resume button starts
        // playback, hides the panel, then calls the listener set through
        // setResumePlayingViewOnClickListener.
        LayoutVideoResumePlayingBinding.inflate(LayoutInflater.from(context), null, false).run {
            root.visibility = View.GONE
            resumeButton.setOnClickListener {
                player?.playWhenReady = true
                setResumePlayingViewVisibility(false)
                mResumePlayingViewOnClickListener?.invoke()
            }
            addView(layout)
            mResumePlayingView = layout
        }
        // Index 0 places the cover under the video surface in the content frame, and -1 by -1 is
        // MATCH_PARENT in both directions.
        mCoverView = ImageView(context)
        mCoverView.scaleType = ImageView.ScaleType.CENTER_CROP
        findViewById<FrameLayout>(R.id.exo_content_frame)?.run {
            addView(mCoverView, 0, FrameLayout.LayoutParams(-1, -1))
        }
    }

    /**
     * The first rendered frame fades the cover out, revealing the video.
     */
    private val mVideoListener = object : VideoListener {
        override fun onRenderedFirstFrame() {
            isFirstFrameRendered = true
            setCoverViewVisibility(true, false)
        }
    }

    /**
     * Only a TextureView can copy its frame into a bitmap, so a SurfaceView gives null. The bitmap
     * is half size: a 1080x608 surface gives a 540x304 bitmap, with the frame scaled into it.
     */
    private fun createCoverBitmap(): Bitmap? {
        return videoSurfaceView?.let {
            if (it is TextureView) {
                it.getBitmap(
                    Bitmap.createBitmap(
                        it.resources.displayMetrics,
                        it.width / 2, it.height / 2,
                        Bitmap.Config.ARGB_8888
                    )
                )
            } else null
        }
    }

    /**
     * Runs only when the player has an error or the error background is already showing; it then
     * copies the message's visibility to the background and the controller.
     */
    private val mEventListener = object : Player.EventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            val exoPlayer = this@AppPlayerView.player
            val isPlaybackError = exoPlayer?.playbackError != null
            if (isPlaybackError
                || mErrorBgView?.visibility == View.VISIBLE
            ) {
                mErrorMsgView?.run {
                    isMsgViewVisible = if (!isMsgViewVisible) {
                        visibility == View.VISIBLE
                    } else {
                        true
                    }
                    onMsgViewVisibilityChanged(visibility)
                    mErrorBgView?.visibility = visibility
                }
            }
        }
    }

    /**
     * Hides the controller while an overlay is visible and restores it when an overlay becomes
     * hidden; subclasses can override this.
     */
    protected open fun onMsgViewVisibilityChanged(visibility: Int) {
        useController = visibility != View.VISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        player?.addListener(mEventListener)
        (player as? SimpleExoPlayer)?.addVideoListener(mVideoListener)
    }

    /**
     * When detached, the attach and detach callbacks handle registration. When attached, listeners
     * leave the old player before super swaps it and join the new one after, so no player keeps
     * stale listeners.
     */
    override fun setPlayer(player: Player?) {
        if (isAttachedToWindow) {
            this.player?.removeListener(mEventListener)
            (this.player as? SimpleExoPlayer)?.removeVideoListener(mVideoListener)
        }
        super.setPlayer(player)
        if (isAttachedToWindow) {
            player?.addListener(mEventListener)
            (player as? SimpleExoPlayer)?.addVideoListener(mVideoListener)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        player?.removeListener(mEventListener)
        (player as? SimpleExoPlayer)?.removeVideoListener(mVideoListener)
    }

    /**
     * Does nothing if the cover is already at its target alpha or still fading. It switches
     * instantly when animate is false or the cover has an image. Example of hiding a cover with no
     * image: the cover fades from 1 to 0 over 300 ms, while the surface jumps to 0 and fades to 1.
     */
    fun setCoverViewVisibility(animate: Boolean, isVisible: Boolean) {
        val targetVisibleAlpha = if (isVisible) 1f else 0f
        val targetHideAlpha = if (isVisible) 0f else 1f
        if (mCoverView.alpha == targetVisibleAlpha) return
        if (isCoverViewAnimating) return
        if (!animate || mCoverView.drawable != null) {
            mCoverView.alpha = targetVisibleAlpha
            videoSurfaceView?.alpha = targetHideAlpha
        } else {
            mCoverView.animate()
                .alpha(targetVisibleAlpha)
                .setDuration(ANIMATE_DURATION)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        // Pins the start value, so the fade always runs from the opposite alpha
                        // even if the cover was part way.
                        mCoverView.alpha = targetHideAlpha
                        isCoverViewAnimating = true
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        isCoverViewAnimating = false
                    }
                })
                .start()
            // The surface fades the other way over the same time, so the two views cross-fade.
            videoSurfaceView?.let {
                it.animate()
                    .alpha(targetHideAlpha)
                    .setDuration(ANIMATE_DURATION)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            it.alpha = targetVisibleAlpha
                        }
                    })
                    .start()
            }
        }
    }

    /**
     * Maps each resize mode to the matching scale type, so the cover frames the image as the video
     * would be framed.
     */
    override fun setResizeMode(resizeMode: Int) {
        super.setResizeMode(resizeMode)
        mCoverView.scaleType =
            when (resizeMode) {
                AspectRatioFrameLayout.RESIZE_MODE_FILL -> ImageView.ScaleType.FIT_XY
                AspectRatioFrameLayout.RESIZE_MODE_ZOOM -> ImageView.ScaleType.CENTER_CROP
                else -> ImageView.ScaleType.FIT_CENTER
            }
    }

    fun setResumePlayingViewOnClickListener(listener: () -> Unit) {
        mResumePlayingViewOnClickListener = listener
    }

    fun setResumePlayingViewVisibility(isVisible: Boolean) {
        mResumePlayingView?.run {
            visibility = if (isVisible) View.VISIBLE else View.GONE
            isMsgViewVisible = isMsgViewVisible || visibility == View.VISIBLE
            onMsgViewVisibilityChanged(visibility)
        }
    }

    /**
     * Null or empty URLs are ignored, and so is every call after the first frame has rendered.
     */
    fun loadCover(coverUrl: String?) {
        if (coverUrl.isNullOrEmpty()) {
            return
        }
        if (isFirstFrameRendered) {
            return
        }
        GlideWith.with(this).load(coverUrl).into(mCoverView)
    }

    /**
     * Replaces the cover with a snapshot of the current frame; without a TextureView the cover
     * stays unchanged.
     */
    fun updateCoverView() {
        val bitmap = createCoverBitmap()
        if (bitmap != null) {
            mCoverView.setImageBitmap(bitmap)
        }
    }
}
