/*
 * Drives a live room's comments: it loads older comments into a bullet-screen host when the list
 * reaches one edge, and posts the user's comment typed into a comment dialog. Both requests go
 * through one LiveCommentTask, and results come back to onComplete or onError keyed by a task id
 * string, with payloads read from the result Bundle. The host's scroll-edge callbacks decide from
 * isStackFromEnd which edge loads older comments and which resumes the host and runs the optional
 * success callback. The sending flag and pendingComment tie a send to its result: the flag blocks
 * a second send until the dialog is dismissed, and the text is used for the new bullet on success
 * or kept to refill the next dialog otherwise.
 */
package com.sylato.rmt.live;

import android.content.Context;
import android.os.Bundle;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylato.rmt.detail.AppCommentDialog;
import com.sylato.rmt.repository.ApiInfoModel;
import com.sylato.rmt.repository.AuthorModel;
import com.sylato.rmt.repository.LiveCommentDataModel;
import com.sylato.rmt.ui.common.GoToOverListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import sylato.support.toast.ToastMaker;

public final class LiveCommentController implements
        AsyncTaskManager.ResultCallback<Bundle>,
        GoToOverListener.OnOverListener {

    /**
     * Task ids passed to requester.execute; onComplete reads them back from the result under
     * TASK_ID_KEY, and onError receives them directly.
     */
    private static final String TASK_GET_PRE_COMMENTS = "*.view.live.vertical-get-pre-comments";
    private static final String TASK_SEND_COMMENT = "*.view.live.vertical-send-comment";

    /**
     * Keys for the result Bundle, except SEND_LIVE_ID_KEY and SEND_TYPE_KEY, which are read from
     * sendParams.
     */
    private static final String TASK_ID_KEY = "s_task_id_key";
    private static final String PRE_COMMENTS_RESULT_KEY = "p_pre_comments_result_key";
    private static final String CUR_USER_OBJ_KEY = "p_cur_user_obj_key";
    private static final String SEND_ID_KEY = "s_send_comment_success_id_key";
    private static final String SEND_MESSAGE_KEY = "s_send_comment_fail_msg_key";
    private static final String SEND_LIVE_ID_KEY = "s_live_id_key";
    private static final String SEND_TYPE_KEY = "s_comment_type_key";

    /**
     * User type given to both the comment span and the bullet item built for the user's own
     * comment.
     */
    private static final int USER_TYPE_ACCOUNT = 1;

    @NonNull
    private final LiveBulletEmitter host;

    @NonNull
    private final LiveRoomState commentHelper;

    @NonNull
    private final LiveCommentTask requester;

    @NonNull
    private final String liveId;

    /**
     * When valid, used instead of commentHelper's comment URL, and in that case sendParams must
     * come from setSendParams.
     */
    @Nullable
    private String sendUrl;
    /**
     * Non-null only between showCommentDialog and dismissCommentDialog; sendComment uses it to
     * show the sending state.
     */
    @Nullable
    private AppCommentDialog commentDialog = null;

    /**
     * Source of the type and live id fields of a send request; replaced by commentHelper's config
     * bundle whenever sendUrl is not valid.
     */
    private Bundle sendParams;
    /**
     * Text of the last send attempt; cleared only when the server returns an insert id, so an
     * unsent comment is prefilled in the next dialog.
     */
    private String pendingComment;
    /**
     * Set when a send request starts and cleared only in dismissCommentDialog, which runs on send
     * result, send error, cancel and cancelRequests.
     */
    private boolean sending = false;

    /**
     * Run each time finishPreCommentsLoad resumes the host.
     */
    @Nullable
    private Runnable onSuccessCallback = null;

    public LiveCommentController(@NonNull LiveBulletEmitter host,
            @NonNull LiveRoomState helper,
            @NonNull String liveId) {
        this.host = host;
        // Registers for the scroll-edge callbacks that drive loading older comments.
        host.setOnOverListener(this);

        this.commentHelper = helper;
        this.requester = new LiveCommentTask();
        this.liveId = liveId;
    }

    // =============================================================================================
    // internal utility methods
    // =============================================================================================

    private void dismissCommentDialog() {
        if (commentDialog != null) {
            commentDialog.dismiss();

            // Dropping the reference lets the next showCommentDialog build a fresh dialog and
            // keeps sendComment from touching a dismissed one.
            commentDialog = null;
        }

        // Clearing here is what lets sendComment run again after any outcome.
        sending = false;
    }

    /**
     * Called by the dialog with the submitted text; the Unit return matches the Kotlin function
     * type the dialog takes.
     */
    private Unit onCommentSubmitted(String content) {
        sendComment(content);

        return null;
    }

    // =============================================================================================
    // earlier comment loading
    // =============================================================================================

    private void loadPreComments() {
        VerticalLivePresenter.log("in loadPreComments");
        if (!host.isQueueEmpty()) return;

        // The older-comments URL is stored per live id in commentHelper; one that fails
        // URLUtil.isValidUrl, such as null, ends loading without a request.
        String preUrl = commentHelper.getPreUrl(liveId);
        if (!URLUtil.isValidUrl(preUrl)) {
            VerticalLivePresenter.log("loadPreComments preCommentsUrl is error!!: " + preUrl);
            return;
        }

        VerticalLivePresenter.log("start loadPreComments preCommentsUrl: " + preUrl);
        requester.execute(TASK_GET_PRE_COMMENTS, preUrl, null, this);
    }

    private void finishPreCommentsLoad() {
        host.resume();

        if (onSuccessCallback != null) {
            onSuccessCallback.run();
        }
    }

    @Override
    public void onCancel(@NonNull String taskId) {
        dismissCommentDialog();
    }

    @Override
    public void onComplete(@Nullable Bundle data) {
        if (data == null) return;

        String taskId = data.getString(TASK_ID_KEY);
        if (taskId == null) return;

        VerticalLivePresenter.log("VLiveCommentHelper onComplete taskId: " + taskId
                + " send_comment.equals: " + TASK_SEND_COMMENT.equals(taskId));

        switch (taskId) {
            case TASK_GET_PRE_COMMENTS:
                VerticalLivePresenter.log("VLiveCommentHelper loadPreComments onComplete getPre in");
                LiveCommentDataModel preModel = data.getParcelable(PRE_COMMENTS_RESULT_KEY);
                // Three outcomes follow: null is only logged, an empty list clears the stored URL
                // for this live id, and a non-empty list is appended to the host with the
                // next-page URL from the response stored.
                ArrayList<LiveBulletScreenViewHolder.BulletItem> preBullets = LiveRoomState.buildBulletList(
                        preModel,
                        liveId,
                        false);
                // Next-page URL from the response's info; stays null when the model or its info is
                // missing, and is stored as is.
                String preUrl = null;
                if (preModel != null) {
                    ApiInfoModel info = preModel.getInfo();
                    if (info != null) {
                        preUrl = info.getPreUrl();
                    }
                }

                if (preBullets == null) {
                    VerticalLivePresenter.log("VLiveCommentHelper loadPreComments onComplete getPre is fail !?");
                } else if (preBullets.isEmpty()) {
                    VerticalLivePresenter.log("VLiveCommentHelper loadPreComments onComplete getPre is isEmpty !?");

                    commentHelper.clearPreUrl(liveId);
                } else {
                    VerticalLivePresenter.log("VLiveCommentHelper loadPreComments onComplete getPre size : " + preBullets.size());

                    host.addBulletsData(preBullets);
                    commentHelper.putPreUrl(liveId, preUrl);
                }

                break;
            case TASK_SEND_COMMENT:
                // Dismissing first clears sending whatever the send outcome was.
                dismissCommentDialog();
                VerticalLivePresenter.log("VLiveCommentHelper onComplete addNewComment in 0 " + pendingComment);

                // The returned author supplies name and icon; a missing user or name yields an
                // empty name in the span.
                AuthorModel user = data.getParcelable(CUR_USER_OBJ_KEY);
                CharSequence text = LiveRoomState.buildCommentSpan(
                        user != null && user.getName() != null ? user.getName() : "",
                        pendingComment,
                        USER_TYPE_ACCOUNT,
                        null);

                String insertId = data.getString(SEND_ID_KEY);
                // A non-null insert id marks success: the comment is shown at once, its id goes to
                // the host's filter, and only then is pendingComment cleared.
                if (insertId != null) {
                    LiveBulletScreenViewHolder.BulletItem b = new LiveBulletScreenViewHolder.BulletItem(
                            USER_TYPE_ACCOUNT,
                            text,
                            insertId,
                            user != null ? user.getIcon() : null,
                            null);
                    VerticalLivePresenter.log("VLiveCommentHelper onComplete addNewComment in apiCommentId: " + insertId);

                    host.addBullet(b);
                    host.addFilterId(insertId);

                    pendingComment = null;
                }

                Context context = host.getContext();
                // A non-blank server message is toasted whether or not an insert id came back, and
                // only while the host still has a context.
                String errMessage = data.getString(SEND_MESSAGE_KEY);
                if (errMessage != null && !errMessage.trim().isEmpty() && context != null) {
                    ToastMaker.makeText(
                            context,
                            errMessage,
                            Toast.LENGTH_SHORT)
                            .show();
                }

                break;
            default:
                VerticalLivePresenter.log("VLiveCommentHelper onComplete default in");
                break;
        }

    }

    /**
     * Cancels in-flight tasks and closes the dialog, which also resets sending.
     */
    public void cancelRequests() {
        requester.cancel();

        dismissCommentDialog();
    }

    /**
     * Allows one request at a time. If sendUrl is not valid, both URL and params come from
     * commentHelper; if that URL is invalid too, a failure toast is shown and sending stays false.
     */
    void sendComment(@Nullable final String content) {
        if (sending) return;

        String sendUrlCopy;
        if (URLUtil.isValidUrl(sendUrl)) {
            sendUrlCopy = sendUrl;
        } else {
            sendUrlCopy = commentHelper.getCommentUrl();
            sendParams = commentHelper.getCommentConfigBundle();
        }
        if (!URLUtil.isValidUrl(sendUrlCopy)) {
            VerticalLivePresenter.log("sendComment sendCommentApiUrl is error!!: " + sendUrlCopy);
            Context context = host.getContext();
            if (context != null) {
                ToastMaker.makeTextFromResource(
                        context,
                        R.string.live_send_comment_fail,
                        Toast.LENGTH_SHORT)
                        .show();
            }
            return;
        }

        if (commentDialog != null) {
            // show sending status
            commentDialog.getCommentDialogButton().setText(R.string.live_comment_sending_text);
        }

        // Stored before the request so onComplete can build the bullet from it and a failed send
        // can refill the dialog.
        pendingComment = content;

        {
            sending = true;

            Map<String, String> map = new HashMap<>();
            {
                // Taken from sendParams, not the liveId field, which this local shadows.
                String liveId = sendParams.getString(SEND_LIVE_ID_KEY);

                map.put("type", sendParams.getString(SEND_TYPE_KEY));
                map.put("live_id", liveId);
                map.put("content", content);
            }
            // Sends type, live_id and content; a key absent from sendParams gives a null value in
            // the map.
            requester.execute(TASK_SEND_COMMENT, sendUrlCopy, map, this);
        }
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public LiveCommentController setSuccessCallback(@Nullable Runnable r) {
        onSuccessCallback = r;

        return this;
    }

    public void setSendUrl(@Nullable String sendUrl) {
        this.sendUrl = sendUrl;
    }

    public void setSendParams(Bundle bundle) {
        sendParams = bundle;
    }

    /**
     * Each call builds a new dialog prefilled with pendingComment; does nothing while the host has
     * no context.
     */
    public void showCommentDialog() {
        Context host = this.host.getContext();
        if (host == null) return;

        commentDialog = new AppCommentDialog(
                host,
                pendingComment,
                this::onCommentSubmitted
        );

        commentDialog.show();
    }

    /**
     * A failed older-comments load is ignored; a failed send closes the dialog, resetting sending,
     * and shows the generic failure toast while pendingComment is kept.
     */
    @Override
    public void onError(@NonNull String taskId) {
        switch (taskId) {
            case TASK_GET_PRE_COMMENTS:
                break;
            case TASK_SEND_COMMENT:
                dismissCommentDialog();

                // show error msg
                Context context = host.getContext();
                if (context != null) {
                    ToastMaker.makeTextFromResource(
                            context,
                            R.string.live_send_comment_fail,
                            Toast.LENGTH_SHORT)
                            .show();
                }

                break;
        }
    }

    /**
     * The two edges swap roles by host.isStackFromEnd(): when true the top loads older comments
     * and the bottom resumes, otherwise the reverse.
     */
    @Override
    public void onScrollToBottom() {
        if (host.isStackFromEnd()) {
            finishPreCommentsLoad();
        } else {
            loadPreComments();
        }
    }

    @Override
    public void onScrollToTop() {
        if (host.isStackFromEnd()) {
            loadPreComments();
        } else {
            finishPreCommentsLoad();
        }
    }

}
