/*
 * Runs the bottom comment bar of a news detail screen. It switches the bar between an
 * input-and-bookmark layout and a like-button layout, fills in the comment count, bookmark and
 * like icons, and wires each button. Some clicks act locally, such as jumping between the article
 * and its comment header or opening the share sheet. Others become NewsDetailEvent bundles posted
 * on LiveEventBus to the channel named by the fragment's identityValue. showCommentDialog opens
 * the comment editor, keeps an unsent draft in the fragment arguments and sends the comment
 * through the fragment's view model; release drops the cached share helper.
 */
package com.sylato.rmt.detail

import android.os.Bundle
import android.view.View
import android.view.animation.Interpolator
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.R
import com.sylato.rmt.analytics.OpenInfoParamsMapper
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.extensions.shareChannelName
import com.sylato.rmt.ui.adapter.LinearTopSmoothScroller
import com.sylato.rmt.ui.common.AppShareBottomDialog
import com.sylato.rmt.ui.common.SimpleShareHelperCallback
import com.sylato.share.core.helper.ShareConfig
import sylato.support.toast.ToastMaker

class NewsDetailCommentBar(detailFragment: NewsDetailFragment) {

    private val fragment = detailFragment

    /**
     * Scroll distance saved when jumping to the comment header, so the next click can return to
     * the same spot in the article; it is reset to 0 after returning.
     */
    private var lastOffsetY = 0
    /**
     * True while the next input click should go to the comment area; it flips after each completed
     * jump in either direction.
     */
    private var isAtCommentArea = true
    /**
     * Blocks a second send while a posted comment has not reported back yet.
     */
    private var isCommentSending = false
    private var commentDialog: AppCommentDialog? = null
    private var shareDialog: AppShareBottomDialog? = null

