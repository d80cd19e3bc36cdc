/*
 * Collects a username, an email and a password typed twice, checks them locally, and posts them
 * with the stored IP to the registration endpoint. onCreate runs initData, which adds this
 * activity to the application's list and copies app.ip, and then wires the bottom navigation. The
 * register button fills the shared text fields. Only if every check passes does it show a progress
 * dialog and call httpConnect_reg, which reads those same fields. A JSON reply whose result is
 * "failed" shows the mapped error code; any other result opens LoginActivity with the new
 * credentials and closes this screen.
 */
package com.quadator.taishan.activity.personal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.quadator.taishan.activity.QuadatorApplication;
import com.quadator.taishan.activity.R;
import com.quadator.taishan.activity.group.Group2Activity;
import com.quadator.taishan.activity.hot.HotMainActivity;
import com.quadator.taishan.activity.news.NewsMainActivity;
import com.quadator.taishan.activity.shop.CitySearchActivity;
import com.quadator.taishan.activity.square.FindActivity;
import com.quadator.taishan.utils.BaseActivity;
import com.quadator.taishan.utils.ErrorCode;
import com.quadator.taishan.utils.QuadatorConstant;
import com.quadator.taishan.view.CustomView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends Activity{
	
	@ViewInject(R.id.main_top_middle) TextView tv_title;
	@ViewInject(R.id.main_top_right) Button btn_more;
	@ViewInject(R.id.main_top_left) ImageView btn_back;
	@ViewInject(R.id.register_username) EditText edt_username;
	@ViewInject(R.id.register_firpwd)EditText edt_firPwd;
	@ViewInject(R.id.register_scepwd) EditText edt_secPwd;
	@ViewInject(R.id.register_email) EditText edt_mail;
	@ViewInject(R.id.register_take) Button btn_take;
	@ViewInject(R.id.mycusView) CustomView cusview;
	private Intent i = new Intent();
	private Context mContext;
	/**
	 * These three fields are written in onClick and read later by httpConnect_reg and its
	 * callback, so they must be set before the request is sent.
	 */
	private String usernameText;
	private String firPwdText;
	/**
	 * Holds the text of the email field, not a phone number; it is sent as the email parameter.
	 */
	private String phoneText;
	private ProgressDialog progressdialog;
	private String ip;
	private QuadatorApplication app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ViewUtils.inject(this);
		initData();
		initBottomClickListener();
	}
	
	/**
	 * mContext is set in initData, which onCreate runs before this, so it is available whenever a
	 * button is clicked.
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
		app = (QuadatorApplication) getApplication();
		app.activitys.add(this);
		// Read once here and later sent as the regip parameter.
		ip = app.ip;
		mContext = this;
		tv_title.setText("注册");
		btn_more.setVisibility(View.INVISIBLE);
	}
	
	@OnClick({R.id.main_top_left,R.id.main_top_right,R.id.register_take})
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.main_top_left:
			finish();
			break;
		case R.id.register_take:
			//用户注册事件
			try {
				phoneText = edt_mail.getText().toString();
				String secPwdText = "";
				firPwdText = edt_firPwd.getText().toString();
				secPwdText = edt_secPwd.getText().toString();
				usernameText = edt_username.getText().toString();
				
				// Checks run in order and stop at the first failure. First any empty field, then
				// the email format via BaseActivity.isEmail, then a minimum of 6 characters (for
				// example "abc12", length 5, is rejected), then both passwords being equal. The 0
				// passed to makeText is Toast.LENGTH_SHORT.
				if("".equals(phoneText) || "".equals(firPwdText) || "".equals(secPwdText) || "".equals(usernameText)) {
					Toast.makeText(mContext, "不能为空", 0).show();
				}else {
					if(!BaseActivity.isEmail(phoneText)) {
						Toast.makeText(mContext, "邮箱不正确", 0).show();
					}else {
						if(firPwdText.length() < 6) {
							Toast.makeText(mContext, "密码长度不能小于6位", 0).show();
						}else {
							if(firPwdText.equals(secPwdText)) {
								progressdialog = ProgressDialog.show(mContext, null, "正在注册...");
								// Touching outside the dialog does not close it, so it stays up
								// until a callback dismisses it.
								progressdialog.setCanceledOnTouchOutside(false);
								progressdialog.show();
								httpConnect_reg();
							}else {
								Toast.makeText(mContext, "两次密码不同", 0).show();
							}
						}
					}
				}
			} catch (Exception e) {
				// Any exception during validation is only printed; the user sees no message.
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * 向Server提交注册信息
	 */
	protected void httpConnect_reg() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", usernameText);
		params.addBodyParameter("password", firPwdText);
		params.addBodyParameter("email", phoneText);
		params.addBodyParameter("regip", ip);
		HttpUtils http = new HttpUtils();
		// Sent as a form-body POST; both callbacks below dismiss the progress dialog.
		http.send(HttpRequest.HttpMethod.POST, QuadatorConstant.registeruser, params,
		        new RequestCallBack<String>() {
		        	
		                @Override
		                public void onFailure(HttpException arg0, String arg1) {
		                	Toast.makeText(mContext, "注册失败", 0).show();
		                	progressdialog.dismiss();
		                }
		                @Override
		                public void onSuccess(ResponseInfo<String> arg0) {
		                	// The dialog is dismissed before parsing, so it also closes when the
		                	// reply is not valid JSON or lacks "result". In that case getString
		                	// throws JSONException, which leads to the failure toast.
		                	progressdialog.dismiss();
		                	try {
								JSONObject jsonObject = new JSONObject(arg0.result);
								String result = jsonObject.getString("result");
								// Only the exact string "failed" is treated as an error; any other
								// value, including an unexpected one, counts as success.
								// ErrorCode.getMessage turns the errcode string into display text.
								if("failed".equals(result)) {
									Toast.makeText(mContext, ErrorCode.getMessage(jsonObject.getString("errcode")), Toast.LENGTH_SHORT).show();
									System.out.println("-----" + arg0.result);
								}else {
									Toast.makeText(mContext, "注册成功", 0).show();
									Intent i = new Intent();
									// The username and password are passed as extras so
									// LoginActivity receives the new credentials.
									i.putExtra("username", usernameText);
									i.putExtra("password", firPwdText);
									i.setClass(mContext, LoginActivity.class);
									startActivity(i);
									finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(mContext, "注册失败", 0).show();
							}
		                }
		        });
	}
	
	//统计
	@Override
	protected void onPause() {
		// The paired StatService calls record how long this page is shown.
		super.onPause();
		StatService.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
