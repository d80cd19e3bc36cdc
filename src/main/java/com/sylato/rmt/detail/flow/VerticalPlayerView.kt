/*
 * Hosts a vertically framed video player with its own controller: init binds the controller
 * layout, adds top and bottom shade views and a centred play icon, and makes the video surface
 * fully transparent. Scrub events from the progress bar pass through one internal listener, which
 * toggles a time layer and forwards each event to the registered scrub listeners. Play and pause
 * clicks toggle the play icon and report to the user-pause listener. Callbacks on the controller
 * widgets exist only between attach and detach. If binding fails, every controller setter does
 * nothing.
 */
package com.sylato.rmt.detail.flow

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.Px
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.TimeBar
import com.sylato.rmt.R
import com.sylato.rmt.databinding.LayoutVerticalVideoControllerBinding
import com.sylato.rmt.ui.video.AppPlayerView
import java.util.LinkedList

class VerticalPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppPlayerView(context, attrs,
  defStyleAttr) {

  /**
   * Default pause listener that ignores every event, kept until setOnUserPauseListener replaces
   * it.
   */
  private class NoOpPauseListener : Function1<@ParameterName(name = "pause") Boolean, Unit> {
    override fun invoke(p1: Boolean) {
    }
  }

  /**
   * Null when the controller layout could not be bound in init; each method that uses it then
   * silently does nothing.
   */
  private var binding: LayoutVerticalVideoControllerBinding? = null
  /**
   * Starts hidden and is only made visible by setPlayBtnVisibility(true), for example after the
   * user taps pause.
   */
  private val playIconView = ImageView(context).apply {
    id = R.id.controllerPlayIcon
    setImageResource(R.drawable.ic_v_video_start)
    scaleType = ImageView.ScaleType.CENTER_INSIDE
    layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
    visibility = View.GONE
  }
  private var onUserPauseListener: (pause: Boolean) -> Unit = NoOpPauseListener()
  /**
   * One callback shared by both buttons: pause shows the play icon and reports true, play hides it
   * and reports false, and any other view id is ignored.
   */
  private val controlClickListener: (View) -> Unit = { v ->
    when (v.id) {
      R.id.exo_pause -> {
        setPlayBtnVisibility(true)
        onUserPauseListener(true)
      }
      R.id.exo_play -> {
        setPlayBtnVisibility(false)
        onUserPauseListener(false)
      }
    }
  }
  /**
   * Reused by every setTimeBarGravity call, which clones the current layout into it before
   * changing the bias, so earlier edits are not carried over.
   */
  private val controllerConstraints = ConstraintSet()
  /**
   * The only listener registered on the progress bar. Scrub start shows the time layer, and stop
   * sets it to INVISIBLE rather than GONE. Every event is then forwarded to scrubListeners in the
   * order they were added.
   */
  private val scrubListener = object : TimeBar.OnScrubListener {
    override fun onScrubMove(timeBar: TimeBar, position: Long) {
      scrubListeners.forEach {
        it.onScrubMove(timeBar, position)
      }
    }

    override fun onScrubStart(timeBar: TimeBar, position: Long) {
      binding?.videoTimeLayer?.visibility = View.VISIBLE
      scrubListeners.forEach {
        it.onScrubStart(timeBar, position)
      }
    }

    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
      binding?.videoTimeLayer?.visibility = View.INVISIBLE
      scrubListeners.forEach {
        it.onScrubStop(timeBar, position, canceled)
      }
    }
  }
  /**
   * A listener added twice receives each event twice, and one removeScrubListener call drops only
   * one of its entries.
   */
  private val scrubListeners = LinkedList<TimeBar.OnScrubListener>()

  fun addScrubListener(listener: TimeBar.OnScrubListener) {
    scrubListeners.add(listener)
  }

  fun removeScrubListener(listener: TimeBar.OnScrubListener) {
    scrubListeners.remove(listener)
  }

  /**
   * Registration is paired with removal in onDetachedFromWindow, so the widgets hold these
   * callbacks only while the view is attached.
   */
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    binding?.apply {
      exoProgress.addListener(scrubListener)
      exoPlay.addClickCallback(controlClickListener)
      exoPause.addClickCallback(controlClickListener)
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    binding?.apply {
      exoProgress.removeListener(scrubListener)
      exoPlay.removeClickCallback(controlClickListener)
      exoPause.removeClickCallback(controlClickListener)
    }
  }

  /**
   * Only the bottom margin of the progress bar changes, and the other three are kept. Nothing
   * happens if its layout params are not margin params.
   */
  fun setControllerMarginBottom(@Px margin: Int) {
    (binding?.exoProgress?.layoutParams as? MarginLayoutParams)?.run {
      setMargins(leftMargin, topMargin, rightMargin, margin)
    }
  }

  fun setOnUserPauseListener(listener: (pause: Boolean) -> Unit) {
    this.onUserPauseListener = listener
  }

  internal fun setPlayBtnVisibility(isVisible: Boolean) {
    playIconView.visibility = if (isVisible) View.VISIBLE else View.GONE
  }

  /**
   * The bias is matched with ==, so Gravity.TOP gives 0, Gravity.BOTTOM gives 1, and anything
   * else, including combined flags such as TOP or START, gives 0.5, which centres the loading
   * view.
   */
  fun setTimeBarGravity(gravity: Int) {
    binding?.run {
      exoProgress.setProgressBarGravity(gravity)
      val set = controllerConstraints
      set.clone(videoControllerLL)
      set.setVerticalBias(videoTimeLoadingV.id, when (gravity) {
        Gravity.TOP -> 0f
        Gravity.BOTTOM -> 1f
        else -> 0.5f
      })
      set.applyTo(videoControllerLL)
    }
  }

  /**
   * The progress bar becomes INVISIBLE rather than GONE, so it keeps its space while the loading
   * views cover it.
   */
  internal fun setTimeBarLoadingVisible(isVisible: Boolean) {
    binding?.apply {
      videoTimeLoadingBgV.visibility = if (isVisible) View.VISIBLE else View.GONE
      videoTimeLoadingV.visibility = if (isVisible) View.VISIBLE else View.GONE
      exoProgress.visibility = if (isVisible) View.INVISIBLE else View.VISIBLE
    }
  }

  fun setTimeBarPlayedColor(@ColorRes colorRes: Int) {
    binding?.exoProgress?.run {
      setPlayedColor(ContextCompat.getColor(context, colorRes))
    }
  }

  fun setTimeScrubberColor(@ColorRes colorRes: Int) {
    binding?.exoProgress?.run {
      setScrubberColor(ContextCompat.getColor(context, colorRes))
    }
  }

  /**
   * Turning the controller off also hides the play icon, but turning it on does not show the icon
   * again.
   */
  override fun setUseController(useController: Boolean) {
    super.setUseController(useController)
    if (!useController) {
      playIconView.visibility = View.GONE
    }
  }

  /**
   * Only the background case is handled; passing true leaves the play icon as it is.
   */
  fun setVideoForeground(isForeground: Boolean) {
    if (!isForeground) {
      playIconView.visibility = View.GONE
    }
  }

  /**
   * A visible message view hides the controller and stops playback when the player is a
   * SimpleExoPlayer. Any other visibility brings the controller back.
   */
  override fun onMsgViewVisibilityChanged(visibility: Int) {
    super.onMsgViewVisibilityChanged(visibility)
    if (visibility == View.VISIBLE) {
      hideController()
      (player as? SimpleExoPlayer)?.playWhenReady = false
    } else {
      showController()
    }
  }

  init {
    showController()
    binding = try {
      // If exo_controller is missing, !! throws and the catch leaves binding null. Otherwise the
      // progress bar's corners are squared off.
      LayoutVerticalVideoControllerBinding.bind(findViewById(R.id.exo_controller)!!).also {
        it.exoProgress.setCornersRadius(0)
      }
    }catch (e: Exception) {
      null
    }
    // Shade views over the top and bottom edges of the video
    getOverlayFrameLayout()?.apply {
      addView(View(context).apply {
        background = ContextCompat.getDrawable(context, R.drawable.bg_video_shade_top)
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelOffset(R.dimen.v_video_top_dim_view_height), Gravity.TOP)
      })
      addView(View(context).apply {
        background = ContextCompat.getDrawable(context, R.drawable.bg_video_shade_bottom)
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelOffset(R.dimen.v_video_bottom_dim_view_height), Gravity.BOTTOM)
      })
    }
    addView(playIconView)
    // The video surface starts fully transparent.
    getVideoSurfaceView()?.alpha = 0f
  }
}
