/*
 * Shows the special-topics list. On create it sets the title, builds the page URL from the
 * inherited page counter and two shared constants, and starts an asynchronous fetch that fills the
 * refresh list view while the process view is shown. It then records the page under the "专题" key
 * and attaches refresh, item-click and back-button listeners that receive the same list and key.
 * The back key finishes the activity and the menu key is swallowed.
 */
package com.quadator.taishan.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDListViewSetOnItemClickListener;
import com.melnedor.listeners.POQDListViewSetOnRefreshListener;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.POQDHttpUtils;
import com.pelleRio.afinal.annotation.view.ViewInject;
import com.qdxwView.listView.WalkCloudsRefreshListView;

public class POQDSpecialTopicsActivity extends POQDBaseActivity{
	@ViewInject(id =R.id.activity_title_layout_titlename)
	TextView activity_special_topics_layout_titlename;
	@ViewInject(id = R.id.activity_title_layout_backimg)
	ImageView activity_title_layout_backimg;
	@ViewInject(id = R.id.activity_title_layout_default_process)
	RelativeLayout activity_special_topics_layout_default_process;
	@ViewInject(id = R.id.activity_live_layout_default_Button)
	Button activity_live_layout_default_Button;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_topics_layout);
		ActivityManager.getInstance().addActivity(this);
		activity_special_topics_layout_titlename.setText("专题");
		activity_title_layout_backimg.setVisibility(View.VISIBLE);
		// The list is looked up by id here rather than injected, and it must be set before the
		// fetch and the listeners below receive it.
		mRefreshListView = (WalkCloudsRefreshListView) findViewById(R.id.activity_special_topics_layout_refresh_list);
		String url = "http://mapp.newsportal.example/api/posts.ashx?action=list&per=20&page="+pager+POQDConstant.POQDNewsTwoPartUrl+POQDConstant.POQDSpecialTopicsID;
		Log.e("urlString", "专题地址"+url);
		// The injected process field is replaced by the view with this layout's own id, and that
		// view is the one the fetch receives.
		activity_special_topics_layout_default_process = (RelativeLayout) findViewById(R.id.activity_special_topics_layout_process);
		new POQDHttpUtils(activity_special_topics_layout_default_process).asynGet(POQDSpecialTopicsActivity.this, url,mRefreshListView, "专题");
		POQDConstant.PageHashMap.put("专题", pager);
		new POQDListViewSetOnRefreshListener(POQDSpecialTopicsActivity.this,  mRefreshListView,"专题");
		new POQDListViewSetOnItemClickListener(POQDSpecialTopicsActivity.this, mRefreshListView,"专题");
		new POQDViewSetOnClickListener(POQDSpecialTopicsActivity.this, activity_title_layout_backimg, "activity_title_layout_titlename");
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for the menu key consumes it, so nothing further handles it.
		if(keyCode == KeyEvent.KEYCODE_MENU){
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