    companion object {

        /**
         * Posts a detail event bundle, keyed by the event class name, to the receiver with the given identity.
         */
        private fun postEvent(receiverId: String, event: NewsDetailEvent, extras: Bundle? = null) {
            // Every bundle carries the event name under the key NewsDetailEvent, and extras are
            // merged after it, so an extra with that same key would replace the name. Example:
            // LikeNewsDetail with no extras posts {NewsDetailEvent: "LikeNewsDetail"}.
            val observable = LiveEventBus.get<Any>(receiverId)
            val content = Bundle()
            content.putString(NewsDetailEvent::class.simpleName, event.name)
            if (extras != null) {
                content.putAll(extras)
            }
            logInfo("ViewEventExtension -> postEvent key: ${NewsDetailEvent::class.simpleName} - value: ${event.name}")
            logInfo("ViewEventExtension -> to receiverUi identity $receiverId ")
            observable.post(content)
        }

        /**
         * Alternates between the comment header and the saved article position, using the owner's
         * isAtCommentArea and lastOffsetY as shared state between clicks.
         */
        private fun onCommentInputClicked(fragment: NewsDetailFragment, owner: NewsDetailCommentBar, v: View?) {
            val scroller = LinearTopSmoothScroller(fragment.requireContext())
            val manager = fragment.getBinding()?.listUi?.layoutManager
            // Both branches need LinearLayoutManager's smooth-scroll and offset calls, so with any
            // other manager the click does nothing.
            if (manager !is LinearLayoutManager) {
                return
            }
            if (owner.isAtCommentArea) {
                val commentAreaHeaderPos = fragment.getAdapter().indexOfCommentHeader()
                // With no comment header there is nothing to scroll to; returning here also skips
                // the toggle at the end, so the next click tries the comment area again.
                if (commentAreaHeaderPos == -1) {
                    logInfo("NewsDetailBottomBarHelper articleCommentInput click is error!!!")
                    return
                }
                // Example: with the article scrolled 850 px, 850 is saved here, and the next click
                // scrolls item 0 to offset -850.
                owner.lastOffsetY = fragment.getScrollListener().scrolledDistance
                logInfo("isToCommentArea articleCommentInput mLastOffsetY:${owner.lastOffsetY} ")
                scroller.targetPosition = commentAreaHeaderPos
                manager.startSmoothScroll(scroller)
            } else {
                logInfo("backToContent articleCommentInput mLastOffsetY:${owner.lastOffsetY} ")
                manager.scrollToPositionWithOffset(0, -owner.lastOffsetY)
                // Sets the scroll listener's distance to the restored offset, so the next jump to
                // the comments saves the right position.
                fragment.getScrollListener().scrolledDistance = owner.lastOffsetY
                owner.lastOffsetY = 0
            }

            owner.isAtCommentArea = !owner.isAtCommentArea
        }

        private fun onCommentItemClicked(fragment: NewsDetailFragment, v: View?) {
            postEvent(fragment.identityValue, NewsDetailEvent.ClickCommentItem)
        }

        private fun onBookmarkClicked(fragment: NewsDetailFragment, v: View?) {
            postEvent(fragment.identityValue, NewsDetailEvent.ClickBookmarkingNews)
        }

        private fun onShareClicked(fragment: NewsDetailFragment, owner: NewsDetailCommentBar, v: View?) {
            // The share helper and the dialog need a FragmentActivity; any other context ends the
            // click early.
            val activity = fragment.context
            if (activity !is FragmentActivity) {
                return
            }

            // With no share model or no default share content, nothing is shown and no tracking
            // event is sent.
            val shareInfo = owner.fragment.getCommonData().getShareInfoModel() ?: return
            val defaultShare = shareInfo.defaultShare ?: return
            // The helper is built once per bar and reused on later clicks until release clears it.
            if (owner.shareHelper == null) {
                owner.shareHelper = ShareConfig.create(activity, SimpleShareHelperCallback(defaultShare, activity))
            }
            val dialog = AppShareBottomDialog(activity)
            // For each chosen item, it shares through the helper, sends share statistics only when
            // a statUrl exists, then closes the sheet.
            dialog.showDialog { item ->
                owner.shareHelper?.share(item)
                shareInfo.statUrl?.let {
                    owner.fragment.getStatisticsViewModel().sendShareStatistics(owner.fragment, it, item.shareChannelName())
                }
                dialog.dismiss()
            }
            owner.shareDialog = dialog

            // This tracking event fires when the sheet opens, whether or not a channel is then
            // picked.
            fragment.getStatisticsViewModel().sendStatisticsEvent("share", OpenInfoParamsMapper.toTrackingParams(fragment.getOpenInfo()).toMutableMap())
        }

        private fun onLikeClicked(newsDetailPreference: NewsHistoryPreference, fragment: NewsDetailFragment, v: View?) {
            // The event is chosen from the stored like state for this article; the icon is not
            // changed here.
            if (newsDetailPreference.isLikedItem(fragment.getCommonData().getNewsPk())) {
                postEvent(fragment.identityValue, NewsDetailEvent.CancelLikeNewsDetail)
            } else {
                postEvent(fragment.identityValue, NewsDetailEvent.LikeNewsDetail)
            }
        }
    }

    private var shareHelper: ShareConfig? = null

    private val scrollInterpolator = Interpolator { input -> easeOutQuint(input) }

    /**
     * Quintic ease-out 1 + (x - 1)^5: 0 maps to 0, 0.5 to 0.96875 and 1 to 1, so most of the
     * motion happens early.
     */
    private fun easeOutQuint(x: Float): Float {
        return 1f + (x - 1f) * (x - 1f) * (x - 1f) * (x - 1f) * (x - 1f)
    }

    init {
        isAtCommentArea = true
    }

