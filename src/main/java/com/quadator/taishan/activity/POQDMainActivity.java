/*
 * Hosts the app's main screen: it colors the status bar, wires the search bar and the two header
 * icons, and builds a POQDHorizontalScrollView from the channel strip views and the ViewPager.
 * Channel titles live in the static POQDConstant.POQHorizontalScrollViewTitle array and are
 * mirrored in the "channel_info" preferences as index-keyed strings. determineLocalCache reads
 * that store back at start-up, and onActivityResult rewrites it when result code 10 arrives for
 * request 1. The back key needs two presses within 2000 ms to exit, and it first steps a shared
 * web view back when that view has history.
 */
package com.quadator.taishan.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnedor.activity.base.POQDMainBaseActivity;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.POQDPreferencesMethod;
import com.melnedor.views.POQDHorizontalScrollView;
import com.qdxwView.horizontalScrollView.WalkCloudsHorizontalScrollView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class POQDMainActivity extends POQDMainBaseActivity {
	WalkCloudsHorizontalScrollView horizontalScrollView;
	RelativeLayout horizontalScrollView_RelativeLayout;
	LinearLayout horizontalScrollView_item_LinearLayout, imageView_more_LinearLayout;
	public TextView horizontalScrollView_item_TextView;
	private ImageView er_imageView, more_imageView;
	public ImageView horizontalScrollView_shade_left_ImageView, horizontalScrollView_shade_right_ImageView;
	private ViewPager viewPager;

	/**
	 * Time of the last back press that showed the exit toast; it starts at 0, so the first press
	 * is always more than 2000 ms after it.
	 */
	private long mExitTime;// 用于退出程序的时间
	private static final String TAG = "MainActivity_zxl";
	private ArrayList<String> uChanelList = new ArrayList<String>();

	POQDHorizontalScrollView mPOQDHorizontalScrollView;

	private int horizontalScrollView_SelectIndex = 0;
	private int mScreenWidth = 0;
	private int horizontalScrollView_Item_Width = 0;

	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView because it only touches the window, not the layout.
		changeColor(this);
		setContentView(R.layout.activity_main_layout);
		// search and initView both call findViewById, so they must follow setContentView.
		search();
		// 添加当前activity到ActivityManager中
		ActivityManager.getInstance().addActivity(this);
		initView();
		initDataAndPermissions();
		determineLocalCache();
		// Takes the views that initView found, so it must come after it; the select index passed
		// is still 0 at this point.
		mPOQDHorizontalScrollView = new POQDHorizontalScrollView(this, horizontalScrollView, horizontalScrollView_item_LinearLayout, horizontalScrollView_shade_left_ImageView, horizontalScrollView_shade_right_ImageView, imageView_more_LinearLayout, horizontalScrollView_RelativeLayout, horizontalScrollView_SelectIndex, horizontalScrollView_item_TextView, viewPager, getSupportFragmentManager());
		new POQDViewSetOnClickListener(this, er_imageView, "activity_main_layout_imageView_er");
		new POQDViewSetOnClickListener(this, more_imageView, "activity_main_layout_imageView_more");

		// Loaded only while the static map is null; the empty map created first is replaced at
		// once by the result of getChannelItem.
		if (POQDConstant.TitleMessageHashMap == null) {
			POQDConstant.TitleMessageHashMap = new HashMap<>();
			POQDConstant.TitleMessageHashMap = POQDPreferencesMethod.getChannelItem(this, POQDConstant.POQHorizontalScrollViewTitle);
		}

	}

	private void changeColor(Activity activity) {
		// setStatusBarColor exists only from API 21, so older devices keep their default bar
		// color.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();
			window.setStatusBarColor(activity.getResources().getColor(R.color.colorRedbar));
		}

	}

	/**
	 * Replaces the title array with the saved order, keeping only titles still in the current
	 * array. Example: saved {"0":"B","1":"A"} and titles [A,B,C] give [B,A], so C is dropped. With
	 * nothing saved, or with a null array, the list is empty and the array is left as it was.
	 */
	private void determineLocalCache() {
		ArrayList mUserData = getUserData(POQDConstant.POQHorizontalScrollViewTitle);
		if (mUserData.size() != 0) {
			POQDConstant.POQHorizontalScrollViewTitle = new String[mUserData.size()];
			for (int i = 0; i < mUserData.size(); i++) {
				POQDConstant.POQHorizontalScrollViewTitle[i] = mUserData.get(i).toString();
			}
		}
	}

	/**
	 * 主页面的属性控件初始化
	 */
	public void initView() {
		horizontalScrollView = (WalkCloudsHorizontalScrollView) findViewById(R.id.horizontalScrollView);
		horizontalScrollView_item_LinearLayout = (LinearLayout) findViewById(R.id.horizontalScrollView_item_LinearLayout);
		imageView_more_LinearLayout = (LinearLayout) findViewById(R.id.imageView_more_LinearLayout);
		horizontalScrollView_RelativeLayout = (RelativeLayout) findViewById(R.id.horizontalScrollView_RelativeLayout);

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		er_imageView = (ImageView) findViewById(R.id.activity_main_layout_imageView_er);
		more_imageView = (ImageView) findViewById(R.id.activity_main_layout_imageView_more);

		horizontalScrollView_shade_left_ImageView = (ImageView) findViewById(R.id.horizontalScrollView_shade_left);
		horizontalScrollView_shade_right_ImageView = (ImageView) findViewById(R.id.horizontalScrollView_shade_right);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 10 for request 1 triggers a rewrite. The preferences are cleared first
		// so that keys left over from a longer earlier list are not read back by getUserData,
		// which scans up to the larger of the stored and current counts.
		if (resultCode == 10 && requestCode == 1) {

			clearUserData();
			setUserData(POQDConstant.POQHorizontalScrollViewTitle);
			// Runs after the store has been rewritten, so the preferences already match the title
			// array.
			POQDHorizontalScrollView.setHorizontalScrollViewInitView();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void clearUserData() {
		SharedPreferences localSharedPreferences = getSharedPreferences("channel_info", MODE_PRIVATE);
		localSharedPreferences.edit().clear().commit();
	}

	/**
	 * Writes each title under its index as the key ("0", "1", ...) and commits once per entry.
	 */
	private void setUserData(String[] mServerData) {
		SharedPreferences localSharedPreferences = getSharedPreferences("channel_info", MODE_PRIVATE);
		for (int i = 0; i < mServerData.length; i++) {
			localSharedPreferences.edit().putString(String.valueOf(i), mServerData[i]).commit();
		}
	}

	/**
	 * Reads keys "0" up to max(stored entry count, array length) minus one and keeps each
	 * non-empty title that also appears in mServerData. A missing key reads as "" and is skipped,
	 * and getAll counts every key in the "channel_info" file.
	 */
	private ArrayList getUserData(String mServerData[]) {
		SharedPreferences localSharedPreferences = getSharedPreferences("channel_info", MODE_PRIVATE);
		int mLocalTitlesCount = localSharedPreferences.getAll().size();
		ArrayList mArrayList = new ArrayList();
		if (mServerData != null) {
			int count = Math.max(mLocalTitlesCount, mServerData.length);

			for (int i = 0; i < count; i++) {
				String title = localSharedPreferences.getString(String.valueOf(i), "");
				if (!title.equals("") && isInServerChannelArray(mServerData, title)) {
					mArrayList.add(title);
				}
			}
		}
		return mArrayList;
	}

	/**
	 * Linear search that calls equals on needValue, so null entries in the array never match;
	 * needValue itself must be non-null.
	 */
	private boolean isInServerChannelArray(String mServerData[], String needValue) {
		for (String s : mServerData) {
			if (needValue.equals(s)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A press more than 2000 ms after the last toast steps the shared web view back when
			// it has history, still shows the toast and restarts the window; the next press within
			// 2000 ms exits.
			if ((System.currentTimeMillis() - mExitTime) > 2000 && POQDConstant.web_news != null && POQDConstant.web_news.canGoBack()) {
				POQDConstant.web_news.goBack();
				Toast.makeText(this, "再按一次退出" + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "再按一次退出" + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				// Exit goes through ActivityManager, with which these activities register in
				// onCreate.
				ActivityManager.getInstance().exit();
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The menu key is consumed and does nothing.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/*
	 * 描述:搜索按钮点击事件
	 */

	private View button;
	private View bt1;

	/**
	 * Makes the search view's plate background transparent and makes the button open SearchList.
	 */
	public void search() {

		button = findViewById(R.id.button);
		bt1 = findViewById(R.id.searchbt);
		bt1.clearFocus();

		if (bt1 != null) {
			try { // --拿到字节码
				// getDeclaredField looks only at fields declared in the view's exact runtime
				// class, so if mSearchPlate is not there the exception is caught and printed, and
				// the background stays as it was.
				Class<?> argClass = bt1.getClass();
				// --指定某个私有属性mSearchPlate（搜索框)
				Field ownField = argClass.getDeclaredField("mSearchPlate");
				// --暴力反射,只有暴力反射才能拿到私有属性
				ownField.setAccessible(true);
				View mView = (View) ownField.get(bt1);
				// --设置背景
				mView.setBackgroundColor(Color.TRANSPARENT);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		button.setOnClickListener(new View.OnClickListener() {

			@Override

			public void onClick(View v) {

				// Opens the search list while this activity stays on the back stack.
				Intent intent = new Intent(POQDMainActivity.this, SearchList.class);

				startActivity(intent);

			}

		});
	}

}
