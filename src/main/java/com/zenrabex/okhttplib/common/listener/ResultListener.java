/*
 * Callback pair for an outcome: error receives the failure, success the value.
 */
package com.zenrabex.okhttplib.common.listener;

public interface ResultListener<T> {
    void error(Exception exception);

    void success(T result);
}
