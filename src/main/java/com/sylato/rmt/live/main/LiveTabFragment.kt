/*
 * onResume registers on EventBus and posts Ready with the fragment arguments; onPause posts
 * NoReady and unregisters. In between, LiveBulletListEvent pages arrive on the main thread, and
 * they are accepted only when both this tab's identity and the parent presenter id match. New
 * comments are de-duplicated by shownIds and appended to the list. Two LiveEventBus channels
 * handle the introduction row's booking click and the calendar result. sendComment builds a
 * LiveCommentController on first use, and onDestroyView cancels it and drops the view references.
 */
package com.sylato.rmt.live.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import androidx.core.os.bundleOf
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.authorized.requireAuthorized
import com.sylato.rmt.live.LiveBulletEmitter
import com.sylato.rmt.live.LiveCommentController
import com.sylato.rmt.live.LiveBulletListEvent
import com.sylato.rmt.live.LiveBulletScreenAdapter
import com.sylato.rmt.live.LiveBulletScreenViewHolder
import com.sylato.rmt.live.LiveEvent
import com.sylato.rmt.live.LiveItemBundles
import com.sylato.rmt.live.LiveRoomState
import com.sylato.rmt.live.R
import com.sylato.rmt.live.databinding.FragmentLiveCommentTabBinding
import com.sylato.rmt.repository.LiveDataModel
import com.sylato.rmt.repository.LiveTabModel
import com.sylato.rmt.utils.NumberFormatHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A host or user tab of a live room: the tab's comment timeline, polled by the room's presenter
 * while the tab is shown (LiveEvent Ready / NoReady) and delivered as LiveBulletListEvent. The host
 * tab starts with the room's introduction row, whose booking button adds the calendar reminder.
 */
class LiveTabFragment : BaseFragment() {
    /**
     * Binding is null outside the view's lifetime, and onBulletListEvent returns early then.
     */
    private var binding: FragmentLiveCommentTabBinding? = null
    private var skipHelper: LiveListSkipHelper? = null
    private val adapter = LiveBulletScreenAdapter().setBulletMode(false)
    /**
     * The adapter, shownIds and introductionAdded belong to the fragment, not the view, so a
     * recreated view reattaches the same list without duplicates.
     */
    private val shownIds = HashSet<String>()
    private var introductionAdded = false
    private var commentController: LiveCommentController? = null

    private val parentReceiverId: String
        get() = arguments?.getString("s_item_event_parent_receiver_id_key") ?: ""

    /**
     * Missing arguments give UnknownTab, which never receives the introduction row.
     */
    private val tabType: LiveTabType
        get() = LiveTabType.fromCode(arguments?.getInt("i_live_tab_type_key", LiveTabType.UnknownTab.code) ?: LiveTabType.UnknownTab.code)

    /**
     * The presenter is null when the parent is not a LiveFragment; like clicks, the like count and
     * sending then do nothing.
     */
    private val presenter get() = (parentFragment as? LiveFragment)?.presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binds = FragmentLiveCommentTabBinding.inflate(inflater, container, false)
        binding = binds
        // getInt returns 0 for a missing key, so an absent colour and an explicit 0 both keep the
        // layout's background.
        arguments?.getInt("i_loading_bg_color_key")?.takeIf { it != 0 }?.let { binds.root.setBackgroundColor(it) }
        // stackFromEnd keeps a short list at the bottom, next to the input bar, as comments append
        // at the end.
        binds.commentRecycler.layoutManager = LinearLayoutManager(binds.root.context).apply { stackFromEnd = true }
        binds.commentRecycler.adapter = adapter
        skipHelper = LiveListSkipHelper(binds.bottomLayout, binds.commentRecycler, null)

