package com.melnedor.activity.cache;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.melnedor.utils.POQDLocalMemory;

/**
 * Stores downloaded images in the local image cache (POQDLocalMemory's folders).
 */
public class POQDAsyncImageSaver {

	private static POQDAsyncImageSaver instance;
	private final POQDLocalMemory localMemory = new POQDLocalMemory();

	public static synchronized POQDAsyncImageSaver getInstance() {
		if (instance == null) {
			instance = new POQDAsyncImageSaver();
		}
		return instance;
	}

	public void saveImage(Context context, BitmapDrawable drawable, String fileName, String path) {
		if (drawable == null || drawable.getBitmap() == null || fileName == null || fileName.length() == 0) {
			return;
		}
		localMemory.saveDrawable(context, drawable, fileName, path);
	}
}
