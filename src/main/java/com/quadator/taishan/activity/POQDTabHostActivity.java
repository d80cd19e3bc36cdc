/*
 * Hosts the app's four bottom tabs, each backed by its own activity started through an Intent, and
 * checks a server for a newer app version at startup. onCreate sends the version request first and
 * then builds the tabs. The JSON reply fills newVerCode, newVerName and downloadPath, and an
 * updateThread compares the code with the installed one. If the server's is newer, the thread's
 * handler shows a dialog whose OK button starts UpdateService with the download path. Login state
 * is shared through static fields on POQDConstant and mirrored into the private "user_info"
 * preferences under "userID".
 */
package com.quadator.taishan.activity;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.melnedor.constant.POQDConstant;
import com.melnedor.models.POQDPicsInterfaceModel;
import com.melnedor.receiver.UpdateService;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.Config;
import com.melnedor.utils.POQDActivityMethod;
import com.pelleRio.afinal.http.FinalHttp;
import com.pelleRio.afinal.http.core.AjaxCallBack;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class POQDTabHostActivity extends TabActivity {


	TabHost tabHost;
	TextView main_tab_new_message;
	public static POQDPicsInterfaceModel oneLayerModel;
	/**
	 * Version code read from the "icon" field of the server reply; 0 means none was parsed, which
	 * makes updateThread skip the comparison.
	 */
	private int newVerCode = 0;
	private String TAG = "Zhang";
	/**
	 * Holds the ComponentName returned by startService when the user accepts the update.
	 */
	private ComponentName cn = null;
	String[] updateMessage;
	/**
	 * Shown as the update dialog's title when not null.
	 */
	private String newVerName = "";
	/**
	 * Passed to UpdateService as the "path" extra.
	 */
	private String downloadPath = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
		// colour.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			Window window = getWindow();
			//下面这句设置状态栏颜色
			window.setStatusBarColor(getResources().getColor(R.color.colorRedbar));
		}

		this.setContentView(R.layout.activity_tabhost_layout);
		ActivityManager.getInstance().addActivity(this);
		// The version request is asynchronous, so the tabs below are built without waiting for its
		// reply.
		getServerVerCode();
		tabHost = this.getTabHost();
		setTabs();
	}

	/**
	 * 设置Tabs
	 */
	private void setTabs() {

		// Tabs are indexed in the order added: 0 home, 1 live, 2 radio, 3 me. An exception in one
		// addTab is logged and skips every tab after it.
		try {
			addTab("首页", R.drawable.activity_tabhost_layout_news, POQDMainActivity.class);
			addTab("直播", R.drawable.activity_tabhost_layout_lives, WebViewForLiveActivity.class);
			addTab("电台", R.drawable.activity_tabhost_layout_subscribe, POQDRadioStationActivity.class);
			addTab("我", R.drawable.activity_tabhost_layout_my, POQDUserActivity.class);

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("POQDTabHostActivity", "addTab方法" + e.getMessage());

		}

	}

	/**
	 * 添加Tab标签
	 * @param labelId
	 * @param drawableId
	 * @param c
	 */
	private void addTab(String labelId, int drawableId, Class<?> c) {
		Intent intent = new Intent(this, c);
        TabHost.TabSpec spec = tabHost.newTabSpec(labelId)
                .setIndicator(labelId).setContent(intent);

		// The plain text indicator set above is replaced by this inflated view, since the last
		// setIndicator call wins; attachToRoot is false so the TabHost, not the inflater, places
		// the view in the tab widget.
		View tabIndicator = getLayoutInflater().inflate(R.layout.activity_tabhost_layout_indicator, getTabWidget(), false);
		TextView title = (TextView) tabIndicator.findViewById(R.id.activity_tabhost_layout_indicator_title);
		title.setTypeface(POQDConstant.TYPEFACE);
		title.setText(labelId);
		ImageView icon = (ImageView) tabIndicator.findViewById(R.id.activity_tabhost_layout_indicator_icon);
		icon.setImageResource(drawableId);
		spec.setIndicator(tabIndicator);
		spec.setContent(intent);
		tabHost.addTab(spec);

		// Runs once per tab, so four times in setTabs: it loads the saved id into
		// POQDConstant.LoginUserID if that is still empty, then writes the id back.
		getUserData();
		setUserData();
	}


	/**
	 * 获取本地用户数据
	 */
	private void getUserData() {
		SharedPreferences userInfos = this.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// An id already set in memory wins over the stored one; only an empty id is filled from
		// "user_info", where a missing key also gives an empty string.
		if (POQDConstant.LoginUserID.equals("")) {
			POQDConstant.LoginUserID = userInfos.getString("userID", "");
		}
	}

	/**
	 * 保存User数据
	 */
	private void setUserData() {
		SharedPreferences userInfos = this.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		userInfos.edit().clear();
		// Stores the in-memory id, empty or not, under "userID" through its own editor and commit.
		userInfos.edit().putString("userID", POQDConstant.LoginUserID).commit();
	}

	@Override
	public void onResume() {
		// Reloads the stored id only when logged in, but always saves the current id, so an id set
		// elsewhere while this activity was paused is persisted.
		if (POQDConstant.LoginBoolean.equals("true")) {
			getUserData();
		}
		setUserData();
		super.onResume();
	}

	/**
	 * 强制隐藏输入法键盘
	 */
	private void HideKeyboard() {
		Timer timer = new Timer();

		timer.schedule(new TimerTask() {
			@Override
			public void run() {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			}

		}, 10);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);
		try {
			// After the system restores state, the shared POQDConstant.oneLayerModel is cleared
			// and POQDActivityMethod.welcomeDoAcivity is called with POQDWelcomeActivity; any
			// exception is only printed.
			POQDConstant.oneLayerModel = null;
			POQDActivityMethod.welcomeDoAcivity(POQDTabHostActivity.this, POQDWelcomeActivity.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The success callback parses the reply and starts updateThread; onFailure is empty, so a
	 * failed request leaves no update prompt.
	 */
	private void getServerVerCode() {
		final String verCode = Config.getVerName(this);
		FinalHttp fh = new FinalHttp();
		StringBuffer sb = new StringBuffer();
		sb.append(POQDConstant.POQDUpdateUrlOnePartString);
		sb.append(POQDConstant.POQDUpdateUrlTwoPartString);
		sb.append(POQDConstant.DEVICE_ID);
		sb.append(POQDConstant.POQDUpdateUrlThreePartString);
		sb.append(verCode);
		sb.append(POQDConstant.POQDUpdateUrlFourPartString);
		sb.append(POQDConstant.VERSION);

		fh.post("http://mapp.news.example/api/apply.ashx?name=1", new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				try {
					JSONObject jo = new JSONObject(t);
					JSONArray ja = jo.getJSONArray("data");
					// Each entry overwrites all three fields, so with several entries the last
					// one's values are kept; with an empty array newVerCode stays 0.
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jsonObject = ja.getJSONObject(i);
						String version = jsonObject.getString("icon");
						// For example "icon" of "12" gives 12. A non-numeric value throws
						// NumberFormatException, which the catch below swallows, so updateThread
						// is not started.
						newVerCode = Integer.parseInt(version);
						newVerName = jsonObject.getString("name");
						downloadPath = jsonObject.getString("reurl");
					}
					new updateThread().start();
				} catch (Exception e) {

					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Throwable strMsg, int errorNo, String strMsg2) {
			}

		});
	}

	/**
	 * Messages go to this thread's own handler, which acts only on what 4, the update dialog, and
	 * -1, a toast of the "error" string from the message's data bundle; codes 5, 6 and 7 reach
	 * handleMessage but match no case.
	 */
	private class updateThread extends Thread {

		@Override
		public void run() {
			// 通知更新还是不更新
			sendMsg(6, handler);
			boolean newflag = false;
			Message msg = new Message();
			msg.what = 7;
			if (newVerCode != 0) {
				msg.arg1 = 1;
				// 获取当前版本号
				int curVerCode = Config.getVerCode(POQDTabHostActivity.this);

				// Example: server code 12 against installed code 10 sets newflag and sends 4;
				// equal codes send 5.
				if (newVerCode > curVerCode) {
					newflag = true;
				}
				if (newflag) {
					sendMsg(4, handler);
				} else {
					sendMsg(5, handler);
				}
			} else {
				msg.arg1 = 0;
			}
			handler.sendMessage(msg);
		}

		/**
		 * The no-argument Handler binds to the Looper of the thread that constructs updateThread,
		 * the one running onSuccess, so handleMessage and the dialog it opens run there rather
		 * than inside run().
		 */
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (!Thread.currentThread().isInterrupted()) {
					switch (msg.what) {
						// 有新版本时弹出更新对话框
						case 4:
							doNewVersionUpdate();
							break;
						case -1:
							String error = msg.getData().getString("error");
							Toast.makeText(POQDTabHostActivity.this, error, Toast.LENGTH_SHORT).show();
							break;
					}
				}
				super.handleMessage(msg);
			}
		};

		private void sendMsg(int flag, Handler handler) {
			Message msg = new Message();
			msg.what = flag;
			handler.sendMessage(msg);
		}

		private void doNewVersionUpdate() {
			StringBuffer sb = new StringBuffer();
			// Shown first, then its window's content is replaced with the custom update layout;
			// touches outside the dialog don't close it.
			AlertDialog dlg = new AlertDialog.Builder(POQDTabHostActivity.this).create();
			dlg.setCanceledOnTouchOutside(false);
			dlg.show();
			Window window = dlg.getWindow();
			window.setContentView(R.layout.dialog_update_layout);

			TextView mTextViewTitle = (TextView) window.findViewById(R.id.dialog_update_layout_title_texview);
			if (null != newVerName) {
				mTextViewTitle.setText(newVerName);
			}
			Button mButtonOk = (Button) window.findViewById(R.id.dialog_update_layout_btn_ok);
			mButtonOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hands downloadPath to UpdateService as "path", then closes the dialog.
					Intent i = new Intent(POQDTabHostActivity.this, UpdateService.class);
					i.putExtra("path", downloadPath);
					cn = startService(i);
					dlg.dismiss();
				}
			});
			Button mButtonCancle = (Button) window.findViewById(R.id.dialog_update_layout_btn_cancel);
			mButtonCancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dlg.cancel();
				}
			});

		}

	}
}
