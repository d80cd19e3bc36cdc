/*
 * Uploads one media file in two stages: startUpload asks the server for upload preconditions for a
 * mediaId, and onResponse picks an upload path from the reply. When the reply carries ALiYun
 * credentials, VideoUploadManager sends the file and the resulting URL is then reported to the
 * info URL from the same reply. Otherwise UploadClient sends the file as one request or in blocks,
 * depending on multipart, and success or error finishes it. The instance acts as its own Retrofit
 * callback and upload listener, so mediaId, uploadClient and currentRequest are shared across
 * these stages, and the caller hears back through UploadCallback with a Bundle on success or null
 * on failure.
 */
package com.sylato.rmt.upload.media;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrabex.okhttplib.UploadClient;
import com.zenrabex.okhttplib.bean.ParamsUploadResult;
import com.zenrabex.okhttplib.common.listener.FileBlockResponseListener;
import com.zenrabex.okhttplib.common.listener.ProgressListener;
import com.zenrabex.okhttplib.internal.request.BaseRequest;
import com.zenrabex.okhttplib.internal.request.MultiBlockRequest;
import com.sylato.rmt.RmtApplication;
import com.sylato.rmt.extensions.RmtLogKt;
import com.sylato.rmt.repository.ApiCommonManager;
import com.sylato.rmt.repository.ApiJsonStringResponse;
import com.sylato.rmt.repository.ApiResponse;
import com.sylato.rmt.repository.AppRepository;
import com.sylato.rmt.repository.MainService;
import com.sylato.rmt.repository.UploadALiYunModel;
import com.sylato.rmt.repository.UploadPreConditionModel;
import com.sylato.rmt.repository.UploadResRmtModel;
import com.sylato.rmt.upload.AliYunOssConfigResult;
import com.sylato.rmt.upload.VideoUploadManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

/**
 * Media 上传工具类
 * 特性：
 * 1、如果没有依据 mediaId 拿到阿里云凭证，就走自己的文件上传；
 * 2、上传文件默认使用普通上传，如果需要分块上传，在创建实例时传递 multipart 为真。
 */
public class MediaUploadHelper extends FileBlockResponseListener<ParamsUploadResult> implements Callback<ApiResponse<UploadPreConditionModel>>, ProgressListener {

    /**
     * Only its path is used: a null path fails the precondition reply, and the path is the file
     * handed to both upload paths.
     */
    @NonNull
    private final Uri uri;
    @Nullable
    private final MediaUploadHelper.UploadCallback callback;
    /**
     * Besides choosing executeMultipart over executeSingleFileRequest, a true value means the
     * success Bundle holds only the raw response data and no parsed URL.
     */
    private final boolean multipart;
    /**
     * Fetched from UploadClient.getInstance() the first time onResponse takes the UploadClient
     * path; cancel does nothing while it is null.
     */
    private UploadClient uploadClient;
    /**
     * Handle of the UploadClient request in flight, kept so cancel can stop it; the ALiYun path
     * never sets it.
     */
    @Nullable
    private BaseRequest<?> currentRequest;
    /**
     * Set by startUpload and read in onResponse, where the ALiYun path passes it on to the info
     * update call.
     */
    private String mediaId = null;

    /**
     * multipart 为真时，分块上传；为假时，文件上传。
     *
     * @param uri      资源地址
     * @param callback 上传结果回调
     */
    public MediaUploadHelper(@NonNull Uri uri, boolean multipart, @Nullable MediaUploadHelper.UploadCallback callback) {
        this.callback = callback;
        this.multipart = multipart;
        this.uri = uri;
    }

    public interface UploadCallback {
        void onReceiveValue(@Nullable Bundle result);
    }

    /**
     * Left empty: the block request is not inspected here, and results arrive through success or
     * error.
     */
    @Override
    public void onReady(MultiBlockRequest multiBlockRequest) {

    }

