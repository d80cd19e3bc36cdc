/*
 * Checks whether a package is installed by asking the package manager for its info; a null context
 * or name, or a NameNotFoundException, gives false.
 */
package com.sylato.share.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInstallUtils {

    /**
     * 判断应用是否已安装
     */
    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
