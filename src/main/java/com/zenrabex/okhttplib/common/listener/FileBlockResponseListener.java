package com.zenrabex.okhttplib.common.listener;

import com.zenrabex.okhttplib.internal.request.MultiBlockRequest;

/**
 * Result listener of a block upload; onReady hands over the block request once the server has
 * opened the upload.
 */
public abstract class FileBlockResponseListener<T> extends ResponseListener<T> {
    public abstract void onReady(MultiBlockRequest multiBlockRequest);
}
