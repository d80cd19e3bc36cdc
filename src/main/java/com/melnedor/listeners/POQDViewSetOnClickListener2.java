/*
 * Routes clicks from many screens through one listener class. Each constructor stores only what
 * its screen needs, records a viewMessage key and registers this instance as the click listener on
 * the given view or buttons. onClick then checks that key against a chain of independent if-blocks
 * (no else between them). Each block either starts or finishes an activity, validates EditText
 * input before an HTTP call, shows or dismisses a popup, or drives a WebView. State is shared with
 * other screens through static fields of POQDConstant and LiveActivity. The inner timer disables
 * and relabels the verification-code button while a countdown runs.
 */
package com.melnedor.listeners;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadator.taishan.activity.LiveActivity;
import com.quadator.taishan.activity.LoginActivity;
import com.quadator.taishan.activity.POQDAddSubscribeActivity;
import com.quadator.taishan.activity.POQDBidActivity;
import com.quadator.taishan.activity.POQDBindingPhoneActivity;
import com.quadator.taishan.activity.POQDChannelActivity;
import com.quadator.taishan.activity.POQDNewCommentListActivity;
import com.quadator.taishan.activity.POQDRecommendedActivity;
import com.quadator.taishan.activity.POQDShareAPPActivity;
import com.quadator.taishan.activity.POQDSubscribeWebViewActivity;
import com.quadator.taishan.activity.R;
import com.melnedor.constant.POQDConstant;
import com.melnedor.logical.POQDUmengSocializationLogical;
import com.melnedor.utils.POQDActivityMethod;
import com.melnedor.utils.POQDHttpUtils;
import com.melnedor.utils.POQDPreferencesMethod;
import com.melnedor.views.POQDAlertDialogInit;
import com.pelleRio.zxing.client.android.CaptureActivity;
import com.galveza.view.CircularImage;

import java.io.File;

public class POQDViewSetOnClickListener2 implements View.OnClickListener {

	private Context context;
	private CircularImage addSusubscribeActivity_ImageView2;
	private ImageView addSusubscribeActivity_ImageView;
	/**
	 * Subscribe state for the toggle branch: true means currently subscribed. It flips on every
	 * click, so each listener instance tracks its own row between clicks.
	 */
	private Boolean anbotton = false;
	private Button view_button,button;
	/**
	 * Key that selects the onClick branch. It is compared with ==, so it must be the same String
	 * instance as the literal or POQDConstant array entry tested there. Java interns literals, so
	 * literals match; text built at runtime would not.
	 */
	private String viewMessage;
	private RelativeLayout RelativeLayout;
	private EditText editContent, editTel;
	private Button webView_back_bt, webView_next_bt, webView_refresh_bt;
	/**
	 * Defaults to 0 and is copied into POQDViewpagerSetOnClickListener.mposition by the collect
	 * branch.
	 */
	private int position = 0;
	private TextView tv_show;
	/**
	 * Replaced by a new timer each time a code is requested.
	 */
	private TimeCount time;// 获取验证码
	private String subscribeName;
	private String subscribeID;
	private String titleName;
	private String urlString;
	private String phoneNumber;
	private String wapTypeValue;// wap类型
	private WebView webView;
	EditText phoneNum;
	EditText verificationNum;
	private View view;
	PopupWindow popu;
	
	private EditText activity_baoliao_contact_name;

	public POQDViewSetOnClickListener2(Context context, WebView webView,
			ImageView addSusubscribeActivity_ImageView, String viewMessage) {
		super();
		this.context = context;
		this.webView = webView;
		this.addSusubscribeActivity_ImageView = addSusubscribeActivity_ImageView;
		this.viewMessage = viewMessage;
		// Registering here means creating the listener is enough to wire the view, so the view
		// passed in must be non-null.
		this.addSusubscribeActivity_ImageView.setOnClickListener(this);
	}

	public POQDViewSetOnClickListener2(Context context,
			RelativeLayout RelativeLayout, String viewMessage) {
		super();
		this.context = context;
		this.RelativeLayout = RelativeLayout;
		this.viewMessage = viewMessage;
		this.RelativeLayout.setOnClickListener(this);
	}

	public POQDViewSetOnClickListener2(Context context, Button button, String viewMessage) {
		super();
		this.context = context;
		this.button = button;
		this.viewMessage = viewMessage;
		this.button.setOnClickListener(this);
	}
	
