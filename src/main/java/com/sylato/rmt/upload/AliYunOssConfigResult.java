/*
 * Holds the temporary credentials and storage location needed to upload one file to an OSS bucket.
 * Gson fills it from JSON, with snake_case keys mapped by @SerializedName, or it is built with the
 * chained setters, and it travels between Android components as a Parcelable. OssUploader uses
 * these values in turn: the key id, secret and token form an STS credential provider, the endpoint
 * creates the client, the bucket and endpoint dir place the object, and the base URL forms the
 * returned link.
 */
package com.sylato.rmt.upload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AliYunOssConfigResult implements Parcelable {

    @SerializedName("accesskey_id")
    private String accessKeyId;
    @SerializedName("accesskey_secret")
    private String accessKeySecret;
    @SerializedName("security_token")
    private String securityToken;
    private String expiration;
    @SerializedName("bucket_name")
    private String bucketName;
    /**
     * endpoint and baseUrl also have no annotation, so their JSON keys must be exactly "endpoint"
     * and "baseUrl".
     */
    private String endpoint;
    @SerializedName("endpoint_dir")
    private String endpointDir;
    private String baseUrl;

    /**
     * No-argument constructor for Gson and for building an instance through the setters.
     */
    public AliYunOssConfigResult() {

    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getEndpointDir() {
        return endpointDir;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    /**
     * Each setter returns this, so calls can be chained, for example new
     * AliYunOssConfigResult().setBucketName(b).setEndpoint(e).
     */
    public AliYunOssConfigResult setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
        return this;
    }

    public AliYunOssConfigResult setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
        return this;
    }

    public AliYunOssConfigResult setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public AliYunOssConfigResult setBucketName(String bucketName) {
        this.bucketName = bucketName;
        return this;
    }

    public AliYunOssConfigResult setEndpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public AliYunOssConfigResult setEndpointDir(String endpointDir) {
        this.endpointDir = endpointDir;
        return this;
    }

    public AliYunOssConfigResult setExpiration(String expiration) {
        this.expiration = expiration;
        return this;
    }

    public AliYunOssConfigResult setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, secret, expiration, token, bucket, endpoint, dir, baseUrl. Expiration
        // comes before the token here, unlike the field order. The Parcel constructor must read in
        // exactly this order, or values land in the wrong fields.
        dest.writeString(this.accessKeyId);
        dest.writeString(this.accessKeySecret);
        dest.writeString(this.expiration);
        dest.writeString(this.securityToken);
        dest.writeString(this.bucketName);
        dest.writeString(this.endpoint);
        dest.writeString(this.endpointDir);
        dest.writeString(this.baseUrl);
    }

    /**
     * Reads the strings back in the same order writeToParcel wrote them. Parcel.writeString and
     * readString carry null, so unset fields stay null.
     */
    protected AliYunOssConfigResult(Parcel in) {
        this.accessKeyId = in.readString();
        this.accessKeySecret = in.readString();
        this.expiration = in.readString();
        this.securityToken = in.readString();
        this.bucketName = in.readString();
        this.endpoint = in.readString();
        this.endpointDir = in.readString();
        this.baseUrl = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances, for example from an Intent extra.
     */
    public static final Parcelable.Creator<AliYunOssConfigResult> CREATOR = new Parcelable.Creator<AliYunOssConfigResult>() {
        @Override
        public AliYunOssConfigResult createFromParcel(Parcel source) {
            return new AliYunOssConfigResult(source);
        }

        @Override
        public AliYunOssConfigResult[] newArray(int size) {
            return new AliYunOssConfigResult[size];
        }
    };
}
