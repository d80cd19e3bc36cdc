package com.melnedor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelleRio.afinal.bitmap.FinalBitmap;

/**
 * An image view that shows a picture from a URL.
 */
public class NetImageView extends ImageView {

	public NetImageView(Context context) {
		super(context);
	}

	public NetImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(String url, Context context) {
		FinalBitmap.create(context).display(this, url);
	}
}
