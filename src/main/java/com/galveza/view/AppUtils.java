package com.galveza.view;

import android.os.Environment;

import java.io.File;

/**
 * The app's cache folder on external storage, where web pages and fonts are copied.
 */
public class AppUtils {

    private static final String CACHE_DIR_NAME = "galveza";

    /** The cache folder path, ending with "/"; created when missing. */
    public static String getMyCacheDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), CACHE_DIR_NAME);
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /** A sub-folder of the cache folder, ending with "/"; created when missing. */
    public static String getMyCacheDir(String name) {
        File dir = new File(getMyCacheDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
