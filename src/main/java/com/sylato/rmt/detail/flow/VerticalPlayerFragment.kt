/*
 * Plays one vertical video and shows its article detail beneath it, both driven by fragment
 * arguments. onCreateView inflates the binding, binds the long-lived presenter to the new player
 * view, attaches the scrub listener and creates the event handler. onResume then calls
 * startPlayback, which runs once per view: it sets media from the argument video info and loads
 * the article detail, whose result can set media again. Three bus observers pass FlowEvent,
 * NewsDetailEvent and DetailChangeType bundles to the handler, and unresolved flow events go up to
 * the parent fragment or the activity. onDestroyView clears the binding, the handler and the
 * started flag so a later view can start playback again.
 */
package com.sylato.rmt.detail.flow

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import com.google.android.exoplayer2.ui.TimeBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.R
import com.sylato.rmt.databinding.ItemVideoViewBinding
import com.sylato.rmt.detail.DetailEventDelegate.DetailChangeType
import com.sylato.rmt.detail.NewsDetailEvent
import com.sylato.rmt.extensions.VideoFormat
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.repository.OpenInfoModel
import com.sylato.rmt.repository.VideoInfoModel

class VerticalPlayerFragment : BaseFragment() {
    /**
     * Created with the fragment, so it outlives each view; onCreateView binds it to every new
     * player view.
     */
    private val presenter = VerticalPlayerPresenter()
    /**
     * Scoped to this fragment's own viewModelStore, so the view model is not shared with the
     * activity or sibling fragments.
     */
    private val viewModelLazy = createViewModelLazy(VerticalDetailViewModel::class,
            { viewModelStore })
    private val viewModel: VerticalDetailViewModel get() = viewModelLazy.value

    /**
     * Stops repeated onResume calls from setting media or loading detail again; onDestroyView
     * resets it.
     */
    private var playbackStarted = false
    private var binding: ItemVideoViewBinding? = null
    private var eventHandler: VideoPagerEventHandler? = null

    /**
     * DETAIL reserves space below the controller from a dimension resource, while RECOMMEND puts
     * the controller flush at the bottom.
     */
    private val controllerMarginBottom: Int
        get() = when (pagerType) {
            FlowSourceType.DETAIL -> resources.getDimensionPixelOffset(R.dimen.v_video_controller_margin_bottom)
            FlowSourceType.RECOMMEND -> 0
        }

    /**
     * Prefers the explicit detail API URL string and otherwise falls back to the open info's
     * openContentUrl; null when neither is present.
     */
    private val articleContentUrl: String?
        get() = arguments?.getString("s_detail_api_url")
            ?: arguments?.getParcelable<OpenInfoModel>("p_article_open_info")?.openContentUrl

    /**
     * A missing name or one that valueOf rejects falls back to DETAIL, because runCatching turns
     * the exception into null: "RECOMMEND" gives RECOMMEND, "foo" gives DETAIL.
     */
    private val pagerType: FlowSourceType
        get() = arguments?.getString("s_video_pager_type_key").takeUnless { it == null }?.run {
            runCatching { FlowSourceType.valueOf(this) }.getOrNull()
        } ?: FlowSourceType.DETAIL

    private val videoInfo: VideoInfoModel?
        get() = arguments?.getParcelable("p_news_video_info_key")

    private val timeBarGravity: Int
        get() = when(pagerType) {
            FlowSourceType.DETAIL ->  Gravity.CENTER
            FlowSourceType.RECOMMEND ->  Gravity.BOTTOM
        }

