// Stand-in for the Aliyun OSS Android SDK (not served): what the server answered.
package com.alibaba.sdk.android.oss.model;

public class OSSResult {
    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{statusCode=" + statusCode + "}";
    }
}
