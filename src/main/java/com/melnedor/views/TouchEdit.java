package com.melnedor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field of the old app's forms and comment bars.
 */
public class TouchEdit extends EditText {

	public TouchEdit(Context context) {
		super(context);
	}

	public TouchEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TouchEdit(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
