/*
 * Shows a refreshable list of subscriptions the user can add. On creation it requests the first
 * page through POQDHttpUtils, using the inherited `pager` and `mRefreshListView`, and records that
 * page in `POQDConstant.PageHashMap`. It then attaches refresh, item-click and back-button
 * listeners. All of these share the `POQDConstant.POQDAddSubscribe` key, which ties the request,
 * the page record and the listeners to the same list. Leaving by the back key hands a result to
 * the caller and clears the shared static adapter.
 */
package com.quadator.taishan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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

/**添加订阅界面*/
public class POQDAddSubscribeActivity extends POQDBaseActivity {
	
	@ViewInject(id =R.id.activity_title_layout_titlename)
	TextView activity_title_layout_titlename;
	@ViewInject(id =R.id.activity_title_layout_backimg)
	ImageView activity_title_layout_backimg;
	RelativeLayout fragment_local_layout_default_process;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addsubscription_layout);
		ActivityManager.getInstance().addActivity(this);
		activity_title_layout_titlename.setText("添加订阅");
		activity_title_layout_backimg.setVisibility(View.VISIBLE);
		// The progress layout is looked up by hand rather than injected, and must exist before it
		// is given to the POQDHttpUtils constructor on the next line.
		fragment_local_layout_default_process = (RelativeLayout) findViewById(R.id.activity_title_layout_default_process);
		POQDHttpUtils httpUtils = new POQDHttpUtils(fragment_local_layout_default_process);
		mRefreshListView= (WalkCloudsRefreshListView) findViewById(R.id.activity_addsubscription_layout_RefreshListView);
		// The page number is appended straight to the URL, so a `pager` of 1 requests the
		// subscription URL followed by "1".
		httpUtils.asynGet(this, POQDConstant.POQDAddSubscriptionUrl+pager, mRefreshListView,POQDConstant.POQDAddSubscribe);
		// Stores the page that was just requested under the same key the listeners below receive.
		POQDConstant.PageHashMap.put(POQDConstant.POQDAddSubscribe, pager);
		// None of these listener objects is kept; whatever they do is set up by their
		// constructors.
		new POQDListViewSetOnRefreshListener(this, mRefreshListView,POQDConstant.POQDAddSubscribe);
		new POQDListViewSetOnItemClickListener(this, mRefreshListView,POQDConstant.POQDAddSubscribe);
		new POQDViewSetOnClickListener(this, activity_title_layout_backimg, "POQDAddSubscribeActivity");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("model", "刷新");
			// Result code 1 with the "model" extra lets the screen that started this one see that
			// it was left by the back key.
			POQDAddSubscribeActivity.this.setResult(1,intent);
			// The adapter is held in a static field, so it is cleared here; otherwise the next
			// instance of this screen would still see it.
			POQDConstant.addSubscribeListAdapter = null;
			finish();
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
