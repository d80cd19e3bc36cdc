/*
 * Shows a bottom-sheet menu for one comment and carries out the chosen copy, delete or report
 * action. Callers get an instance through runWithHelper, call storeMenuData to fill the shared
 * extras bundle, and then call showMenu; showMenu does nothing until storeMenuData has marked the
 * bundle ready. The comment's author is offered the delete menu, and everyone else the report
 * menu. In NewsDetailFragment or CommentDetailFragment, copy and delete act directly; for other
 * hosts they post an event over LiveEventBus to the receiver id stored in the clicked item's
 * bundle. The helper observes the fragment lifecycle and unregisters itself on destroy, or once
 * the report sheet or delete dialog is dismissed.
 */
package com.sylato.rmt.detail

import android.content.Intent
import android.os.Bundle
import android.webkit.URLUtil
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.afollestad.materialdialogs.MaterialDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.sylato.rmt.AppBaseViewModel
import com.sylato.rmt.R
import com.sylato.rmt.authorized.AuthorizedActivity
import com.sylato.rmt.authorized.AuthorizedUtils
import com.sylato.rmt.extensions.copyToClipboard
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.image.UserInfoPrefs
import com.sylato.rmt.repository.ApiInfoModel
import com.sylato.rmt.repository.CommentModel
import com.sylato.rmt.ui.common.AppItemsBottomDialog
import com.sylato.rmt.webkit.BrowserActivity
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import sylato.support.toast.ToastMaker

/**
 * The constructor is private, so instances only come from runWithHelper. The default activity
 * comes from requireActivity(), which throws if the fragment is not attached.
 */
