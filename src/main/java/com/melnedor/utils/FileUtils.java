package com.melnedor.utils;

import android.os.Environment;

import java.io.File;

/**
 * Folders on the external storage (downloads).
 */
public class FileUtils {

	private static final FileUtils INSTANCE = new FileUtils();

	public static FileUtils instance() {
		return INSTANCE;
	}

	/** Creates the folder under the external storage root when missing. */
	public File createSDDir(String dirName) {
		File dir = new File(Environment.getExternalStorageDirectory(), dirName);
		dir.mkdirs();
		return dir;
	}
}
