package com.galveza.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The playing indicator: an image view whose animated drawable runs while it is shown.
 */
public class PowerImageViewGif extends ImageView {

	public PowerImageViewGif(Context context) {
		super(context);
	}

	public PowerImageViewGif(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		Drawable d = getDrawable();
		if (d instanceof Animatable) {
			if (visibility == VISIBLE) ((Animatable) d).start();
			else ((Animatable) d).stop();
		}
	}
}