internal class NewsCommentMenuHelper private constructor(
    private val attachFragment: Fragment,
    private val attachActivity: ComponentActivity = attachFragment.requireActivity()
) : LifecycleObserver {

    companion object {
        fun runWithHelper(
            attachFragment: Fragment,
            runCallback: (helper: NewsCommentMenuHelper) -> Unit
        ) {
            // Any Throwable from building the helper or from the callback is logged and swallowed,
            // so the caller sees neither a helper nor an error.
            try {
                runCallback(NewsCommentMenuHelper(attachFragment))
            } catch (t: Throwable) {
                logInfo("NewsCommentMenuHelper onFailure: ${t.message}")
            }
        }
    }

    private fun removeLifecycleObserver() {
        attachFragment.lifecycle.removeObserver(this)
    }

    /**
     * Both dialogs are created lazily, so onDestroy can check isInitialized and close only the
     * dialogs that were actually built.
     */
    private val bottomDialogHolder = lazy { AppItemsBottomDialog(attachActivity) }

    private val bottomDialog: AppItemsBottomDialog
        get() = bottomDialogHolder.value

    private val materialDialogHolder = lazy { MaterialDialog(attachActivity) }

    private val materialDialog: MaterialDialog
        get() = materialDialogHolder.value

    /**
     * This single bundle carries all menu state from storeMenuData to the action handlers. It is
     * never cleared, so keys that a later storeMenuData call does not rewrite keep their earlier
     * values.
     */
    private val extras: Bundle = Bundle()

    /**
     * Registering here ties every instance to the fragment's lifecycle from the moment it is
     * created.
     */
    init {
        attachFragment.lifecycle.addObserver(this)
    }

    /**
     * In the two detail fragments, this copies the stored comment text to the clipboard under the
     * label "comment" and shows a toast. Nothing happens if there is no activity or no stored
     * content.
     */
    private fun copyComment() {
        with(attachFragment) {
            when (this) {
                is NewsDetailFragment, is CommentDetailFragment -> {
                    activity ?: return
                    val commentText = extras.getString("s_comment_content_key") ?: return
                    activity?.run {
                        copyToClipboard("comment", commentText)
                        ToastMaker.makeTextFromResource(
                            this,
                            R.string.copy_comment_tip,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                else -> {
                    // dispatch the event to the receiver of the clicked item
                    val eventData = extras.getBundle("p_item_bundle_key") ?: return
                    val eventReceiverId =
                        eventData.getString("s_item_event_receiver_id_key") ?: return
                    // The whole item bundle is forwarded as event extras, so the receiver can tell
                    // which item was chosen. Without that bundle or a receiver id, the copy is
                    // dropped silently.
                    postEvent(
                        target = eventReceiverId,
                        event = NewsDetailEvent.CopyCommentContent,
                        extras = eventData
                    )
                }
            }
        }
    }

    /**
     * Needs a comment id and a valid delete URL, and storeMenuData stores the URL only when the
     * current user wrote the comment. Each result is observed with viewLifecycleOwner and handed
     * to the matching response handler.
     */
    private fun deleteComment() {
        with(attachFragment) {
            val deletedCommentPk = extras.getString("s_comment_id_key") ?: return
            val deleteUrl = extras.getString("s_delete_comment_url_key")
                ?.takeIf { URLUtil.isValidUrl(it) } ?: return
            when (this) {
                is NewsDetailFragment -> {
                    getViewModelProperty()
                        .deleteComment(
                            deleteUrl,
                            deletedCommentPk
                        )
                        .observe(viewLifecycleOwner,
                            Observer {
                                handleNewsDeleteResponse(
                                    readFragment = this,
                                    deletedCommentPk = deletedCommentPk,
                                    hostedHelper = this@NewsCommentMenuHelper,
                                    apiResponse = it
                                )
                            }
                        )
                }
                is CommentDetailFragment -> {
                    commentViewModel
                        .deleteComment(
                            deleteUrl,
                            deletedCommentPk
                        )
                        .observe(viewLifecycleOwner,
                            Observer {
                                handleCommentDeleteResponse(
                                    readFragment = this,
                                    deletedCommentPk = deletedCommentPk,
                                    hostedHelper = this@NewsCommentMenuHelper,
                                    apiResponse = it
                                )
                            }
                        )
                }
                else -> {
                    // For other hosts no request is made here: the removal is delegated by posting
                    // RemoveCommentItem to the item's receiver.
                    val eventData = extras.getBundle("p_item_bundle_key") ?: return
                    val eventReceiverId =
                        eventData.getString("s_item_event_receiver_id_key") ?: return
                    postEvent(
                        target = eventReceiverId,
                        event = NewsDetailEvent.RemoveCommentItem,
                        extras = eventData
                    )
                }
            }
        }
    }

    /**
     * Signed-out users are sent to AuthorizedActivity and the report stops there; the menu has to
     * be opened again after signing in.
     */
    private fun reportComment() {
        // reporting needs a signed-in user, otherwise go to the sign-in page
        if (!AuthorizedUtils.isLoggedIn()) {
            attachActivity.startActivity(Intent(attachActivity, AuthorizedActivity::class.java))
            return
        }
        val reportWebUrl = extras.getString("s_report_web_url_key")
            ?.takeIf { URLUtil.isValidUrl(it) } ?: return
        val commentPk = extras.getString("s_comment_id_key") ?: return
        // The comment id is added as a pk query parameter, and any existing query parameters are
        // kept. If OkHttp cannot parse the URL as http or https, the report is dropped even though
        // URLUtil accepted it.
        val reportUrlWithPk = reportWebUrl.toHttpUrlOrNull()
            ?.newBuilder()
            ?.addQueryParameter("pk", commentPk)
            ?.build()
            ?.toString() ?: return
        logInfo("onReportComment reportWebUrl: $reportUrlWithPk")
        attachActivity.startActivity(
            BrowserActivity.newIntent(attachActivity, reportUrlWithPk)
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Checking isInitialized first avoids creating a dialog just to dismiss it.
        if (bottomDialogHolder.isInitialized()) bottomDialog.dismiss()
        if (materialDialogHolder.isInitialized()) materialDialog.dismiss()
        removeLifecycleObserver()
    }

    /**
     * The item bundle is written first, so it is replaced even when the rest returns early; a null
     * bundle makes later getBundle calls return null. The ready flag is set only if a pk, a
     * non-blank author uid and the needed URL all exist.
     */
    fun storeMenuData(
        detailPk: String?,
        commentModel: CommentModel?,
        apiInfoModel: ApiInfoModel?,
        clickedViewBundle: Bundle? = null
    ) {
        extras.putParcelable("p_item_bundle_key", clickedViewBundle)
        commentModel ?: return
        with(commentModel) {
            val commentPk = pk ?: return
            val authorUid =
                (commentModel.author ?: return).let { authorModel ->
                    authorModel.uid?.takeIf { it.isNotBlank() } ?: return
                }
            extras.putString("s_comment_id_key", commentPk)
            extras.putString("s_author_uid_key", authorUid)
            extras.putString("s_news_id_key", detailPk)
            extras.putString("s_comment_content_key", content)
            val menuArrayResId: Int
            // The stored user id decides the menu: if it equals the author's uid, the delete menu
            // and delete URL are stored; otherwise the report menu and report URL are stored.
            val ifUseCurrentUser =
                UserInfoPrefs().getUId() == authorUid
            if (ifUseCurrentUser) {
                menuArrayResId = R.array.delete_menu_array
                apiInfoModel ?: return
                val deleteCommentUrl = apiInfoModel.deleteCommentUrl ?: return
                extras.putString("s_delete_comment_url_key", deleteCommentUrl)
            } else {
                menuArrayResId = R.array.report_menu_array
                apiInfoModel ?: return
                val reportWebUrl = apiInfoModel.reportUrl ?: return
                extras.putString("s_report_web_url_key", reportWebUrl)
            }
            extras.putInt("i_menu_array_res_id_key", menuArrayResId)
            // The ready flag is written last, so showMenu proceeds only when a menu array has been
            // chosen.
            extras.putBoolean("b_be_ready_key", true)
        }
    }

    fun showMenu() {
        if (!extras.getBoolean("b_be_ready_key", false)) return
        bottomDialog.run {
            val menuArrayResId =
                extras.getInt("i_menu_array_res_id_key", -1)
                    .takeIf { it != -1 } ?: return
            setItems(menuArrayResId)
            // Items are matched by their text against string resources, so menu array entries must
            // equal these strings exactly. Text that matches none of them does nothing.
            setListener({ _, text ->
                with(attachActivity) {
                    when (text) {
                        getString(R.string.report_comment_text) -> {
                            reportComment()
                            // The dismiss listener is set before dismiss() so that closing the
                            // sheet unregisters the observer.
                            setOnDismissListener { this@NewsCommentMenuHelper.removeLifecycleObserver() }
                            dismiss()
                        }
                        getString(R.string.delete_comment_text) -> {
                            dismiss()
                            // Both confirmation buttons dismiss the dialog, so the dismiss
                            // listener below unregisters the observer whichever button is chosen.
                            materialDialog.run {
                                message(R.string.delete_comment_tip)
                                positiveButton(R.string.sure, null) {
                                    deleteComment()
                                    dismiss()
                                }
                                negativeButton(R.string.cancel, null) {
                                    dismiss()
                                }
                                setOnDismissListener { this@NewsCommentMenuHelper.removeLifecycleObserver() }
                                show()
                            }
                        }
                        // Copying sets no dismiss listener, so the observer stays registered until
                        // the fragment is destroyed.
                        getString(R.string.copy_comment_text) -> {
                            dismiss()
                            copyComment()
                        }
                    }
                }
            })
            showDialog()
        }
    }

    /**
     * The event name is stored under NewsDetailEvent's simple class name before the extras are
     * merged. An extras entry with that same key would replace the event name. The receiver id
     * picks the LiveEventBus channel.
     */
    private fun postEvent(
        target: String,
        event: NewsDetailEvent,
        extras: Bundle?
    ) {
        val observable: Observable<Any> = LiveEventBus.get(target)
        val eventBundle = Bundle()
        eventBundle.putString(NewsDetailEvent::class.simpleName, event.name)
        extras?.let { eventBundle.putAll(it) }
        logInfo("ViewEventExtension -> postEvent key: ${NewsDetailEvent::class.simpleName} - value: ${event.name}")
        logInfo("ViewEventExtension -> to receiverUi identity $target ")
        observable.post(eventBundle)
    }

    /**
     * On failure, this shows the API message, if there is one, and stops. On success, it notifies
     * the parent receiver and then updates the adapter or closes the page.
     */
    private fun handleCommentDeleteResponse(
        readFragment: Fragment,
        deletedCommentPk: String,
        hostedHelper: NewsCommentMenuHelper,
        apiResponse: Bundle,
    ) {
        val isSuccess = AppBaseViewModel.isSuccessResponse(apiResponse).also {
            if (!it) {
                AppBaseViewModel.getApiMessage(apiResponse)
                    ?.run {
                        ToastMaker.makeText(hostedHelper.attachActivity, this, Toast.LENGTH_SHORT)
                            .show()
                    }

            }
        }
        if (!isSuccess) return
        with(readFragment as CommentDetailFragment) {
            this.parentReceiverID?.run {
                hostedHelper.postEvent(
                    target = this,
                    event = NewsDetailEvent.RemoveCommentItem,
                    extras = hostedHelper.extras.apply {
                        putString(
                            "s_main_comment_id_key",
                            commentDetailAdapter.getFirstCommentId()
                        )
                    }
                )
            }
            // Deleting the head comment of the thread finishes the activity; deleting any other
            // comment just removes it from the adapter.
            with(commentDetailAdapter) {
                if (this.isFirstComment(deletedCommentPk))
                    (hostedHelper.attachActivity)
                        .finish()
                else this.removeComment(deletedCommentPk)
            }
        }
    }

    /**
     * On success, the comment is removed through the data notifier (skipped if that is null) and
     * the start receiver is sent only the detail pk. On failure, the message under s_api_msg_key
     * is shown as a toast when present.
     */
    private fun handleNewsDeleteResponse(
        readFragment: Fragment,
        deletedCommentPk: String,
        hostedHelper: NewsCommentMenuHelper,
        apiResponse: Bundle,
    ) {
        val isSuccess = NewsDetailViewModel.isResponseSuccess(
            apiResponse
        )
        if (isSuccess) {
            with(readFragment as NewsDetailFragment) {
                getDataNotifier()?.notifyRemoveComment(
                    deletedCommentPk,
                    deletedCommentPk
                )
                getStartReceiverId()
                    ?.run {
                        hostedHelper.postEvent(
                            target = this,
                            event = NewsDetailEvent.RemoveCommentItem,
                            extras = Bundle().apply {
                                // Inside run, this is the receiver id string, so this@with is
                                // needed to reach the fragment.
                                putString("s_detail_pk_key", this@with.getOpenInfoPk())
                            }
                        )
                    }
            }

        } else {
            apiResponse.getString("s_api_msg_key")
                ?.run {
                    ToastMaker.makeText(hostedHelper.attachActivity, this, Toast.LENGTH_SHORT)
                        .show()
                }
        }
    }

}