	public POQDViewSetOnClickListener2(Context context, Button button, String viewMessage,EditText editContent, 
			EditText editTel, EditText activity_baoliao_contact_name) {
		super();
		this.context = context;
		this.button = button;
		this.viewMessage = viewMessage;
		this.editContent = editContent;
		this.editTel = editTel;
		this.activity_baoliao_contact_name = activity_baoliao_contact_name;
		this.button.setOnClickListener(this);
	}
	
	public POQDViewSetOnClickListener2(Context context, Button button, String viewMessage,View view) {
		super();
		this.context = context;
		this.button = button;
		this.viewMessage = viewMessage;
		this.view=view;
		this.button.setOnClickListener(this);
	}
	
	public POQDViewSetOnClickListener2(Context context, Button button, String viewMessage,PopupWindow popu,View view) {
		super();
		this.context = context;
		this.button = button;
		this.viewMessage = viewMessage;
		this.view=view;
		this.popu=popu;
		// Also published to the static POQDConstant.popuwindows. The album, camera and dismiss
		// branches read that field, so they depend on this constructor having run for the popup
		// beforehand.
		POQDConstant.popuwindows=popu;
		this.button.setOnClickListener(this);
	}

	public POQDViewSetOnClickListener2(Context context, Button button,
			EditText phoneNum, String viewMessage) {
		super();
		this.context = context;
		this.button = button;
		this.viewMessage = viewMessage;
		this.phoneNum = phoneNum;
		this.button.setOnClickListener(this);
	}

	public POQDViewSetOnClickListener2(Context context,
			ImageView addSusubscribeActivity_ImageView, String viewMessage) {
		super();
		this.context = context;
		this.addSusubscribeActivity_ImageView = addSusubscribeActivity_ImageView;
		this.viewMessage = viewMessage;
		this.addSusubscribeActivity_ImageView.setOnClickListener(this);
	}

	public POQDViewSetOnClickListener2(
			Context context,
			ImageView addSusubscribeActivity_ImageView,
			String viewMessage, TextView tv_show) {
		super();
		this.context = context;
		this.addSusubscribeActivity_ImageView = addSusubscribeActivity_ImageView;
		this.viewMessage = viewMessage;
		this.tv_show = tv_show;
		this.addSusubscribeActivity_ImageView.setOnClickListener(this);
	}

	public POQDViewSetOnClickListener2(Context context,
			ImageView addSusubscribeActivity_ImageView, String viewMessage,
			String urlString, int position) {
		super();
		this.position = position;
		this.context = context;
		this.addSusubscribeActivity_ImageView = addSusubscribeActivity_ImageView;
		this.viewMessage = viewMessage;
		this.urlString = urlString;
		this.addSusubscribeActivity_ImageView.setOnClickListener(this);
	}

	public POQDViewSetOnClickListener2(Context context,
			ImageView addSusubscribeActivity_ImageView, String subscribeName,
			String subscribeID, String viewMessage, Boolean anbotton) {
		super();
		this.context = context;
		this.addSusubscribeActivity_ImageView = addSusubscribeActivity_ImageView;
		this.subscribeName = subscribeName;
		this.subscribeID = subscribeID;
		this.viewMessage = viewMessage;
		this.addSusubscribeActivity_ImageView.setOnClickListener(this);
		// The caller's initial subscribed state for this row.
		this.anbotton = anbotton;
	}

	public POQDViewSetOnClickListener2(Context context,
			ImageView addSusubscribeActivity_ImageView, String viewMessage,
			String urlString, String wapTypeValue, String titleName) {
		super();
		this.context = context;
		this.addSusubscribeActivity_ImageView = addSusubscribeActivity_ImageView;
		this.viewMessage = viewMessage;
		this.urlString = urlString;
		this.wapTypeValue = wapTypeValue;
		this.titleName = titleName;
		this.addSusubscribeActivity_ImageView.setOnClickListener(this);
	}

	public POQDViewSetOnClickListener2(Context context, Button button,
			EditText phoneNum, EditText verificationNum, String viewMessage) {
		super();
		this.context = context;
		this.button = button;
		this.phoneNum = phoneNum;
		this.verificationNum = verificationNum;
		this.viewMessage = viewMessage;
		this.button.setOnClickListener(this);
	}

	public POQDViewSetOnClickListener2(Context context, Button button,
			String phoneNumber, String viewMessage, EditText phoneNum) {
		super();
		this.context = context;
		this.button = button;
		this.viewMessage = viewMessage;
		this.phoneNumber = phoneNumber;
		this.phoneNum = phoneNum;
		this.button.setOnClickListener(this);
	}

	public POQDViewSetOnClickListener2(Context context, Button view_button) {
		super();
		this.context = context;
		this.view_button = view_button;
		this.view_button.setOnClickListener(this);
	}

