/*
 * Base listener that turns an OkHttp response body into a T with Gson, resolving the target type
 * once from the runtime class at construction and reusing one Gson instance for every parse.
 */
package com.zenrabex.okhttplib.common.listener;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zenrabex.okhttplib.internal.error.CommonError;
import com.zenrabex.okhttplib.internal.json.parser.OkHttpBaseParser;
import com.zenrabex.okhttplib.internal.json.utils.GsonUtils;

import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.Type;

public abstract class ResponseListener<T> implements ResultListener<T>, OkHttpBaseParser<T> {
    private Type type;
    private Gson gson;

    public ResponseListener() {
        type = GsonUtils.getSuperclassTypeParameter(getClass());
        gson = new Gson();
    }

    @Override
    public T parser(Response response) throws IOException, NullPointerException {
        // Reads the whole body as text; an OkHttp body can be read only once, so this consumes it.
        String body = response.body().string();
        String logMessage = "ResponseListener: s" + body;
        return parser(body);
    }

    public T parser(String json) {
        // JSON syntax errors become CommonError code 3 and any other exception becomes code 5,
        // both keeping the original message.
        try {
            return GsonUtils.toBean(gson, json, type);
        } catch (JsonSyntaxException e) {
            throw new CommonError(3, e.getMessage());
        } catch (Exception e) {
            // 重新修改异常类型
            throw new CommonError(5, e.getMessage());
        }
    }

}
