/*
 * Shows a discussion's post list as a child fragment, with a toolbar, back button and publish
 * button around it. onCreateView creates both bindings, which onViewCreated then uses to wire the
 * click listeners. onViewCreated reads an OpenInfoModel from the arguments and adds the list
 * fragment. On that child's first resume it observes the child's view model: each bundle emission
 * binds the toolbar and attaches a scroll listener that shows or hides the toolbar against the
 * list's intro height. Each load state shows or hides the publish button, and publishing posts a
 * bundle on a LiveEventBus channel keyed by the list's identity.
 */
package com.sylato.rmt.discussion.ui.detail

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed

import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.BaseFragment
import com.sylato.rmt.componentbase.events.ComponentEventType
import com.sylato.rmt.detail.LoadState
import com.sylato.rmt.discussion.R
import com.sylato.rmt.discussion.databinding.FragmentDiscussionDetailBinding
import com.sylato.rmt.discussion.databinding.LayoutDiscussionPostToolbarBinding
import com.sylato.rmt.discussion.ui.list.DiscussionPostListFragment
import com.sylato.rmt.discussion.ui.list.QuitPopupWindow
import com.sylato.rmt.discussion.ui.list.animateToolbarVisibility
import com.sylato.rmt.discussion.ui.list.bindToolbar
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.repository.OpenInfoModel

import kotlinx.coroutines.launch
import kotlin.math.abs

class DiscussionDetailFragment: BaseFragment() {
    /**
     * Set in onCreateView and read with safe calls everywhere else.
     */
    private var discussionBinding: FragmentDiscussionDetailBinding? = null
    private var toolbarBinding: LayoutDiscussionPostToolbarBinding? = null
    /**
     * Assigned in onViewCreated; stays null when the arguments carry no OpenInfoModel.
     */
    private var postListFragment: DiscussionPostListFragment? = null

    /**
     * Read from the arguments on every access, so it is null when there are no arguments or no
     * entry under that key.
     */
    private val openInfoModel: OpenInfoModel?
        get() = arguments?.getParcelable("p_open_info_entities")

