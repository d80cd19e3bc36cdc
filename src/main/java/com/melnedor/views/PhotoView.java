/*
 * Scales the whole view with pinch gestures and keeps the running zoom between 1x and 4x.
 */
package com.melnedor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view the user can pinch to zoom (1x to 4x).
 */
public class PhotoView extends ImageView {

	private final ScaleGestureDetector detector;
	private float scale = 1f;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				// The new scale is the old one times the gesture's factor, then clamped: at 3x, a
				// factor of 1.5 gives 4.5, which is held at 4.
				scale = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
				setScaleX(scale);
				setScaleY(scale);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		// Returning true claims every touch, so the detector sees whole gestures.
		return true;
	}
}
