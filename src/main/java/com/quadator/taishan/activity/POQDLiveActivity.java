/*
 * Shows the live list: it sets a red title, builds the list URL for category 1800 with the
 * inherited pager value and 20 items per page, and hands loading to POQDHttpUtils along with the
 * progress layout and default button. It records the starting page under POQDConstant.POQDLiveName
 * in the shared PageHashMap and attaches refresh and item-click helpers keyed by that same name.
 */
package com.quadator.taishan.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.activity.base.POQDMyTextView;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDListViewSetOnItemClickListener;
import com.melnedor.listeners.POQDListViewSetOnRefreshListener;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.POQDHttpUtils;
import com.pelleRio.afinal.annotation.view.ViewInject;
import com.qdxwView.listView.WalkCloudsRefreshListView;

public class POQDLiveActivity extends POQDBaseActivity {

	@ViewInject(id=R.id.activity_title_layout_titlename)
	POQDMyTextView activity_title_layout_titlename;
	@ViewInject(id=R.id.activity_title_layout_default_process)
	RelativeLayout activity_title_layout_default_process;
	@ViewInject(id=R.id.activity_live_layout_default_Button)
	Button activity_live_layout_default_Button;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_layout);
		ActivityManager.getInstance().addActivity(this);
		activity_title_layout_titlename.setText("直播");
		activity_title_layout_titlename.setTextColor(Color.RED);
		// pager and mRefreshListView are inherited from POQDBaseActivity; the URL below uses
		// pager's value at this moment.
		mRefreshListView = (WalkCloudsRefreshListView) findViewById(R.id.activity_live_layout_refresh_list);
		
		//直播
		String url = "http://mapp.newsportal.example/api/posts.ashx?action=list&per=20&page="+pager+"&category=1800";
		
		// POQDHttpUtils receives the two view fields as they are at construction; the findViewById
		// assignments below change only the fields, not the references already passed.
		POQDHttpUtils httpUtils = new POQDHttpUtils(activity_title_layout_default_process, activity_live_layout_default_Button);
		
		activity_title_layout_default_process = (RelativeLayout) findViewById(R.id.activity_title_layout_default_process);
		activity_live_layout_default_Button = (Button) findViewById(R.id.activity_live_layout_default_Button);
		httpUtils.asynGet(POQDLiveActivity.this, url, mRefreshListView, POQDConstant.POQDLiveName);
		// The starting page is stored under the same key that both helpers below are given.
		POQDConstant.PageHashMap.put(POQDConstant.POQDLiveName, pager);//添加默认记录页数
		new POQDListViewSetOnRefreshListener(POQDLiveActivity.this, mRefreshListView, POQDConstant.POQDLiveName);
		new POQDListViewSetOnItemClickListener(POQDLiveActivity.this, mRefreshListView, POQDConstant.POQDLiveName);
	}
}
