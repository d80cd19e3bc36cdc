// Stand-in for the Aliyun OSS Android SDK (not served): settings common to every request.
package com.alibaba.sdk.android.oss.model;

import com.alibaba.sdk.android.oss.callback.OSSRetryCallback;

public class OSSRequest {
    public enum CRC64Config {
        NULL, YES, NO
    }

    private boolean isAuthorizationRequired = true;
    private CRC64Config crc64 = CRC64Config.NULL;
    private OSSRetryCallback retryCallback;

    public boolean isAuthorizationRequired() {
        return isAuthorizationRequired;
    }

    public void setIsAuthorizationRequired(boolean isAuthorizationRequired) {
        this.isAuthorizationRequired = isAuthorizationRequired;
    }

    public CRC64Config getCRC64() {
        return crc64;
    }

    public void setCRC64(CRC64Config crc64) {
        this.crc64 = crc64;
    }

    public OSSRetryCallback getRetryCallback() {
        return retryCallback;
    }

    public void setRetryCallback(OSSRetryCallback retryCallback) {
        this.retryCallback = retryCallback;
    }
}
