/*
 * Runs requests synchronously on one OkHttpClient and posts each outcome through the executor
 * passed in. executeRequest hands off to deliver, which builds the request, runs it through call
 * and has the listener parse the response. setOkHttpClient must come first, since call uses the
 * client field as set.
 */
package com.zenrabex.okhttplib.internal.execute;

import com.zenrabex.okhttplib.common.listener.ResponseListener;
import com.zenrabex.okhttplib.internal.request.BaseRequest;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetExecutorImp implements NetExecutor {
    private final Executor mainExecutor;
    private OkHttpClient client;

    public NetExecutorImp(Executor mainExecutor) {
        this.mainExecutor = mainExecutor;
    }

    @Override
    public void setOkHttpClient(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public void executeRequest(BaseRequest<?> request) {
        deliver(request);
    }

    private <T> void deliver(final BaseRequest<T> request) {
        final ResponseListener<T> listener = request.getResponseListener();
        try {
            final T result;
            // The response is closed when this block ends, so the parser has to read all it needs
            // before returning. A non-2xx status becomes an IOException that is passed to error.
            try (Response response = call(request.buildRequest())) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + request.getUrl());
                }
                result = listener.parser(response);
            }
            if (!request.isCanceled()) {
                mainExecutor.execute(() -> listener.success(result));
            }
        } catch (final Exception e) {
            if (!request.isCanceled()) {
                mainExecutor.execute(() -> listener.error(e));
            }
        }
    }

    @Override
    public Response call(Request request) throws IOException {
        return client.newCall(request).execute();
    }
}
