package com.melnedor.utils;

import android.os.Environment;

import java.util.regex.Pattern;

/**
 * Input checks and storage paths.
 */
public class CommonUtils {

	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	/** Whether the text is an 11-digit mainland mobile number. */
	public static boolean isPhoneNumber(String text) {
		return text != null && PHONE.matcher(text.trim()).matches();
	}

	/** The external storage root, or "" when it is not mounted. */
	public static String getSDPath() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getPath();
		}
		return "";
	}
}
