/*
 * Public entry point for video uploads. startUpload wraps the request in an UploadTask and submits
 * it to a lazily created TaskRegistry. On an io thread, the task checks the network, waits on
 * BlockingSignal for permission from SimpleDialogAdvocate, then passes the request to OssUploader.
 * The listener first gets an immediate result: progress if the task was accepted, cancelled if the
 * id was a duplicate. It then gets progress posted to the main thread through MainThreadListener,
 * and finally the task's result, or failed on error. listenerMap holds the wrapped listener for
 * each live task id.
 */
package com.sylato.rmt.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

public final class VideoUploadManager {
    @Nullable
    private TaskRegistry<UploadResult> taskRegistry = null;
    /**
     * Entries are removed with the two-argument remove, so a task only clears its own wrapper,
     * never one registered by a newer task with the same id.
     */
    private Map<String, MainThreadListener> listenerMap;

    //接口定义
    public interface UploadListener {
        void onResult(@NonNull UploadResult result);
    }

    /**
     * Synchronized on the manager, so two calls cannot both create the registry or the map.
     */
    @MainThread
    public final synchronized void startUpload(@NonNull UploadRequest request, @NonNull Context context, @Nullable UploadListener listener) {
        if (this.taskRegistry == null) {
            this.taskRegistry = new TaskRegistry<>();
        }
        if (listenerMap == null) {
            listenerMap = new ConcurrentHashMap<>();
        }
        String taskId = request.taskId;
        UploadTask task = new UploadTask(request, context);
        if (listener != null) {
            MainThreadListener mainThreadListener = new MainThreadListener(listener);
            // OssUploader receives this wrapped listener for progress, so progress is posted to
            // the main thread. The entry is removed when the task ends or is rejected.
            task.progressListener = mainThreadListener;
            listenerMap.put(taskId, mainThreadListener);
        }
        // TaskRegistry runs these callbacks on the main thread. The final result can be success,
        // failed, pending when permission is denied, or cancelled when the path or file is
        // missing.
        boolean isSuccess = taskRegistry.submit(taskId, task, new TaskRegistry.TaskCallback<UploadResult>() {
            @Override
            public void onComplete(@Nullable UploadResult result) {
                listenerMap.remove(taskId, task.progressListener);
                // A null result is not forwarded.
                if (listener != null && result != null) {
                    listener.onResult(result);
                }
            }

            @Override
            public void onCancel(@NonNull String taskId) {
                listenerMap.remove(taskId, task.progressListener);
                task.cancelUpload();
            }

            @Override
            public void onError(@NonNull String taskId) {
                listenerMap.remove(taskId, task.progressListener);
                if (listener != null) {
                    listener.onResult(UploadResult.ofFailed(taskId));
                }
            }
        });
        // When the caller is on the main thread, as annotated, this acknowledgement is delivered
        // directly. It therefore arrives before any progress or result that is posted to the main
        // thread.
        if (listener != null) {
            if (!isSuccess) {
                listenerMap.remove(taskId, task.progressListener);
            }
            // STATUS_PROGRESS here means accepted, not a percentage.
            int status = isSuccess ? UploadResult.STATUS_PROGRESS : UploadResult.STATUS_CANCELLED;
            listener.onResult(new UploadResult(taskId, status, null));
        }
    }

    public static class UploadResult {

        /**
         * FAIL covers no network, missing config, SDK errors and any status other than 200.
         */
        public static final int STATUS_FAIL = -1;

        /**
         * CANCELLED covers an empty path or missing file and a rejected duplicate task id.
         */
        public static final int STATUS_CANCELLED = -2;

        /**
         * PENDING means the permission callback answered false.
         */
        public static final int STATUS_PENDING = 2;

        public static final int STATUS_SUCCESS = 1;

        public static final int STATUS_PROGRESS = 0;

        /**
         * Set only on success, by OssUploader.
         */
        @Nullable
        public String url;
        public final int status;
        /**
         * The object key without the endpoint dir, set only when the put returns status 200.
         */
        private String remoteKey;

        private UploadResult(@NonNull String taskId, int status, @Nullable String url, int progress) {
            this.status = status;
            this.url = url;
        }

        UploadResult(@NonNull String taskId, int status, @Nullable String url) {
            this.status = status;
            this.url = url;
        }

        static UploadResult ofCancelled(@NonNull String taskId) {
            return new UploadResult(taskId, STATUS_CANCELLED, null);
        }

        static UploadResult ofFailed(@NonNull String taskId) {
            return new UploadResult(taskId, STATUS_FAIL, null);
        }

        static UploadResult ofProgress(@NonNull String taskId, int progress) {
            return new UploadResult(taskId, STATUS_PROGRESS, null, progress);
        }

        static UploadResult ofPending(@NonNull String taskId) {
            return new UploadResult(taskId, STATUS_PENDING, null);
        }

        public String getRemoteKey() {
            return remoteKey;
        }

