/*
 * Drives the personal page toolbar in two ways. It watches the view model's scroll progress and
 * hides the toolbar once the scroll reaches the intro height, showing it again below that. It also
 * wires the edit and subscribe buttons to post event bundles onto a LiveEventBus channel named by
 * the receiver identity. handleEvent acts on those event kinds given a params bundle: it runs a
 * follow or unfollow request, or opens account settings. The buttons do nothing until bind is
 * called, and bind also sets the subscribed flag that picks which subscribe event is posted.
 */
package com.sylato.rmt.mine.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.authorized.AuthorizedUtils
import com.sylato.rmt.databinding.LayoutPersonalActToolbarBinding
import com.sylato.rmt.extensions.logError
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.repository.PersonalAuthorInfoModel
import com.sylato.rmt.settings.SettingsActivity
import kotlin.math.min

/**
 * Toolbar of the personal activity page: toggles the toolbar once the intro is scrolled past
 * and posts the toolbar button events.
 */
class PersonalActToolbarPresenter(
    mActivity: FragmentActivity,
    private val toolbarBinding: LayoutPersonalActToolbarBinding,
    private val viewModel: PersonalActViewModel,
    private val lifecycleOwner: LifecycleOwner = mActivity,
) {

    /**
     * Used as the observer owner in init, while subscribe results are observed on lifecycleOwner,
     * which defaults to this same activity.
     */
    private var activity: FragmentActivity = mActivity
    /**
     * Set only in bind from "b_is_subscribed_key"; it picks which subscribe event the button posts
     * and is not changed by a subscribe request made here.
     */
    private var isSubscribed: Boolean = false
    /**
     * Mirrors the last value passed to setToolbarVisible, starting at true, so the binding is
     * touched only when the state flips and not on every scroll update.
     */
    private var isTitleVisible: Boolean = true

    init {
        // Registered at construction against the activity's lifecycle, so visibility tracks
        // scrolling even before bind is called.
        viewModel.scrollProgress.observe(activity) {
            updateToolbarVisibility(it)
        }
    }

    /**
     * Each click listener captures this params bundle and receiver identity, so calling bind again
     * replaces them with the new values.
     */
    fun bind(params: Bundle, receiverUiIdentity: String) {
        toolbarBinding.bindToolbar(params)
        isSubscribed = params.getBoolean("b_is_subscribed_key")
        toolbarBinding.editButton.setOnClickListener {
            sendEditEvent(receiverUiIdentity, params, it)
        }
        toolbarBinding.subButton.setOnClickListener {
            sendSubscribeEvent(receiverUiIdentity, params, it)
        }
    }

    internal fun handleEvent(event: PersonalActEvent, params: Bundle) {
        // Both subscribe events are dropped silently when no author model is stored under this
        // key, while the edit event needs no model; any other event kind is ignored.
        val model = params.getParcelable<PersonalAuthorInfoModel>("p_author_info_model")
        when (event) {
            PersonalActEvent.ACT_TOOLBAR_ALREADY_SUB_BTN_CLICK -> {
                model?.also {
                    doUserSub(it, true)
                }
            }
            PersonalActEvent.ACT_TOOLBAR_UN_SUB_BTN_CLICK -> {
                model?.also {
                    doUserSub(it, false)
                }
            }
            PersonalActEvent.ACT_TOOLBAR_EDIT_BTN_CLICK -> {
                openAccountSettings()
            }
            else -> {
            }
        }
    }

    private fun doUserSub(model: PersonalAuthorInfoModel, isSub: Boolean) {
        // The request runs inside the block given to activity.requireLogin; isSub true uses
        // followUrl and false uses unFollowUrl, and a null URL logs and leaves the block without
        // any request.
        with(AuthorizedUtils) { activity.requireLogin runAuthorized@{
            val subUrl = if (isSub) {
                model.followUrl
            } else {
                model.unFollowUrl
            }
            if (subUrl == null) {
                logError(msg = "doUserSub: followUrl is null")
                return@runAuthorized
            }

            logInfo(msg = "update userSubResultData value isSub: $isSub")
            // Sends the new state with the author's uid; the returned LiveData is observed on
            // lifecycleOwner by an observer that ignores its values.
            viewModel
                .changeAndSendSubState(subUrl, isSub, model.uid)
                .observe(lifecycleOwner) {
                }
        } }
    }

    private fun openAccountSettings() {
        activity.also {
            it.startActivity(
                SettingsActivity.create(
                    it,
                    SettingsActivity.SettingsType.ACCOUNT
                )
            )
        }
    }

    /**
     * Example: introInfoHeight 400 and scrollY 200 give progress 0.5, so the toolbar stays or
     * becomes visible; scrollY 400 or more clamps to 1 and hides it. A null or zero height returns
     * without changing anything.
     */
    private fun updateToolbarVisibility(scrollY: Float) {
        viewModel.introInfoHeight?.also {
            if (it == 0) {
                return
            }
            val targetProgress = min((scrollY / it), 1f)
            val progressEnoughToMove = targetProgress == 1f
            if (progressEnoughToMove) {
                if (isTitleVisible) {
                    isTitleVisible = false
                    toolbarBinding.setToolbarVisible(false)
                }
            } else {
                if (!isTitleVisible) {
                    isTitleVisible = true
                    toolbarBinding.setToolbarVisible(true)
                }
            }
        }
    }

    /**
     * Builds a fresh bundle with the event name under the PersonalActEvent class name, then copies
     * every param into it, so a param with that same key would replace the event name; the bundle
     * goes to the channel named receiverUiIdentity.
     */
    private fun sendEditEvent(receiverUiIdentity: String, params: Bundle, view: View) {
        val event = PersonalActEvent.ACT_TOOLBAR_EDIT_BTN_CLICK
        val observable = LiveEventBus.get<Any>(receiverUiIdentity)
        val bundle = Bundle()
        bundle.putString(PersonalActEvent::class.simpleName, event.name)
        bundle.putAll(params)
        logInfo(msg = "ViewEventExtension -> postEvent key: ${PersonalActEvent::class.simpleName} - value: ${event.name}")
        logInfo(msg = "ViewEventExtension -> to receiverUi identity $receiverUiIdentity ")
        observable.post(bundle)
    }

    private fun sendSubscribeEvent(
        receiverUiIdentity: String,
        params: Bundle,
        view: View
    ) {
        // When already subscribed the button posts the unsubscribe event, otherwise
        // ACT_TOOLBAR_ALREADY_SUB_BTN_CLICK, which handleEvent turns into a follow request.
        val event = if (isSubscribed) {
            PersonalActEvent.ACT_TOOLBAR_UN_SUB_BTN_CLICK
        } else {
            PersonalActEvent.ACT_TOOLBAR_ALREADY_SUB_BTN_CLICK
        }
        // Same bundle layout and channel as sendEditEvent.
        val observable = LiveEventBus.get<Any>(receiverUiIdentity)
        val bundle = Bundle()
        bundle.putString(PersonalActEvent::class.simpleName, event.name)
        bundle.putAll(params)
        logInfo(msg = "ViewEventExtension -> postEvent key: ${PersonalActEvent::class.simpleName} - value: ${event.name}")
        logInfo(msg = "ViewEventExtension -> to receiverUi identity $receiverUiIdentity ")
        observable.post(bundle)
    }

}
