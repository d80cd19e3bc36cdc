package com.melnedor.activity.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import com.melnedor.utils.POQDLocalMemory;

/**
 * Bitmap helpers of the image cache, and the remembered welcome-image URL.
 */
public class POQDImageUtil {

	private static final String WELCOME_PREFERENCES = "welcome_image";
	private static SharedPreferences welcomePreferences;

	/** A copy of the bitmap with corners rounded by the given radius in pixels. */
	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	public static Bitmap toRoundCorner(BitmapDrawable drawable, int pixels) {
		return toRoundCorner(drawable.getBitmap(), pixels);
	}

	public static String getWelcomeImgSharedPreferences(Context context, String key) {
		welcomePreferences = context.getApplicationContext().getSharedPreferences(WELCOME_PREFERENCES, Context.MODE_PRIVATE);
		return welcomePreferences.getString(key, null);
	}

	/** Saves into the preferences opened by the last getWelcomeImgSharedPreferences call. */
	public static void setWelcomeImgSharedPreferences(String key, String value) {
		if (welcomePreferences != null) {
			welcomePreferences.edit().putString(key, value).commit();
		}
	}

	/**
	 * Decodes the downloaded welcome picture scaled to the screen width, and caches it under
	 * the logo folder by the URL's file name. Without bytes the current drawable stays.
	 */
	public static BitmapDrawable welcomePictureZoom(byte[] data, BitmapDrawable current, Context context,
			String url, POQDLocalMemory localMemory) {
		if (data == null || data.length == 0) {
			return current;
		}
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bitmap == null) {
			return current;
		}
		int width = context.getResources().getDisplayMetrics().widthPixels;
		if (width > 0 && bitmap.getWidth() != width) {
			int height = (int) ((long) bitmap.getHeight() * width / bitmap.getWidth());
			bitmap = Bitmap.createScaledBitmap(bitmap, width, Math.max(1, height), true);
		}
		BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
		localMemory.saveDrawable(context, drawable, POQDTextUtil.formatName(url), POQDLocalMemory.LOGO_SAVE);
		return drawable;
	}
}
