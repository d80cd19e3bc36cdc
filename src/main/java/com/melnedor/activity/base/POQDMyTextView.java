/*
 * TextView that applies the shared POQDConstant.TYPEFACE after construction in each of its three
 * constructors, so it shows that font whether created in code or inflated from XML, provided the
 * typeface was set beforehand.
 */
package com.melnedor.activity.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melnedor.constant.POQDConstant;

import java.io.Serializable;

public class POQDMyTextView extends TextView implements Serializable {
	private static final long serialVersionUID = 1L;

	public POQDMyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setTypeface(POQDConstant.TYPEFACE);
	}

	public POQDMyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setTypeface(POQDConstant.TYPEFACE);
	}

	public POQDMyTextView(Context context) {
		super(context);
		this.setTypeface(POQDConstant.TYPEFACE);
	}
}
