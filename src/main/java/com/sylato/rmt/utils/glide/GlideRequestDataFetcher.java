package com.sylato.rmt.utils.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.sylato.rmt.repository.AppUserAgentUtils;

import f.d0;
import f.g0;
import f.i0;
import f.j;

import java.io.IOException;
import java.io.InputStream;

/**
 * Glide fetcher for one GlideUrl; the string from toStringUrl() is used both to build the request
 * and in the failure message.
 */
public class GlideRequestDataFetcher implements DataFetcher<InputStream> {
    @NonNull
    private final GlideUrl mGlideUrl;
    private d0 okHttpClient;
    /**
     * Set only when data is handed to Glide, so cleanup() has a stream to close only after a
     * successful load.
     */
    private InputStream mInputStream;

    GlideRequestDataFetcher(@NonNull GlideUrl glideUrl) {
        this.mGlideUrl = glideUrl;
        okHttpClient = new d0();
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        String message = "WebRequest  loadData = " + mGlideUrl.toStringUrl();
        g0.a_2 builder = new g0.a_2()
                .a("User-Agent", AppUserAgentUtils.Companion.getUserAgent())
                .n(mGlideUrl.toStringUrl());

        g0 request = builder.b();

        j call = okHttpClient.a(request);
        try {
            i0 response = call.E();
            // Data reaches Glide only when both checks pass. Any other response, including one
            // with a null body, fails with an IOException that names the URL.
            if (response.i() && response.a() != null) {
                mInputStream = response.a().byteStream();
                callback.onDataReady(mInputStream);
            } else {
                callback.onLoadFailed(new IOException("Unexpected response for " + mGlideUrl.toStringUrl()));
            }
        } catch (IOException e) {
            callback.onLoadFailed(e);
            e.printStackTrace();
        }
    }

    @Override
    public void cleanup() {
        // Does nothing when no stream was obtained. Close errors are ignored because the load has
        // already ended.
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
        // REMOTE marks the bytes as coming from the network for Glide's cache decisions.
        return DataSource.REMOTE;
    }
}
