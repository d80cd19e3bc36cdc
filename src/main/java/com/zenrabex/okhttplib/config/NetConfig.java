/*
 * Holds shared request headers and a log flag, and is built only through the nested Builder
 * because the constructor is private.
 */
package com.zenrabex.okhttplib.config;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置。可配置请求头，可配置日志是否开启。
 */
public class NetConfig {

    private Map<String, String> commonHeaders = new HashMap<>();

    private NetConfig() {

    }

    // getter,setter--------------
    public void addCommonHeader(String key, String value) {
        // This is a HashMap put, so a repeated key replaces the earlier value.
        commonHeaders.put(key, value);
    }

    public Map<String, String> getCommonHeaders() {
        // Returns the live map, so changes made by callers alter this config.
        return commonHeaders;
    }

    public boolean isLog() {
        return isLog;
    }

    /**
     * Defaults to false until setLog is called.
     */
    private boolean isLog;

    public void setCommonHeaders(Map<String, String> commonHeaders) {
        this.commonHeaders = commonHeaders;
    }

    public void setLog(boolean log) {
        isLog = log;
    }

    /**
     * builder
     */
    public static class Builder {
        private NetConfig netConfig;

        public Builder() {
            netConfig = new NetConfig();
        }

        public Builder addCommonHeader(String key, String value) {
            netConfig.addCommonHeader(key, value);
            return this;
        }

        public Builder setLog(boolean isLog) {
            netConfig.setLog(isLog);
            return this;
        }

        /**
         * Returns the Builder's single instance rather than a copy, so further Builder calls still
         * change the returned config.
         */
        public NetConfig builder() {
            return netConfig;
        }
    }
}
