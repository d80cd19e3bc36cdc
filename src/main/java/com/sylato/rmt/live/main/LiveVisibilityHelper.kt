/*
 * Decides which parts of a live player screen are shown, from the status flag and fullscreen state
 * kept in LiveRoomState. refresh() rebuilds the toolbar first. It then clears the overlay and, by
 * liveStatusFlag, binds one of four states: a wait view, live video, playback controls or a
 * non-living cover. Afterwards it registers the back callback again and reports the flag to the
 * listener. Toggling fullscreen flips the state in dataRepo and stretches the player container,
 * then resizes the controls, swaps the toolbar and changes orientation and immersive mode. Back
 * leaves fullscreen first and otherwise finishes the host activity.
 */
package com.sylato.rmt.live.main

import android.content.pm.ActivityInfo
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import com.google.android.exoplayer2.ui.PlayerControlView
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.detail.ConstraintFillHelper
import com.sylato.rmt.detail.ImmersiveModeHelper
import com.sylato.rmt.live.ImageLoadHelper
import com.sylato.rmt.live.LiveRoomState
import com.sylato.rmt.live.R
import com.sylato.rmt.live.VerticalLivePlayerView
import com.sylato.rmt.live.VerticalLivePresenter
import com.sylato.rmt.live.databinding.FragmentLiveBinding
import com.sylato.rmt.live.databinding.LiveToolbarLayoutBinding
import com.sylato.rmt.repository.LiveDataModel
import com.sylato.rmt.repository.OpenInfoModel
import com.sylato.rmt.utils.ContentOpenHelper
import com.sylato.rmt.utils.SYLATOFontManager
import sylato.support.immersive.ImmersiveUtils

/**
 * binding may be null. In that case toggleFullscreen does nothing, and updateToolbar falls back to
 * the player's own header and attendance count.
 */