    /**
     * Hides the badge first, then shows it again only when the list exists,
     * shouldScrollToCommentArea returns false for it, and the count is positive.
     */
    private fun updateCommentCount() {
        hideCommentCount()
        val commentBinding = fragment.getBinding()
        val ui = if ((commentBinding?.listUi == null) ||
            NewsDetailScrollListener.shouldScrollToCommentArea(commentBinding.listUi)) null else commentBinding?.listUi
        if (ui == null) {
            return
        }

        val commentBottomBarBinding = fragment.getCommentBinding() ?: return
        val commentCountView = commentBottomBarBinding.count ?: return
        // A missing count becomes -1, and takeIf drops anything not above 0, so a count of 0
        // leaves the badge hidden, while a count of 12 shows "12".
        val commentCount = (fragment.getCommonData().getCommentCount() ?: -1).takeIf { it > 0 }
        if (commentCount != null) {
            commentCountView.text = commentCount.toString()
            commentCountView.visibility = View.VISIBLE
        }

        // keep the count badge at least as wide as it is tall
        commentCountView.minWidth = commentCountView.height
    }

    private fun setupLikeButton() {
        // Reads the stored like state for this article's key to pick the icon, then passes clicks
        // to onLikeClicked along with the same preference object.
        val newsDetailPreference = NewsHistoryPreference()
        val isLiked = newsDetailPreference.isLikedItem(fragment.getCommonData().getNewsPk())
        updateLikeIcon(isLiked)

        val commentBottomBarBinding = fragment.getCommentBinding() ?: return
        commentBottomBarBinding.like?.setOnClickListener {
            onLikeClicked(newsDetailPreference, fragment, it)
        }
    }

    fun hideCommentCount() {
        val commentBottomBarBinding = fragment.getCommentBinding() ?: return
        val commentCountView = commentBottomBarBinding.count ?: return
        commentCountView.visibility = View.GONE
    }

    fun updateBookmarkIcon() {
        val newsDetailPreference = NewsHistoryPreference()
        // Bookmark state is looked up by the collect key, not by the news key used for likes.
        val isBookmarked = newsDetailPreference.isCollected(fragment.getCommonData().getCollectKey())
        logInfo("VideoNewsDetail ensureBookmarkingState isCollected: $isBookmarked")
        val commentBottomBarBinding = fragment.getCommentBinding() ?: return
        commentBottomBarBinding.collect?.setImageResource(
            if (isBookmarked) R.drawable.bg_article_comment_collected_btn else R.drawable.bg_article_comment_collect_btn
        )
    }

    fun updateLikeIcon(isLiked: Boolean) {
        val commentBottomBarBinding = fragment.getCommentBinding() ?: return
        commentBottomBarBinding.like?.setImageResource(
            if (isLiked) {
                R.drawable.ic_already_like_flag
            } else {
                R.drawable.ic_wait_like_flag
            }
        )
    }

    /**
     * The like click listener is attached only in the like-button layout, through setupLikeButton;
     * the input, edit, collect and share listeners are attached at the end of this method in both
     * layouts.
     */
    fun updateCommentLayout(showLikeButton: Boolean) {
        val commentBottomBarBinding = fragment.getCommentBinding() ?: return
        if (showLikeButton) {
            commentBottomBarBinding.input.visibility = View.GONE
            commentBottomBarBinding.count.visibility = View.GONE
            commentBottomBarBinding.like.visibility = View.VISIBLE
            setupLikeButton()
            commentBottomBarBinding.collect.visibility = View.GONE
        } else {
            commentBottomBarBinding.input.visibility = View.VISIBLE
            // The count's final visibility is set by updateCommentCount below, which hides it
            // before deciding.
            commentBottomBarBinding.count.visibility = View.VISIBLE
            commentBottomBarBinding.like.visibility = View.GONE
            commentBottomBarBinding.collect.visibility = View.VISIBLE
        }

        // 评论条中的评论数
        updateCommentCount()

        // 收藏
        updateBookmarkIcon()
        commentBottomBarBinding.input.setOnClickListener { onCommentInputClicked(fragment, this, it) }
        commentBottomBarBinding.edit.setOnClickListener { onCommentItemClicked(fragment, it) }
        commentBottomBarBinding.collect.setOnClickListener { onBookmarkClicked(fragment, it) }
        commentBottomBarBinding.share.setOnClickListener { onShareClicked(fragment, this, it) }
    }

