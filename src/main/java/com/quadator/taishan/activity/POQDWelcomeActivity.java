/*
 * Launch screen that quits when it is not the task root or was only brought to the front, and
 * otherwise decides which screen opens next. Below API 23, or once the camera and storage
 * permissions are held or granted, it waits 100 ms and then opens GuideActivity on the first run,
 * recording that run in the user_login_first preferences. On later runs it opens
 * POQDTabHostActivity, after an extra delay taken from getTime when that is positive. Meanwhile
 * onCreate relaxes StrictMode, runs base-class setup and asynchronous requests, and loads a
 * welcome image whose URL comes back from an HTTP call. A denied permission shows a dialog, and
 * dismissing it finishes the activity.
 */
package com.quadator.taishan.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.os.StrictMode;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadator.taishan.R;
import com.melnedor.activity.base.POQDWelcomeBaseActivity;
import com.melnedor.constant.POQDConstant;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.POQDActivityMethod;
import com.melnedor.utils.POQDHttpUtils;
import com.pelleRio.afinal.annotation.view.ViewInject;
import com.pelleRio.afinal.bitmap.FinalBitmap;
import com.pelleRio.afinal.http.FinalHttp;
import com.pelleRio.afinal.http.core.AjaxCallBack;
import com.umeng.analytics.MobclickAgent;
import com.galveza.view.TffUtils;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class POQDWelcomeActivity extends POQDWelcomeBaseActivity {
	@ViewInject(id = R.id.activity_welcome_layout_welcome_ImageView)
	ImageView activity_welcome_layout_welcome_ImageView;
	@ViewInject(id = R.id.activity_welcome_layout_welcome_strTime)
	TextView activity_welcome_layout_welcome_strTime;
	public POQDHttpUtils httpUtils = new POQDHttpUtils();
	/**
	 * Set when a requested permission is denied, and read by the dialog's dismiss listener to
	 * decide whether closing the dialog also finishes the activity.
	 */
	private boolean finishOnDialogDismiss = false;

	/**
	 * Android routes a launch here only for activities declared with a persistable mode, so a
	 * normal launch goes through the one-argument onCreate below.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!isTaskRoot()) { // 防止应用从系统桌面重新创建实例
			finish();
			return;
		}
		// Covers a relaunch that only brought an existing task forward; in both cases returning
		// before setContentView skips all setup and navigation.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}
		// Runs before the layout is set, but any navigation it starts is posted to the main looper
		// with a delay, so it happens only after the rest of onCreate has finished.
		checkPermissionS();
		setContentView(R.layout.activity_welcome_layout);
		ActivityManager.getInstance().addActivity(this);

		// 声明AjaxApi
		FinalHttp http = new FinalHttp();

		// 允许在主线程中进行网络等操作
		if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// 设置友盟调试模式
		MobclickAgent.setDebugMode(true);
		// Stored in a static constant so other screens can reach the same loader.
		POQDConstant.finalBitmap = FinalBitmap.create(getApplicationContext());
		// 初始化软件启动信息
		getDisplay_2();
		initWelcomeImageUrlParameters();
		cachePreferences();
		initCache();// 首先初始化各项设置参数
		getUserData();
		httpUtils.asynGet(this);
		httpUtils.asynGet(POQDConstant.DEVICE_ID);

		TffUtils itvFlag = new TffUtils(this);
		itvFlag.copyAssetsFiles();
		httpUtils.asynGet(this, activity_welcome_layout_welcome_ImageView);
		// The response body is taken as the image URL: on success Glide loads the string into the
		// welcome ImageView, tied to this activity's lifecycle; on failure a log line is the only
		// effect.
		http.get(initWelcomeImageUrlParameters(), new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				Glide.with(POQDWelcomeActivity.this).load(t)
				.into(activity_welcome_layout_welcome_ImageView);

				super.onSuccess(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Log.i("ferro", "请求失败返回的网页---" + t);

				super.onFailure(t, errorNo, strMsg);

			}
		});
	}

	/**
	 * 获取第一次登录的登陆标志
	 */
	private String getUserFirstData() {
		// The same file and mode that setUserData writes.
		SharedPreferences userInfo = getSharedPreferences("user_login_first", MODE_PRIVATE);
		// An empty default means the flag was never written, which the navigation code reads as a
		// first launch.
		return userInfo.getString("login_id", "");
	}

	/**
	 * 设置第一次登录的标志
	 */
	private void setUserData() {
		SharedPreferences mPerferences = getSharedPreferences("user_login_first", MODE_PRIVATE);
		// Any non-empty value counts as the flag. apply writes asynchronously, so the write may
		// not be finished when the guide screen opens.
		mPerferences.edit().putString("login_id", "user_login_first").apply();
	}

	// 检查权限
	private void checkPermissionS() {
		// Below API 23, permissions are granted at install time, so navigation is scheduled at
		// once.
		if (Build.VERSION.SDK_INT < 23) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {

					// First launch: opens the guide and then records the flag, so the next start
					// goes straight to the tab host.
					if (getUserFirstData().equals("")) {
						POQDActivityMethod.welcomeDoAcivity(com.quadator.taishan.activity.POQDWelcomeActivity.this, GuideActivity.class);
						setUserData();
					} else {
						// getTime is counted in half-second units. For example, 4 delays the tab
						// host by 4 * 500 = 2000 ms on top of the first 100 ms; 0 or below opens
						// it at once.
						int time = POQDWelcomeBaseActivity.getTime();
						if (time >= 1) {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									POQDActivityMethod.welcomeDoAcivity(com.quadator.taishan.activity.POQDWelcomeActivity.this, POQDTabHostActivity.class);
								}
							}, time * 500);
						} else {
							POQDActivityMethod.welcomeDoAcivity(com.quadator.taishan.activity.POQDWelcomeActivity.this, POQDTabHostActivity.class);
						}
					}
				}
			}, 100);
			return;
		}

		int hasWriteCameraPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
		int hasWriteReadPermission = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
		int hasWriteWritePermission = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// If any one of the three is missing, all three are requested; navigation then waits for
		// onRequestPermissionsResult with request code 1233.
		if (hasWriteCameraPermission != PackageManager.PERMISSION_GRANTED ||
				hasWriteReadPermission != PackageManager.PERMISSION_GRANTED || hasWriteWritePermission != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
							Manifest.permission.READ_EXTERNAL_STORAGE,
							Manifest.permission.WRITE_EXTERNAL_STORAGE,},
					1233);
			return;
		}
		// All three are already granted, so this is the same delayed navigation as in the pre-23
		// branch.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				if (getUserFirstData().equals("")) {
					POQDActivityMethod.welcomeDoAcivity(com.quadator.taishan.activity.POQDWelcomeActivity.this, GuideActivity.class);
					setUserData();
				} else {
					int time = POQDWelcomeBaseActivity.getTime();
					if (time >= 1) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								POQDActivityMethod.welcomeDoAcivity(com.quadator.taishan.activity.POQDWelcomeActivity.this, POQDTabHostActivity.class);
							}
						}, time * 500);
					} else {
						POQDActivityMethod.welcomeDoAcivity(com.quadator.taishan.activity.POQDWelcomeActivity.this, POQDTabHostActivity.class);
					}
				}
			}
		}, 100);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		Log.i("okafor", "请求失败返回的网页---" + requestCode);
		// Results for any other request code are ignored.
		if (requestCode == 1233) {
			boolean mHasPermission = false;
			if (grantResults.length > 0) {
				// Every result must be granted. The first denial marks the activity to finish once
				// the dialog closes and stops the loop. An empty result array skips the loop and
				// only shows the dialog.
				for (int per : grantResults) {
					if (PackageManager.PERMISSION_GRANTED != per) {
						finishOnDialogDismiss = true;
						mHasPermission = false;
						break;
					} else {
						mHasPermission = true;
					}
				}
				if (!mHasPermission) {
					showPermissionDialog();
				} else {
					// Every result was granted, so the same delayed navigation as in
					// checkPermissionS runs.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {

							if (getUserFirstData().equals("")) {
								POQDActivityMethod.welcomeDoAcivity(com.quadator.taishan.activity.POQDWelcomeActivity.this, GuideActivity.class);
								setUserData();
							} else {
								int time = POQDWelcomeBaseActivity.getTime();
								if (time >= 1) {
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											POQDActivityMethod.welcomeDoAcivity(POQDWelcomeActivity.this, POQDTabHostActivity.class);
										}
									}, time * 500);
								} else {
									POQDActivityMethod.welcomeDoAcivity(POQDWelcomeActivity.this, POQDTabHostActivity.class);
								}
							}
						}
					}, 100);
				}
			} else {
				// finishOnDialogDismiss stays false here, so closing the dialog leaves the
				// activity open with no navigation scheduled.
				showPermissionDialog();
			}
		}
	}

	/**
	 * The OK button has no listener of its own. Closing the dialog by any means reaches onDismiss,
	 * which finishes the activity only if a denial was recorded.
	 */
	private void showPermissionDialog() {
		new AlertDialog.Builder(this)
				.setTitle("授权失败")
				.setMessage("尚未授权APP权限，请手动开启！")
				.setPositiveButton("确定", null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (finishOnDialogDismiss) {
							finish();
						}
					}
				})
				.show();
	}
}
