/*
 * Shows a feedback form with a content field and a contact field, registers itself with the shared
 * ActivityManager, and hands the back image and the submit button to POQDViewSetOnClickListener
 * helpers, each given the activity, the view and a string key.
 */
package com.quadator.taishan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.utils.ActivityManager;
import com.pelleRio.afinal.annotation.view.ViewInject;

public class POQDFeedBackActivity extends POQDBaseActivity {

	@ViewInject(id=R.id.activity_title_layout_backimg)
	ImageView activity_title_layout_backimg;
	@ViewInject(id=R.id.activity_title_layout_titlename)
	TextView activity_title_layout_titlename;
	@ViewInject(id=R.id.activity_feedback_layout_context)
	EditText activity_feedback_layout_context;
	@ViewInject(id=R.id.activity_feedback_layout_information)
	EditText activity_feedback_layout_information;
	@ViewInject(id=R.id.activity_feedback_layout_submit_button)
	Button activity_feedback_layout_submit_button;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_layout);
        ActivityManager.getInstance().addActivity(this);
        activity_title_layout_titlename.setText("爆料");
        activity_title_layout_backimg.setVisibility(View.VISIBLE);
        new POQDViewSetOnClickListener(POQDFeedBackActivity.this, activity_title_layout_backimg, "activity_title_layout_titlename");
        // The submit helper receives both EditText fields plus a null final argument, while the
        // back helper above gets only its view and key.
        new POQDViewSetOnClickListener(POQDFeedBackActivity.this, activity_feedback_layout_submit_button, "activity_feedback_layout_submit_button",activity_feedback_layout_context,activity_feedback_layout_information,null);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and returns true so the event is consumed; menu also returns
		// true and does nothing, so only other keys reach the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
