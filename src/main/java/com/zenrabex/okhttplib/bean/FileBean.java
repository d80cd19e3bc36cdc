/*
 * Plain data holder for one uploaded file's details, with every field kept as a String, numeric
 * ones like size and width included; toString prints all eight fields, each quoted.
 */
package com.zenrabex.okhttplib.bean;

/**
 * file参数上传返回数据示例
 */
public class FileBean {
    public String url;
    public String size;

    public String extension;

    public String name;

    public String mime;
    public String path;

    public String width;
    public String heights;

    @Override
    public String toString() {
        // A null field prints as null inside the quotes.
        return "FileBean{" +
                "url='" + url + '\'' +
                ", size='" + size + '\'' +
                ", extension='" + extension + '\'' +
                ", name='" + name + '\'' +
                ", mime='" + mime + '\'' +
                ", path='" + path + '\'' +
                ", width='" + width + '\'' +
                ", heights='" + heights + '\'' +
                '}';
    }
}
