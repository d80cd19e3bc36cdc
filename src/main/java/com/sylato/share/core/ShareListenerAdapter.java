/*
 * Folds the success, cancel and error callbacks into one notifyResult call with fixed codes 200,
 * 201 and 202, ignoring any incoming status; onMessage does nothing and onStart is left to
 * subclasses.
 */
package com.sylato.share.core;

public abstract class ShareListenerAdapter implements ShareListener {
    protected abstract void notifyResult(SharePlatform platform, int status, Throwable throwable);

    @Override
    public void onMessage(SharePlatform platform, String message) {

    }

    // 失败
    @Override
    public final void onError(SharePlatform platform, int status, Throwable e) {
        notifyResult(platform, 202, e);
    }

    // 成功
    @Override
    public final void onSuccess(SharePlatform platform, int status) {
        notifyResult(platform, 200, null);
    }

    // 取消
    @Override
    public final void onCancel(SharePlatform platform) {
        notifyResult(platform, 201, null);
    }
}
