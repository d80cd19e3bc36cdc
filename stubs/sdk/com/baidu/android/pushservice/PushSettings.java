// Stand-in for the Baidu push SDK's PushSettings (not served): holds the debug-log switch.
package com.baidu.android.pushservice;

public final class PushSettings {
    private static volatile boolean debugMode;

    private PushSettings() {
    }

    public static void enableDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    static boolean isDebugMode() {
        return debugMode;
    }
}
