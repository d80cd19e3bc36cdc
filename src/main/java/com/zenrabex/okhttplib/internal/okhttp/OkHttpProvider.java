/*
 * Builds the OkHttpClient with fixed timeouts of 30 s to connect, 60 s to read and 120 s to write.
 * When the config has common headers, it also adds an interceptor that puts them on each request.
 */
package com.zenrabex.okhttplib.internal.okhttp;

import com.zenrabex.okhttplib.config.NetConfig;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpProvider {

    /**
     * A client with upload-sized timeouts; the config's common headers go on every request.
     */
    public static OkHttpClient createOkHttpClient(NetConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS);
        // A null config or an empty header map adds no interceptor.
        if (config != null && !config.getCommonHeaders().isEmpty()) {
            final Map<String, String> headers = config.getCommonHeaders();
            builder.addInterceptor(chain -> {
                Request.Builder request = chain.request().newBuilder();
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    // header() replaces any same-named header the request already set, so the
                    // common value wins.
                    request.header(header.getKey(), header.getValue());
                }
                return chain.proceed(request.build());
            });
        }
        return builder.build();
    }
}
