package com.melnedor.utils;

import java.util.Locale;

/**
 * Play times as the radio screens show them.
 */
public class FormatHelper {

	/** Milliseconds as mm:ss, e.g. 83500 gives 01:23. */
	public static String formatDuration(int millis) {
		int seconds = millis / 1000;
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
