/*
 * Registers a new account by phone number: sendValidateMsg asks the server to text a verification
 * code, and submit sends the phone number, nickname, password and that code to the same register
 * URL. The title views, the code button and the code field are injected through ViewInject, and
 * initView looks up the rest. The fh client is shared by both requests and created on first need.
 * After a successful registration the name, password and phone number go into static fields of
 * POQDConstant and the activity finishes.
 */
package com.quadator.taishan.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.CommonUtils;
import com.melnedor.views.TouchEdit;
import com.pelleRio.afinal.annotation.view.ViewInject;
import com.pelleRio.afinal.http.FinalHttp;
import com.pelleRio.afinal.http.core.AjaxCallBack;
import com.pelleRio.afinal.http.core.AjaxParams;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends POQDBaseActivity {
	private static final String TAG = "RegistActivity_zxl";

	@ViewInject(id = R.id.activity_title_layout_backimg)
	ImageView activity_title_layout_backimg;

	@ViewInject(id = R.id.activity_title_layout_titlename)
	TextView activity_title_layout_titlename;

	private TouchEdit mMail, mName, mPwd;
	private Button mSubmit;
	private LinearLayout mProcess;
	@ViewInject(id = R.id.btn_sendValidate)
	private Button btn_sendValidate;
	@ViewInject(id = R.id.FeedbackMailValidate)
	private TouchEdit te_backMailValidate;
	
	/**
	 * Null until sendValidateMsg or submit runs; each call to sendValidateMsg replaces it with a
	 * new instance.
	 */
	FinalHttp fh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist);
		ActivityManager.getInstance().addActivity(this);

		activity_title_layout_backimg.setVisibility(View.VISIBLE);
		new POQDViewSetOnClickListener(this, activity_title_layout_backimg,
				"activity_title_layout_titlename");
		activity_title_layout_titlename.setText("注册");
		initView();

		// Only the submit button is attached here; sendValidateMsg takes a View so it can act as a
		// click handler but is not attached to a listener in this class.
		mSubmit.setOnClickListener(listener);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		case KeyEvent.KEYCODE_MENU:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void initView() {
		mName = (TouchEdit) findViewById(R.id.FeedbackNameEdit);
		mMail = (TouchEdit) findViewById(R.id.FeedbackMailEdit);
		mPwd = (TouchEdit) findViewById(R.id.FeedbackPwdEdit);
		mProcess = (LinearLayout) findViewById(R.id.ln_process);
		mSubmit = (Button) findViewById(R.id.FeedbackButton);
	}
	
	/**
	 * 发送手机验证码
	 * @param v
	 */
	public void sendValidateMsg(View v){
		String mail = mMail.getText().toString().trim();
		// The empty check runs first, so isPhoneNumber is only reached for a non-empty string.
		if (!mail.equals("") && CommonUtils.isPhoneNumber(mail)) {
			//发送http
			fh = new FinalHttp();
			AjaxParams params = new AjaxParams();
			params.put("action", "sms");
			params.put("user_email", mail);
			
			fh.post(POQDConstant.USER_REGISTER_URL, params, new AjaxCallBack<String>() {
				@Override
				public void onStart() {
					mProcess.setVisibility(View.VISIBLE);
					super.onStart();
				}

				@Override
				public void onSuccess(String result) {
					mProcess.setVisibility(View.GONE);
					if (result == null || result.equals("")) {
						util.showToastS("注册失败，请重试！");
						return;
					}
					JSONObject _jo = null;
					try {
						_jo = new JSONObject(result);
						// On failure this request shows the server's msg field, while submit shows
						// the data field.
						if ("0".equals(_jo.optString("error"))) {
							util.showToastS("已发送到您的手机，请注意查收！");
						} else {
							util.showToastS(_jo.optString("msg"));

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					mProcess.setVisibility(View.GONE);
					util.showToastS("网络连接错误，请检查网络设置");
					super.onFailure(t, errorNo, strMsg);
				}
			});
			
		}else {
			util.showToastS("请输入正确的手机号");
		}
		
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.FeedbackButton:
				submit();
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Checks run in this order and the first failure shows a toast and returns: phone empty, phone
	 * format, nickname, phone again, code, password empty, password format.
	 */
	private void submit() {
		String name = mName.getText().toString().trim();
		String mail = mMail.getText().toString().trim();
		String pwd = mPwd.getText().toString().trim();
		String validateCode = te_backMailValidate.getText().toString().trim();
		if ("".equals(mail)) {
			util.showToastS("请填写手机！");
			return;
		}
		if (!CommonUtils.isPhoneNumber(mail)) {
			util.showToastS("手机必须为正确的格式！");
			return;
		}

		if ("".equals(name)) {
			util.showToastS("请填写昵称！");
			return;
		}
		if ("".equals(mail) || !CommonUtils.isPhoneNumber(mail)) {
			util.showToastS("请填写手机或者手机格式不正确！");
			return;
		}
		
		if (validateCode.equals("")) {
			util.showToastS("请填写验证码！");
			return;
		}

		if ("".equals(pwd)) {
			util.showToastS("请填写您的密码！");
			return;
		}

		// For example "abc12" passes, while "abc1" (4 chars) or "abcde12345" (10 chars) fail.
		if (!pwdReg(pwd)) {
			util.showToastS("密码应该为5到9位的数字或者字母");
			return;
		}
		

		AjaxParams params = new AjaxParams();
		params.put("action", "reg");
		params.put("user_email", mail);
		// The password goes under user_pass here, and the nickname and code under their own keys.
		params.put("user_pass", pwd);
		params.put("nickname", name);
		params.put("code", validateCode);

		// fh is only created when a validation code was requested in this instance
		if (fh == null) {
			fh = new FinalHttp();
		}
		fh.post(POQDConstant.USER_REGISTER_URL, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String result) {
				mProcess.setVisibility(View.GONE);
				// Only null is caught here; an empty body reaches new JSONObject, which throws,
				// and the catch below only logs it.
				if (result == null) {
					util.showToastS("注册失败，请重试！");
					return;
				}
				JSONObject _jo = null;
				try {
					_jo = new JSONObject(result);
					if ("0".equals(_jo.optString("error"))) {
						util.showToastS("恭喜您，注册成功！");
						POQDConstant.LoginUserName = mName.getText().toString().trim();
						// The password is read again from the field without trim, while name and
						// phone number are trimmed.
						POQDConstant.LoginPass = mPwd.getText().toString();
						POQDConstant.LoginUserEmail = mMail.getText().toString().trim();
						finish();
					} else {
						Log.d("", "onSuccess: ");
						util.showToastS(_jo.optString("data"));

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onStart() {
				// Unlike sendValidateMsg's callback, this one does not call super.onStart.
				mProcess.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoading(long count, long current) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				mProcess.setVisibility(View.GONE);
				util.showToastS("网络连接错误，请检查网络设置");
				super.onFailure(t, errorNo, strMsg);
			}
		});

	}

	/**
	 * 校验密码格式：5到9位字母、数字或下划线
	 * 
	 * @param pwd
	 */
	public boolean pwdReg(String pwd) {
		String regex = "^[a-zA-Z0-9_]{5,9}$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(pwd);
		return m.matches();
	}

	public void setUserData(String userName, String password) {
		// clear().commit() writes the cleared file first; the same editor then gets the two keys
		// and a second commit stores them.
		SharedPreferences.Editor sharedata = getSharedPreferences("POQDUSER", MODE_PRIVATE).edit();
		sharedata.clear().commit();
		sharedata.putString("userName", userName);
		sharedata.putString("password", password);
		sharedata.commit();
	}
}
