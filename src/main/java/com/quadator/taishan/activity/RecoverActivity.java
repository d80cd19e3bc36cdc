/*
 * Lets a user reset a password by phone number: one button asks the server to text a verification
 * code, the other submits the phone number, that code and a new password. Both buttons share one
 * click listener that dispatches on the view id. The FinalHttp and Gson objects created in
 * onCreate serve both requests. After a successful reset the new credentials are copied into
 * static fields of POQDConstant and the screen closes.
 */
package com.quadator.taishan.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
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

public class RecoverActivity extends POQDBaseActivity {

	@ViewInject(id = R.id.activity_title_layout_backimg)
	ImageView activity_title_layout_backimg;
	
	@ViewInject(id = R.id.activity_title_layout_titlename)
	TextView activity_title_layout_titlename;
	/**
	 * mMail holds the phone number entered by the user; submit checks it with isPhoneNumber and
	 * sends it under the user_email key.
	 */
	private TouchEdit mMail,mPwd,mOuthCode;
	private LinearLayout mProcess;
	private Button mSubmit;
	/**
	 * Overwritten from the input fields on every submit; sendOuthCode overwrites mailStr as well.
	 */
	private String mailStr = "";
	private String pwdStr = "";
	private String outhCode = "";
	private FinalHttp fh;
	private Gson gson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recover_layout);
		ActivityManager.getInstance().addActivity(this);
		fh = new FinalHttp();
		gson = new Gson();
		activity_title_layout_backimg.setVisibility(View.VISIBLE);
		new POQDViewSetOnClickListener(this, activity_title_layout_backimg,"activity_title_layout_titlename");
		activity_title_layout_titlename.setText("密码找回");
		// initView must run before the two setOnClickListener calls below, because mSubmit and
		// mSendOuthCode stay null until findViewById fills them.
		initView();
		mSubmit.setOnClickListener(listener);
		mSendOuthCode.setOnClickListener(listener);
	}
	/**
	 * Assigned in initView along with the other views, even though it is declared here.
	 */
	private Button mSendOuthCode;
	protected void initView() {
		mMail = (TouchEdit)findViewById(R.id.et_email);
		mOuthCode=(TouchEdit)findViewById(R.id.et_auth_code);
		mPwd=(TouchEdit)findViewById(R.id.et_pw);
		mSendOuthCode = (Button)findViewById(R.id.btn_send_auth_code);
		mProcess = (LinearLayout)findViewById(R.id.ln_process);
		mSubmit = (Button) findViewById(R.id.FeedbackButton);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.FeedbackButton:
				submit();
				break;
			case R.id.btn_send_auth_code:
				sendOuthCode();
				break;
			default:
				break;
			}
			
		}
	};

	private void submit() {
		mailStr = mMail.getText().toString().trim();
		pwdStr = mPwd.getText().toString().trim();
		outhCode=mOuthCode.getText().toString().trim();
		// Checks run in order and the first failure shows a toast and returns. The verification
		// code is not checked here, so an empty code is sent as it stands.
		if (!CommonUtils.isPhoneNumber(mailStr)) {
			util.showToastS("请填写手机或者手机格式不正确！");
			return;
		}
		if("".equals(pwdStr))
		{
			util.showToastS("请填写您的密码！");
			return;
		}
		
		// For example "ab_12" (5 chars) and "abc123456" (9) pass, while "abcd" (4) and "abc-1"
		// (hyphen) fail.
		if(!pwdReg(pwdStr))
		{
			util.showToastS("密码应该为5到9位的数字或者字母");
			return;
		}
		
		AjaxParams params = new AjaxParams();
		params.put("action", "repasswordsms");
		params.put("user_email", mailStr);
		params.put("code", outhCode);
		params.put("password", pwdStr);
		// onStart shows the progress bar; onSuccess and onFailure both hide it before doing
		// anything else, so it disappears whatever the outcome.
		fh.post("http://mapp.news.example/api/login.ashx", params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String result) {
				mProcess.setVisibility(View.GONE);
				if(result==null)
				{
					util.showToastS("注册失败，请重试！");
					return;
					
				}
				JSONObject _jo=null;
				try {
					_jo = new JSONObject(result);
					// optString turns a numeric 0 into "0" and a missing key into "", so only an
					// error value of 0 counts as success.
					if("0".equals(_jo.optString("error")))
					{
						util.showToastS("密码重置成功！");
						POQDConstant.LoginPass=mPwd.getText().toString();
						POQDConstant.LoginUserEmail=mMail.getText().toString().trim();
						finish();
					}else{
						// On failure the server's data text is shown as the toast.
						util.showToastS(_jo.optString("data"));
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					util.showToastS("注册失败，请重试！");
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				mProcess.setVisibility(View.GONE);
				util.showToastS("网络链接错误，请稍后重试");
				super.onFailure(t, errorNo, strMsg);
			}

			@Override
			public void onStart() {
				mProcess.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoading(long count, long current) {
			}
		});
		

	}
	/**
	 * Unlike submit, the phone number is not validated before the request; a GET with action
	 * getpasswordsms is sent even for an empty field.
	 */
	protected void sendOuthCode() { //发送验证码
		AjaxParams params = new AjaxParams();
		mailStr = mMail.getText().toString().trim();
		params.put("action", "getpasswordsms");
		params.put("user_email", mailStr);
		fh.get("http://mapp.news.example/api/login.ashx", params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String response) {
				ResultEntity result;
				try {
					// A malformed body is turned into null by the catch, so every unreadable
					// response ends in the same network-error toast below.
					result =  gson.fromJson(response, ResultEntity.class);
				} catch (JsonSyntaxException e) {
					result = null;
				}
				if (result == null) {
					Toast.makeText(RecoverActivity.this, "网络链接错误，请稍后重试", Toast.LENGTH_SHORT).show();
					return;
				}
				if (result.getError() == 0) {
					Toast.makeText(RecoverActivity.this, result.getData(), Toast.LENGTH_SHORT).show();
					// Once a code is sent the button stays unclickable for the rest of this
					// activity, since nothing in this class makes it clickable again.
					mSendOuthCode.setClickable(false);
					mSendOuthCode.setText("已发送成功");
				}else
					Toast.makeText(RecoverActivity.this, result.getData(), Toast.LENGTH_SHORT).show();
				super.onSuccess(response);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Toast.makeText(RecoverActivity.this, "网络链接错误，请稍后重试", Toast.LENGTH_SHORT).show();
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
	/**
	 * Gson fills error and data from the keys of the same names in the response body.
	 */
	public class ResultEntity{
		private int error;
		private String data;
		public void setError(int error) {
			this.error = error;
		}
		public int getError() {
			return error;
		}
		public void setData(String data) {
			this.data = data;
		}
		public String getData() {
			return data;
		}
		
	}

	public boolean isEmail(String strEmail) {
		String strPattern = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strEmail);
		return m.matches();
	}

	public void setUserData(String userName, String password) {
		// clear() drops every key in the POQDUSER file, so after commit the file holds only these
		// two entries; commit writes synchronously.
		SharedPreferences.Editor sharedata = getSharedPreferences("POQDUSER", MODE_PRIVATE).edit();
		sharedata.clear();
		sharedata.putString("userName", userName);
		sharedata.putString("password", password);
		sharedata.commit();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and Menu is swallowed, both returning true so the event stops
		// here; other keys go to the superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		case KeyEvent.KEYCODE_MENU:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 校验密码格式：5到9位字母、数字或下划线
	 * @param pwd
	 */
	public boolean pwdReg(String pwd){
		// matches() needs the whole string to fit, so a valid 5 to 9 character core with a leading
		// space still fails.
		String regex = "^[a-zA-Z0-9_]{5,9}$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(pwd);
		return m.matches();
	}
	
}