	public POQDViewSetOnClickListener2(Context context, Button webView_back_bt,
			Button webView_next_bt, Button webView_refresh_bt, WebView webView,
			String viewMessage) {
		super();
		this.context = context;
		this.webView_back_bt = webView_back_bt;
		this.webView = webView;
		this.webView_next_bt = webView_next_bt;
		this.webView_refresh_bt = webView_refresh_bt;
		this.viewMessage = viewMessage;
		// All three buttons share this one listener; onClick tells them apart by comparing v with
		// each button field.
		this.webView_back_bt.setOnClickListener(this);
		this.webView_next_bt.setOnClickListener(this);
		this.webView_refresh_bt.setOnClickListener(this);
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {

		// 判断展示哪个界面
		if (viewMessage == "POQDAddSubscribeActivity") {
			// Returns result code 0x1 with a "model" extra to the calling activity. The shared
			// adapter reference is cleared before the activity finishes.
			Intent intent = new Intent();
			intent.putExtra("model", "刷新");
			((Activity) context).setResult(0x1, intent);
			POQDConstant.addSubscribeListAdapter = null;
			((Activity) context).finish();
		}
		if (viewMessage == "activity_title_layout_titlename") {
			// 关闭视频
			if (LiveActivity.player != null) {
				// The static live player and the WebView are paused before navigating, so playback
				// does not continue behind the next screen.
				LiveActivity.player.pause();
			}
			if (webView != null) {
				webView.onPause();
			}
			// 关闭视频结束
			POQDActivityMethod.startActivity((Activity) context);
		}
		if (viewMessage == "activity_main_layout_imageView_more") {
			POQDActivityMethod.doActivityResult(context,
					POQDChannelActivity.class, 0x1);
		}
		if (viewMessage == "listview_addsubscription_item_head_img") {
			// Marks the subscription set as changed through a shared flag other screens can read.
			POQDConstant.POQDSUBCHANGE = "1";
			// 点击图片，当anbotton 为true时，改变图片和sp里对应的数据
			if (anbotton == true) {
				addSusubscribeActivity_ImageView
						.setBackgroundResource(R.drawable.listview_addsubscription_item_addsubscriptionimg);
				POQDPreferencesMethod.clearUserData(context, subscribeName);
				// Removes the entry equal to subscribeID from the shared ID list, undoing the add
				// made by the other branch.
				for (int i = 0; i < POQDConstant.SUBIDLIST.size(); i++) {
					if (POQDConstant.SUBIDLIST.get(i).equals(subscribeID)) {
						POQDConstant.SUBIDLIST.remove(i);
					}
				}
				anbotton = false;

			} else if (anbotton == false) {

				// Not subscribed: swap to the cancel image, save the name and add the ID, so the
				// next click takes the branch above.
				addSusubscribeActivity_ImageView
						.setBackgroundResource(R.drawable.listview_addsubscription_item_cancelsubscriptionimg);
				POQDPreferencesMethod.setUserData(context, subscribeName);
				POQDConstant.SUBIDLIST.add(subscribeID);
				anbotton = true;
			}

		}
		// 点击添加订阅
		if (viewMessage == "activity_subscribe_layout_add_subscribe_image") {
			POQDActivityMethod.doActivityForResult(context,
					POQDAddSubscribeActivity.class, 0x0);
		}
		// 点击分享按钮
		if (viewMessage == "activity_title_layout_more_share") {
			// The share object is created and not kept; only its constructor runs here.
			new POQDUmengSocializationLogical(context);
		}
		// 评论
		if (viewMessage == "activity_title_layout_comment_imageView") {
			POQDActivityMethod.doActivity(context,
					POQDNewCommentListActivity.class);
		}

		// 点击 gridview_app_item_image 跳转到WebActivity
		if (viewMessage == "gridview_app_item_image") {

			// Opens the web view with the stored URL, title and wap type, passing "false" as the
			// fourth argument.
			POQDActivityMethod
					.startActivityIntent(context,
							POQDSubscribeWebViewActivity.class, urlString,
							titleName, "false", wapTypeValue);

		}

		// 扫一扫功能
		if (viewMessage == "QRCode") {
			POQDActivityMethod.doActivity(context, CaptureActivity.class);
		}

		if (viewMessage == POQDConstant.QDMBidMessage[0]) {
			// Checks run in order (content, contact, name, then content length), and only the
			// first failure shows its toast. For example, filled fields with 10 characters of
			// content fail only the 15-character check; only when every check passes is the upload
			// sent.
			if (editContent.getText().toString().equals("")) {
				Toast.makeText(context, "爆料内容不能为空！", Toast.LENGTH_SHORT).show();
			} else if (editTel.getText().toString().equals("")) {
				Toast.makeText(context, "联系方式不能为空！", Toast.LENGTH_SHORT).show();
			} else if (activity_baoliao_contact_name.getText().toString().equals("")) {
				Toast.makeText(context, "姓名不能为空！", Toast.LENGTH_SHORT).show();
			} else if (editContent.getText().toString().length() < 15) {
				Toast.makeText(context, "爆料内容不能小于15个字！", Toast.LENGTH_SHORT)
						.show();
			} else {
				POQDHttpUtils.HttpUpLoad(context, editContent, editTel,
						POQDConstant.BidImageView,activity_baoliao_contact_name);
			}
		}

		if (viewMessage == POQDConstant.QDMBidMessage[1] && popu != null) {
			// Shown at x 0 and y ScreenHeight relative to view. This needs the popup constructor,
			// because popu is null otherwise.
			popu.showAtLocation(view, Gravity.NO_GRAVITY, 0, POQDConstant.ScreenHeight);
		}

		if (viewMessage == POQDConstant.QDMBidPopupwindow[2]) {

			// Uses the static popup, so it works from a listener that never received the popup
			// itself.
			POQDConstant.popuwindows.dismiss();
		}

		// 活动分享
		if (viewMessage == "activity_share_layout_button") {
			new POQDUmengSocializationLogical(context);
		}

		//弹出框相册
		if (viewMessage == POQDConstant.QDMBidPopupwindow[0]
				&& POQDConstant.popuwindows.isShowing()) {
			// The popup is dismissed before picking any image type. Request code 1 lets
			// onActivityResult tell the album result from the camera's request code 0.
			POQDConstant.popuwindows.dismiss();
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.setType("image/*");
			((Activity) context).startActivityForResult(i, 1);
		}
		
		// 绑定手机号
		if (viewMessage == "fragment_mypromotion_layout_textView_edit_telephone_button") {
			POQDActivityMethod.doActivityForResult(context,
					POQDBindingPhoneActivity.class, 0);
		}
		// 弹出框相机
		if (viewMessage == POQDConstant.QDMBidPopupwindow[1]
				&& POQDConstant.popuwindows.isShowing()) {
			POQDConstant.popuwindows.dismiss();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes its full image to image.jpg at the external storage root instead
			// of returning a thumbnail.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
					Environment.getExternalStorageDirectory(), "image.jpg")));
			((Activity) context).startActivityForResult(intent, 0);
		}

		// 删除图片
		if (viewMessage == POQDConstant.QDMBidPopupwindow[3]) {
			POQDAlertDialogInit.DeleteBidImageViewDialog(context);
		}

		// 用户输入联系电话
		if (viewMessage == "fragment_promotion_layout_save_button") {
			// Exactly 11 characters are required: 10 or 12 shows the toast. Spaces become %20 and
			// CR/LF are dropped before the number goes to the dialog, along with the stored
			// phoneNumber.
			if (phoneNum.getText().toString().length() < 11
					|| phoneNum.getText().toString().length() > 11) {
				Toast.makeText(context, "请输入正确的联系方式!", Toast.LENGTH_SHORT)
						.show();
			} else {
				POQDAlertDialogInit.DisplayDialog(context, phoneNum.getText()
						.toString().replaceAll(" ", "%20").replaceAll("\n", "")
						.replaceAll("\r", ""), phoneNumber);
			}
		}

		// 爆料
		if (viewMessage == "POQDBidActivity") {

			POQDActivityMethod.startActivityTitle(context,
					POQDBidActivity.class, "爆料");

		}

		// 意见反馈
		if (viewMessage == "activity_feedback_layout_submit_button") {
			// CR/LF are removed and the rest is encoded for the URL.
			POQDHttpUtils
					.asynGet(
							context,
							POQDConstant.POQDFeedBackUrlStringOnePart
									+ Uri.encode(editTel.getText().toString()
											.replaceAll("\n", "")
											.replaceAll("\r", ""))
									+ POQDConstant.POQDFeedBackUrlStringTwoPart
									+ Uri.encode(editContent.getText().toString()
											.replaceAll("\n", "")
											.replaceAll("\r", "")));
		}

		// 签到
		if (viewMessage == "activity_user_layout_sign_bg_ImageVIew") {
			// Login state is a "true"/other string. When not logged in, the login screen opens for
			// a result instead of the sign-in request being sent.
			if (POQDConstant.LoginBoolean.equals("true")) {
				POQDHttpUtils.asynGet(context, POQDConstant.POQDSignUrlString
						+ POQDConstant.LoginUserID, "activity_user_layout_sign_bg_ImageVIew");
			} else {
				POQDActivityMethod.doActivityForResult(context,
						LoginActivity.class, 0);
			}
		}

		// 推荐好友
		if (viewMessage == "activity_user_layout_referee_bg_ImageVIew") {
			POQDActivityMethod.doActivity(context,
					POQDRecommendedActivity.class);
		}
		// 分享app
		if (viewMessage == "fragment_mypromotion_layout_share_RelativeLayout") {
			POQDActivityMethod.doActivity(context, POQDShareAPPActivity.class);
		}
		// 后退，前进，刷新功能
		if (viewMessage == "webView" && v == webView_back_bt) {

			// goBack, goForward and reload act only on the button that was clicked, because v is
			// compared with each stored button.
			webView.goBack();

		}
		if (viewMessage == "webView" && v == webView_next_bt) {

			webView.goForward();

		}

		if (viewMessage == "webView" && v == webView_refresh_bt) {

			webView.reload();

		}

		// 绑定手机号界面获取验证码
		if (viewMessage == "activity_binding_phone_layout_button") {
			if (phoneNum.getText().toString().length() < 11
					|| phoneNum.getText().toString().length() > 11) {
				Toast.makeText(context, "请输入正确的手机号！", Toast.LENGTH_SHORT)
						.show();
			} else {
				// 设置获取验证码点击不能用
				// 时间一分钟
				time = new TimeCount(60000, 1000);
				time.start();
				POQDHttpUtils.asynGet(context, phoneNum);
			}
		}

		// 保存
		if (viewMessage == "activity_binding_phone_layout_save_button") {
			if (phoneNum.getText().toString().length() < 11
					|| phoneNum.getText().toString().length() > 11) {
				Toast.makeText(context, "请输入正确的手机号！", Toast.LENGTH_SHORT)
						.show();
			} else {

				// Requires exactly 4 characters (<= 4 and >= 4): a 6-digit code shows the error
				// toast.
				if (verificationNum.getText().toString().length() <= 4
						&& verificationNum.getText().toString().length() >= 4) {
					POQDHttpUtils.asynGet(context, phoneNum, verificationNum);
				} else {
					Toast.makeText(context, "请输入正确的验证号码！", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}

		// 点击登陆显示弹出框里的值
		if (viewMessage == "登录") {

			if (POQDConstant.LoginBoolean.equals("true")) {
				// Logged in: the dialog shows user values in the image view field and tv_show.
				// Otherwise the login screen opens for a result.
				POQDAlertDialogInit.DisplayLoginViewDialog(context, addSusubscribeActivity_ImageView2,
						tv_show);
			} else {

				POQDActivityMethod.doActivityForResult(context,
						LoginActivity.class, 0);
			}
		}

		// 收藏，未登录时跳转登录
		if (viewMessage == "activity_subscribe_webview_collect_button") {
			// An empty user ID counts as logged out and opens the login screen without waiting for
			// a result.
			if (POQDConstant.LoginUserID.equals("")) {
				POQDActivityMethod.doActivity(context, LoginActivity.class);
			} else if (!POQDConstant.LoginUserID.equals("")) {
				POQDHttpUtils.asynGet(context, addSusubscribeActivity_ImageView, urlString);

				// Hands this item's position to the pager listener through its static field.
				POQDViewpagerSetOnClickListener.mposition = position;
			}
		}

	}

	// 保存用户userid
	public void setUserData(String statu, Context context) {
		// commit writes synchronously to the "user_info_webview" preferences under the key
		// "userID".
		context.getSharedPreferences("user_info_webview", Context.MODE_PRIVATE)
				.edit().putString("userID", statu).commit();
	}

	// 提取保存在sp中的用户信息
	public String getUserData(Context context) {
		// Returns "" when no user ID has been saved.
		return context.getSharedPreferences("user_info_webview",
				Context.MODE_PRIVATE).getString("userID", "");
	}

	// 获取验证码倒计时 内部类
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the label, blue text, padding and background, and re-enables clicks.
			button.setText("获取验证码");
			button.setTextColor(0xFF197FEE);
			button.setPadding(5, 2, 5, 2);
			button.setBackgroundResource(R.drawable.shape_bule_line);
			button.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Keeps the button disabled and shows the remaining whole seconds: 42500 ms left gives
			// "42秒重新获取".
			button.setClickable(false);
			button.setBackgroundColor(0xff333333);
			button.setTextColor(Color.WHITE);
			button.setText(millisUntilFinished / 1000 + "秒重新获取");
		}
	}

}
