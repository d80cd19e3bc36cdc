/*
 * Shows whether three ShareSDK platforms (Tencent Weibo, Sina Weibo and QZone) are bound, as check
 * boxes, and binds or unbinds one when its box is clicked. onCreate initializes the SDK, then
 * initData fetches the three Platform objects, registers one shared listener on them and sets each
 * box from isValid. A box click starts authorize or removeAccount. The listener turns completion
 * into message 0 and errors into message 1 for the handler, which shows a toast and re-reads
 * isValid for all three boxes. The bottom-bar buttons jump to other sections and close this
 * screen.
 */
package com.quadator.taishan.activity.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.baidu.mobstat.StatService;
import com.quadator.taishan.activity.R;
import com.quadator.taishan.activity.group.Group2Activity;
import com.quadator.taishan.activity.hot.HotMainActivity;
import com.quadator.taishan.activity.news.NewsMainActivity;
import com.quadator.taishan.activity.shop.CitySearchActivity;
import com.quadator.taishan.activity.square.FindActivity;
import com.quadator.taishan.view.CustomView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;

public class OtherPlatformActivity extends Activity{

	@ViewInject(R.id.main_top_middle) TextView tv_title;
	@ViewInject(R.id.main_top_right) Button btn_more;
	@ViewInject(R.id.main_top_left) ImageView btn_back;
	@ViewInject(R.id.plat_checkBox_tencent) CheckBox cb_tencent;
	@ViewInject(R.id.plat_checkBox_sina) CheckBox cb_sina;
	@ViewInject(R.id.plat_checkBox_qzone) CheckBox cb_qzone;
	@ViewInject(R.id.mycusView) CustomView cusview;
	