    /**
     * While dragging, the bar is highlighted and centred and the detail overlay is hidden. On
     * stop, canceled or not, the normal colours, the pager-type gravity and the overlay all
     * return.
     */
    private val scrubListener = object : TimeBar.OnScrubListener {
        override fun onScrubStart(timeBar: TimeBar, position: Long) {
            binding?.playerView?.apply {
                val pressedTimeBarColor = R.color.v_player_time_bar_played_pressed_color
                setTimeBarPlayedColor(pressedTimeBarColor)
                setTimeScrubberColor(pressedTimeBarColor)
                setTimeBarGravity(Gravity.CENTER)
            }
            setControlsVisible(false)
        }

        override fun onScrubMove(timeBar: TimeBar, position: Long) {
        }

        override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
            binding?.playerView?.apply {
                setTimeBarPlayedColor(R.color.v_player_time_bar_played_color)
                setTimeScrubberColor(R.color.v_player_time_bar_scrubber_color)
                setTimeBarGravity(timeBarGravity)
            }
            setControlsVisible(true)
        }
    }

    /**
     * An unknown type name falls back to MP4, and a URL whose parsing throws becomes Uri.EMPTY
     * instead of crashing.
     */
    private fun setupVideo(videoInfo: VideoInfoModel, resizeMode: Int) {
        binding?.playerView?.setResizeMode(resizeMode)
        val format = VideoFormat.findByTypeName(videoInfo.type) ?: VideoFormat.MP4
        val url = runCatching { Uri.parse(videoInfo.url) }.getOrDefault(Uri.EMPTY)
        presenter.setMedia(format, url)
    }

    /**
     * Receives the bundle from the LiveData that loadDetail returns. A null bundle or one without
     * video info is ignored; otherwise media is set again with that bundle's resize tag.
     */
    private fun onVideoInfoReceived(bundle: Bundle?) {
        if (videoInfo == null) {
        }
        bundle ?: return
        bundle.getParcelable<VideoInfoModel>("p_video_ui_obj_key")?.also { videoInfo ->
            val resizeModeTag = bundle.getString("s_video_resize_mode_flag_key")
            val resizeMode = VerticalDetailViewModel.getLayoutType(resizeModeTag)
            setupVideo(videoInfo, resizeMode)
        }
    }

    /**
     * INVISIBLE, not GONE, keeps detailView's space in the layout while it is hidden.
     */
    private fun setControlsVisible(visible: Boolean) {
        binding?.detailView?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    @Suppress("TYPE_INFERENCE_ONLY_INPUT_TYPES_WARNING")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Bundles whose FlowEvent name is missing or not a valid constant resolve to null and are
        // dropped. When the handler reports an event unresolved, it is reposted upward.
        LiveEventBus.get<Any>(identityValue).observe(viewLifecycleOwner, Observer{
            (it as? Bundle)?.let{ event ->
                runCatching {
                    val value = event.getString(FlowEvent::class.simpleName)?.let {
                        enumValueOf<FlowEvent>(it)
                    }
                    value
                }.getOrNull()?.let {
                    logVerbose(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${it.name}")
                    eventHandler?.apply {
                        val resolved = handleFlowEvent(it, event)
                        if (!resolved) {
                            //上抛到DetailFragment 或者 Base Activity 进行处理
                            val receiverUi = (parentFragment as? BaseFragment)?.identityValue ?: (activity as? BaseActivity)?.getUniqueId()
                            receiverUi?.let { identity ->
                                val eventBus = LiveEventBus.get<Any>(identity)
                                // The copy holds the event name plus every extra of the original
                                // bundle, so the receiver sees the same payload.
                                Bundle().apply {
                                    putString(FlowEvent::class.simpleName, it.name)
                                    putAll(event)
                                }.also { event ->
                                    logVerbose(msg = "ViewEventExtension -> postEvent key: ${FlowEvent::class.simpleName} - value: ${it.name}")
                                    logVerbose(msg = "ViewEventExtension -> to receiverUi identity $identity ")
                                    eventBus.post(event)
                                }
                            }
                        }
                    }
                }
            }
        })

        // This uses the same identity channel as the FlowEvent observer, so each bundle is checked
        // against both enums by its own key.
        LiveEventBus.get<Any>(identityValue).observe(viewLifecycleOwner, Observer{
            (it as? Bundle)?.let{ event ->
                runCatching {
                    val value = event.getString(NewsDetailEvent::class.simpleName)?.let {
                        enumValueOf<NewsDetailEvent>(it)
                    }
                    value
                }.getOrNull()?.let {
                    logVerbose(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${it.name}")
                    eventHandler?.handleEvent(it, event)
                }
            }
        })

        // This global key is shared, so detail changes posted for any page reach every live
        // instance.
        LiveEventBus.get<Any>("s_global_subscribe_event_key").observe(viewLifecycleOwner, Observer{
            (it as? Bundle)?.let{ event ->
                runCatching {
                    val value = event.getString(DetailChangeType::class.simpleName)?.let {
                        enumValueOf<DetailChangeType>(it)
                    }
                    value
                }.getOrNull()?.let {
                    logVerbose(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${it.name}")
                    eventHandler?.handleDetailChange(it, event)
                }
            }
        })
    }

    /**
     * The scrub listener is removed before the binding is dropped; the presenter itself stays and
     * is rebound in the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding?.run {
            playerView.removeScrubListener(scrubListener)
            binding = null
        }
        eventHandler = null
        playbackStarted = false
    }

    /**
     * Hiding and showing through a fragment transaction doesn't trigger onPause or onResume, so
     * the player is paused and resumed here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) presenter.onPause()
        else presenter.onResume()
    }

    override fun onResume() {
        super.onResume()
        startPlayback()
    }

    /**
     * The binding is stored before anything uses it. The view model gets the arguments before
     * detailView binds, and a handler exists only when the host is a BaseActivity.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FrameLayout {
        val binding = ItemVideoViewBinding.inflate(inflater, container, false)
        this.binding = binding
        presenter.bind(binding.playerView, viewLifecycleOwner)
        binding.playerView.addScrubListener(scrubListener)
        viewModel.updateParams(arguments)
        binding.detailView.bindFragment(this)
        (activity as? BaseActivity)?.also {
            eventHandler = VideoPagerEventHandler(it, this)
        }

        // The detail margin sits on top of the controller margin. DETAIL gets both dimensions
        // added; RECOMMEND gets only v_video_detail_margin_bottom, since its controller margin is
        // 0.
        val controllerMarginBottom = controllerMarginBottom
        binding.playerView.setControllerMarginBottom(controllerMarginBottom)
        binding.playerView.setTimeBarGravity(timeBarGravity)
        binding.detailView.setMarginBottom(controllerMarginBottom + resources.getDimensionPixelOffset(R.dimen.v_video_detail_margin_bottom))
        return binding.root
    }

    /**
     * Returns null if playback has already started and Unit otherwise. Media can be set without a
     * view, but loading detail needs the binding, and a null result from loadDetail is skipped.
     */
    fun startPlayback(): Unit? {
        if (playbackStarted) return null
        playbackStarted = true
        videoInfo?.let { info ->
            val resizeModeTag = arguments?.getString("s_video_resize_mode_flag_key")
            logVerbose(msg = "VideoFlow onCreateView video fillType: $resizeModeTag")
            val resizeMode = VerticalDetailViewModel.getLayoutType(resizeModeTag)
            setupVideo(info, resizeMode)
        }
        val binding = binding ?: return Unit
        articleContentUrl?.let {
            binding.detailView.loadDetail(it)?.observe(viewLifecycleOwner, ::onVideoInfoReceived)
        }
        return Unit
    }

    /**
     * The foreground flag goes to both the presenter and the player, and only backgrounding
     * notifies the event handler.
     */
    fun onForegroundChanged(foreground: Boolean) {
        presenter.setPendingRestart(foreground)
        binding?.playerView?.setVideoForeground(foreground)
        if (!foreground) eventHandler?.onBackgrounded()
    }
}
