package com.drarotro.analytics;

/**
 * 统计 SDK 配置：日志输出、崩溃捕获、上报服务器与上报间隔
 */
public class DZAnalyticsConfig {
    private final boolean printLog;
    private final boolean captureCrash;
    private final String logServer;
    private final long uploadIntervalForeground;
    private final long uploadIntervalBackground;

    private DZAnalyticsConfig(Builder builder) {
        this.printLog = builder.printLog;
        this.captureCrash = builder.captureCrash;
        this.logServer = builder.logServer;
        this.uploadIntervalForeground = builder.uploadIntervalForeground;
        this.uploadIntervalBackground = builder.uploadIntervalBackground;
    }

    public boolean isPrintLog() {
        return printLog;
    }

    public boolean shouldCaptureCrash() {
        return captureCrash;
    }

    public String getLogServer() {
        return logServer;
    }

    /**
     * 前台时两次上报的间隔，毫秒
     */
    public long getUploadIntervalForeground() {
        return uploadIntervalForeground;
    }

    /**
     * 后台时两次上报的间隔，毫秒
     */
    public long getUploadIntervalBackground() {
        return uploadIntervalBackground;
    }

    public static class Builder {
        private boolean printLog;
        private boolean captureCrash = true;
        private String logServer = "log.server.example";
        private long uploadIntervalForeground = 60_000L;
        private long uploadIntervalBackground = 15 * 60_000L;

        public Builder printLog(boolean printLog) {
            this.printLog = printLog;
            return this;
        }

        public DZAnalyticsConfig build() {
            return new DZAnalyticsConfig(this);
        }
    }
}