        // Without arguments or this key, the share button is shown.
        val showShare = arguments?.getBoolean("b_is_show_share_btn_key", true) ?: true
        binds.shareContainer.isVisible = showShare
        binds.shareBtn.setOnClickListener {
            postLiveEvent(LiveEvent.LiveEventState.ShareEvent, null)
        }
        binds.sendCommentEntrance.setOnClickListener { sendComment() }
        binds.likeBtn.setOnClickListener { presenter?.onItemClick(R.id.v_like_btn) }
        presenter?.likeNumLiveData?.observe(viewLifecycleOwner) {
            binds.likeNum.text = NumberFormatHelper.formatBigDecimal(it)
        }
        return binds.root
    }

    /**
     * The tab sends to its own comment URL with its live id and type, behind the login gate. The
     * controller's echo goes to a list of its own; the tab shows the comment when the poll brings it.
     */
    private fun sendComment() {
        val activity = activity as? BaseActivity ?: return
        val tab = arguments?.getParcelable<LiveTabModel>("p_tab_entities_key") ?: return
        // The controller is built once and reused. A missing presenter or liveDataStore ends the
        // send before anything is cached, so the next tap tries again.
        val controller = commentController ?: LiveCommentController(
            LiveBulletEmitter(LiveBulletScreenAdapter(), RecyclerView(activity), identityValue),
            presenter?.liveDataStore ?: return, identityValue
        ).apply {
            setSendUrl(tab.commentUrl)
            setSendParams(bundleOf("s_live_id_key" to tab.liveId, "s_comment_type_key" to tab.commentType))
        }.also { commentController = it }
        // The comment dialog opens only after the login gate lets the user through.
        activity.requireAuthorized { controller.showCommentDialog() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The introduction row's booking button posts LiveBookingAction under this tab's identity.
        LiveEventBus.get<Any>(identityValue).observe(viewLifecycleOwner) { value ->
            val bundle = value as? Bundle ?: return@observe
            // valueOf throws for an unknown name, and runCatching turns that, like a missing key,
            // into null, so the bundle is ignored.
            val action = runCatching {
                bundle.getString(LiveBookingAction::class.qualifiedName)?.let { LiveBookingAction.valueOf(it) }
            }.getOrNull()
            val model = bundle.getParcelable<LiveDataModel>("p_tab_data_key")
            val activity = activity
            if (action == LiveBookingAction.BOOK_BTN_CLICK && model != null && activity != null) {
                CalendarHelper.addReminderForLive(activity, model)
            }
        }
        // Any successful booking marks the list as booked, whichever tab started it.
        LiveEventBus.get<Any>("CalendarEvent").observe(viewLifecycleOwner) { value ->
            val bundle = value as? Bundle ?: return@observe
            if (bundle.getString(BookStatus::class.simpleName) == BookStatus.BOOK_SUCCESS.name) {
                adapter.setBooked(true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // EventBus throws when a subscriber registers twice, hence the check before registering on
        // every resume.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        postLiveEvent(LiveEvent.LiveEventState.Ready, arguments)
    }

    override fun onPause() {
        super.onPause()
        postLiveEvent(LiveEvent.LiveEventState.NoReady, null)
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending sends are cancelled and the controller is dropped with the view; the next send
        // builds a new one.
        commentController?.cancelRequests()
        commentController = null
        skipHelper = null
        binding = null
    }

    private fun postLiveEvent(state: LiveEvent.LiveEventState, extras: Bundle?) {
        EventBus.getDefault().post(LiveEvent(identityValue, parentReceiverId, state.code, extras))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBulletListEvent(event: LiveBulletListEvent) {
        // A page for another tab, or from another room's presenter, is ignored.
        if (event.receiverId != identityValue || event.presenterId != parentReceiverId) return
        val binds = binding ?: return
        // The host tab gets its introduction on the first matching page, even a failed one,
        // because this runs before the isSuccess check.
        if (!introductionAdded && tabType == LiveTabType.HostTab) {
            introductionAdded = true
            val extras = LiveItemBundles.buildLiveBundle(identityValue, arguments, event.liveStatusFlag ?: "")
            adapter.insertAfterIntroduction(LiveBulletScreenViewHolder.BulletItem(41, "", "introduction", null, extras))
        }
        if (!event.isSuccess) return
        val items = LiveRoomState.buildBulletList(event.commentData, identityValue, false) ?: return
        // Pages repeat comments already shown; only new ids are added, at the end, as the vertical
        // room's list grows: shown there when the user is at the end, else counted by the tip.
        val fresh = items.filter { shownIds.add(it.name) }
        // This is read before appending, since new rows would make the list scrollable again. For
        // example, a page of 5 with 3 already shown gives 2 fresh; if the user has scrolled up,
        // the tip counts 2 unread instead of scrolling.
        val atEnd = !binds.commentRecycler.canScrollVertically(1)
        adapter.appendItems(fresh)
        if (fresh.isNotEmpty() && atEnd) binds.commentRecycler.scrollToPosition(adapter.itemCount - 1)
        else if (fresh.isNotEmpty()) skipHelper?.appendUnread(fresh.size)
    }
}
