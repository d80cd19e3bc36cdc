/*
 * "My collections" screen: a tab strip over a ViewPager, both filled by the inherited
 * setPOQDSubscribeAdapter with `POQDConstant.POQDSubscribeAdapter`. The title bar and tabs are
 * tinted #efefef. The back image and the back key both just finish. Unlike the other screens here,
 * this one does not register itself with ActivityManager.
 */
package com.quadator.taishan.activity;

import android.graphics.Color;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melnedor.activity.base.POQDFragmentBaseActivity;
import com.melnedor.activity.base.POQDMyTextView;
import com.melnedor.constant.POQDConstant;
import com.qdxwView.viewpager.WalkCloudsTabStrip;

public class POQDCollectionActivity extends POQDFragmentBaseActivity implements View.OnClickListener{

	private RelativeLayout activity_title_layout_RelativeLayout;
	private POQDMyTextView activity_title_layout_titlename;			//标题
	private ImageView activity_title_layout_backimg;				//返回按钮
	private WalkCloudsTabStrip activity_subscribe_layout_tabs;	
	private ViewPager activity_subscribe_layout_pager;
	POQDSubscribeActivity.AddSubscribeListener addSubscribeListener;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection_layout);
		// initData looks views up with findViewById, so it must run after setContentView.
		initData();
	}
	
	private void initData() {
		activity_title_layout_RelativeLayout = (RelativeLayout)findViewById(R.id.activity_title_layout_RelativeLayout);
		activity_title_layout_titlename = (POQDMyTextView)findViewById(R.id.activity_title_layout_titlename);
		activity_title_layout_backimg = (ImageView)findViewById(R.id.activity_title_layout_backimg);
		activity_subscribe_layout_tabs = (WalkCloudsTabStrip)findViewById(R.id.activity_subscribe_layout_tabs);
		activity_subscribe_layout_pager = (ViewPager)findViewById(R.id.activity_subscribe_layout_pager);
		
		activity_title_layout_RelativeLayout.setBackgroundColor(Color.parseColor("#efefef"));
		activity_title_layout_titlename.setVisibility(View.VISIBLE);
		activity_title_layout_titlename.setText("我的收藏");
		activity_title_layout_backimg.setVisibility(View.VISIBLE);
		activity_title_layout_backimg.setOnClickListener(this);
		activity_subscribe_layout_tabs.setBackgroundColor(Color.parseColor("#efefef"));
		// The activity itself is passed as the last argument, alongside the strip, the pager and
		// the shared adapter constant.
		setPOQDSubscribeAdapter(activity_subscribe_layout_tabs,activity_subscribe_layout_pager,
				POQDConstant.POQDSubscribeAdapter,this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with no result; other keys, menu included, go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		// The back image is the only view given this listener, so only its id is handled.
		switch (v.getId()) {
		case R.id.activity_title_layout_backimg:
			finish();
			break;
		}
	}
}