class LiveVisibilityHelper(
    private val livePlayerView: VerticalLivePlayerView,
    private val binding: FragmentLiveBinding?,
    private val dataRepo: LiveRoomState,
    private val baseFragment: BaseFragment
) {
    /**
     * Starts at -1 before any toggle. Each applyOrientation call passes the current value to
     * ImmersiveModeHelper and keeps what it returns, so the next toggle sees the result of the
     * previous one.
     */
    private var windowFlags = -1

    /**
     * Enabled from creation, it sends system back through onBackPressed, so back in fullscreen
     * leaves fullscreen instead of closing the screen.
     */
    private val mFullscreenBackCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressed()
        }
    }

    /**
     * Every callback is called with a safe call, so nothing is notified while this is null.
     */
    private var listener: LiveStateListener? = null

    /**
     * prepareView is called only for vertical playback. onVideoBound is called for live and
     * playback, onControlsBound only for playback, and onCommentsBound for non-living and
     * playback. onNonLivingShown needs a host activity, live data and detail info. onStatusChanged
     * ends each refreshLiveUi that had live data.
     */
    interface LiveStateListener {
        fun prepareView(playerView: VerticalLivePlayerView)
        fun onVideoBound(liveDataModel: LiveDataModel, playerView: VerticalLivePlayerView)
        fun onControlsBound(liveDataModel: LiveDataModel, playerView: VerticalLivePlayerView)
        fun onCommentsBound(liveDataModel: LiveDataModel, playerView: VerticalLivePlayerView)
        fun onNonLivingShown()
        fun onStatusChanged(state: String)
    }

    fun setListener(live: LiveStateListener?) {
        listener = live
    }

    fun clearListener() {
        listener = null
    }

    /**
     * Only a context that is itself a ComponentActivity counts. Otherwise this returns null, and
     * the back callback, orientation, booking and guide layers and the non-living text are all
     * skipped.
     */
    private fun getHostActivity(): ComponentActivity? {
        val context = livePlayerView.context
        return if (context is ComponentActivity) {
            context
        } else {
            null
        }
    }


    /**
     * Created on the first fullscreen toggle from the container's parent. It stays null if that
     * parent is not a ConstraintLayout, and then the fill and restore steps are skipped.
     */
    private var constraints: ConstraintFillHelper? = null


    /**
     * Kept so onBookingChanged can reach the view. resetOverlay drops the reference together with
     * the overlay views.
     */
    private var waitView: LiveWaitView? = null

    /**
     * Set only for vertical live video on a FragmentActivity. resetOverlay dismisses it and clears
     * it on every refresh.
     */
    private var fullscreenController: LiveBookingLayer? = null

    /**
     * Never cleared by resetOverlay, so the guide layer is created at most once for the life of
     * this helper.
     */
    private var overlayController: LivePlayerGuideLayer? = null

    /**
     * If the player has no overlay frame, no view is added and waitView stays null after the
     * reset. The -1, -1 layout params are MATCH_PARENT in both directions.
     */
    private fun showWaitView(liveDataModel: LiveDataModel) {
        toolbarController?.bindShareButton(liveDataModel.isVerticalLive)
        val host = livePlayerView.getOverlayFrameLayout()
        if (host != null) {
            val view = LiveWaitView(host.context)
            waitView = view
            view.bindData(liveDataModel)
            host.addView(view, FrameLayout.LayoutParams(-1, -1))
        }
    }

    /**
     * Runs before every status binding so overlay views and the visibility listener don't pile up
     * across refreshes. Live and playback binding add the listener again.
     */
    private fun resetOverlay() {
        livePlayerView.getOverlayFrameLayout()?.removeAllViews()
        livePlayerView.removeControllerVisibilityListener(controlVisibilityListener)
        fullscreenController?.dismiss()
        fullscreenController = null
        waitView = null
    }

    private val controlVisibilityListener = object : PlayerControlView.VisibilityListener {
        override fun onVisibilityChange(visibility: Int) {
            applyControlVisibility(visibility)
        }
    }

    /**
     * Mirrors the controller's show and hide onto the host header once a toolbar presenter is
     * bound. The share button follows only for flags "4" and "0". For example, a hide with flag
     * "3" hides the icon, title and subscribe button but leaves share as it was.
     */
    private fun applyControlVisibility(visibility: Int) {
        val headerBinding = livePlayerView.hostHeaderBinding
        if (toolbarController?.isBound == true) {
            with(headerBinding) {
                hostIcon.visibility = visibility
                titleTv.visibility = visibility
                hostSubBtn.visibility = visibility
                if (dataRepo.liveStatusFlag == "4" || dataRepo.liveStatusFlag == "0") {
                    shareBtn.visibility = visibility
                }
            }
        }
    }

    /**
     * Returns without notifying the listener when there is no live data. The controller is enabled
     * and sized before the overlay is reset and the new state is bound.
     */
    private fun refreshLiveUi() {
        val liveData = dataRepo.getLiveData()
        val data = liveData ?: return
        livePlayerView.setUseController(true)
        updateControllerLayout()
        resetOverlay()
        // Unlisted flag values are treated like "2", "5" and "6".
        when (dataRepo.liveStatusFlag) {
            "0" -> {
                showWaitView(data)
            }

            "4" -> {
                bindVideoLive(data)
            }

            "1", "3" -> {
                bindLivePlayback()
            }

            "2", "5", "6" -> {
                bindNonLiving(data)
            }

            else -> bindNonLiving(data)
        }
        // The callback is removed and then added with the activity as lifecycle owner. This way
        // repeated refreshes don't register it twice, and it becomes the most recently added
        // callback.
        getHostActivity()?.let {
            mFullscreenBackCallback.remove()
            it.onBackPressedDispatcher.addCallback(it, mFullscreenBackCallback)
        }
        val l = listener
        l?.onStatusChanged(
            dataRepo.liveStatusFlag
        )
    }

    /**
     * The controller is shown only when a listener is set. The 4 * 1000 = 4000 ms auto-hide
     * applies only to horizontal rooms. Interaction entries are all hidden in this state.
     */
    private fun bindVideoLive(liveDataModel: LiveDataModel) {
        livePlayerView.apply {
            addControllerVisibilityListener(controlVisibilityListener)
            nonLivingContainer.visibility = View.GONE
            listener?.let {
                it.onVideoBound(liveDataModel, this)
                if (!liveDataModel.isVerticalLive) {
                    setControllerShowTimeoutMs(4 * 1000)
                }
                showController()
            }

            // The controller strip and fullscreen button are set up only when the room has a video
            // object.
            if (liveDataModel.video != null) {
                controllerStrip.visibility = View.VISIBLE
                setupFullscreenButton(this, liveDataModel)
            }
            val spinnerSwitcher = titleSpinner
            setTitleAndIntroduction(
                liveDataModel.title,
                liveDataModel.introduction
            )
            // The title spinner appears only for a vertical room whose title is non-empty.
            val visibility =
                liveDataModel.isVerticalLive && !TextUtils.isEmpty(liveDataModel.title)
            spinnerSwitcher.visibility = if (visibility) View.VISIBLE else View.GONE
            toolbarController?.bindShareButton(liveDataModel.isVerticalLive)
            setLikeVisibility(View.GONE)
            setShopsEntranceVisibility(View.GONE)
            sendEntrance.visibility = View.GONE
            bulletContainer.visibility = View.GONE
            infoAreaAnchor.visibility = View.GONE
            shareButton.visibility = View.GONE
            // The booking layer is stored in fullscreenController so onBookingChanged and the next
            // resetOverlay can reach it.
            getHostActivity()?.let {
                if (it is FragmentActivity && liveDataModel.isVerticalLive) {
                    fullscreenController = LiveBookingLayer(it).apply {
                        show(liveDataModel)
                    }
                }
            }
        }
    }

    /**
     * Stops the player and covers it with the non-living container. Column details are used only
     * for vertical rooms; horizontal rooms hide the name and icon.
     */
    private fun bindNonLiving(liveDataModel: LiveDataModel) {
        livePlayerView.apply {
            listener?.onCommentsBound(liveDataModel, this)
            hideController()
            nonLivingContainer.visibility = View.VISIBLE
            player?.stop(true)
            val nonLivingName = nonLivingName
            val nonLivingIconIv = nonLivingIcon
            val columnInfo =
                if (liveDataModel.isVerticalLive) liveDataModel.columnInfo else null
            if (columnInfo == null) {
                nonLivingName.visibility = View.GONE
                nonLivingIconIv.visibility = View.GONE
            } else {
                nonLivingName.visibility = View.VISIBLE
                // A null column name leaves whatever text the view already had.
                columnInfo.name?.let {
                    nonLivingName.text = it
                }
                nonLivingIconIv.visibility = View.VISIBLE
                ImageLoadHelper.loadCircleImage(nonLivingIconIv, columnInfo.icon)
                columnInfo.openInfo?.let { o ->
                    nonLivingIconIv.setOnClickListener { view ->
                        openColumn(o, nonLivingIconIv, view)
                    }
                }
            }
            updateNonLivingUi()
            showPausedCover(liveDataModel)
        }
    }

    /**
     * Flag "5" gets a plain pause colour with no mask. Any other flag loads the video cover, which
     * is a null URL when there is no video, under a visible mask.
     */
    private fun showPausedCover(liveDataModel: LiveDataModel) {
        if ("5" == dataRepo.liveStatusFlag) {
            livePlayerView.nonLivingBg.setImageDrawable(
                ColorDrawable(
                    ContextCompat.getColor(
                        livePlayerView.context,
                        R.color.live_pause_bg_color
                    )
                )
            )
            livePlayerView.nonLivingMask.visibility = View.GONE
        } else {
            ImageLoadHelper.loadCenterCropImage(
                livePlayerView.nonLivingBg,
                liveDataModel.video?.videoCover?.url
            )
            livePlayerView.nonLivingMask.visibility = View.VISIBLE
        }
    }

    /**
     * Hands the column's open info to ContentOpenHelper under the bundle key it reads, using the
     * icon's context.
     */
    private fun openColumn(openInfo: OpenInfoModel, nonLivingIconIv: ImageView, view: View) {
        val params = Bundle()
        params.putParcelable("p_open_info_entities", openInfo)
        ContentOpenHelper.openContent(nonLivingIconIv.context, params)
    }

    /**
     * The visibility listener is added before the live-data check, so an early return still leaves
     * it attached until the next reset.
     */
    private fun bindLivePlayback() {
        livePlayerView.apply {
            addControllerVisibilityListener(controlVisibilityListener)
            val liveDataModel = dataRepo.getLiveData() ?: return
            nonLivingContainer.visibility = View.GONE
            if (liveDataModel.isVerticalLive) {
                listener?.prepareView(this)
            }
            listener?.let {
                it.onVideoBound(liveDataModel, this)
                if (!liveDataModel.isVerticalLive) {
                    setControllerShowTimeoutMs(4 * 1000)
                }
                showController()
            }

            val isHorizontal = !liveDataModel.isVerticalLive
            val isPlaying = "3" == dataRepo.liveStatusFlag
            // The strip shows for flag "3" or any horizontal room. The play button, times and bar
            // show only for "3" and are otherwise INVISIBLE, so they keep their space. For
            // example, vertical with "1" gives a GONE strip and invisible buttons.
            controllerStrip.visibility = if (isPlaying || isHorizontal) View.VISIBLE else View.GONE
            val visibility = if (isPlaying) View.VISIBLE else View.INVISIBLE
            playOrPauseButton.visibility = visibility
            positionText.visibility = visibility
            durationText.visibility = visibility
            progressBar.visibility = visibility
            titleSpinner.let {
                setTitleAndIntroduction(
                    liveDataModel.title,
                    liveDataModel.introduction
                )
                // Visible only for a vertical room with an enabled spinner and a non-empty title.
                it.visibility =
                    if (!isHorizontal && it.isEnabled && !TextUtils.isEmpty(liveDataModel.title)) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
            // Horizontal playback drops the top mask and resizes the bottom mask to the horizontal
            // mask height.
            if (isHorizontal) {
                hideTopMask()
                bottomMask.let {
                    it.layoutParams =
                        it.layoutParams.apply {
                            height =
                                it.resources.getDimensionPixelSize(R.dimen.h_live_mask_height)
                        }
                }
            }
            setupFullscreenButton(this, liveDataModel)
            listener?.onControlsBound(liveDataModel, this)
            listener?.onCommentsBound(liveDataModel, this)
            updateCommentSupport(liveDataModel)
            // Vertical rooms show bullets, info area, send entrance and share. Horizontal rooms
            // hide these controls.
            when (liveDataModel.isVerticalLive) {
                true -> {
                    bulletContainer.visibility = View.VISIBLE
                    infoAreaAnchor.visibility = View.VISIBLE
                    sendEntrance.visibility = View.VISIBLE
                    shareButton.visibility = View.VISIBLE
                }

                else -> this.hideControls()
            }

            // Created only once, only for vertical rooms on a FragmentActivity, and asked to check
            // and dismiss itself straight away.
            getHostActivity()?.let {
                if (it is FragmentActivity && !isHorizontal && overlayController == null) {
                    LivePlayerGuideLayer(it).also { overlay ->
                        overlayController = overlay
                        overlay.checkAndDismiss()
                    }
                }
            }
        }
    }

    /**
     * The text, size and colour of the over-text depend on two things. Flag "5" picks the pausing
     * text and colour, and every other flag picks the over text. Vertical or horizontal picks the
     * size. Without detail info the method returns before the description is set or the listener
     * hears onNonLivingShown.
     */
    private fun updateNonLivingUi() {
        val dataModel = getHostActivity() ?: return
        val liveData = dataRepo.getLiveData() ?: return
        VerticalLivePresenter.log("ensureNonLivingUI ---> in")
        val isWaitState = "5" == dataRepo.liveStatusFlag
        val nonLivingOverText = livePlayerView.nonLivingOverText
        if (nonLivingOverText != null) {
            nonLivingOverText.visibility = View.VISIBLE
            nonLivingOverText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, nonLivingOverText.getResources()
                    .getDimensionPixelSize(if (liveData.isVerticalLive) R.dimen.v_live_over_text_tip_size else R.dimen.h_live_over_text_tip_size)
                    .toFloat()
            )
            nonLivingOverText.text =
                nonLivingOverText.getResources().getString(if (isWaitState) R.string.v_live_pausing_tip_text else R.string.v_live_over_tip_text)
            nonLivingOverText.setTextColor(
                ContextCompat.getColor(
                    nonLivingOverText.getContext(),
                    if (isWaitState) R.color.v_live_pausing_tip_text_color else R.color.v_live_over_tip_text_color
                )
            )
        }
        val nonLivingClockIcon = livePlayerView.nonLivingClockIcon
        val nonLivingDescribe = livePlayerView.nonLivingDescribe
        val detailInfo = dataRepo.getDetailInfo() ?: return
        nonLivingDescribe.visibility = View.GONE
        nonLivingClockIcon.visibility = View.GONE
        VerticalLivePresenter.log("ensureNonLivingUI ---> in 2 isWait：$isWaitState")
        listener?.onNonLivingShown()
        if (liveData.isVerticalLive) {
            nonLivingDescribe.text = detailInfo.statText
            // The description shows only when the stat text is non-empty; the clock icon is always
            // left hidden.
            nonLivingDescribe.visibility =
                if (nonLivingDescribe.text.length > 0) View.VISIBLE else View.GONE
            nonLivingDescribe.typeface =
                SYLATOFontManager.getInstance(dataModel).normalFont
        } else {
            nonLivingDescribe.visibility = View.GONE
        }
        nonLivingClockIcon.visibility = View.GONE
    }

    /**
     * Sending bullets is allowed only when a comment config exists and reports support. A missing
     * config counts as not supported.
     */
    private fun updateCommentSupport(liveDataModel: LiveDataModel) {
        livePlayerView.setSupportSendBullet(
            liveDataModel.commentConfig?.isSupportSendComment() == true
        )
    }

    /**
     * Vertical rooms never get a fullscreen button. Horizontal rooms get one that toggles
     * fullscreen.
     */
    private fun setupFullscreenButton(
        verticalLivePlayerView: VerticalLivePlayerView,
        liveDataModel: LiveDataModel
    ) {
        if (liveDataModel.isVerticalLive) {
            verticalLivePlayerView.fullscreenButton.visibility = View.GONE
        } else {
            verticalLivePlayerView.fullscreenButton.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    toggleFullscreen()
                }
            }
        }
    }

    private fun refreshControls() {
        updateToolbar()
    }

    /**
     * Does nothing without a binding. The state is flipped first because the toolbar, controller
     * sizing, orientation and icon choices that follow all read isToggled.
     */
    private fun toggleFullscreen() {
        val binding = binding ?: return
        dataRepo.toggle()
        if (constraints == null) {
            constraints = (binding.container.parent as? ConstraintLayout)?.let {
                ConstraintFillHelper(it)
            }
        }
        val fullscreen = dataRepo.isToggled()

        if (fullscreen) {
            // Fullscreen fills the container inside its ConstraintLayout parent, and leaving
            // fullscreen restores the layout params saved for it.
            constraints?.fillViewById(binding.container.id)
        } else {
            constraints?.restoreLayoutParams()
        }
        refreshControls()
        updateControllerLayout()
        applyOrientation(fullscreen)
        binding.playerView.apply {
            fullscreenIcon.setImageResource(
                if (fullscreen) R.drawable.ic_video_fullscreen_shrink else R.drawable.ic_video_fullscreen_stretch
            )
            playButton.setImageResource(
                if (fullscreen) R.drawable.ic_fullscreen_play else R.drawable.ic_v_live_play_flag
            )
            pauseButton.setImageResource(
                if (fullscreen) R.drawable.ic_fullscreen_pause else R.drawable.ic_v_live_pause_flag
            )
        }
    }

    /**
     * Immersive mode is toggled on every call, so entering and leaving fullscreen pair up.
     * Fullscreen requests landscape, and anything else requests portrait.
     */
    private fun applyOrientation(fullscreen: Boolean) {
        getHostActivity()?.apply {
            window?.let { windowFlags = ImmersiveModeHelper.toggleImmersiveMode(it, windowFlags) }
            requestedOrientation =
                if (fullscreen) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Replaced by a new presenter on every updateToolbar. applyControlVisibility checks its bound
     * state before touching the header.
     */
    private var toolbarController: LiveToolbarPresenter? = null
    private fun updateToolbar() {
        val liveData = dataRepo.getLiveData() ?: return
        // The toolbar is black for vertical rooms or fullscreen. For example, a horizontal room
        // outside fullscreen is not black, so the fragment's header shows highlighted and the
        // player's header is hidden.
        val isBlack = liveData.isVerticalLive || this.dataRepo.isToggled()
        val toolbarSwitcher = !isBlack

        val toolbarBinding = binding?.hostHeader?.let {
            LiveToolbarLayoutBinding.bind(
                it
            )
        }?.also {
            it.root.visibility = if (toolbarSwitcher) View.VISIBLE else View.GONE
        }
        livePlayerView.hostHeaderBinding.root.visibility = if (!toolbarSwitcher) View.VISIBLE else View.GONE

        // Uses the fragment header only when it is wanted and exists; otherwise uses the player's
        // header.
        val toolbarAutoSwitcher = (if (toolbarSwitcher) toolbarBinding else null) ?: livePlayerView.hostHeaderBinding

        toolbarAutoSwitcher.backBtn.setOnClickListener { onBackClick() }

        // The view model is scoped to baseFragment, so repeated toolbar rebuilds share one
        // instance.
        val dataModel: LiveViewModel by baseFragment.viewModels()
        val filterController = LiveToolbarPresenter(toolbarAutoSwitcher, baseFragment, dataModel)
        this.toolbarController = filterController

        filterController.setHighlighted(!isBlack)
        filterController.bindColumn(liveData.columnInfo)
        Bundle().putString(
            "s_item_event_parent_receiver_id_key",
            baseFragment.identityValue
        )

        // Stat text goes to the fragment's status view when the fragment header is in use;
        // otherwise it goes to the player's attendance count. The attendance count is hidden
        // whenever the other view is chosen.
        val statTextView = if (toolbarSwitcher) {
            binding?.statusDescribeTv
        } else {
            null
        } ?: livePlayerView.attendanceCount

        if (statTextView != livePlayerView.attendanceCount) {
            livePlayerView.attendanceCount.visibility = View.INVISIBLE
        }

        val detailInfo = dataRepo.getDetailInfo()
        val statText = detailInfo?.statText
        // True only for non-empty stat text with flag "1", "3" or "5". For example, flag "4" with
        // text still leaves the view invisible.
        val flag = statText?.let {
            it.isNotEmpty() && (dataRepo.liveStatusFlag == "1" || dataRepo.liveStatusFlag == "3" || dataRepo.liveStatusFlag == "5")
        } ?: false
        if (statText == null || !flag) {
            statTextView.visibility = View.INVISIBLE
        } else {
            if (TextUtils.isEmpty(statText)) {
                statTextView.visibility = View.INVISIBLE
            } else {
                statTextView.visibility = View.VISIBLE
                statTextView.text = statText
            }
        }
        // Dark status bar icons are used only when the fragment header is shown and the live
        // background colour is light. The navigation bar always takes that colour.
        baseFragment.activity?.apply {
            val bgColor = ResourcesCompat.getColor(this.resources, R.color.live_bg_color, null)
            val lightColor = ImmersiveUtils.isLightColor(bgColor)
            ImmersiveUtils.setStatusBarDarkIcons(window, toolbarSwitcher && lightColor)
            ImmersiveUtils.setNavigationBarColor(window, bgColor)
        }
    }

    private fun onBackClick() {
        onBackPressed()
    }

    /**
     * Shared by the system back callback and the toolbar back button.
     */
    fun onBackPressed() {
        if (dataRepo.isToggled()) {
            toggleFullscreen()
        } else {
            getHostActivity()?.finish()
        }
    }

    /**
     * The bottom margin depends on the room and mode. Vertical rooms use one value, horizontal
     * fullscreen another, and horizontal windowed a third.
     */
    private fun updateControllerLayout() {
        val liveData = dataRepo.getLiveData()
        val data = liveData ?: return
        livePlayerView.apply {
            controllerStrip?.let { stickLayout ->
                (stickLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    it.bottomMargin =
                        stickLayout.resources.getDimensionPixelSize(if (data.isVerticalLive) R.dimen.v_live_controller_bottom_margin else if (dataRepo.isToggled()) R.dimen.h_full_live_controller_bottom_margin else R.dimen.h_live_controller_bottom_margin)
                }
                // The margin was changed in place; assigning the params back makes the view lay
                // out again with the new value.
                stickLayout.layoutParams = stickLayout.layoutParams
            }

            // Buttons, time bar, scrubbers and time text all switch between fullscreen and normal
            // sizes using the same toggle state.
            val applyButtonSize: (View) -> Unit = { btn ->
                val layoutParams = btn.layoutParams
                val dimensionPixelSize =
                    btn.resources.getDimensionPixelSize(if (dataRepo.isToggled()) R.dimen.full_live_controller_btn_size else R.dimen.live_controller_btn_size)
                layoutParams.width = dimensionPixelSize
                layoutParams.height = dimensionPixelSize
                btn.layoutParams = layoutParams
            }
            applyButtonSize(playOrPauseButton)
            applyButtonSize(fullscreenButton)

            progressBar?.apply {
                setBarHeight(
                    livePlayerView.resources.getDimensionPixelSize(if (dataRepo.isToggled()) R.dimen.full_live_time_bar_height else R.dimen.live_time_bar_height)
                )
                setDraggedScrubberSize(
                    livePlayerView.resources.getDimensionPixelSize(if (dataRepo.isToggled()) R.dimen.full_live_dragged_scrubber_circle_size else R.dimen.live_dragged_scrubber_circle_size)
                )
                setScrubberSize(
                    livePlayerView.resources.getDimensionPixelSize(if (dataRepo.isToggled()) R.dimen.full_live_scrubber_circle_size else R.dimen.live_scrubber_circle_size)
                )
            }
            val textDimenSize =
                resources.getDimensionPixelSize(if (dataRepo.isToggled()) R.dimen.full_video_duration_text_size else R.dimen.video_duration_text_size)
                    .toFloat()
            positionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textDimenSize)
            durationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textDimenSize)
        }
    }

    /**
     * The toolbar is rebuilt first so the presenter exists before the binders call bindShareButton
     * and the visibility listener checks it.
     */
    fun refresh() {
        refreshControls()
        refreshLiveUi()
    }

    /**
     * Marks the booking layer and wait view as booked when they exist, and does nothing otherwise.
     */
    fun onBookingChanged(roomId: Long) {
        fullscreenController?.setBooked(true)
        waitView?.setBooked(true)
    }
}
