/*
 * Holds a request's url, its listener and a cancel flag; subclasses supply the OkHttp request
 * through buildRequest.
 */
package com.zenrabex.okhttplib.internal.request;

import com.zenrabex.okhttplib.common.listener.ResponseListener;

import okhttp3.Request;

/**
 * One request to the upload server; its listener parses the response and receives the result.
 */
public abstract class BaseRequest<T> {
    private final String url;
    private final ResponseListener<T> responseListener;
    /**
     * Volatile so that a cancel from another thread is seen by the worker. NetExecutorImp reads it
     * only after the call returns, so it stops delivery, not the call.
     */
    private volatile boolean canceled;

    protected BaseRequest(String url, ResponseListener<T> responseListener) {
        this.url = url;
        this.responseListener = responseListener;
    }

    public String getUrl() {
        return url;
    }

    public ResponseListener<T> getResponseListener() {
        return responseListener;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public abstract Request buildRequest();
}