        public UploadResult setRemoteKey(String remoteKey) {
            this.remoteKey = remoteKey;
            return this;
        }
    }

    /**
     * Built only through create, which fixes uploadType to 2, so OssUploader handles every
     * request.
     */
    public static class UploadRequest {
        @NonNull
        final String taskId;
        @NonNull
        final String videoPath;

        final int uploadType;

        @Nullable
        File file;

        /**
         * 上传配置信息
         */
        @Nullable
        AliYunOssConfigResult ossConfig = null;

        /**
         * 构造方法
         *
         * @param taskId             taskId
         * @param videoPath          视频地址
         * @param videoCoverPath     视频封面地址
         * @param audioPath          音频地址
         * @param identifier         客户端的唯一标识
         * @param uploadType         上传类型
         * @param existedVideoSource 视频文件
         */
        private UploadRequest(@NonNull String taskId, @NonNull String videoPath,
                              @Nullable String videoCoverPath, @Nullable String audioPath,
                              @Nullable String identifier,
                              int uploadType, @Nullable File existedVideoSource, @Nullable AliYunOssConfigResult ossConfig) {
            this.taskId = taskId;
            this.videoPath = videoPath;
            this.uploadType = uploadType;
            this.file = existedVideoSource;
            this.ossConfig = ossConfig;
        }

        /**
         * @param taskId    任务id
         * @param videoPath 视频地址
         * @param identifier 客户端的唯一标识
         * @param ossConfig oss配置
         */
        public static UploadRequest create(@NonNull String taskId, @NonNull String videoPath,
                                           @Nullable String identifier, @Nullable AliYunOssConfigResult ossConfig) {
            // 上传类型 2：阿里云 OSS
            return new UploadRequest(taskId, videoPath, null, null, identifier, 2, null, ossConfig);
        }
    }

    /**
     * Runs as the Callable on an io thread and blocks on its BlockingSignal until onAllowResult,
     * which runs on the main thread, releases it.
     */
    class UploadTask extends BlockingSignal implements Callable<UploadResult>, SimpleDialogAdvocate.DialogCallback {
        @NonNull
        private final UploadRequest request;

        @Nullable
        private Future<Void> future;

        @Nullable
        private Uploader uploader;

        @Nullable
        private MainThreadListener progressListener;

        @NonNull
        private final Context context;

        /**
         * Written on the main thread and read on the worker after awaitSignal. Both notifyWaiters
         * and awaitSignal synchronize on the same lock after the write, so the worker sees the new
         * value.
         */
        private boolean allowUpload = false;

        UploadTask(@NonNull UploadRequest request, @NonNull Context context) {
            this.request = request;
            // Holds the application context, so an Activity is not held for the length of the
            // upload.
            this.context = context.getApplicationContext();
        }

        @Override
        public void onAllowResult(boolean isAllow) {
            allowUpload = isAllow;
            notifyWaiters();
        }

        @WorkerThread
        @NonNull
        @Override
        public UploadResult call() throws Exception {
            String existedVideoPath = request.videoPath;
            File file = new File(existedVideoPath);
            String msg = "UploadCallable existedVideoPath: " + existedVideoPath;
            // Always replaces the request's file with one built from videoPath.
            request.file = file;
            // Without a network the task fails before asking for permission.
            if (!NetworkUtils.isNetworkConnected(context)) {
                return UploadResult.ofFailed(request.taskId);
            }
            SimpleDialogAdvocate.getInstance().show(this);
            // If the handler never answers, this io thread stays blocked here.
            awaitSignal();
            String message = "UploadCallable isAllowUpload: " + allowUpload;
            // A denial returns pending rather than failed.
            if (!allowUpload) {
                return UploadResult.ofPending(request.taskId);
            }
            if (request.uploadType == 2) {
                // progressListener is null when no listener was given, and OssUploader accepts a
                // null listener.
                uploader = new OssUploader(progressListener);
                // Blocks until the transfer ends. The returned result becomes the onComplete
                // value.
                return uploader.upload(request,context);
            } else {
                return UploadResult.ofFailed(request.taskId);
            }
        }



        /**
         * Runs on the main thread from onCancel. For OssUploader, cancel detaches the progress
         * listener.
         */
        void cancelUpload() {
            if (future != null) {
                future.cancel(true);
                future = null;
            }
            if (uploader != null) {
                uploader.cancel();
                uploader = null;
            }
        }
    }

    /**
     * 结果回调转发至主线程
     */
    static class MainThreadListener implements UploadListener {
        private UploadListener listener;

        MainThreadListener(UploadListener listener) {
            this.listener = listener;
        }

        /**
         * Each result is posted through a new Handler on the main looper. Calls from any thread
         * therefore reach the listener on the main thread, in posting order, and asynchronously
         * even when the caller is already on the main thread.
         */
        @Override
        public void onResult(@NonNull final UploadResult result) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            });
        }
    }
}
