/*
 * Turns an OkHttp response into a value and may throw IOException.
 */
package com.zenrabex.okhttplib.internal.json.parser;

import java.io.IOException;

import okhttp3.Response;

public interface OkHttpBaseParser<T> {
    T parser(Response response) throws IOException;
}
