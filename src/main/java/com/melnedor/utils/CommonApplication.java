/*
 * Application subclass that at startup copies saved display and push settings from the "set_local"
 * preferences into static flags, and reads the assets config.txt and city.txt into the static URL
 * and CITY strings. It also keeps a list of registered activities so they can all be finished
 * together, and a plain counter of open activities that callers raise and lower themselves.
 * getInstance returns the instance recorded by onCreate, so code in the running app shares this
 * state through it.
 */
package com.melnedor.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class CommonApplication extends Application {

	public static ArrayList<HashMap<String, String>> news_info;
	public static ArrayList<HashMap<String, String>> discount_news_info;
	public static ArrayList<EventHandler> mListeners = new ArrayList<EventHandler>();
	private static CommonApplication mApplication;
	public static boolean isShowIcon = true;
	public static boolean isHidenImage = false;
	public static boolean isNightModel = false;
	public static boolean isPush = true;
	public static boolean isPush_s = true;
	public static boolean isPush_v = true;
	public static boolean isPush_a = true;

	private static String NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
	/**
	 * 网络状态
	 */
	public static int mNetWorkState;
	/**
	 * 在2g/3g网络状态下是否自动加载
	 */
	public boolean isAutoLoad = false;
	public static final int SERVICE_ICON_NOTIFICATION_ID = 19810502;

	private List<Activity> activities = new LinkedList<Activity>();

	private int nowActivitysCount = 0;

	private String TAG = "Zhang";
	public static String URL;

	public static String CITY;

	private static final int CITY_LIST_SCUESS = 0;

	private static final String FORMAT = "^[a-z,A-Z].*$";

	/**
	 * 网络变化及城市数据加载完成的回调接口
	 */
	public interface EventHandler {
		public void onNetChange();

		public void onCityComplite();
	}

	/**
	 * mApplication is set in initData during onCreate. Where the running application is another
	 * one, an instance on its context is made here.
	 */
	public static synchronized CommonApplication getInstance() {
		if (mApplication == null) {
			mApplication = new CommonApplication();
			mApplication.attachBaseContext(android.app.ActivityThread.currentApplication());
		}
		return mApplication;
	}

	public void onCreate() {
		super.onCreate();
		// 读取本地保存的设置项
		isHidenImage = putBooleanValue("load_image", false);
		isNightModel = putBooleanValue("night_model", false);
		isShowIcon = putBooleanValue("statusbar_icon_show", false);
		isPush = putBooleanValue("mqtt_push", true);
		isPush_s = putBooleanValue("mqtt_push_s", true);
		isPush_v = putBooleanValue("mqtt_push_v", true);
		isPush_a = putBooleanValue("mqtt_push_a", true);
		initData();
	}

	/**
	 * Only reads: returns the boolean stored under key in "set_local", or value when the key is
	 * absent.
	 */
	private Boolean putBooleanValue(String key, Boolean value) {
		SharedPreferences sp = getSharedPreferences("set_local",
				Context.MODE_PRIVATE);
		return sp.getBoolean(key, value);

	}

	/**
	 * 当前Activity的个数加一
	 */
	public void NowActivityCountPlus() {
		nowActivitysCount++;
	}

	/**
	 * 当前Activity的个数减一
	 */
	public void NowActivityCountMuil() {
		// Nothing keeps the count at or above zero; extra calls make it negative.
		nowActivitysCount--;
	}

	/**
	 * 该方法用来获取当前的Activity的个数
	 */
	public int getNowActivitysCount() {
		return nowActivitysCount;
	}

	/**
	 * 该方法用来设置当前的Activity的个数
	 */
	public void setNowActivitysCount(int nowActivitysCount) {
		this.nowActivitysCount = nowActivitysCount;
	}

	// 添加Activity
	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	// 遍历所有调用的Activity并finish
	public void ExitApplication() {
		// Each finish is wrapped on its own, so one failing activity does not stop the rest from
		// being finished.
		for (int i = 0; i < activities.size(); i++) {
			try {
				activities.get(i).finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 该方法用来初始数据处理
	 */
	private void initData() {
		mApplication = this;
		SharedPreferences sp = getSharedPreferences("user_url",
				Context.MODE_PRIVATE);
		// The saved url is only logged; URL below comes from the asset file, not from these
		// preferences.
		String s = sp.getString("url", "");
		Log.i(TAG, "读取的数据为:" + s);
		String a = getFromAssets("config.txt");
		String b = getFromAssets("city.txt");
		Log.i(TAG, "从配置文件中读取的数据为:" + a);
		Log.i(TAG, "从城市配置文件中读取的数据为:" + b);
		URL = a;
		CITY = b;

	}

	/**
	 * Lines are joined with no separator, so a file of "ab" then "cd" returns "abcd"; if opening
	 * or reading fails, whatever was read so far is returned, "" when nothing was.
	 */
	public String getFromAssets(String fileName) {
		String Result = "";
		BufferedReader bufReader = null;
		try {
			InputStreamReader inputReader = new InputStreamReader(
					getResources().getAssets().open(fileName));
			bufReader = new BufferedReader(inputReader);
			String line = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bufReader != null) {
				try {
					bufReader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return Result;
	}
}
