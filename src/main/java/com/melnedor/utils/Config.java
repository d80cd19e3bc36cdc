/*
 * Reads the installed package's version code and name from the PackageManager for the update
 * check, giving -1 or an empty name when the package is not found.
 */
package com.melnedor.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version, for the update check.
 */
public class Config {

	public static int getVerCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	public static String getVerName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
