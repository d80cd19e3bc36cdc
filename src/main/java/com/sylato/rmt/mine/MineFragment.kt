/*
 * Shows a settings-style list in a RecyclerView and routes taps on its rows to other screens.
 * onViewCreated attaches the adapter and observes the view model's settings data; each list it
 * delivers is handed to SettingsListController.setData, and observeEvents then subscribes to the
 * unread-message count and to LiveEventBus channels. Bus events are Bundles carrying an enum
 * constant's name. An authorization event refreshes the user header and starts the push service,
 * NewsDetailEvent values go to DetailEventDelegate, and UserAction values open menu targets or
 * login screens. onCreateView builds a MainPresenter with a toolbar controller, and onRelease
 * releases it.
 */
package com.sylato.rmt.mine

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.BaseActivity
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.R
import com.sylato.rmt.authorized.AuthorizedActivity
import com.sylato.rmt.authorized.AuthorizedEvent
import com.sylato.rmt.authorized.AuthorizedUtils
import com.sylato.rmt.authorized.requireAuthorized
import com.sylato.rmt.componentbase.service.IPushService
import com.sylato.rmt.databinding.FragmentMineLayoutBinding
import com.sylato.rmt.databinding.ViewMainToolbarBinding
import com.sylato.rmt.detail.DetailEventDelegate
import com.sylato.rmt.detail.NewsDetailEvent
import com.sylato.rmt.event.UserAction
import com.sylato.rmt.extensions.logDebug
import com.sylato.rmt.image.UserInfoPrefs
import com.sylato.rmt.main.LifecycleCallback
import com.sylato.rmt.main.ListenerRegistry
import com.sylato.rmt.main.MainItemViewModel
import com.sylato.rmt.main.MainPresenter
import com.sylato.rmt.main.MainToolbarController
import com.sylato.rmt.mine.activity.PersonalActActivity
import com.sylato.rmt.msg.MsgCountKey
import com.sylato.rmt.msg.UserMsgRepository
import com.sylato.rmt.repository.ApiCommonManager
import com.sylato.rmt.settings.SettingsActivity
import com.sylato.rmt.settings.SettingsAdapter
import com.sylato.rmt.settings.SettingsItemDecoration
import com.sylato.rmt.settings.SettingsListController
import com.sylato.rmt.subscription.SubscriptionActivity
import com.sylato.rmt.subscription.SubscriptionContentType
import com.sylato.rmt.webkit.BrowserActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Through LifecycleCallback, onLoad registers the fragment with ListenerRegistry and onRelease
 * releases the presenter.
 */
class MineFragment : BaseFragment(), LifecycleCallback {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentMineLayoutBinding? = null
    private val mainItemViewModel: MainItemViewModel by viewModels()
    private val settingsAdapter = SettingsAdapter()
    private val mineViewModel: MineViewModel by viewModels()
    /**
     * Wraps the same adapter instance that is set on listContainer, so row updates made here
     * appear in the list.
     */
    private val settingsManager = SettingsListController(settingsAdapter)
    private val detailNavigator = DetailEventDelegate(this)
    /**
     * Set in onCreateView and cleared in onDestroyView; onRelease does nothing while it is null.
     */
    private var presenter: MainPresenter? = null

    /**
     * menuId is a string resource id identifying the tapped row; an id matching no branch does
     * nothing. Returns early when the fragment has no host activity.
     */
    private fun handleMenuAction(menuId: Int, bundle: Bundle) {
        val hostContext = activity ?: return
        when (menuId) {
            R.string.title_interaction -> {
                detailNavigator.onDelegateObserveEvent(NewsDetailEvent.EnterMyInteractionPage, bundle)
            }
            R.string.title_favor_and_history -> {
                detailNavigator.onDelegateObserveEvent(NewsDetailEvent.EnterCollectionPage, bundle)
            }
            R.string.title_news_media_center -> {
                startActivity(SubscriptionActivity.createIntent(hostContext, SubscriptionContentType.News))
            }
            R.string.title_activity_center -> {
                startActivity(
                    BrowserActivity.newIntent(
                        hostContext,
                        ApiCommonManager.getInstance().activityListUrl,
                        getString(R.string.title_activity_center)
                    )
                )
            }
            // The page opens only after requireAuthorized lets it through; if the host is not a
            // BaseActivity, the safe cast yields null and nothing happens.
            R.string.title_revelation_center -> {
                (activity as? BaseActivity)?.requireAuthorized {
                    startActivity(
                        BrowserActivity.newIntent(
                            hostContext,
                            ApiCommonManager.getInstance().clueListUrl,
                            getString(R.string.title_revelation_center)
                        )
                    )
                }
            }
            R.string.title_message_center -> {
                detailNavigator.onDelegateObserveEvent(NewsDetailEvent.EnterMsgCenterPage, bundle)
            }
            R.string.title_debug -> {
                startActivity(
                    SettingsActivity.create(hostContext, SettingsActivity.SettingsType.SETTINGS)
                )
            }
            // Opens the push history screen through an ARouter path rather than an explicit
            // Intent.
            R.string.title_push_msg -> {
                ARouter.getInstance()
                    .build("/push/history")
                    .navigation(hostContext)
            }
        }
    }

