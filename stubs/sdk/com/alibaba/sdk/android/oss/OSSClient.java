// Stand-in for the Aliyun OSS Android SDK (not served): puts objects with a signed HTTP PUT (OkHttp) to
// <endpoint>/<bucket>/<key>, reporting progress, retrying failed transfers.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ByteString;
import okio.Okio;
import okio.Source;

public class OSSClient implements OSS {
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final String endpoint;
    private final OSSStsTokenCredentialProvider credentialProvider;
    private final int maxErrorRetry;
    private final OkHttpClient httpClient;
    private final ThreadPoolExecutor executor;

    public OSSClient(Context context, String endpoint, OSSStsTokenCredentialProvider credentialProvider,
                     ClientConfiguration configuration) {
        this.endpoint = endpoint.contains("://") ? endpoint : "https://" + endpoint;
        this.credentialProvider = credentialProvider;
        this.maxErrorRetry = configuration.maxErrorRetry;
        this.httpClient = new OkHttpClient.Builder()
                .connectTimeout(configuration.connectionTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(configuration.socketTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(configuration.socketTimeout, TimeUnit.MILLISECONDS)
                .build();
        this.executor = new ThreadPoolExecutor(configuration.maxConcurrentRequest, configuration.maxConcurrentRequest,
                30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        this.executor.allowCoreThreadTimeOut(true);
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(PutObjectRequest request,
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        return new OSSAsyncTask<>(executor.submit(() -> {
            try {
                PutObjectResult result = putObject(request);
                if (completedCallback != null) completedCallback.onSuccess(request, result);
                return result;
            } catch (ClientException e) {
                if (completedCallback != null) completedCallback.onFailure(request, e, null);
                throw e;
            } catch (ServiceException e) {
                if (completedCallback != null) completedCallback.onFailure(request, null, e);
                throw e;
            }
        }));
    }

    private PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        File file = new File(request.getUploadFilePath());
        if (!file.isFile()) {
            throw new ClientException("File not found: " + file, null);
        }
        HttpUrl url = HttpUrl.parse(endpoint);
        if (url == null) {
            throw new ClientException("Bad endpoint: " + endpoint, null);
        }
        // This builds a path-style URL, endpoint/bucket/key, while the SDK normally addresses the
        // object as bucket.endpoint/key.
        url = url.newBuilder().addPathSegment(request.getBucketName())
                .addPathSegments(request.getObjectKey()).build();
        int attempt = 0;
        while (true) {
            try {
                return send(request, url, file);
            } catch (IOException e) {
                if (attempt++ >= maxErrorRetry) {
                    throw new ClientException(e.getMessage(), e);
                }
                if (request.getRetryCallback() != null) request.getRetryCallback().onRetryCallback();
            }
        }
    }

    private PutObjectResult send(PutObjectRequest request, HttpUrl url, File file) throws IOException, ServiceException {
        Request.Builder builder = new Request.Builder().url(url)
                .put(new ProgressFileBody(request, file));
        if (request.isAuthorizationRequired()) {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            String date = format.format(new Date());
            String token = credentialProvider.getSecurityToken();
            String stringToSign = "PUT\n\n" + OCTET_STREAM + "\n" + date + "\n"
                    + (token != null ? "x-oss-security-token:" + token + "\n" : "")
                    + "/" + request.getBucketName() + "/" + request.getObjectKey();
            String signature = ByteString.encodeUtf8(stringToSign)
                    .hmacSha1(ByteString.encodeUtf8(String.valueOf(credentialProvider.getAccessKeySecret()))).base64();
            builder.header("Date", date)
                    .header("Authorization", "OSS " + credentialProvider.getAccessKeyId() + ":" + signature);
            if (token != null) builder.header("x-oss-security-token", token);
        }
        try (Response response = httpClient.newCall(builder.build()).execute()) {
            String body = response.body() != null ? response.body().string() : null;
            if (!response.isSuccessful()) {
                // The HTTP status goes in as the error code and the raw body as the message,
                // whereas the SDK parses the XML error's Code and keeps the status separately.
                throw new ServiceException(String.valueOf(response.code()), body);
            }
            // Neither the request's CRC64 setting nor any hash in the response is checked, unlike
            // the SDK, which verifies them when CRC64 is on. Only the status and body are kept,
            // with no ETag or request id, and the body is stored as the callback body even when no
            // server callback was asked for.
            PutObjectResult result = new PutObjectResult();
            result.setStatusCode(response.code());
            result.setServerCallbackReturnBody(body);
            return result;
        }
    }

    /** The file as a request body, telling the request's progress callback while it is written. */
    private static final class ProgressFileBody extends RequestBody {
        private final PutObjectRequest request;
        private final File file;

        ProgressFileBody(PutObjectRequest request, File file) {
            this.request = request;
            this.file = file;
        }

        @Override
        public MediaType contentType() {
            // The type is always octet-stream, while the SDK picks a type from the file or key
            // extension.
            return OCTET_STREAM;
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            OSSProgressCallback<PutObjectRequest> callback = request.getProgressCallback();
            long total = file.length();
            long written = 0;
            try (Source source = Okio.source(file)) {
                Buffer buffer = new Buffer();
                long read;
                while ((read = source.read(buffer, 8192)) != -1) {
                    sink.write(buffer, read);
                    written += read;
                    if (callback != null) callback.onProgress(request, written, total);
                }
            }
        }
    }
}
