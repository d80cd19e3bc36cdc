// Stand-in for the Aliyun OSS Android SDK (not served): result of a put; the body the server sent back.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult extends OSSResult {
    private String serverCallbackReturnBody;

    public String getServerCallbackReturnBody() {
        return serverCallbackReturnBody;
    }

    public void setServerCallbackReturnBody(String serverCallbackReturnBody) {
        this.serverCallbackReturnBody = serverCallbackReturnBody;
    }
}
