/*
 * Generic upload response carrying a status, a message and a payload of type T, all printed by
 * toString.
 */
package com.zenrabex.okhttplib.bean;

public class UploadResult<T> {
    public String stat;
    public String msg;
    public T data;

    @Override
    public String toString() {
        return "UploadResult{" +
                "stat='" + stat + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
