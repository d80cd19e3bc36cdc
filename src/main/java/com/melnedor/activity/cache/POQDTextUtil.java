package com.melnedor.activity.cache;

/**
 * File names for cached images, made from their URLs.
 */
public class POQDTextUtil {

	/** The URL's last path segment, made safe as a file name ("" for null). */
	public static String formatName(String url) {
		if (url == null) {
			return "";
		}
		String name = url.substring(url.lastIndexOf('/') + 1);
		return name.replaceAll("[^A-Za-z0-9._-]", "_");
	}

	/** The whole URL made safe as a file name, for images whose last segments repeat ("" for null). */
	public static String formatNameNew(String url) {
		if (url == null) {
			return "";
		}
		return url.replaceFirst("^[a-zA-Z]+://", "").replaceAll("[^A-Za-z0-9._-]", "_");
	}
}
