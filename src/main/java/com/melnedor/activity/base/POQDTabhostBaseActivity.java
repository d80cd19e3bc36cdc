package com.melnedor.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.quadator.taishan.activity.R;

public class POQDTabhostBaseActivity extends Activity {
	protected  TextView activity_title_TextView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_title_layout);
	}
	/**
	 * Call after onCreate, so the title layout exists; the view id comes from com.pelleRio.
	 */
	protected void initHead(String title){
		activity_title_TextView=(TextView) findViewById(com.pelleRio.R.id.activity_title_layout_titlename);
		activity_title_TextView.setText(title);
	}
}