    /**
     * Reads the "url" field from the response data, so data {"url":"a.mp4"} gives "a.mp4"; a
     * missing field gives an empty string and data that isn't a JSON object gives null.
     */
    @Nullable
    private static String parseUrl(@NonNull ParamsUploadResult result) {
        try {
            JSONObject mJsonObject = new JSONObject(result.getData());
            return mJsonObject.optString("url");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A result counts only when stat is exactly "1" and the data is non-empty; stat "0", empty
     * data or a null result all send success down the failure path.
     */
    private static boolean isResultValid(@Nullable ParamsUploadResult result) {
        return result != null && "1".equals(result.stat) && !TextUtils.isEmpty(result.getData());
    }

    /**
     * Called by UploadClient when the request completes; the raw data always goes under the
     * response-data key, and single-file uploads also get the parsed URL.
     */
    @Override
    public void success(ParamsUploadResult result) {
        if (isResultValid(result)) {
            Bundle bundle = new Bundle();
            bundle.putString("s_upload_api_response_data_key", result.getData());
            if (!multipart) {
                bundle.putString("s_upload_media_url_result_key", parseUrl(result));
            }
            if (callback != null) {
                callback.onReceiveValue(bundle);
            }
        } else {
            notifyFailure();
        }
    }

    /**
     * Runs when the VideoUploadManager upload reports back; on success it posts mediaId and the
     * uploaded URL to moreApi, and only a successful reply there reaches the caller, carrying both
     * the URL and the reply data.
     */
    private void handleUploadResult(String moreApi, String mediaId, VideoUploadManager.UploadResult uploadResult) {
        final int status = uploadResult.status;
        RmtLogKt.logInfo("ZkMultimediaUploader status: " + status + " response: " + uploadResult.url);
        // 1 表示上传成功，-1 与 -2 表示上传失败
        if (status == VideoUploadManager.UploadResult.STATUS_SUCCESS) {
            // 上传成功后更新媒体信息
            try {
                // Building the service or the call can throw; the catch turns that into a null
                // callback rather than letting it escape into the upload listener.
                MainService mainService = AppRepository.Companion.getMainService();
                Call<ApiJsonStringResponse> apiCall = mainService.getMoreMediaInfo(moreApi, MainService.Companion.getONLY_NET_AND_NO_STORE(), mediaId, uploadResult.url);
                apiCall.enqueue(new Callback<ApiJsonStringResponse>() {
                    @Override
                    public void onFailure(@NonNull Call<ApiJsonStringResponse> apiCall, @NonNull Throwable throwable) {
                        notifyFailure();
                    }

                    @Override
                    public void onResponse(@NonNull Call<ApiJsonStringResponse> apiCall, @NonNull Response<ApiJsonStringResponse> response) {
                        if (response == null || !response.isSuccessful()) {
                            notifyFailure();
                            return;
                        }

                        final ApiJsonStringResponse apiResponse = response.body();
                        // Both the HTTP status and the API's own success check must pass; a 200
                        // reply whose body fails isSuccess still counts as failure.
                        final boolean isSuccess = apiResponse != null && ApiJsonStringResponse.Companion.isSuccess(apiResponse);
                        if (isSuccess) {
                            final Bundle bundle = new Bundle();
                            bundle.putString("s_upload_media_url_result_key", uploadResult.url);
                            bundle.putString("s_upload_api_response_data_key", apiResponse.getData());
                            if (callback != null) {
                                callback.onReceiveValue(bundle);
                            }
                        } else {
                            notifyFailure();
                        }
                    }
                });
            } catch (Exception e) {
                notifyFailure();
            }
        } else if (status == VideoUploadManager.UploadResult.STATUS_FAIL || status == VideoUploadManager.UploadResult.STATUS_CANCELLED) {
            notifyFailure();
        }
    }

    /**
     * Failure is always signalled by null rather than an empty Bundle, so callers can detect it
     * with a null check.
     */
    private void notifyFailure() {
        if (callback != null) {
            callback.onReceiveValue(null);
        }
    }

    /**
     * Copies each credential field from the precondition reply into an AliYunOssConfigResult,
     * starts the upload as task "taskOne" with the application instance, and passes infoUrl and
     * mediaId on so handleUploadResult can report the finished URL.
     */
    private void uploadWithAliYun(@NonNull String filePath, @NonNull UploadALiYunModel uploadAliYunEntity, String mediaId) {
        RmtLogKt.logInfo("in tryUploadByALiYun path: " + filePath);
        VideoUploadManager videoUploadManager = new VideoUploadManager();
        AliYunOssConfigResult aliYunOssConfigResult = new AliYunOssConfigResult();
        aliYunOssConfigResult.setAccessKeyId(uploadAliYunEntity.getAccessKeyId());
        aliYunOssConfigResult.setAccessKeySecret(uploadAliYunEntity.getAccessKeySecret());
        aliYunOssConfigResult.setBucketName(uploadAliYunEntity.getBucketName());
        aliYunOssConfigResult.setEndpoint(uploadAliYunEntity.getEndpoint());
        aliYunOssConfigResult.setEndpointDir(uploadAliYunEntity.getEndpointDir());
        aliYunOssConfigResult.setSecurityToken(uploadAliYunEntity.getSecurityToken());
        aliYunOssConfigResult.setExpiration(uploadAliYunEntity.getExpiration());
        aliYunOssConfigResult.setBaseUrl(uploadAliYunEntity.getBaseUrl());
        final String infoUrl = uploadAliYunEntity.getInfoUrl();
        final VideoUploadManager.UploadRequest request =
                VideoUploadManager.UploadRequest.create("taskOne", filePath, null, aliYunOssConfigResult);
        videoUploadManager.startUpload(request, RmtApplication.Companion.getInstance(), uploadResult -> {
            handleUploadResult(infoUrl, mediaId, uploadResult);
        });
    }

    /**
     * A transport failure of the precondition request ends the upload with a null callback.
     */
    @Override
    public void onFailure(@NonNull Call<ApiResponse<UploadPreConditionModel>> apiCall, @Nullable Throwable throwable) {
        notifyFailure();
    }

    @Override
    public void onResponse(@NonNull Call<ApiResponse<UploadPreConditionModel>> apiCall, @Nullable Response<ApiResponse<UploadPreConditionModel>> response) {
        // Fails early when the HTTP call failed or the uri has no path, because both upload paths
        // read the file from uri.getPath() and not from the filepath given to startUpload.
        if (response == null || !response.isSuccessful() || uri.getPath() == null) {
            notifyFailure();
            return;
        }

        final ApiResponse<UploadPreConditionModel> apiResponse = response.body();
        final boolean isSuccess = apiResponse != null && ApiResponse.Companion.isSuccess(apiResponse);
        if (isSuccess) {
            UploadPreConditionModel dataModel = apiResponse.getData();
            if (dataModel == null) {
                notifyFailure();
                return;
            }

            UploadALiYunModel uploadAliYunEntity = dataModel.getALiYunModel();
            // The ALiYun path needs both the flag and its model; if either is missing, the
            // UploadClient path is tried with the res model instead.
            if (dataModel.isALiYun() && uploadAliYunEntity != null) {
                uploadWithAliYun(uri.getPath(), uploadAliYunEntity, mediaId);
            } else {
                UploadResRmtModel uploadResRmtEntity = dataModel.getResRmtModel();
                if (uploadResRmtEntity == null) {
                    notifyFailure();
                    return;
                }
                String host = uploadResRmtEntity.getHost();
                String appId = uploadResRmtEntity.getAppId();
                String accessToken = uploadResRmtEntity.getAccessToken();
                // Both UploadClient calls take host, appId and accessToken, so any null among them
                // ends the upload here.
                if (host == null || appId == null || accessToken == null) {
                    notifyFailure();
                    return;
                }
                if (uploadClient == null) {
                    uploadClient = UploadClient.getInstance();
                }
                // This instance is passed twice, as the response listener and as the progress
                // listener; the returned request is kept for cancel, and a throw from UploadClient
                // becomes a null callback.
                try {
                    if (multipart) {
                        currentRequest = uploadClient.executeMultipart(appId, accessToken, host, uri.getPath(), this, this);
                    } else {
                        currentRequest = uploadClient.executeSingleFileRequest(appId, accessToken, host, uri.getPath(), this, this);
                    }
                } catch (Exception e) {
                    notifyFailure();
                }
            }
        } else {
            notifyFailure();
        }
    }

    /**
     * Progress is ignored; the caller only learns the final result.
     */
    @Override
    public void progress(int i) {

    }

    /**
     * Only the UploadClient request stored in currentRequest is cancelled here; clearing it makes
     * a repeated call a no-op.
     */
    public void cancel() {
        if (uploadClient != null && currentRequest != null) {
            uploadClient.cancelRequests(currentRequest);
            currentRequest = null;
        }
    }

    /**
     * UploadClient errors map to the same null callback as every other failure.
     */
    @Override
    public void error(Exception e) {
        notifyFailure();
    }

    /**
     * 开始上传 Media
     */
    public void startUpload(String mediaId, String filepath) {
        // mediaId is stored before the request is enqueued so onResponse can read it; a throw
        // while building the call is logged with the uri and reported as failure.
        try {
            this.mediaId = mediaId;
            String uploadPreConditionUrl = ApiCommonManager.Companion.getInstance().getUploadPreConditionUrl();
            MainService mainService = AppRepository.Companion.getMainService();
            Call<ApiResponse<UploadPreConditionModel>> apiCall = mainService.getUploadPreConditionDataCall(uploadPreConditionUrl, MainService.Companion.getONLY_NET_AND_NO_STORE(), mediaId, filepath);
            apiCall.enqueue(this);
        } catch (Exception e) {
            Log.e("AppUploadFileHelper", "startUploadMedia " + uri + " \n is Error: " + e.getMessage());
            notifyFailure();
        }
    }
}
