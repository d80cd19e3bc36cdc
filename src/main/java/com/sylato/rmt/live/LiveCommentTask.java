/*
 * Runs one of two comment network calls for a live room and packs the result into a Bundle.
 * execute stores the task type, live id and form parameters in fields, then hands this object as a
 * Callable to an AsyncTaskManager, which calls call() and delivers the Bundle to the given
 * callback. call() branches on the stored task type: one branch fetches the comments shown before
 * the stream, the other posts a comment and reports success or failure. Any result that carries
 * data also holds the task type under "s_task_id_key" so the receiver can tell the two apart.
 * cancel stops every task started through this instance's manager.
 */
package com.sylato.rmt.live;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylato.rmt.image.UserInfoPrefs;
import com.sylato.rmt.repository.ApiResponse;
import com.sylato.rmt.repository.AppRepository;
import com.sylato.rmt.repository.AuthorModel;
import com.sylato.rmt.repository.LiveCommentDataModel;
import com.sylato.rmt.repository.MainService;
import com.sylato.rmt.repository.SimpleDataModel;

import retrofit2.Response;

import java.util.Map;
import java.util.concurrent.Callable;

final class LiveCommentTask implements Callable<Bundle> {
    private String taskType;
    private Map<String, String> params;
    private String liveId;
    /**
     * Manager that runs this Callable and delivers its Bundle; one is created for each task
     * object.
     */
    private AsyncTaskManager<Bundle> resultHolder = new AsyncTaskManager<>();

    @Override
    public Bundle call() throws Exception {
        // The fields read here are set only by execute, so calling call() before execute fails on
        // a null task type.
        switch (taskType) {
            case "*.view.live.vertical-get-pre-comments": {
                // Bundle.EMPTY has no task id key, so a failed fetch cannot be told apart from an
                // unknown task type by that key.
                Bundle resultBundle = Bundle.EMPTY;
                // execute() runs the Retrofit call synchronously, and network errors from it
                // propagate out of call().
                Response<ApiResponse<LiveCommentDataModel>> res = AppRepository.Companion.getMainService().getLiveCommentForJava(liveId, MainService.Companion.getONLY_NET_AND_NO_STORE()).execute();
                if (res == null) {
                    return resultBundle;
                }
                ApiResponse<LiveCommentDataModel> apiResponse = res.body();
                if (apiResponse != null && ApiResponse.Companion.isSuccess(apiResponse)) {
                    LiveCommentDataModel dataModel = apiResponse.getData();
                    Bundle dataBundle = new Bundle();
                    dataBundle.putParcelable("p_pre_comments_result_key", dataModel);
                    dataBundle.putString("s_task_id_key", taskType);
                    resultBundle = dataBundle;
                }
                return resultBundle;
            }
            case "*.view.live.vertical-send-comment": {
                Bundle resultBundle = Bundle.EMPTY;
                Response<ApiResponse<SimpleDataModel>> res = AppRepository.Companion.getMainService().sendLiveCommentForJava(liveId, params, MainService.Companion.getPRIOR_NET_AND_STORE_HEADERS()).execute();
                if (res == null) {
                    return resultBundle;
                }
                ApiResponse<SimpleDataModel> apiResponse = res.body();
                // A fresh bundle is used here, so unlike the fetch branch this result always
                // carries the user and task id, even when the post failed.
                Bundle dataBundle = new Bundle();
                try {
                    // A failed response contributes its message and a successful one its new
                    // comment id; a success without data adds neither key.
                    if (apiResponse != null && !ApiResponse.Companion.isSuccess(apiResponse)) {
                        String errorMsg = apiResponse.getMsg();
                        dataBundle.putString("s_send_comment_fail_msg_key", errorMsg);
                    }

                    if (apiResponse != null && ApiResponse.Companion.isSuccess(apiResponse) && apiResponse.getData() != null) {
                        SimpleDataModel dataModel = apiResponse.getData();
                        String commentId = dataModel.getCommentId();
                        dataBundle.putString("s_send_comment_success_id_key", commentId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UserInfoPrefs userInfo = new UserInfoPrefs();
                // Carries the signed-in user as the comment's author so the receiver can show the
                // new comment without fetching it.
                dataBundle.putParcelable("p_cur_user_obj_key", new AuthorModel(userInfo.getUId(), userInfo.getNickname(), userInfo.getIcon(), null));
                dataBundle.putString("s_task_id_key", taskType);
                return dataBundle;
            }
            default:
                return Bundle.EMPTY;
        }
    }


    final void cancel() {
        resultHolder.cancelAll();
    }


    /**
     * The fields must be assigned before start, since call() reads them; a later execute on the
     * same object replaces them.
     */
    final void execute(@NonNull String taskType, @NonNull String liveId, @Nullable Map<String, String> params, @NonNull AsyncTaskManager.ResultCallback<Bundle> callback) {
        this.liveId = liveId;
        this.params = params;
        this.taskType = taskType;
        resultHolder.start(taskType, this, callback);
    }

}
