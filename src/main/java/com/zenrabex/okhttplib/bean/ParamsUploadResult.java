/*
 * Upload response whose payload stays an untyped Gson JsonObject, exposed only as its JSON text.
 */
package com.zenrabex.okhttplib.bean;

import com.google.gson.JsonObject;

public class ParamsUploadResult {
    public String stat;
    public String msg;
    private JsonObject data;

    /**
     * Requires data to be non-null, since it calls toString on it directly.
     */
    public String getData() {
        return data.toString();
    }

    @Override
    public String toString() {
        return "UploadResult{" +
                "stat='" + stat + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
