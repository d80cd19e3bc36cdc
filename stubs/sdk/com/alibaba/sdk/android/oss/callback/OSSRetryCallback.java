// Stand-in for the Aliyun OSS Android SDK (not served): told before a failed request is tried again.
package com.alibaba.sdk.android.oss.callback;

public interface OSSRetryCallback {
    void onRetryCallback();
}
