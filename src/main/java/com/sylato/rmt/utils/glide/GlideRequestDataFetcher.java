/*
 * Loads an image for Glide over HTTP with OkHttp, sending the app's User-Agent header, and passes
 * the response body to Glide as an InputStream. loadData runs the request and keeps the body
 * stream in a field so that cleanup can close it once Glide has read it.
 */
package com.sylato.rmt.utils.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.sylato.rmt.repository.AppUserAgentUtils;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.io.InputStream;

public class GlideRequestDataFetcher implements DataFetcher<InputStream> {
    @NonNull
    private final GlideUrl mGlideUrl;
    private OkHttpClient okHttpClient;
    private InputStream mInputStream;

    GlideRequestDataFetcher(@NonNull GlideUrl glideUrl) {
        this.mGlideUrl = glideUrl;
        // Each fetcher creates its own OkHttpClient rather than sharing one.
        okHttpClient = new OkHttpClient();
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        String message = "WebRequest  loadData = " + mGlideUrl.toStringUrl();
        Request.Builder builder = new Request.Builder()
                .header("User-Agent", AppUserAgentUtils.Companion.getUserAgent())
                .url(mGlideUrl.toStringUrl());

        Request request = builder.build();

        Call call = okHttpClient.newCall(request);
        try {
            // execute() blocks the calling thread until the response headers arrive, so loadData
            // must run off the main thread.
            Response response = call.execute();
            if (response.isSuccessful() && response.body() != null) {
                // The body stream stays open after onDataReady and is closed later by cleanup, so
                // it must be stored here.
                mInputStream = response.body().byteStream();
                callback.onDataReady(mInputStream);
            } else {
                // No stream is handed to Glide on a non-2xx response, so the body is closed here
                // instead.
                if (response.body() != null) {
                    response.body().close();
                }
                callback.onLoadFailed(new IOException("Unexpected response for " + mGlideUrl.toStringUrl()));
            }
        } catch (IOException e) {
            callback.onLoadFailed(e);
            e.printStackTrace();
        }
    }

    @Override
    public void cleanup() {
        // The stream is null when the request failed or loadData never ran, so there is nothing to
        // close.
        if (mInputStream != null) {
            try {
                mInputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void cancel() {

    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        // REMOTE tells Glide the bytes came from the network, which affects how it caches them.
        return DataSource.REMOTE;
    }
}
