/*
 * Data holder for a multipart upload's id, name and token, all strings, with a toString that
 * quotes each value.
 */
package com.zenrabex.okhttplib.bean;

public class Multipart {
    public String uploadId;
    public String name;
    public String upload_token;

    @Override
    public String toString() {
        return "Multipart{" +
                "uploadId='" + uploadId + '\'' +
                ", name='" + name + '\'' +
                ", upload_token='" + upload_token + '\'' +
                '}';
    }
}
