/*
 * Polls the live-status endpoint and bullet-comment pages on RxJava intervals and publishes each
 * result on the default EventBus. startPolling keeps one interval per task id; each tick on the
 * main thread submits a FetchTask to a TaskRegistry, and postResult wraps its outcome with the
 * task id and this poller's presenterId. Bullet tasks follow the next-page URL that FetchTask
 * stores in taskUrls, falling back to the original URL when none is returned. The lock guards the
 * pollers map and serialises posting; stopPolling and stopAll stop intervals but keep the
 * container usable, while release disposes it.
 */
package com.sylato.rmt.live;

import android.os.Bundle;
import android.os.Looper;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylato.rmt.repository.ApiInfoModel;
import com.sylato.rmt.repository.ApiResponse;
import com.sylato.rmt.repository.AppRepository;
import com.sylato.rmt.repository.LiveCommentDataModel;
import com.sylato.rmt.repository.LiveDetailInfoModel;
import com.sylato.rmt.repository.MainService;
import com.sylato.rmt.upload.TaskRegistry;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

final class LiveTaskPoller {
    private final Object lock = new Object();

    @NonNull private final CompositeDisposable disposables = new CompositeDisposable();
    private final TaskRegistry<Bundle> bundleRelay = new TaskRegistry<>();
    /**
     * A plain HashMap, so it is read and changed only under lock.
     */
    @NonNull private final Map<String, Disposable> pollers = new HashMap<>();
    @NonNull private final String presenterId;

    /**
     * Written by FetchTask and read on every poll, keyed by bullet task id.
     */
    final Map<String, String> taskUrls = new ConcurrentHashMap<>();

    @Nullable private Disposable pollDisposable;

    LiveTaskPoller(@NonNull String identifier) {
        presenterId = identifier;
    }

    /**
     * The prefix is 28 characters, so buildTaskId("abc") round-trips to "abc"; ids without the
     * prefix, including null, give null.
     */
    public static String extractTaskId(@Nullable String taskId) {
        if (LiveTaskPoller.isBulletTaskId(taskId)) {
            return taskId.substring(28);
        }

        return null;
    }

    public static String buildTaskId(@Nullable String bulletTaskId) {
        return "*.view.live.vertical-bullet:" + bulletTaskId;
    }

    public static boolean isBulletTaskId(@Nullable String taskId) {
        return taskId != null && taskId.startsWith("*.view.live.vertical-bullet:");
    }

    private void onPoll(@NonNull final String taskId,
                      @Nullable String resetUrl,
                      Long absent) throws Exception {
        VerticalLivePresenter.log("pollingLiveData isMain?: " +
                (Looper.myLooper() == Looper.getMainLooper()) + " taskId: " + taskId);
        // The URL is the first argument here, the task id the second.
        loadDataByTaskId(resetUrl, taskId);
    }

    private void loadDataByTaskId(@NonNull final String url, @NonNull final String taskId) {
        // 弹幕任务优先使用上次返回的下一页地址
        String taskUrl = taskUrls.get(taskId);
        // Once a bullet page has returned a next URL, later polls fetch that URL; status tasks
        // always use the URL given to startPolling.
        String reset
            = isBulletTaskId(taskId)
                && URLUtil.isValidUrl(taskUrl)
                ? taskUrl
                : url;

        // The value returned by submit is only logged; cancelled tasks post nothing, and failures
        // still post the ids with no payload.
        VerticalLivePresenter.log("loadDataByTaskId taskId: " + taskId +
                " canNotStartNow: " + bundleRelay.submit(
                taskId, new FetchTask(reset, taskId), new TaskRegistry.TaskCallback<Bundle>() {
                    @Override public void onComplete(@Nullable Bundle result) {
                        postResult(taskId, result);
                    }

                    @Override public void onCancel(@NonNull String taskId) {
                    }

                    @Override public void onError(@NonNull String taskId) {
                        postResult(taskId, null);
                    }
                }));
    }

    private void postResult(@NonNull final String taskId, @Nullable Bundle bundle) {
        synchronized (lock) {
            Bundle rsp = new Bundle();
            final String presenterIdKey
                    = "s_presenter_id_key";
            final String taskIdKey
                    = "s_task_id_key";
            rsp.putString(taskIdKey, taskId);
            rsp.putString(presenterIdKey, presenterId);
            // Status and bullet results are merged into the event; shop tasks and other ids carry
            // only the two ids.
            switch (taskId) {
                case "*.view.live.vertical-status": // 请求状态
                    if (bundle != null) rsp.putAll(bundle);
                    break;
                case "*.view.live.vertical-shops": // 请求列表商品
                    break;
                default: // 评论请求
                    if(isBulletTaskId(taskId) && bundle != null){
                        rsp.putAll(bundle);
                    }
                    break;
            }

            BundleHolder holder = new BundleHolder(rsp);

            org.greenrobot.eventbus.EventBus.getDefault().post(holder);
        }
    }

