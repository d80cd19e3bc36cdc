/*
 * Runs the login screen, signing a user in either with a name and password or through the SINA, QQ
 * or WEIXIN platforms of the social SDK. onCreate finds the views, prefills the form from the
 * POQDUSER preferences, and has initLoginBySocial restore binding flags and wire the three
 * platform buttons. A platform button asks UMShareAPI for user info; authListener stores what
 * comes back through PrefUtils and passes it to submitSocial, which sends it to the server with a
 * GET request. The password path runs submit, which posts the form, then saveUserInfo, setUserData
 * and setUserMessage. Both paths publish the result through static POQDConstant fields,
 * CommonUserSharedPreferences and this class's static token fields, then finish.
 */
package com.quadator.taishan.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadator.taishan.R;
import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.CommonUserSharedPreferences;
import com.melnedor.utils.PrefUtils;
import com.melnedor.views.TouchEdit;
import com.pelleRio.afinal.annotation.view.ViewInject;
import com.pelleRio.afinal.http.FinalHttp;
import com.pelleRio.afinal.http.core.AjaxCallBack;
import com.pelleRio.afinal.http.core.AjaxParams;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nothing in this class declares util, which submit uses for toasts, so it comes from
 * POQDBaseActivity or above.
 */
public class LoginActivity extends POQDBaseActivity {

	public static final String action = "jason.broadcast.action";

	/**
	 * Filled from the stored "userName" on start and sent to the server as user_email.
	 */
	private TouchEdit mName;

	private TouchEdit mPwd;

	private EditText info;

	/**
	 * Progress row, shown when the password request starts and hidden when it succeeds or fails.
	 */
	private LinearLayout mProcess;

	/**
	 * These three fields are set only by saveUserInfo on a password login. setUserMessage and the
	 * result intents read them, so the social paths write whatever they last held, null on a fresh
	 * instance.
	 */
	public String userImgUrl;

	private String userName;

	private String userID;

	private Button mSubmit;
	private Button mSubmit2;
	@ViewInject(id = R.id.tv_recover_pw)
	TextView tv_recover_pw;
	@ViewInject(id = R.id.activity_title_layout_backimg)
	ImageView activity_title_layout_backimg;
	@ViewInject(id = R.id.activity_title_layout_titlename)
	TextView activity_title_layout_titlename;

	// 用户登陆与注册
	private static final String TAG = "LoginActivity_zxl";
	/**
	 * Shared client for the social GET requests; submit builds its own client for each call.
	 */
	private FinalHttp http;
	// 三方联合登录
	private ImageButton sinaWeibo;
	private ImageButton qqLogin;
	private ImageButton weChat;
	public static final String USER_LOGIN = "user_login";
	public static final String USER_EMAIL = "user_email";
	public static final String USER_REGISTER = "user_register";
	public static final String DISPLAY_NAME = "display_name";
	public static final String USER_HEAD = "user_head";
	public static final String USER_ID = "user_id";
	public static final String USER_INFO = "user_info";
	public static final String USER_JF = "user_jf";
	/**
	 * Per-platform values written by authListener from the SDK's map. They stay set between
	 * attempts, so a key missing from a later map leaves the earlier value in place.
	 */
	private String openid_sina;
	private String accesstoken_sina;
	private String nickname_sina;
	private String userhead_sina;
	private String openid_tecent;
	private String accesstoken_tecent;
	private String nickname_tecent;
	private String userhead_tecent;
	/**
	 * Static, so it outlives this activity. It is set to the local platform tag only when the
	 * SDK's map contains an accessToken key.
	 */
	public static String account_type = "";
	public static String userhead_sina_bing = "";
	/**
	 * Set from stored account info in initLoginBySocial and again after a successful social login.
	 * The WeChat token below is set only on success, because initLoginBySocial restores nothing
	 * for WeChat.
	 */
	public static String sAccesstoken_SINA = "";
	public static String sAccesstoken_QQ = "";
	public static String sAccesstoken_WECHAT = "";
	private String openid_wechat;
	private String accesstoken_wechat;
	private String nickname_wechat;
	private String userhead_wechat;
	LayoutInflater inflater;