    /**
     * Drops the cached share helper; a later share click builds a new one.
     */
    fun release() {
        shareHelper?.release()
        shareHelper = null
    }

    /**
     * 显示评论Dialog，并支持评论草稿功能
     */
    fun showCommentDialog(parentId: String?, replyName: String?) {
        // Sending needs a context and the article key; without either, no dialog is shown.
        val context = fragment.context ?: return
        val identityValue = fragment.identityValue
        val newsPk = fragment.getCommonData().getNewsPk()
        if (newsPk == null) {
            logInfo("!!! can't send comment because newsPk is null")
            return
        }

        // Runs on each text change and stores the text in the fragment arguments, creating the
        // Bundle if there is none, so the next dialog opens with the draft as its initial text.
        class CommentDraftSaver : (String?) -> Unit {
            override fun invoke(text: String?) {
                try {
                    var arguments = fragment.arguments
                    if (arguments == null) {
                        arguments = Bundle()
                    }
                    arguments.putString("arg_comment_draft_content_key", text)
                    fragment.arguments = arguments
                } catch (e: Exception) {
                    // A failure to store the draft is only printed, so typing goes on as normal.
                    e.printStackTrace()
                }
            }
        }

        commentDialog = AppCommentDialog(
            context,
            initialText = fragment.arguments?.getString("arg_comment_draft_content_key"),
            replyName = replyName,
            textChangedCallback = CommentDraftSaver()
        ) { commentContent ->
            if (isCommentSending) {
                return@AppCommentDialog
            }
            commentDialog?.commentDialogButton?.setText(R.string.comment_sending_text)
            isCommentSending = true

            // The result is observed with the view lifecycle owner, so it is not delivered once
            // the fragment's view is destroyed.
            fragment.getViewModelProperty().postComment(identityValue, newsPk, commentContent, fragment.getCommonData().getCommentReplyUrl(), parentId)
                .observe(fragment.viewLifecycleOwner, Observer<Bundle> { bundle ->
                    val sendResult = bundle.getBoolean("b_send_comment_state_key", false)
                    // On success the saved draft is cleared, so the next dialog opens empty.
                    if (sendResult) {
                        fragment.arguments?.putString("arg_comment_draft_content_key", null)
                        val insertChildCommentObj = bundle.getParcelable<Bundle>("bun_new_comment_obj_key")
                        // When the server returns the new comment, it is posted as
                        // InsertChildComment with this detail's pk added under s_detail_pk_key;
                        // otherwise only the API message, if any, is shown.
                        insertChildCommentObj?.let {
                            val value = NewsDetailEvent.InsertChildComment
                            val content = Bundle()
                            content.putAll(insertChildCommentObj)
                            val detailPk = fragment.getOpenInfoPk()
                            content.putString("s_detail_pk_key", detailPk)
                            postEvent(identityValue, value, content)
                        }

                        if (insertChildCommentObj == null) {
                            bundle.getString("s_send_comment_api_msg_key")?.let {
                                ToastMaker.makeText(fragment.context, it, Toast.LENGTH_LONG).show()
                            }
                        }
                    } else {
                        // On failure the server message is shown if there is one, and
                        // comment_error_tip is the fallback.
                        val message = bundle.getString("s_send_comment_api_msg_key")
                        if (message != null) {
                            ToastMaker.makeText(fragment.context, message, Toast.LENGTH_LONG).show()
                        } else {
                            ToastMaker.makeTextFromResource(fragment.context, R.string.comment_error_tip, Toast.LENGTH_LONG).show()
                        }
                    }
                    // Both outcomes reset the send guard and close the dialog.
                    isCommentSending = false
                    commentDialog?.dismiss()
                })
        }
        commentDialog?.show()
    }

}
