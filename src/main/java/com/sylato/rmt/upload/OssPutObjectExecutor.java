/*
 * Uploads one local file to an OSS bucket and maps the response to an UploadResult. execute builds
 * an object key from MD5Utils.encodeBy16BitMD5 of the path plus the current time and keeps the
 * file extension. It prefixes the key with the endpoint dir and attaches CRC64 checking and
 * progress and retry callbacks. It then blocks in putObjectSync until the SDK task ends. While the
 * transfer runs, the listener gets whole-percent progress. The final result is success with the
 * remote key only on HTTP 200, cancelled when the path or file is missing, and failed otherwise.
 */
package com.sylato.rmt.upload;

import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.callback.OSSRetryCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.sylato.rmt.upload.VideoUploadManager.UploadListener;
import com.sylato.rmt.upload.VideoUploadManager.UploadRequest;
import com.sylato.rmt.upload.VideoUploadManager.UploadResult;
import com.sylato.rmt.utils.MD5Utils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Performs one PutObject synchronously and maps the outcome to an UploadResult.
 */
final class OssPutObjectExecutor {


    /**
     * Starts the SDK's asynchronous put and then waits on getResult, so the call behaves
     * synchronously. The completion callbacks only build messages. An exception thrown while
     * waiting, such as a ServiceException, is caught, and null is returned, which execute treats
     * as failure.
     */
    private static PutObjectResult putObjectSync(@NonNull final OSS oss, @NonNull PutObjectRequest request) {
        try {
            OSSAsyncTask putObjectTask = oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    String getServerCallbackReturnBody = result.getServerCallbackReturnBody();
                    String message = "asyncPutObject onSuccess getServerCallbackReturnBody: " + getServerCallbackReturnBody;
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    String clientExcepMsg = clientException != null ? clientException.getMessage() : null;
                    String message = "asyncPutObject onFailure clientException: " + clientExcepMsg;
                    String serviceExceptionMsg = serviceException != null ? serviceException.getErrorCode() : null;
                    String message2 = "asyncPutObject onFailure serviceException: " + serviceExceptionMsg;
                }
            });
            // getResult blocks the calling thread until the request succeeds or fails.
            return (PutObjectResult) putObjectTask.getResult();
        } catch (ServiceException serviceException) {
            String message = "asyncPutObject serviceException: " + serviceException.getErrorCode();
            serviceException.printStackTrace();
        } catch (Exception e) {
            String message = "asyncPutObject Exception: " + e.getMessage();
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Example: "/sdcard/a/clip.mp4" gives the digest followed by ".mp4", while a path with no dot
     * gives the digest alone. Adding the current time gives repeated uploads of the same path
     * different keys, unless they fall in the same millisecond.
     */
    private static String generateObjectKey(@NonNull String targetVideoPath) {
        int indexOfLastDot = targetVideoPath.lastIndexOf(".");
        String objectKey = MD5Utils.encodeBy16BitMD5(targetVideoPath + System.currentTimeMillis());
        if (indexOfLastDot == -1 || indexOfLastDot >= targetVideoPath.length()) {
            // 没有找到 "." 时只返回摘要
            return objectKey;
        }
        // 截取从最后一个 "." 开始的后缀
        String suffix = targetVideoPath.substring(indexOfLastDot, targetVideoPath.length());
        return objectKey + suffix;
    }

    /**
     * Blocks for the whole transfer, so it must run on a worker thread. When the path or file is
     * missing, it returns cancelled before any network work. It returns success only for status
     * 200, and failed for any other outcome.
     */
    @NonNull
    @WorkerThread
    static UploadResult execute(@NonNull UploadRequest request, @NonNull String aliYunOssEndpointDir, @NonNull OSS oss, @NonNull String bucketName, @Nullable UploadListener progressListener) {
        File file = request.file;
        String videoPath = request.videoPath;
        String message = "ZkOSSPutObjectExecutor uploadFile: " + file + " videoPath: " + videoPath;
        if (TextUtils.isEmpty(videoPath) || file == null) {
            return UploadResult.ofCancelled(request.taskId);
        }
        UploadResult result;
        // The bucket key is endpointDir joined directly to objectKey with no separator, so
        // "videos/" and "k.mp4" give "videos/k.mp4". Only objectKey, without the dir, becomes the
        // remote key.
        String objectKey = generateObjectKey(videoPath);
        String message2 = "ZkOSSPutObjectExecutor bucketName: " + bucketName + " objectKey: " + objectKey;
        // 构造上传请求，objectKey 带上文件后缀
        PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName, aliYunOssEndpointDir + objectKey, file.toString());
        // 设置PutObjectRequest中的progressCallback
        putObjectRequest.setCRC64(OSSRequest.CRC64Config.YES);
        // Marks the request as needing authorization, so it is signed with the client's credential
        // provider.
        putObjectRequest.setIsAuthorizationRequired(true);
        putObjectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            // Starts at -1, so the first callback is always reported, even at 0%.
            private int lastProgress = -1;

            @Override
            public void onProgress(PutObjectRequest mRequest, long currentSize, long totalSize) {
                // Skips callbacks with an unknown or zero total size, which would otherwise divide
                // by zero.
                if (totalSize <= 0) {
                    return;
                }
                BigDecimal a = new BigDecimal(currentSize);
                BigDecimal b = new BigDecimal(totalSize);
                // The ratio is rounded half-up to two decimals, so progress moves in whole
                // percents. For example, 1,234 of 5,000 bytes gives 0.2468, which rounds to 0.25
                // and is reported as 25.
                BigDecimal result = a.divide(b, 2, RoundingMode.HALF_UP);
                float progress = result.floatValue() * 100;
                // Sends an update only when the integer percent changes, so many small chunks
                // within one percent produce a single update.
                if (lastProgress != (int) progress) {
                    String threadMsg = "isMain: " + (Looper.getMainLooper() == Looper.myLooper());
                    String detailProgress = "currentSize: " + currentSize + " totalSize: " + totalSize + " progress: " + (int) progress;
                    String msg = "ZkOSSPutObjectExecutor " +
                            "\n" + detailProgress +
                            "\n" + threadMsg;
                    lastProgress = (int) progress;
                    if (progressListener != null) {
                        progressListener.onResult(UploadResult.ofProgress(request.taskId, (int) progress));
                    }
                }
            }
        });
        // Only counts retries into a message. The retries themselves come from the client's max
        // error retry setting in OssUploader.
        putObjectRequest.setRetryCallback(new OSSRetryCallback() {
            private int retryCount = 0;

            @Override
            public void onRetryCallback() {
                String message = "ZkOSSPutObjectExecutor ----> onRetryCallback " + (++retryCount);
            }
        });

        // The calling thread blocks here until the put finishes.
        OSSResult ossResult = putObjectSync(oss, putObjectRequest);
        if (ossResult != null) {
            String message3 = "ZkOSSPutObjectExecutor ----> " + ossResult;
            // Only status 200 counts as success. A null result or any other status gives
            // failed.
            if (ossResult.getStatusCode() == 200) {
                // The remote key is objectKey without the endpoint dir. OssUploader adds the dir
                // back when it builds the URL.
                result = new UploadResult(request.taskId, UploadResult.STATUS_SUCCESS, null);
                result.setRemoteKey(objectKey);
                return result;
            }
        }
        result = UploadResult.ofFailed(request.taskId);
        return result;
    }

}
