// Stand-in for the Aliyun OSS Android SDK (not served): temporary (STS) credentials.
package com.alibaba.sdk.android.oss.common.auth;

/**
 * Unlike the SDK class, which is an OSS credential provider, this stub only keeps the three
 * strings it is given.
 */
public class OSSStsTokenCredentialProvider {
    private final String accessKeyId;
    private final String accessKeySecret;
    private final String securityToken;

    public OSSStsTokenCredentialProvider(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
