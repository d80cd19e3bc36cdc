/*
 * Holds the header name and directive strings that AppCacheControl both writes and parses, plus
 * standard HTTP header names and the gzip token. Some directives use '-' and others '_', and they
 * are matched exactly.
 */
package com.sylato.rmt.repository

// OkHttp 的扩展配置
class AppOkHttpConstants {
    companion object {
        /**
         * parse compares header names with case-sensitive equals, so this exact spelling is
         * required.
         */
        const val CUSTOM_CACHE_CONTROL = "Custom-Cache-Control"

        // 尽可能的请求网络
        const val CUSTOM_PRIOR_NET = "custom-prior-net"

        // 尽可能的使用缓存，默认模式
        const val CUSTOM_PRIOR_CACHE = "custom-prior-cache"

        // 仅仅使用本地缓存
        const val CUSTOM_ONLY_CACHE = "custom_only_cache"

        // 仅使用网络请求数据
        const val CUSTOM_ONLY_NET = "custom-only-net"

        // 不用存储
        // 值可以为空
        const val CUSTOM_NO_STORE = "custom-no-store"

        // 缓存版本
        const val CUSTOM_CACHE_VERSION = "custom-cache-version"

        // 失效时间
        // 值为时间
        const val CUSTOM_MAX_AGE = "custom-max-age"

        // 请求策略
        // 值为各种请求
        const val CUSTOM_REQUEST_STRATEGY = "custom_request_strategy"

        // 缓存文件命名规则
        const val CUSTOM_NAMING_STRATEGY = "custom_naming_strategy"

        const val ACCEPT_ENCODING = "Accept-Encoding"
        const val CONTENT_ENCODING = "Content-Encoding"

        // 缓存的key为url全部参数的集合
        const val CUSTOM_FULL_PARAMS_NAMING = "custom-cache-full-params-naming-rule"

        const val CUSTOM_EXCLUDED_PARAMS_NAMING = "custom-cache-excluded-params-naming-rule"

        const val CUSTOM_NEVER_PARAMS_NAMING = "custom-cache-never-params-naming-rule"

        /**
         * Its value is the '&'-joined key list that AppCacheControl writes after a ';' and splits
         * again on '&'.
         */
        const val CUSTOM_OPTIONAL_EXCLUDED_KEYS = "custom_optional_excluded_keys"

        const val CONTENT_TYPE = "Content-Type"

        const val CONTENT_LENGTH = "Content-Length"

        const val USER_AGENT = "User-Agent"

        const val GZIP = "gzip"
    }
}
