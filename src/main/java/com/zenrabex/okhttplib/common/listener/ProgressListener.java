package com.zenrabex.okhttplib.common.listener;

public interface ProgressListener {
    /**
     * @param percent 0..100 of the file sent so far
     */
    void progress(int percent);
}
