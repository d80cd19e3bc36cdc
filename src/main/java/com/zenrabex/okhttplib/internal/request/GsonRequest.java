/*
 * Builds either a GET with no body or a JSON POST for its url, choosing by the params map.
 */
package com.zenrabex.okhttplib.internal.request;

import com.zenrabex.okhttplib.common.listener.ResponseListener;

import org.json.JSONObject;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A JSON request: GET when params hold get=true, otherwise the JSON object is POSTed.
 */
public class GsonRequest<T> extends BaseRequest<T> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final JSONObject body;
    private final Map<String, String> params;

    public GsonRequest(String url, JSONObject body, Map<String, String> params, ResponseListener<T> responseListener) {
        super(url, responseListener);
        this.body = body;
        this.params = params;
    }

    @Override
    public Request buildRequest() {
        Request.Builder builder = new Request.Builder().url(getUrl());
        // Only the get entry of params is read here, and the match is case-sensitive: "TRUE" or a
        // null map means POST.
        if (params != null && "true".equals(params.get("get"))) {
            return builder.get().build();
        }
        // A null body posts an empty JSON object rather than no body, since POST needs a body.
        String json = body == null ? "{}" : body.toString();
        return builder.post(RequestBody.create(json, JSON)).build();
    }
}
