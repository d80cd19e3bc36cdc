package com.sylato.share.core;

/**
 * 分享回调
 *
 */
public interface ShareListener {
    /**
     * 开始分享
     */
    void onStart(SharePlatform platform);

    /**
     * 如果直接返回message
     */
    void onMessage(SharePlatform platform, String message);

    /**
     * 取消
     */
    void onCancel(SharePlatform platform);

    /**
     * 成功
     */
    void onSuccess(SharePlatform platform, int status);

    /**
     * 失败
     */
    void onError(SharePlatform platform, int status, Throwable e);
}
