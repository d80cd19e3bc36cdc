/*
 * Binds one discussion post's content and action-bar views from an item Bundle and turns taps into
 * events on LiveEventBus. The "p_post_model" parcelable supplies the text and avatar, while the
 * read, subscribed and show-subscribe flags in the same Bundle choose opacity and button state.
 * Taps pass through postItemClick, postAvatarClick, postSubscribeClick or the action-bar callbacks
 * into postEvent. postEvent sends the event name together with the item Bundle's entries to the
 * channel named by the Bundle's receiver id. With no receiver id, no event is sent.
 */
package com.sylato.rmt.discussion.ui.list

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sylato.rmt.GlideWith
import com.sylato.rmt.componentbase.events.ComponentEventType
import com.sylato.rmt.discussion.R
import com.sylato.rmt.discussion.databinding.ItemDiscussionPostActionBarBinding
import com.sylato.rmt.discussion.databinding.ItemDiscussionPostContentBinding
import com.sylato.rmt.extensions.getReceiverId
import com.sylato.rmt.extensions.logMessage
import com.sylato.rmt.repository.DiscussionPostModel

/**
 * 帖子头部绑定协调器，支持折叠/展开与事件回调
 */
class PostHeaderBinder {
    fun bindContent(params: Bundle, itemView: View) {
        val viewBinding = ItemDiscussionPostContentBinding.bind(itemView)
        // Each bind keeps its own flag, which this item's callbacks below share. It holds the
        // expanded state that setContentMaxLines takes.
        var isContentCollapsed = false
        params.getParcelable<DiscussionPostModel>("p_post_model")?.run {
            val isContentRead = params.getBoolean("b_is_content_read_key")
            val isSubscribed = params.getBoolean("b_is_subscribed_key")
            val isSubscribedBtnShow = params.getBoolean("b_is_show_subscribe_btn_key")

            // 头像
            authorPic?.run {
                // The avatar is loaded and made clickable only when authorPic is non-null. Otherwise
                // the avatar image and click listener are cleared.
                viewBinding.avatar.let {
                    GlideWith.with(it).load(this)
                        .apply(RequestOptions().transform(CircleCrop())).into(it)
                    it.setOnClickListener { v -> postAvatarClick(params, v) }
                }
            } ?: run {
                GlideWith.with(viewBinding.avatar).clear(viewBinding.avatar)
                viewBinding.avatar.setOnClickListener(null)
            }

            // 标题
            viewBinding.title.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
            viewBinding.title.text = title
            // Read posts are drawn at half opacity, a flag set by ListDataStore.markContentRead.
            viewBinding.title.alpha = if (isContentRead) 0.5f else 1F

            // 作者/昵称
            viewBinding.author.text = author
            viewBinding.author.alpha = if (isContentRead) 0.5f else 1F

            // 内容
            viewBinding.content.visibility = if (content.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Overflowing content is cut at the end, so the ellipsis comes last and the start of
            // the text stays visible.
            viewBinding.content.ellipsize = TextUtils.TruncateAt.END
            viewBinding.content.text = content
            viewBinding.content.alpha = if (isContentRead) 0.5f else 1F

            // 折叠/展开
            viewBinding.toggleButton.setOnClickListener { v ->
                viewBinding.toggleButton.setText(
                    if (isContentCollapsed) R.string.discussion_expand else R.string.discussion_collapse
                )
                isContentCollapsed = !isContentCollapsed
                setContentMaxLines(viewBinding, isContentCollapsed)
            }

            // 订阅按钮
            viewBinding.discussionPostSubBtn.visibility = if (isSubscribedBtnShow) View.VISIBLE else View.GONE
            if (isSubscribedBtnShow) {
                setSubscribeButtonState(viewBinding.discussionPostSubBtn, isSubscribed)
                // The listener keeps the isSubscribed value from this bind, so the event type
                // changes only after the item is bound again.
                viewBinding.discussionPostSubBtn.setOnClickListener { v -> postSubscribeClick(params, isSubscribed, v) }
            }

            // 布局在 post 中计算折叠
            viewBinding.content.post {
                // This runs after layout, when lineCount has been measured; a TextView with no
                // layout reports 0.
                val lineCount = viewBinding.content.lineCount
                // Six lines or fewer set the flag true and hide the toggle. For example, 4 lines
                // give true with no toggle, while 7 lines give false with the toggle shown.
                isContentCollapsed = lineCount <= 6
                setContentMaxLines(viewBinding, isContentCollapsed)
                viewBinding.toggleButton.visibility = if (lineCount > 6) View.VISIBLE else View.GONE
            }
        }

        // The whole row sends POST_ITEM_CLICK, and this listener is set even when the Bundle has
        // no post model.
        itemView.setOnClickListener { v -> postItemClick(params, v) }
    }

    fun bindActionBar(params: Bundle, itemView: View) {
        params.getParcelable<DiscussionPostModel>("p_post_model")?.run {
            // Without a post model or a receiver id, the action bar is left as it was, with no
            // listeners set.
            params.getReceiverId()?.let { receiverUi ->
                ItemDiscussionPostActionBarBinding.bind(itemView).apply {
                    val isLiked = params.getBoolean("b_post_is_like")
                    // Every callback sends the same item Bundle, and the like callback turns its
                    // boolean into a like or un-like event.
                    bindActionBar(this, this@run, isLiked,
                        onLikeClick = { liked ->
                            postEvent(
                                receiverUi,
                                if (liked) ComponentEventType.POST_ITEM_LIKE_CLICK
                                else ComponentEventType.POST_ITEM_UN_LIKE_CLICK,
                                params
                            )
                        },
                        onCommentClick = {
                            postEvent(receiverUi, ComponentEventType.POST_ITEM_COMMENT_CLICK, params)
                        },
                        onShareClick = {
                            postEvent(receiverUi, ComponentEventType.POST_ITEM_SHARE_CLICK, params)
                        },
                        onTagClick = {
                            postEvent(receiverUi, ComponentEventType.POST_ITEM_TAG_CLICK, params)
                        }
                    )
                }
            }
        }
    }

    private fun postItemClick(value: Bundle, view: View) {
        // With no receiver id there is no channel to post to, so the tap is dropped.
        val receiverUi = value.getReceiverId() ?: return
        val eventKey = ComponentEventType.POST_ITEM_CLICK
        postEvent(receiverUi, eventKey, value)
    }

    private fun postAvatarClick(value: Bundle, view: View) {
        val receiverUi = value.getReceiverId() ?: return
        val eventKey = ComponentEventType.POST_ITEM_AVATAR_CLICK
        postEvent(receiverUi, eventKey, value)
    }

    private fun postSubscribeClick(value: Bundle, isSubscribed: Boolean, view: View) {
        val receiverUi = value.getReceiverId() ?: return
        // A subscribed author sends the already-subscribed event; otherwise the not-subscribed one
        // is sent.
        val eventKey = if (isSubscribed)
            ComponentEventType.POST_ITEM_ALREADY_SUB_BTN_CLICK
        else
            ComponentEventType.POST_ITEM_UN_SUB_BTN_CLICK
        postEvent(receiverUi, eventKey, value)
    }

    // 将事件类型与参数打包后发送到 receiverUi 对应的事件通道
    private fun postEvent(receiverUi: String, eventType: ComponentEventType, params: Bundle?) {
        val observable = LiveEventBus.get<Any>(receiverUi)
        val eventBundle = Bundle()
        // The event name is stored under the enum's simple class name, and putAll runs after it,
        // so a params entry with that same key would replace it.
        eventBundle.putString(ComponentEventType::class.simpleName, eventType.name)
        if (params != null) {
            eventBundle.putAll(params)
        }
        logMessage(msg = "ViewEventExtension -> postEvent key: ${ComponentEventType::class.simpleName} - value: ${eventType.name}")
        logMessage(msg = "ViewEventExtension -> to receiverUi identity $receiverUi ")
        // LiveEventBus channels are keyed by string, so only observers of receiverUi get this
        // Bundle.
        observable.post(eventBundle)
    }
}
