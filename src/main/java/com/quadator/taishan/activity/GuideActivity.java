/*
 * Builds a centered column in code with the app name and a 立即体验 button. Tapping the button opens
 * POQDTabHostActivity and closes the guide.
 */
package com.quadator.taishan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnedor.utils.POQDActivityMethod;

/**
 * The first launch's guide; its button goes on to the tab host.
 */
public class GuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		TextView text = new TextView(this);
		text.setText(R.string.app_name);
		layout.addView(text);
		Button enter = new Button(this);
		// Gives the code-built button the resource id guide_enter_button.
		enter.setId(R.id.guide_enter_button);
		enter.setText("立即体验");
		enter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				POQDActivityMethod.doActivity(GuideActivity.this, POQDTabHostActivity.class);
				// finish() removes the guide from the back stack, so pressing back in the tab host
				// does not return here.
				finish();
			}
		});
		layout.addView(enter);
		setContentView(layout);
	}
}
