/*
 * Implements Uploader for OSS. upload creates a new OSS client from the request's config and runs
 * one put through OssPutObjectExecutor on the calling worker thread. On success it fills the
 * result's url from the base URL, endpoint dir and remote key. Progress passes through the
 * volatile progressListener field. cancel only clears that field, so later progress updates are
 * dropped.
 */
package com.sylato.rmt.upload;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.sylato.rmt.upload.VideoUploadManager.UploadListener;
import com.sylato.rmt.upload.VideoUploadManager.UploadRequest;
import com.sylato.rmt.upload.VideoUploadManager.UploadResult;

class OssUploader implements Uploader {

    /**
     * volatile because cancel writes it on one thread while the progress lambda reads it on
     * another, and the cleared value must become visible.
     */
    @Nullable
    private volatile UploadListener progressListener;

    OssUploader(@Nullable UploadListener progressListener) {
        this.progressListener = progressListener;
    }

    @WorkerThread
    @Override
    public UploadResult upload(@NonNull UploadRequest request, @NonNull Context context)throws Exception {
        AliYunOssConfigResult ossConfig = request.ossConfig;
        // A request without config fails at once, before any client is created.
        if (ossConfig == null) {
            return UploadResult.ofFailed(request.taskId);
        }
        String bucketName = ossConfig.getBucketName();
        final OSS oss = createOssClient(ossConfig, context);
        String endpointDir = ossConfig.getEndpointDir();
        // Progress goes through the field, so cancel stops it reaching the listener.
        UploadResult result = OssPutObjectExecutor.execute(request, endpointDir, oss, bucketName, progress -> {
            UploadListener listener = progressListener;
            if (listener != null) listener.onResult(progress);
        });
        String remoteKey = result.getRemoteKey();
        String baseUrl = ossConfig.getBaseUrl();
        // An empty remote key means the put did not succeed, so the failed or cancelled result is
        // returned with no url.
        if (TextUtils.isEmpty(remoteKey)) {
            return result;
        }
        // Example: baseUrl "base/" becomes "base", and with dir "videos/" and key "k.mp4" the url
        // is "base/videos/k.mp4".
        result.url = buildFileUrl(baseUrl, endpointDir, remoteKey);
        return result;
    }

    @Override
    public void cancel() {
        progressListener = null;
    }

    /**
     * The parameter named endpoint receives the endpoint dir. It is appended as given, with no
     * slash added between it and the key. baseUrl must be non-null.
     */
    private String buildFileUrl(String baseUrl, String endpoint, String remoteKey) {
        StringBuilder sb = new StringBuilder();
        String _baseUrl = trimTrailingSlash(baseUrl);
        sb.append(_baseUrl).append("/").append(endpoint).append(remoteKey);
        return sb.toString();
    }


    /**
     * Wraps the temporary key id, secret and security token in an STS provider for the client to
     * sign requests with.
     */
    @NonNull
    static OSSStsTokenCredentialProvider createCredentialProvider(@NonNull AliYunOssConfigResult aliYunOssConfig) {
        String tempAK = aliYunOssConfig.getAccessKeyId();
        String tempSK = aliYunOssConfig.getAccessKeySecret();
        String securityToken = aliYunOssConfig.getSecurityToken();
        return new OSSStsTokenCredentialProvider(tempAK, tempSK, securityToken);
    }


    private static OSS createOssClient(@NonNull AliYunOssConfigResult aliYunOssConfig, @NonNull Context context) {
        String tempAK = aliYunOssConfig.getAccessKeyId();
        String tempSK = aliYunOssConfig.getAccessKeySecret();
        String securityToken = aliYunOssConfig.getSecurityToken();
        String expirationInGMTFormat = aliYunOssConfig.getExpiration();
        String endpoint = aliYunOssConfig.getEndpoint();
        String message = "createALiYunOss --->" +
                "\ntempAK: " + tempAK +
                "\ntempSK: " + tempSK +
                "\nsecurityToken: " + securityToken +
                "\nexpirationInGMTFormat: " + expirationInGMTFormat +
                "\nendpoint: " + endpoint;
        OSSStsTokenCredentialProvider credentialProvider = createCredentialProvider(aliYunOssConfig);
        ClientConfiguration clientConfig = new ClientConfiguration();
        clientConfig.setConnectionTimeout(15 * 1000); // 连接超时15秒
        clientConfig.setSocketTimeout(15 * 1000); // Socket超时15秒
        clientConfig.setMaxConcurrentRequest(5); // 最大并发请求数5个
        clientConfig.setMaxErrorRetry(2); // 失败后最大重试次数2次
        // Removes one trailing slash from the endpoint before the client uses it. The endpoint
        // must be non-null.
        return new OSSClient(context, trimTrailingSlash(endpoint), credentialProvider, clientConfig);
    }

    /**
     * Removes at most one slash, so "a//" becomes "a/".
     */
    private static String trimTrailingSlash(@NonNull String endpoint) {
        if (endpoint.endsWith("/")) {
            endpoint = endpoint.substring(0, endpoint.length() - 1);
        }
        return endpoint;
    }
}
