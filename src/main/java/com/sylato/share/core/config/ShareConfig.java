/*
 * Holds global platform app ids and keys as static fields, which stay null until set.
 */
package com.sylato.share.core.config;

/**
 * 各分享、登录平台的 app id / key，启动时设置
 */
public class ShareConfig {
    public static String wxAppId;
    public static String tencentAppId;
    public static String weiboAppKey;
    public static String weiboRedirectUrl;
}
