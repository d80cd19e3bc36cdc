package com.zenrabex.okhttplib.internal.execute;

import com.zenrabex.okhttplib.internal.request.BaseRequest;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public interface NetExecutor {
    void setOkHttpClient(OkHttpClient client);

    /**
     * Runs the request on the calling thread; the result or error reaches the request's listener
     * on the main thread, unless the request was cancelled.
     */
    void executeRequest(BaseRequest<?> request);

    /**
     * Runs a raw request on the calling thread and returns the open response.
     */
    Response call(Request request) throws java.io.IOException;
}