	/**
	 * Shared by both form buttons and dispatched on view id: the first button runs the password
	 * login, the second opens RegistActivity without showing the agreement dialog.
	 */
	private OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.FeedbackButton:
				submit();
				break;
			case R.id.FeedbackButton2:
				Intent intent = new Intent(LoginActivity.this,
						RegistActivity.class);
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Builds a dialog with a fixed message. It can only be closed through its buttons: the
	 * positive button opens RegistActivity, and the negative one dismisses the dialog.
	 */
	private void showRegistLicenseDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setMessage("\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae\u8fd9\u91cc\u8f7d\u5165\u534f\u8bae");
		// Both flags are needed: the first blocks the back key and the second blocks touches
		// outside the dialog, so the user must pick a button.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		// No explicit dismiss is needed here, because AlertDialog buttons close the dialog
		// themselves after their listener runs.
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(LoginActivity.this,
								RegistActivity.class);
						startActivity(intent);
					}
				});

		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		

		dialog.show();
	}

	/**
	 * Order matters here. setContentView must run before any findViewById, and mUMShareAPI must be
	 * assigned before the platform buttons are clicked. getSubIDMessage must follow the lookups of
	 * mName and mPwd, or it would dereference null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// Registers this instance with the app-wide ActivityManager singleton.
		ActivityManager.getInstance().addActivity(this);
		// 用户登陆与注册
		http = new FinalHttp();
		mUMShareAPI = UMShareAPI.get(this);
		mName = (TouchEdit) this.findViewById(R.id.FeedbackUserNameEdit);
		mPwd = (TouchEdit) this.findViewById(R.id.FeedbackPwdEdit);
		mProcess = (LinearLayout) this.findViewById(R.id.ln_process);
		mSubmit = (Button) this.findViewById(R.id.FeedbackButton);
		mSubmit2 = (Button) this.findViewById(R.id.FeedbackButton2);

		mSubmit.setOnClickListener(listener);
		mSubmit2.setOnClickListener(listener);
		// Prefills the form from saved credentials. onResume, which runs afterwards, may replace
		// these values.
		getSubIDMessage();
		initLoginBySocial();

		LayoutInflater.from(this);
		
		activity_title_layout_titlename.setText("登录");
		activity_title_layout_backimg.setVisibility(View.VISIBLE);
		new POQDViewSetOnClickListener(this, activity_title_layout_backimg,
				"activity_title_layout_titlename");

		// Opens the password recovery screen; this screen stays on the back stack.
		tv_recover_pw.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, RecoverActivity.class));
			}
		});
	}

	/**
	 * Back finishes without calling setResult, so a caller that started this screen for a result
	 * gets the default canceled result. The menu key is swallowed, and every other key goes to the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			LoginActivity.this.finish();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Passes the result on to the SDK, so authorizations that come back through an activity result
	 * can finish and reach authListener.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Missing keys read as empty strings, so on a first launch both fields end up empty.
	 */
	public void getSubIDMessage() {
		SharedPreferences shared = getSharedPreferences("POQDUSER", Activity.MODE_PRIVATE);
		mName.setText(shared.getString("userName", ""));
		mPwd.setText(shared.getString("password", ""));
	}

	/**
	 * Element 0 of each stored array decides whether the account counts as bound, and element 1
	 * becomes the static token. For example, {"", ...} clears the flag, while {"id", "tok", ...}
	 * sets it and stores "tok". A null array also clears the flag. Nothing is restored for WeChat
	 * here.
	 */
	@SuppressWarnings("static-access")
	private void initLoginBySocial() {
		// 新浪微博登陆
		sinaWeibo = (ImageButton) findViewById(R.id.imageButton1);
		// QQ登陆
		qqLogin = (ImageButton) findViewById(R.id.imageButton3);
		weChat = (ImageButton) findViewById(R.id.imageButton4);

		String[] sinaInfo = PrefUtils.getAccountInfoForSina(this);

		if(sinaInfo == null || "".equals(sinaInfo[0])){
			POQDConstant.LoginBangdingSina = false;
		}else{
			POQDConstant.LoginBangdingSina = true;
			sAccesstoken_SINA = sinaInfo[1];
		}
		String[] qqInfo = PrefUtils.getAccountInfoForQQ(this);

		if(qqInfo == null || "".equals(qqInfo[0])){
			POQDConstant.LoginBangdingTencent = false;
		}else{
			POQDConstant.LoginBangdingTencent = true;
			sAccesstoken_QQ = qqInfo[1];
		}

		// Each click installs a new config that tells the SDK to authorize while fetching user
		// info, and then requests that info. All three buttons report to the same authListener.
		sinaWeibo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UMShareConfig config = new UMShareConfig();
				config.isNeedAuthOnGetUserInfo(true);
				mUMShareAPI.setShareConfig(config);

				mUMShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, authListener);
			}
		});

		qqLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UMShareConfig config = new UMShareConfig();
				config.isNeedAuthOnGetUserInfo(true);
				mUMShareAPI.setShareConfig(config);

				mUMShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);

			}
		});

		weChat.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UMShareConfig config = new UMShareConfig();
				config.isNeedAuthOnGetUserInfo(true);
				mUMShareAPI.setShareConfig(config);

				mUMShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);

			}
		});
	}

	/**
	 * Returns null unchanged. String concatenation then puts the text "null" into the URL.
	 * Otherwise the value is UTF-8 form-encoded: "a b" becomes "a+b" and "张" becomes "%E5%BC%A0".
	 * UTF-8 is a charset every JVM must support, so the catch branch returns the raw string only
	 * in theory.
	 */
	private static String encodeParam(String s) {
		if (s == null) {
			return s;
		}
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	// 提交第三方登录信息
	private void submitSocial(String openid, final String accesstoken, String nickname, final String userhead, String accountType){
		// This branch takes display_name, user_head and user_id from the server. It sets no
		// activity result and does not call setUserMessage.
		if ("wblogin".equals(accountType)) {
			String url = "http://mapp.news.example/api/login.ashx?action=thirdlogin&account_type=wblogin"
					+ "&accesstoken=" + accesstoken + "&nickname=" + encodeParam(nickname) + "&user_head="
					+ encodeParam(userhead);
			Log.d(TAG, "onClick: " + accountType);

			http.get(url, new AjaxCallBack<String>() {

				@Override
				public void onSuccess(String t) {
					Log.d(TAG, "onSuccess: " + t);
					super.onSuccess(t);
					try {
						JSONObject json = new JSONObject(t);

						if ("0".equals(json.optString("error"))) {
							JSONObject data = json.getJSONObject("data");
							display_name = data.optString("display_name");
							user_head = data.optString("user_head");
							user_id = data.optString("user_id");

							POQDConstant.LoginUserName = display_name;
							POQDConstant.LoginHeadUrl = user_head;
							POQDConstant.LoginUserID = user_id;
							POQDConstant.LoginBoolean = "true";
							sAccesstoken_SINA = accesstoken;
							POQDConstant.LoginBangdingSina = true;
							// finish only schedules the activity to close, so the saving and the
							// toast below still run in this callback.
							finish();

							CommonUserSharedPreferences.saveUserToSharedPreferences(display_name,
									user_head, user_id);
							Toast.makeText(getApplicationContext(), "登陆成功", Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(getApplicationContext(), "登陆失败", Toast.LENGTH_SHORT)
									.show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "登陆失败", Toast.LENGTH_SHORT)
								.show();
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
				}
			});
		}else if ("qqlogin".equals(accountType)) {
			// trim and the \s* replacement remove every whitespace character from the nickname
			// before encoding, so " Li Ming " becomes "LiMing".
			String url = "http://mapp.news.example/api/login.ashx?action=thirdlogin&account_type=qqlogin"
					+ "&accesstoken=" + accesstoken + "&nickname="
					+ encodeParam(nickname.trim().replaceAll("\\s*", "").toString()) + "&user_head="
					+ encodeParam(userhead);


			Log.d(TAG, "onClick: " + accountType);
			http.get(url, new AjaxCallBack<String>() {

				@Override
				public void onSuccess(String t) {
					Log.d(TAG, "onSuccess: " + t);
					super.onSuccess(t);
					try {
						JSONObject json = new JSONObject(t);

						if ("0".equals(json.optString("error"))) {
							JSONObject data = json.getJSONObject("data");
							display_name = data.optString("display_name");

							// The QQ path keeps the avatar URL that the SDK returned and ignores
							// any user_head the server sends.
							user_head = userhead;
							Log.d(TAG, "user_head: " + user_head); // 打印拿到的头像地址
							user_id = data.optString("user_id");

							POQDConstant.LoginUserName = display_name;
							POQDConstant.LoginHeadUrl = user_head;
							POQDConstant.LoginUserID = user_id;
							POQDConstant.LoginBoolean = "true";
							sAccesstoken_QQ = accesstoken;
							POQDConstant.LoginBangdingTencent = true;
							CommonUserSharedPreferences.saveUserToSharedPreferences(display_name,
									user_head, user_id);
							Intent intent = new Intent();
							intent.putExtra("UrlString", user_head);
							intent.putExtra("UseName", display_name);
							intent.putExtra("UserID", user_id);
							// setResult is called before finish, so the caller receives code 1
							// with the same extra keys that the password login uses.
							setUserMessage();
							LoginActivity.this.setResult(1, intent);
							Toast.makeText(getApplicationContext(), "登陆成功", Toast.LENGTH_SHORT)
									.show();
							finish();
						} else {
							Toast.makeText(getApplicationContext(), "登陆失败", Toast.LENGTH_SHORT)
									.show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "登陆失败", Toast.LENGTH_SHORT)
								.show();
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
				}
			});
		}else if ("wechatlogin".equals(accountType)) {
			// The server is sent "wxlogin", while this class uses "wechatlogin" as its own tag.
			String url = "http://mapp.news.example/api/login.ashx?action=thirdlogin&account_type=wxlogin"
					+ "&accesstoken=" + accesstoken + "&nickname=" + encodeParam(nickname) + "&user_head="
					+ encodeParam(userhead);
			Log.d(TAG, "onClick: " + accountType);
			http.get(url, new AjaxCallBack<String>() {

				@Override
				public void onSuccess(String t) {
					Log.d(TAG, "onSuccess: " + t);
					super.onSuccess(t);
					try {
						JSONObject json = new JSONObject(t);

						if ("0".equals(json.optString("error"))) {
							JSONObject data = json.getJSONObject("data");
							display_name = data.optString("display_name");
							user_head = data.optString("user_head");
							user_id = data.optString("user_id");
							POQDConstant.LoginUserName = display_name;
							POQDConstant.LoginHeadUrl = user_head;
							POQDConstant.LoginUserID = user_id;
							POQDConstant.LoginBoolean = "true";
							sAccesstoken_WECHAT = accesstoken;
							// The branch then sets the WeChat binding flag, which
							// initLoginBySocial never restores on later starts.
							POQDConstant.LoginBangdingWechat = true;
							CommonUserSharedPreferences.saveUserToSharedPreferences(display_name,
									user_head, user_id);
							Intent intent = new Intent();
							intent.putExtra("UrlString", user_head);
							intent.putExtra("UseName", display_name);
							intent.putExtra("UserID", user_id);
							setUserMessage();
							LoginActivity.this.setResult(1, intent);
							Toast.makeText(getApplicationContext(), "登陆成功", Toast.LENGTH_SHORT)
									.show();
							finish();
						} else {
							Toast.makeText(getApplicationContext(), "登陆失败", Toast.LENGTH_SHORT)
									.show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "登陆失败", Toast.LENGTH_SHORT)
								.show();
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
				}
			});
		} 
		
	}

	/**
	 * 存储当前用户信息
	 */
	public void setUserMessage() {
		// Writes the three current fields to the USERPASS preferences. The result intents use the
		// same key names, so readers of either source see the same values. commit writes
		// synchronously.
		SharedPreferences sp = getSharedPreferences("USERPASS", Activity.MODE_PRIVATE);

		Editor et = sp.edit();
		et.putString("UrlString", userImgUrl);
		et.putString("UseName", userName);
		et.putString("UserID", userID);
		et.commit();

	}

	/**
	 * Receives the outcome of every platform request. On completion it scans the SDK's map for
	 * uid, accessToken, iconurl and name, saves them with the matching PrefUtils setter, and then
	 * calls submitSocial. The server call therefore happens only after the values have been stored
	 * locally.
	 */
	private UMAuthListener authListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			// The StringBuilder in each branch gathers key=value lines for the whole map, and the
			// per-key logging prints each key name.
			if (platform == SHARE_MEDIA.SINA) {
				if (data != null) {
					StringBuilder sb = new StringBuilder();
					Set<String> keys = data.keySet();
					for (String key : keys) {
						Log.d(TAG, "Sina: -->" + key);
						sb.append(key + "=" + data.get(key) + "\r\n");
						if (key.equals("uid")) {
							openid_sina = data.get(key);
						} else if (key.equals("accessToken")) {
							accesstoken_sina = data.get(key);
							account_type = "wblogin";

						} else if (key.equals("iconurl")) {
							userhead_sina = data.get(key);
						} else if (key.equals("name")) {
							nickname_sina = data.get(key);
						}

					}
					// The values are saved even if the server later rejects the login, so the next
					// start's initLoginBySocial sees the account as bound.
					PrefUtils.setAccountInfoForSina(getApplicationContext(), openid_sina,
							accesstoken_sina, nickname_sina, userhead_sina);

					submitSocial(openid_sina, accesstoken_sina, nickname_sina, userhead_sina,
							"wblogin");

				} else {
					// For SINA a null map is only logged. The QQ and WEIXIN branches show a toast
					// instead.
					Log.i(TAG, "未成功获取用户数据");
				}
			}else if (platform == SHARE_MEDIA.QQ) {
				if (data != null) {
					StringBuilder sb = new StringBuilder();
					Set<String> keys = data.keySet();
					for (String key : keys) {
						Log.d(TAG, "QQ: -->" + key);
						sb.append(key + "=" + data.get(key) + "\r\n");
						if (key.equals("uid")) {
							openid_tecent = data.get(key);
						} else if (key.equals("accessToken")) {
							accesstoken_tecent = data.get(key);
							account_type = "qqlogin";
						} else if (key.equals("iconurl")) {
							userhead_tecent = data.get(key);
						} else if (key.equals("name")) {
							nickname_tecent = data.get(key);
						}
					}
					PrefUtils.setAccountInfoForQQ(LoginActivity.this, openid_tecent,
							accesstoken_tecent, nickname_tecent, userhead_tecent);
					submitSocial(openid_tecent, accesstoken_tecent, nickname_tecent, userhead_tecent,
							"qqlogin");
				} else {
					Toast.makeText(LoginActivity.this, "发生错误:", Toast.LENGTH_SHORT).show();
				}
			}else if (platform == SHARE_MEDIA.WEIXIN) {
				if (data != null) {
					StringBuilder sb = new StringBuilder();
					Set<String> keys = data.keySet();
					for (String key : keys) {
						Log.d(TAG, "WeChat: -->" + key);
						sb.append(key + "=" + data.get(key) + "\r\n");
						if (key.equals("uid")) {
							openid_wechat = data.get(key);
						} else if (key.equals("accessToken")) {
							accesstoken_wechat = data.get(key);
							account_type = "wechatlogin";
						} else if (key.equals("iconurl")) {
							userhead_wechat = data.get(key);
						} else if (key.equals("name")) {
							nickname_wechat = data.get(key);
						}
					}
					PrefUtils.setAccountInfoForWeChat(LoginActivity.this, openid_wechat, accesstoken_wechat, nickname_wechat, userhead_wechat);
					submitSocial(openid_wechat, accesstoken_wechat, nickname_wechat, userhead_wechat,
							"wechatlogin");
				} else {
					Toast.makeText(LoginActivity.this, "发生错误:", Toast.LENGTH_SHORT).show();
				}
			}
		}
		// If the throwable has no message, concatenation shows the text "null" after the prefix.
		@Override
		public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
			Toast.makeText(LoginActivity.this, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media, int i) {
			Toast.makeText(LoginActivity.this, "取消了", Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * Assigned in onCreate. The button listeners read it only on click, so its late declaration
	 * does not matter.
	 */
	private UMShareAPI mUMShareAPI;

	/**
	 * Filled only by a successful social login. These fields start empty and are what
	 * CommonUserSharedPreferences receives on that path.
	 */
	String user_id = "";

	String user_head = "";

	String display_name = "";


	/**
	 * 执行服务器校验
	 */
	private void submit() {
		// Both inputs are trimmed before the checks, so a field holding only spaces counts as
		// empty, shows its toast and returns before any request. The name is checked first.
		final String name = mName.getText().toString().trim();
		String pwd = mPwd.getText().toString().trim();

		if ("".equals(name)) {
			util.showToastS("请填写用户名！");
			return;
		}
		if ("".equals(pwd)) {
			util.showToastS("请填写您的密码！");
			return;
		}

		// The login is a form POST to POQDConstant.LoginUrl with action=login plus the trimmed
		// password and name.
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("action", "login");
		params.put("user_pass", pwd);
		params.put("user_email", name);
		finalHttp.post(POQDConstant.LoginUrl, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				// The progress row, shown in onStart, is hidden first on every success callback,
				// including a null body.
				mProcess.setVisibility(View.GONE);
				if (t == null) {
					util.showToastS("登录失败，请重试！");
					return;
				}
				try {
					JSONObject obj = new JSONObject(t);
					// When the "error" field is anything other than "0", the text in "data" is
					// shown as the message.
					if ("0".equals(obj.optString("error"))) {
						util.showToastS("登录成功！");
						// This call must come before setUserMessage and the intent extras, because
						// it fills userImgUrl, userName and userID. If "data" is not a JSON
						// object, it throws after the success toast, and the catch then shows the
						// retry toast.
						saveUserInfo(obj.optString("data"));
						// Saves the untrimmed field text, which getSubIDMessage reads back on the
						// next start.
						setUserData(mName, mPwd);
						Intent intent = new Intent();
						setUserMessage();
						intent.putExtra("UrlString", userImgUrl);
						intent.putExtra("UseName", userName);
						intent.putExtra("UserID", userID);
						POQDConstant.LoginBoolean = "true";
						POQDConstant.LoginUserName = userName;
						POQDConstant.LoginUserID = userID;
						// Result code 1 carries UrlString, UseName and UserID, the same keys that
						// setUserMessage stores.
						LoginActivity.this.setResult(1, intent);
						LoginActivity.this.finish();
					} else {
						util.showToastS(obj.optString("data"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					util.showToastS("登录失败，请重试！");
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				mProcess.setVisibility(View.GONE);
				util.showToastS("登录失败，请重试！");
			}

			// Called before the request is sent, so the progress row is visible for the whole
			// request.
			@Override
			public void onStart() {
				mProcess.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoading(long count, long current) {

			}
		});
	}

	private void saveUserInfo(String userInfo) throws JSONException {
		// optString turns missing keys into empty strings, so {"user_id":"7"} gives userID "7" and
		// empty name and image.
		JSONObject obj = new JSONObject(userInfo);
		userID = obj.optString("user_id");
		userName = obj.optString("display_name");
		userImgUrl = obj.optString("user_head");
		CommonUserSharedPreferences.saveUserToSharedPreferences(userName, userImgUrl, userID);
	}

	/**
	 * 存储当前用户信息(用户名，密码)
	 */
	public void setUserData(TouchEdit name, TouchEdit pwd) {
		// The clear commits at once and wipes every key in POQDUSER. The editor is then reused,
		// and the second commit writes back only the two current field values.
		SharedPreferences sp = getSharedPreferences("POQDUSER", Activity.MODE_PRIVATE);
		Editor et = sp.edit();
		et.clear().commit();
		et.putString("userName", name.getText().toString());
		et.putString("password", pwd.getText().toString());
		et.commit();
	}

	/**
	 * 清空当前用户信息
	 */
	public void ClearMessage() {
		// Writes empty strings instead of removing the keys, so later reads get "" rather than the
		// caller's default.
		SharedPreferences sp = getSharedPreferences("USERPASS", Activity.MODE_PRIVATE);
		Editor et = sp.edit();
		et.putString("UrlString", "");
		et.putString("UseName", "");
		et.putString("UserID", "");
		et.commit();

	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Any non-empty static email overrides the form after onCreate's prefill. The email
			// and the static password are saved at once as the new credentials.
			if (POQDConstant.LoginUserEmail != null && !"".equals(POQDConstant.LoginUserEmail)) {
				mName.setText(POQDConstant.LoginUserEmail);
				mPwd.setText(POQDConstant.LoginPass);
				setUserData(mName, mPwd);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