    /**
     * Runs once for every bundleLiveData emission, and each run attaches one more scroll listener to
     * the list.
     */
    private fun setupToolbarAndScroll(bundle: Bundle) {
        // The toolbar is bound only when the list has an identity and the toolbar binding exists;
        // its callback opens the bubble popup only while an activity is attached.
        postListFragment?.identityValue?.let { identity ->
            toolbarBinding?.let {
                bindToolbar(it, identity, bundle) {
                    activity?.let { act ->
                        showBubblePopup(act, bundle)
                    }
                }
            }
        }

        postListFragment?.binding?.postList?.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            // Sum of every dy since this listener was attached, not an absolute scroll position.
            private var scrolledDistance = 0f
            private var toolbarVisible = false

            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrolledDistance += dy
                // Toggle the toolbar once the list has scrolled past the intro header
                postListFragment?.adapter?.getIntroHeight()?.takeIf { it != 0 }?.let { introHeight ->
                    val alpha = minOf(scrolledDistance / introHeight, 1f)
                    if (alpha == 1f) {
                        // The early returns animate only on a change of state, not on every scroll
                        // event. The flag starts false, so the first partial scroll shows the
                        // toolbar.
                        if (!toolbarVisible) return
                        toolbarVisible = false
                        toolbarBinding?.let { animateToolbarVisibility(it, false) }
                    } else {
                        if (toolbarVisible) return
                        toolbarVisible = true
                        toolbarBinding?.let { animateToolbarVisibility(it, true) }
                    }
                }
            }
        })
    }

    private fun onBackClicked() {
        activity?.finish()
    }

    private fun onPublishClicked() {
        // Without an identity there is no channel to post on, so nothing is sent.
        val identity = postListFragment?.identityValue ?: return
        val key = ComponentEventType.POST_LIST_PUBLISH_POST_BTN_CLICK
        val bundle = arguments
        val liveBus = LiveEventBus.get<Any>(identity)
        val replicableBundle = Bundle()
        // The event type name is stored under the simple class name. putAll runs afterwards, so an
        // argument with the same key would replace it.
        replicableBundle.putString(ComponentEventType::class.simpleName, key.name)
        if (bundle != null) {
            replicableBundle.putAll(bundle)
        }
        logVerbose(
            msg = "ViewEventExtension -> postEvent key: ${ComponentEventType::class.simpleName} " +
                "- value: ${key.name}"
        )
        logVerbose(msg = "ViewEventExtension -> to receiverUi identity $identity ")
        liveBus.post(replicableBundle)
    }

    private fun showBubblePopup(activity: Activity, bundle: Bundle) {
        val resources = activity.resources
        toolbarBinding?.bubbleAnchor?.let { anchor ->
            val targetViewWidthOffset = -abs(
                activity.resources.getDimensionPixelOffset(R.dimen.discussion_post_header_bubble_width) -
                    anchor.width
            ) - (resources.getDimensionPixelOffset(R.dimen.discussion_post_header_bubble_x_offset))
            val targetViewHeightOffset = resources.getDimensionPixelOffset(R.dimen.discussion_post_header_bubble_y_offset)
            val popupWindow = QuitPopupWindow(activity, bundle)
            // The y offset is negated, which raises the popup above its default drop-down
            // position.
            popupWindow.showAsDropDown(anchor, targetViewWidthOffset, -targetViewHeightOffset)
        }
    }

    private fun updateLoadingVisibility(state: LoadState?) {
        discussionBinding?.discussionPostingBt?.also {
            // The button is hidden while initializing or after an error, and shown for any other
            // state, including null.
            it.visibility = when (state) {
                LoadState.Initializing,
                LoadState.Error -> View.GONE
                else -> View.VISIBLE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        discussionBinding = FragmentDiscussionDetailBinding.inflate(inflater, container, false)
        // The toolbar views are bound from the same root, so they must live inside the detail
        // layout.
        toolbarBinding = LayoutDiscussionPostToolbarBinding.bind(discussionBinding!!.root)
        return discussionBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbarBinding?.backButton?.apply {
            setOnClickListener {
                onBackClicked()
            }
        }

        discussionBinding?.discussionPostingBt?.apply {
            setOnClickListener {
                onPublishClicked()
            }
        }

        // Without an OpenInfoModel no list fragment is added, and the scroll and load-state wiring
        // never happens.
        openInfoModel?.also {
            // A child restored by childFragmentManager is reused; either way it becomes
            // postListFragment.
            val fragment = childFragmentManager
                .findFragmentById(R.id.discussionPager)
                .takeIf { it is DiscussionPostListFragment } as? DiscussionPostListFragment
                ?: DiscussionPostListFragment.createWithModels(it)
            postListFragment = fragment
            // The observers use the child's viewLifecycleOwner. Waiting for the child to resume
            // means its view exists by then, even though the commit below happens after this
            // launch.
            fragment.lifecycleScope.launch {
                // Register the observers only on the first resume
                var firstResumed = true
                fragment.whenResumed {
                    // The flag keeps the two observers from being registered more than once.
                    if (firstResumed) {
                        firstResumed = false
                        fragment.viewModel.bundleLiveData.observe(fragment.viewLifecycleOwner) { introInfoParams ->
                            setupToolbarAndScroll(introInfoParams)
                        }
                        fragment.viewModel.stateLiveData.observe(fragment.viewLifecycleOwner) {
                            updateLoadingVisibility(it)
                        }
                    }
                }
            }
            // The fragment is placed into discussionPager whether it was restored or newly
            // created.
            childFragmentManager
                .beginTransaction()
                .replace(
                    R.id.discussionPager,
                    fragment
                )
                .commit()
        }
    }
}
