/*
 * Rounds dp times the screen density to the nearest pixel: 5dp at 1.5 gives 8.
 */
package com.melnedor.utils;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public class Dip2px {

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
