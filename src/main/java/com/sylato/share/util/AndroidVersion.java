/*
 * Reports the device API level and whether it reaches the minimum, which defaults to 11.
 */
package com.sylato.share.util;

import android.os.Build;

public class AndroidVersion {
    public static int minSdkVersion = 11;

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isMinSdkSupported() {
        return getSdkInt() >= minSdkVersion;
    }
}