	/**
	 * Filled in by initData; every click and callback path uses these, so they must be set before
	 * any box can be clicked.
	 */
	private Platform tencentWeibo;
	private Platform sinaWeibo;
	private Platform qqQZone;
	private Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_otherplat);
		ViewUtils.inject(this);
		mContext = this;
		// The SDK is initialized before initData asks it for the platforms.
		ShareSDK.initSDK(this);
		initData();
		initBottomClickListener();
	}
	
	/**
	 * Each bottom-bar button opens its section and then calls finish, so this screen is not left
	 * underneath it on the back stack.
	 */
	private void initBottomClickListener() {
		cusview.btn6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(mContext, HotMainActivity.class));
				finish();
			}
		});
		cusview.btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(mContext, NewsMainActivity.class));
				finish();
			}
		});
		cusview.btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(mContext, CitySearchActivity.class));
				finish();
			}
		});
		cusview.btn4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(mContext, Group2Activity.class));
				finish();
			}
		});
		cusview.btn5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(mContext, FindActivity.class));
				finish();
			}
		});
	}

	private void initData() {
		btn_more.setVisibility(View.INVISIBLE);
		tv_title.setText("绑定");
		// One listener serves all three platforms; its callbacks do not check which platform fired
		// and simply refresh every box.
		tencentWeibo = ShareSDK.getPlatform(OtherPlatformActivity.this, TencentWeibo.NAME);
		sinaWeibo = ShareSDK.getPlatform(OtherPlatformActivity.this, SinaWeibo.NAME);
		qqQZone = ShareSDK.getPlatform(OtherPlatformActivity.this, QZone.NAME);
		tencentWeibo.setPlatformActionListener(paListener);
		sinaWeibo.setPlatformActionListener(paListener);
		qqQZone.setPlatformActionListener(paListener);
		// Boxes start from the stored authorization state: isValid true means an account is bound,
		// so the box is checked.
		if (tencentWeibo.isValid()) {
			cb_tencent.setChecked(true);
		}else {
			cb_tencent.setChecked(false);
		}
		if (qqQZone.isValid()) {
			cb_qzone.setChecked(true);
		}else {
			cb_qzone.setChecked(false);
		}
		if (sinaWeibo.isValid()) {
			cb_sina.setChecked(true);
		}else {
			cb_sina.setChecked(false);
		}
	}
	
	/**
	 * A check box flips its own checked state when clicked, before this runs; that toggle is only
	 * provisional, since the handler and onCancel later reset every box from isValid.
	 */
	@OnClick({R.id.main_top_left,R.id.main_top_right,R.id.plat_checkBox_tencent,R.id.plat_checkBox_sina,R.id.plat_checkBox_qzone})
	public void onClick(View v) {
		Intent i = new Intent();
		switch(v.getId()) {
		case R.id.main_top_left:
			finish();
			break;
		case R.id.plat_checkBox_tencent:
			// A bound platform is unbound; an unbound one starts authorization, whose outcome
			// arrives through paListener.
			if (tencentWeibo.isValid()) {
				tencentWeibo.removeAccount();
			}else {
				tencentWeibo.authorize();
			}
			break;
		case R.id.plat_checkBox_sina:
			if (sinaWeibo.isValid()) {
				sinaWeibo.removeAccount();
			}else {
				sinaWeibo.authorize();
			}
			break;
		case R.id.plat_checkBox_qzone:
			if (qqQZone.isValid()) {
				qqQZone.removeAccount();
			}else {
				qqQZone.authorize();
			}
			break;
		}
	}
	
	/**
	 * Created with the no-argument constructor while the activity is being constructed, so it is
	 * tied to the main thread's looper and handleMessage runs where views can be changed. Message
	 * 0 comes from onComplete and message 1 from onError; both cases re-sync all three boxes and
	 * differ only in the toast text.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(mContext, "操作成功", Toast.LENGTH_SHORT).show();
				if(tencentWeibo.isValid()) {
					cb_tencent.setChecked(true);
				} else {
					cb_tencent.setChecked(false);
				}
				if (qqQZone.isValid()) {
					cb_qzone.setChecked(true);
				} else {
					cb_qzone.setChecked(false);
				}
				if (sinaWeibo.isValid()) {
					cb_sina.setChecked(true);
				} else {
					cb_sina.setChecked(false);
				}
				break;
			case 1:
				Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
				if(tencentWeibo.isValid()) {
					cb_tencent.setChecked(true);
				} else {
					cb_tencent.setChecked(false);
				}
				if (qqQZone.isValid()) {
					cb_qzone.setChecked(true);
				} else {
					cb_qzone.setChecked(false);
				}
				if (sinaWeibo.isValid()) {
					cb_sina.setChecked(true);
				} else {
					cb_sina.setChecked(false);
				}
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Initialized as a field, so it already exists when initData registers it. Success and error
	 * are forwarded to handler as empty messages instead of changing views here.
	 */
	PlatformActionListener paListener = new PlatformActionListener() {
	
		@Override
		public void onError(Platform arg0, int arg1, Throwable arg2) {
			handler.sendEmptyMessage(1);
		}
		
		@Override
		public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
			handler.sendEmptyMessage(0);
		}
		
		// Re-reading isValid after a cancel undoes the provisional toggle of the clicked box; no
		// toast is shown in this case.
		@Override
		public void onCancel(Platform arg0, int arg1) {
			if(tencentWeibo.isValid()) {
				cb_tencent.setChecked(true);
			}else{
				cb_tencent.setChecked(false);
			}
			if (qqQZone.isValid()) {
				cb_qzone.setChecked(true);
			}else {
				cb_qzone.setChecked(false);
			}
			if (sinaWeibo.isValid()) {
				cb_sina.setChecked(true);
			}else {
				cb_sina.setChecked(false);
			}
		}
	};
	
	//页面统计
		@Override
		protected void onPause() {
			// StatService.onPause and onResume bracket the time this page is visible, so the two
			// calls must stay paired for the page statistics.
			super.onPause();
			StatService.onPause(this);
		}
		@Override
		protected void onResume() {
			super.onResume();
			StatService.onResume(this);
		}
}
