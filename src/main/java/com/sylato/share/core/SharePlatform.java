/*
 * Lists the share targets, one constant for each destination a share can go to.
 */
package com.sylato.share.core;

/**
 * 分享目标平台
 */
public enum SharePlatform {
    WEIXIN, WEIXIN_MONMENT, QQ, SINA, COPY, GENERIC
}
