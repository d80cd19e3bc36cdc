/*
 * Builds a multipart POST of the params and the file, wrapped so that progress is reported against
 * the file's length.
 */
package com.zenrabex.okhttplib.internal.request;

import com.zenrabex.okhttplib.common.listener.ProgressListener;
import com.zenrabex.okhttplib.common.listener.ResponseListener;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Uploads one whole file as multipart form data (field "file") together with the params.
 */
public class SingleFileRequest<T> extends BaseRequest<T> {
    private final String path;
    private final Map<String, String> params;
    private final ProgressListener progressListener;

    public SingleFileRequest(String url, String path, Map<String, String> params,
                             ProgressListener progressListener, ResponseListener<T> responseListener) {
        super(url, responseListener);
        this.path = path;
        this.params = params;
        this.progressListener = progressListener;
    }

    @Override
    public Request buildRequest() {
        // A missing path gives length 0, so no progress is reported. The file is opened only when
        // the body is written, so that failure surfaces during the call.
        File file = new File(path);
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Params go in before the file part, in the map's iteration order.
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                body.addFormDataPart(param.getKey(), param.getValue());
            }
        }
        body.addFormDataPart("file", file.getName(),
                RequestBody.create(file, MediaType.parse("application/octet-stream")));
        // Offset 0 because the whole file travels in this one body.
        RequestBody requestBody = new ProgressRequestBody(body.build(), progressListener, 0, file.length());
        return new Request.Builder().url(getUrl()).post(requestBody).build();
    }
}