    void startPolling(
            @Nullable final String url,
            final int repeat,
            @NonNull final String taskId) {
        // Invalid URLs and repeat values below one are ignored.
        if (!URLUtil.isValidUrl(url) || repeat < 1) {
            return;
        }

        try {
            synchronized (lock) {
                // A second start for the same id is ignored until stopPolling removes it.
                if (pollers.containsKey(taskId)) {
                    VerticalLivePresenter.log("pollingLiveData already start taskId: " + taskId);
                    return;
                }

                // The first poll runs immediately, then every repeat seconds.
                Disposable poller = Observable.interval(0, repeat, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onTerminateDetach()
                        .subscribe(identifier -> onPoll(taskId, url, identifier));
                pollers.put(taskId, poller);
                this.disposables.add(poller);
            }
        } catch (Exception e) {
        }
    }

    void pollShopsAnimation(@NonNull final AnimationListener listener) {
        try {
            // Not recorded in pollers, so only stopAll or release stop this ticker.
            Disposable disposable
                    = Observable.interval(0, 10L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onTerminateDetach()
                    .subscribe(absent -> {
                        VerticalLivePresenter.log("pollingShopsAnimation isMain?: " +
                                (Looper.myLooper() == Looper.getMainLooper()));
                        listener.onTick();
                    });
            this.disposables.add(disposable);
        } catch (Exception e) {
        }
    }
    
    void release() {
        // A disposed CompositeDisposable disposes anything added later, so intervals started after
        // release never run.
        disposables.dispose();

        bundleRelay.clearAll();

        if (pollDisposable != null && !pollDisposable.isDisposed()) {
            pollDisposable.dispose();
            pollDisposable = null;
        }
    }

    void stopPolling(@NonNull final String taskId) {
        synchronized (lock) {
            Disposable disposable = pollers.remove(taskId);
            if (disposable != null) {
                VerticalLivePresenter.log("LiveTabFragment stop taskId: " + taskId);
                // Removing from the CompositeDisposable also disposes the interval.
                this.disposables.remove(disposable);
            }
            pollers.remove(taskId);
        }
    }

    void stopAll() {
        synchronized (lock) {
            // clear disposes every interval but leaves the container usable, unlike release.
            this.disposables.clear();
            pollers.clear();
        }
    }

    interface AnimationListener {
        void onTick();
    }
    
    private class FetchTask implements Callable<Bundle> {
        /**
         * This field holds the request URL, while taskType holds the poller's task id.
         */
        private final String taskId;
        @NonNull private final String taskType;

        private FetchTask(@NonNull String url,
                          @NonNull String type) {
            taskId = url;
            taskType = type;
        }

        /**
         * The Retrofit calls block with execute(), so this must not run on the main thread.
         */
        @Override public Bundle call() {
            Bundle rsp = new Bundle();
            ApiResponse<?> apiRsp = null;

            switch (taskType) {
                case "*.view.live.vertical-status": // 请求状态
                    try {
                        apiRsp = AppRepository.Companion.getMainService()
                                .getLiveStatusForJava(taskId,
                                        MainService.Companion.getPRIOR_NET_AND_STORE_HEADERS())
                                .execute()
                                .body();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    VerticalLivePresenter.log("in GetCurShopOrBulletTask mTaskId: " + taskType);

                    if (ApiResponse.Companion.isSuccess(apiRsp)) {
                        VerticalLivePresenter.log("in success GetCurShopOrBulletTask mTaskId: " + taskType);
                        rsp.putParcelable("p_status_result_key",
                                (LiveDetailInfoModel) apiRsp.getData());
                    }
                    break;
                case "*.view.live.vertical-shops": // 请求列表商品
                    // Shop and unrecognised tasks return an empty bundle.
                    break;
                default: // 评论请求
                    if (isBulletTaskId(taskType)) {
                        try {
                            apiRsp = AppRepository.Companion.getMainService()
                                    .getLiveCommentForJava(taskId,
                                            MainService.Companion.getONLY_NET_AND_NO_STORE())
                                    .execute()
                                    .body();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        VerticalLivePresenter.log("in GetCurShopOrBulletTask mTaskId: " + taskType);

                        boolean success = ApiResponse.Companion.isSuccess(apiRsp);
                        if (success) {
                            VerticalLivePresenter.log("in success GetCurShopOrBulletTask mTaskId: " + taskType);

                            LiveCommentDataModel dataModel = (LiveCommentDataModel) apiRsp.getData();
                            if (dataModel != null) {
                                ApiInfoModel temp = dataModel.getInfo();
                                if (temp != null) {
                                    VerticalLivePresenter.log("in success set info GetCurShopOrBulletTask mTaskId: " + taskType);

                                    String nextUrl = temp.getNextUrl();
                                    if (nextUrl != null) {
                                        taskUrls.put(taskType, nextUrl);
                                    } else {
                                        // A missing next URL drops the entry, so the next poll
                                        // goes back to the original URL.
                                        taskUrls.remove(taskType);
                                    }
                                    rsp.putParcelable("p_comment_url_info_obj_key", temp);
                                    rsp.putParcelable("p_bullet_list_result_key", dataModel);
                                }
                            }
                        }

                        // The flag is set for every bullet fetch, so subscribers can tell a failed
                        // poll from one without data.
                        rsp.putBoolean("b_task_success_flag_key", success);
                    }
                    break;
            }

            return rsp;
        }
    }
}