    private fun observeEvents() {
        // Every observer here is bound to viewLifecycleOwner, so all of them stop when the view is
        // destroyed.
        mineViewModel.unreadMsgCount.observe(viewLifecycleOwner) { count ->
            updateMsgBadge(count)
        }
        // Each event arrives as a Bundle holding the enum constant's name under a key taken from the enum class
        LiveEventBus.get<Any>(AuthorizedEvent.getClassName()).observe(viewLifecycleOwner) { value ->
            if (value is Bundle) {
                // The enum value is read under the enum's simple class name; enumValueOf throws on
                // an unknown name, and runCatching turns that into null so the bundle is ignored.
                val eventType = runCatching {
                    value.getString(AuthorizedEvent::class.simpleName)?.let { enumValueOf<AuthorizedEvent>(it) }
                }.getOrNull()
                if (eventType != null) {
                    logDebug(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${eventType.name}")
                    logDebug(msg = "MineFragment receive eventType:$eventType")
                    // Any authorization event rebuilds the header from buildUserBundle() with its
                    // default argument, then starts the push service; the safe call skips start
                    // when ARouter resolves no IPushService.
                    settingsManager.updateMineInfo(mineViewModel.buildUserBundle())
                    ARouter.getInstance().navigation(IPushService::class.java)?.start()
                }
            }
        }
        // This observer and the next listen on the same identityValue channel, but each decodes
        // its own key, so a bundle carrying only one enum's key is acted on by just one of them.
        LiveEventBus.get<Any>(identityValue).observe(viewLifecycleOwner) { value ->
            if (value is Bundle) {
                val eventType = runCatching {
                    value.getString(NewsDetailEvent::class.simpleName)?.let { enumValueOf<NewsDetailEvent>(it) }
                }.getOrNull()
                if (eventType != null) {
                    logDebug(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${eventType.name}")
                    // The whole bundle is forwarded so the delegate gets any extra keys it
                    // carries.
                    detailNavigator.onDelegateObserveEvent(eventType, value)
                }
            }
        }
        LiveEventBus.get<Any>(identityValue).observe(viewLifecycleOwner) { value ->
            if (value is Bundle) {
                val eventType = runCatching {
                    value.getString(UserAction::class.simpleName)?.let { enumValueOf<UserAction>(it) }
                }.getOrNull()
                if (eventType != null) {
                    logDebug(msg = "ViewEventExtension ->observeEvent onReceiveEvent ${eventType.name}")
                    when (eventType) {
                        UserAction.ClickItem -> {
                            // A missing item id reads as -1 and is skipped; otherwise the id is
                            // handled as a menu resource id, e.g. R.string.title_debug opens the
                            // settings screen.
                            value.getInt("i_item_id_key", -1)
                                .takeIf { it != -1 && eventType == UserAction.ClickItem }
                                ?.let { menuId ->
                                    handleMenuAction(menuId, value)
                                }
                        }
                        UserAction.ClickPhoneLogin -> {
                            startActivity(
                                Intent(activity, AuthorizedActivity::class.java)
                            )
                        }
                        // Opens the personal page for the user id stored in UserInfoPrefs; nothing
                        // happens when the fragment is detached.
                        UserAction.ClickInfoLogin -> {
                            activity?.let {
                                it.startActivity(
                                    PersonalActActivity.createIntent(
                                        it, UserInfoPrefs().getUId()
                                    )
                                )
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Sets the read dot on the message-center row: a null count shows it, 0 hides it and 5 shows
     * it; nothing changes if the row is not in the list.
     */
    private fun updateMsgBadge(msgCount: Long?) {
        val actionId = R.string.title_message_center
        settingsManager.indexOfItemId(actionId)
            ?.let {
                settingsManager.setShowReadDot(it, msgCount == null || msgCount != 0L)
            }
    }

    /**
     * Fills the rows first so that events received afterwards can find their target rows.
     */
    private fun applyChannelList(list: ArrayList<Bundle>) {
        settingsManager.setData(list)
        observeEvents()
    }

    override fun onRelease() {
        presenter?.release()
    }

    override fun onLoad() {
        ListenerRegistry.attachListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding =
            FragmentMineLayoutBinding.inflate(inflater, container, false)
        binding = viewBinding
        // The toolbar binding is made from views inside the same inflated root as the fragment
        // layout.
        val mainPresenter = MainPresenter(this).also {
            val toolbarBinding = ViewMainToolbarBinding.bind(viewBinding.root)
            it.attachToolbar(
                MainToolbarController(
                    mainItemViewModel,
                    toolbarBinding
                )
            )
        }
        presenter = mainPresenter
        return viewBinding.root
    }

    /**
     * Drops the view and presenter references so that neither is kept after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        presenter = null
    }

    override fun onResume() {
        super.onResume()
        // For a logged-out user, the header is rebuilt with buildUserBundle(false) on each resume;
        // a logged-in user's header is left as it is here.
        if (!AuthorizedUtils.isLoggedIn()) {
            settingsManager.updateMineInfo(
                mineViewModel.buildUserBundle(false)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager, decoration and adapter are set before the data observer starts, so
        // the first list has a place to render.
        binding?.listContainer?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.addItemDecoration(SettingsItemDecoration(it.context))
            it.adapter = settingsAdapter
        }
        // Keyed by identityValue, the same value used as the bus channel in observeEvents.
        mineViewModel.getSettingsData(identityValue).observe(viewLifecycleOwner) {
            applyChannelList(it)
        }
    }

    /**
     * Runs on the IO dispatcher inside the fragment's lifecycleScope, so the call is cancelled
     * when the fragment is destroyed; the returned Job lets the caller wait for it or cancel it.
     */
    fun markMsgRead() = lifecycleScope.launch(Dispatchers.IO) {
        UserMsgRepository.getInstance().markRead(MsgCountKey.MSG_CENTER)
    }
}
