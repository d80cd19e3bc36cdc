// Stand-in for Tencent Bugly crash reporting (closed service, not used on the host): keeps the settings and logs uncaught crashes locally.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public final class CrashReport {

    private static boolean developmentDevice;
    private static String appId;
    private static UserStrategy userStrategy;

    private CrashReport() {
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        developmentDevice = isDevelopmentDevice;
    }

    public static boolean isDevelopmentDevice() {
        return developmentDevice;
    }

    /**
     * isDebug is ignored here, while in Bugly it turns on the SDK's debug logging.
     */
    public static synchronized void initCrashReport(Context context, String buglyAppId, boolean isDebug, UserStrategy strategy) {
        if (appId != null) {
            return;
        }
        appId = buglyAppId;
        userStrategy = strategy;
        // A null strategy installs no handler in this stub, whereas Bugly falls back to its
        // default strategy.
        if (strategy == null || !strategy.isUploadProcess()) {
            return;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            // The crash only goes to logcat and on to the earlier handler; nothing is recorded or
            // uploaded as Bugly does.
            Log.e("CrashReport", "crash in " + thread.getName() + " (channel " + strategy.getAppChannel() + ")", throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    public static String getAppId() {
        return appId;
    }

    public static UserStrategy getUserStrategy() {
        return userStrategy;
    }

    public static class UserStrategy {
        private boolean uploadProcess = true;
        private String appChannel;

        public UserStrategy(Context context) {
        }

        public boolean isUploadProcess() {
            return uploadProcess;
        }

        public void setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
        }

        public String getAppChannel() {
            return appChannel;
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }
    }
}
