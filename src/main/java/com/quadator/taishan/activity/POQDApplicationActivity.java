/*
 * Shows the application grid loaded from `POQDConstant.POQDApplicationUrl`, with a progress layout
 * that is passed to the request alongside the grid. The request runs once in onCreate. onResume
 * repeats it only when both the progress layout and the grid are hidden. The back key and the
 * title's back image close the screen, and the menu key is swallowed.
 */
package com.quadator.taishan.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.utils.ActivityManager;
import com.pelleRio.afinal.annotation.view.ViewInject;

/**应用界面*/
public class POQDApplicationActivity extends POQDBaseActivity {
	
	@ViewInject(id =R.id.activity_title_layout_titlename)
	TextView activity_title_layout_titlename;
	@ViewInject(id =R.id.activity_title_layout_backimg)
	ImageView activity_title_layout_backimg;
	@ViewInject(id =R.id.activity_application_layout_gridview)
	GridView activity_title_layout_gridView;
	@ViewInject(id =R.id.activity_title_layout_default_process)
	RelativeLayout activity_application_layout_default_process;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_application_layout);
		ActivityManager.getInstance().addActivity(this);
		activity_title_layout_titlename.setText("应用");
		activity_title_layout_titlename.setTextColor(Color.RED);
		activity_title_layout_backimg.setVisibility(View.VISIBLE);
		// `httpUtils` is not declared here and comes from POQDBaseActivity; this call receives
		// both the target grid and the progress layout.
		httpUtils.asynGet(this, POQDConstant.POQDApplicationUrl, activity_title_layout_gridView,activity_application_layout_default_process);
		// The key string passed is the title view's field name, the same key the report and
		// phone-binding screens pass for their back image.
		new POQDViewSetOnClickListener(this, activity_title_layout_backimg, "activity_title_layout_titlename");
	}
	
	@Override
	protected void onResume() {
		// The request is repeated only when both views are GONE. If either one is visible,
		// resuming does nothing. Before retrying, the progress layout is shown again so the user
		// sees that loading has restarted.
		if(activity_application_layout_default_process.getVisibility()== View.GONE && activity_title_layout_gridView.getVisibility() == View.GONE ){
			activity_application_layout_default_process.setVisibility(View.VISIBLE);
			httpUtils.asynGet(this, POQDConstant.POQDApplicationUrl, activity_title_layout_gridView,activity_application_layout_default_process);
		}
		super.onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen with no result; menu is consumed.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			POQDApplicationActivity.this.finish();
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
