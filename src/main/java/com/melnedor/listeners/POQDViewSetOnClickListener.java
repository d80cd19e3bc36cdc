/*
 * One click listener serves many screens. Each constructor stores the views and values one screen
 * needs, registers this instance on one view (three buttons in the web view case) and records a
 * viewMessage tag. onClick then runs each if block whose tag matches: opening other activities,
 * checking input before HTTP calls, toggling a subscription, driving a WebView or working the
 * photo popup. Several branches read or write static state on POQDConstant (subscription ID list,
 * login flags, shared popup). Fields the chosen constructor leaves unset stay null, so a tag must
 * be paired with the constructor that fills every field its branch reads.
 */
package com.melnedor.listeners;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadator.taishan.activity.LiveActivity;
import com.quadator.taishan.activity.LoginActivity;
import com.quadator.taishan.activity.POQDAddSubscribeActivity;
import com.quadator.taishan.activity.POQDBidActivity;
import com.quadator.taishan.activity.POQDBindingPhoneActivity;
import com.quadator.taishan.activity.POQDCaptureActivity;
import com.quadator.taishan.activity.POQDChannelActivity;
import com.quadator.taishan.activity.POQDNewCommentListActivity;
import com.quadator.taishan.activity.POQDRecommendedActivity;
import com.quadator.taishan.activity.POQDShareAPPActivity;
import com.quadator.taishan.activity.POQDSubscribeWebViewForNativeActivity;
import com.quadator.taishan.activity.R;
import com.melnedor.constant.POQDConstant;
import com.melnedor.logical.POQDUmengSocializationLogical;
import com.melnedor.utils.CommonUtils;
import com.melnedor.utils.POQDActivityMethod;
import com.melnedor.utils.POQDHttpUtils;
import com.melnedor.utils.POQDPreferencesMethod;
import com.melnedor.views.POQDAlertDialogInit;
import com.pelleRio.zxing.client.android.CaptureActivity;
import com.galveza.view.CircularImage;

import java.io.File;

public class POQDViewSetOnClickListener implements View.OnClickListener{

	/**
	 * Image passed in by several constructors; the subscription toggle swaps its background and
	 * the collect branch hands it to the HTTP helper.
	 */
	private ImageView addSusubscribeActivity_ImageView; //点播列表
	private String viewMessage;
	private Context context;
	private Button webView_back_bt,webView_next_bt,webView_refresh_bt;
	private WebView webView;								//网页
	private Button button;								//验证码
	private String phoneNumber;							//电话号码
	/**
	 * Subscribed state for the toggle branch; false unless the six-argument constructor supplies
	 * it, and each toggle click flips it so the next click does the opposite.
	 */
	private Boolean anbotton=false;
	private EditText editContent,editTel,activity_baoliao_contact_name;		//建议内容与联系方式
	private Button view_button;
	PopupWindow popu;							//投稿
	private View view;	
	EditText phoneNum,verificationNum;
	/**
	 * urlString is a page address for the grid item branch, but the collect branch passes it on as
	 * an article ID; titleName becomes the web page title.
	 */
	private String subscribeName,subscribeID,urlString,titleName,wapTypeValue;
	private  TextView phoneTV;
	private RelativeLayout RelativeLayout;
	
	private LinearLayout activity_user_layout_referee_bg_ImageVIew_layout;
	
	/**
	 * Keeps the WebView so the title branch can pause it before leaving the screen.
	 */
	public POQDViewSetOnClickListener(Context context, WebView webView,ImageView layout_imageview, String viewMessage) {
		super();
		this.context = context;
		this.webView = webView;
		this.addSusubscribeActivity_ImageView = layout_imageview;
		this.viewMessage = viewMessage;
		addSusubscribeActivity_ImageView.setOnClickListener(this);
	}
	
	public POQDViewSetOnClickListener(Context context, Button view_button) {
		super();
		this.context = context;
		this.view_button = view_button;
		view_button.setOnClickListener(this);
	}
	
	/**
	 * All three buttons share this instance; the "webView" branch tells them apart by comparing
	 * the clicked view with each stored button.
	 */
	public POQDViewSetOnClickListener(Context context, Button webView_backbt,Button webView_nextbt,Button webView_refreshbt, WebView webView,String viewMessage) {
		super();
		this.context = context;
		this.webView_back_bt = webView_backbt;
		this.webView = webView;
		this.webView_next_bt = webView_nextbt;
		this.webView_refresh_bt = webView_refreshbt;
		this.viewMessage = viewMessage;
		this.webView_back_bt.setOnClickListener(this);
		this.webView_next_bt.setOnClickListener(this);
		this.webView_refresh_bt.setOnClickListener(this);
	}

	/**
	 * Binding screen constructor: the save branch needs both phoneNum and verificationNum, and
	 * button is what TimeCount later disables and relabels.
	 */
	public POQDViewSetOnClickListener(Context context, Button button, EditText phoneNum,EditText verificationNum,String viewMessage) {
		super();
		this.context = context;
		this.button = button;
		this.phoneNum = phoneNum;
		this.verificationNum = verificationNum;
		this.viewMessage = viewMessage;
		this.button.setOnClickListener(this);
	}
	
	public POQDViewSetOnClickListener(Context context, Button button, EditText phoneNum,String viewMessage) {
		super();
		this.context = context;
		this.button = button;
		this.phoneNum = phoneNum;
		this.viewMessage = viewMessage;
		this.button.setOnClickListener(this);
	}
	
	public POQDViewSetOnClickListener(Context context, Button button, String viewMessage) {
		super();
		this.context = context;
		this.button = button;
		this.viewMessage = viewMessage;
		this.button.setOnClickListener(this);
	}
	
	public POQDViewSetOnClickListener(Context context, Button button, String viewMessage,View view) {
		super();
		this.context = context;
		this.button = button;
		this.viewMessage = viewMessage;
		this.view = view;
		this.button.setOnClickListener(this);
	}
	
	/**
	 * The bid upload branch reads all three fields; the feedback branch reads only editContent and
	 * editTel.
	 */
	public POQDViewSetOnClickListener(Context context, Button button, String viewMessage,EditText editContent,EditText editTel,EditText activity_baoliao_contact_name) {
		super();
		this.context = context;
		this.button = button;
		this.viewMessage = viewMessage;
		this.editContent = editContent;
		this.editTel = editTel;
		this.activity_baoliao_contact_name=activity_baoliao_contact_name;
		this.button.setOnClickListener(this);
	}
	
	public POQDViewSetOnClickListener(Context context, Button button, String viewMessage,PopupWindow popu,View view) {
		super();
		this.context = context;
		this.button = button;
		this.viewMessage = viewMessage;
		this.view = view;
		this.popu=popu;
		// Also publishes the popup to POQDConstant.popuwindows, because the gallery, camera and
		// cancel branches dismiss that static reference, not this instance's field; they only work
		// after this constructor has run.
		POQDConstant.popuwindows = popu;
		this.button.setOnClickListener(this);
	}
	
	/**
	 * phoneNumber is handed unchanged to the promotion save dialog together with the cleaned text
	 * of phoneNum.
	 */
	public POQDViewSetOnClickListener(Context context, Button button, String phoneNumber,String viewMessage,EditText phoneNum) {
		super();
		this.context = context;
		this.button = button;
		this.viewMessage = viewMessage;
		this.phoneNumber=phoneNumber;
		this.phoneNum=phoneNum;
		this.button.setOnClickListener(this);
	}
	
	public POQDViewSetOnClickListener(Context context, ImageView layout_imageview, String viewMessage) {
		super();
		this.context = context;
		this.addSusubscribeActivity_ImageView = layout_imageview;
		this.viewMessage = viewMessage;
		addSusubscribeActivity_ImageView.setOnClickListener(this);
	}
	
	public POQDViewSetOnClickListener(Context context, ImageView layout_imageview, String viewMessage,String urlString) {
		super();
		this.context = context;
		this.addSusubscribeActivity_ImageView = layout_imageview;
		this.viewMessage = viewMessage;
		this.urlString = urlString;
		addSusubscribeActivity_ImageView.setOnClickListener(this);
	}
	
	/**
	 * anbotton gives the starting subscribed state, so the first click removes the subscription
	 * when it is true and adds it when it is false.
	 */
	public POQDViewSetOnClickListener(Context context, ImageView layout_imageview,String subscribeName,String subscribeID, String viewMessage,Boolean anbotton) {
		super();
		this.context = context;
		this.addSusubscribeActivity_ImageView = layout_imageview;
		this.subscribeName = subscribeName;
		this.subscribeID = subscribeID;
		this.viewMessage = viewMessage;
		this.addSusubscribeActivity_ImageView.setOnClickListener(this);
		this.anbotton=anbotton;
	}
	
	public POQDViewSetOnClickListener(Context context, ImageView layout_imageview, String viewMessage,String urlString,String wapTypeValue,String titleName) {
		super();
		this.context = context;
		this.addSusubscribeActivity_ImageView = layout_imageview;
		this.viewMessage = viewMessage;
		this.urlString = urlString;
		this.wapTypeValue = wapTypeValue;
		this.titleName = titleName;
		addSusubscribeActivity_ImageView.setOnClickListener(this);
	}
	
	public POQDViewSetOnClickListener(Context context, LinearLayout activity_user_layout_referee_bg_ImageVIew_layout, String viewMessage) {
		super();
		this.context = context;
		this.activity_user_layout_referee_bg_ImageVIew_layout = activity_user_layout_referee_bg_ImageVIew_layout;
		this.viewMessage = viewMessage;
		this.activity_user_layout_referee_bg_ImageVIew_layout.setOnClickListener(this);
	}
	
	/**
	 * phoneTV is only read, to test whether a phone is bound; the listener goes on the
	 * RelativeLayout.
	 */
	public POQDViewSetOnClickListener(Context context, TextView phoneTV, RelativeLayout RelativeLayout, String viewMessage) {
		super();
		this.context = context;
		this.RelativeLayout = RelativeLayout;
		this.viewMessage = viewMessage;
		this.phoneTV = phoneTV;
		this.RelativeLayout.setOnClickListener(this);
	}
	
	
	
	private CircularImage addSusubscribeActivity_ImageView2;
	private TextView tv_show;
	//上传头像 活动
	public POQDViewSetOnClickListener(Context context, CircularImage addSusubscribeActivity_ImageView2, String viewMessage,TextView tv_show) {
		super();
		this.context = context;
		this.addSusubscribeActivity_ImageView2 = addSusubscribeActivity_ImageView2;
		this.viewMessage = viewMessage;
		this.tv_show = tv_show;
		// The login branch passes this circular image and tv_show to the user info dialog, so that
		// branch works only for instances built here.
		this.addSusubscribeActivity_ImageView2.setOnClickListener(this);
	}
		
	
		
	/**
	 * The branches are separate if statements, not else-if, so every block whose condition holds
	 * runs in order; several also cast context to Activity and need an Activity.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {

		//左上角返回键
		if(viewMessage=="POQDAddSubscribeActivity"){
			// Returns result code 1 with a "model" extra to the caller, and clears the shared
			// adapter before the screen closes.
			Intent intent=new Intent();
			intent.putExtra("model", "刷新");
			((Activity)context).setResult(1, intent);
			POQDConstant.addSubscribeListAdapter = null;
			((Activity) context).finish();
		}
		
		//首页标题
		if(viewMessage=="activity_title_layout_titlename"){
			// The player is a static on LiveActivity and may be null when no video screen exists,
			// so it is checked first.
			if(LiveActivity.player!=null){
				LiveActivity.player.pause(); // 点击返回时暂停播放视频
			}
			if(webView!=null)
			{
				webView.onPause();//点击返回时暂停播放
			}

			// Runs only after the player and web view are paused, so playback does not continue
			// behind the next screen.
			POQDActivityMethod.startActivity((Activity) context);
		}
		
		//标题更多，进入频道管理
		if(viewMessage=="activity_main_layout_imageView_more"){
			POQDActivityMethod.doActivityResult(context, POQDChannelActivity.class, 1);
		}
		
		//标题二维码扫描
		if(viewMessage=="activity_main_layout_imageView_er"){
			Intent intent = new Intent();
			ActivityCompat.requestPermissions((Activity) context,new String[]{Manifest.permission.CAMERA}, 1);
			POQDActivityMethod.startActivityTitle(context, POQDCaptureActivity.class, viewMessage);
		}

		//点播列表加或减按钮
		if(viewMessage=="listview_addsubscription_item_head_img"){
			//更新提示符
			POQDConstant.POQDSUBCHANGE = "1";
			
			// Worked case: anbotton false, click → cancel image, name saved to preferences, ID
			// appended to SUBIDLIST, anbotton true; the next click restores the add image, clears
			// the name and drops the ID.
			if(anbotton==true){
				addSusubscribeActivity_ImageView.setBackgroundResource(R.drawable.listview_addsubscription_item_addsubscriptionimg);
				POQDPreferencesMethod.clearUserData(context, subscribeName);
				// Scans the shared SUBIDLIST by index and removes entries equal to subscribeID.
				for(int i=0;i<POQDConstant.SUBIDLIST.size();i++){
					if(POQDConstant.SUBIDLIST.get(i).equals(subscribeID))
					{
						POQDConstant.SUBIDLIST.remove(i);
					}
				}
				anbotton = false;
			}
			else if(anbotton==false){
				addSusubscribeActivity_ImageView.setBackgroundResource(R.drawable.listview_addsubscription_item_cancelsubscriptionimg);
				POQDPreferencesMethod.setUserData(context, subscribeName);
				POQDConstant.SUBIDLIST.add(subscribeID);
				anbotton = true;
			}
		}
		
		//添加订阅链接
		if(viewMessage=="activity_subscribe_layout_add_subscribe_image"){
			POQDActivityMethod.doActivityForResult(context, POQDAddSubscribeActivity.class,0);
		}
		
		//详情界面的分享
		if(viewMessage=="activity_title_layout_more_share"){
			POQDUmengSocializationLogical umengLogical = new POQDUmengSocializationLogical(context);
		}
		
		//评论按钮
		if(viewMessage=="activity_title_layout_comment_imageView"){
			POQDActivityMethod.doActivity(context, POQDNewCommentListActivity.class);
		}
		
		if(viewMessage == "gridview_app_item_image"){	//进入订阅管理的网页
			Log.i("wan", "进入了gridview_app_item_image"+urlString);
			POQDActivityMethod.startActivityIntent(context, POQDSubscribeWebViewForNativeActivity.class, urlString, titleName,  "false","0");
		}
		//扫描二维码
		if(viewMessage=="QRCode"){
			POQDActivityMethod.doActivity(context, CaptureActivity.class);
		}

		//新版爆料  当选择的是通过分享进行爆料时，上传按钮
		if(viewMessage==POQDConstant.QDMBidMessage[0]){	
			// Checks run in a fixed order (content, contact, name, then length) and the first
			// failure shows its toast and stops. Example: all fields filled but 14 characters of
			// content gives the length toast and no upload.
			if(editContent.getText().toString().equals("")){
				Toast.makeText(context, "爆料内容不能为空！", Toast.LENGTH_SHORT).show();
			}else
				if(editTel.getText().toString().equals("")){
					Toast.makeText(context, "联系方式不能为空！", Toast.LENGTH_SHORT).show();
				}else
					if(activity_baoliao_contact_name.getText().toString().equals("")){
						Toast.makeText(context, "姓名不能为空！", Toast.LENGTH_SHORT).show();
					}else
      				if(editContent.getText().toString().length()<15){
 						Toast.makeText(context, "爆料内容不能小于15个字！", Toast.LENGTH_SHORT).show();
      				}else{
						// The image to upload comes from the static POQDConstant.BidImageView, not
						// from this listener.
						POQDHttpUtils.HttpUpLoad(context, editContent, editTel, POQDConstant.BidImageView, activity_baoliao_contact_name);
			}
		}
		
		//当选择的是通过投稿进行爆料时，传图按钮
		if(viewMessage==POQDConstant.QDMBidMessage[1]&&popu!=null){	
			// Shows the popup with no gravity at x 0 and y equal to the stored screen height,
			// relative to the given view's window.
			popu.showAtLocation(view, Gravity.NO_GRAVITY, 0, POQDConstant.ScreenHeight);
		}
		
		//弹出框取消按钮
		if(viewMessage==POQDConstant.QDMBidPopupwindow[2]){	
			POQDConstant.popuwindows.dismiss();
		}
		
		//新版分享界面按钮
		if(viewMessage=="activity_share_layout_button"){	
			POQDUmengSocializationLogical umengLogical = new POQDUmengSocializationLogical(context);
		}
		
		//弹出框从相册中选取按钮
		if(viewMessage==POQDConstant.QDMBidPopupwindow[0]){	
			// Acts only while the shared popup is showing: it closes it, then opens the gallery
			// with request code 1. The camera branch uses code 0, so onActivityResult can tell the
			// two apart.
			if(POQDConstant.popuwindows.isShowing()){
				POQDConstant.popuwindows.dismiss();
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				((Activity)context).startActivityForResult(intent, 1);
			}
		}
		if(viewMessage=="fragment_mypromotion_layout_textView_edit_telephone_button"){	
			POQDActivityMethod.doActivityForResult(context, POQDBindingPhoneActivity.class,0);
		}
		
		//弹出框从拍照选取按钮
		if(viewMessage==POQDConstant.QDMBidPopupwindow[1]){	
			if(POQDConstant.popuwindows.isShowing()){
				POQDConstant.popuwindows.dismiss();
				Intent intentFromCapture = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				
				// The camera writes its photo to image.jpg at the external storage root, which the
				// result handler can read back.
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri
						.fromFile(new File(Environment
								.getExternalStorageDirectory(), "image.jpg")));
				((Activity) context).startActivityForResult(intentFromCapture, 0);
			}
		}
		
		//弹出框删除按钮
		if(viewMessage==POQDConstant.QDMBidPopupwindow[3]){	
			POQDAlertDialogInit.DeleteBidImageViewDialog(context);
		}

		//推广界面保存联系方式
		if(viewMessage=="fragment_promotion_layout_save_button"){
			// After the number passes CommonUtils.isPhoneNumber, spaces become %20 and line breaks
			// are removed before the text reaches the dialog.
			if(!CommonUtils.isPhoneNumber(phoneNum.getText().toString())){
				Toast.makeText(context, "请输入正确的联系方式!", Toast.LENGTH_SHORT).show();
			}else{
				POQDAlertDialogInit.DisplayDialog(context, phoneNum.getText().toString().replaceAll(" ", "%20").replaceAll("\n", "").replaceAll("\r", ""), phoneNumber);
			}
		}
		
		//爆料界面
		if(viewMessage=="POQDBidActivity"){
			POQDActivityMethod.startActivityTitle(context, POQDBidActivity.class, "爆料");
		}
		
		//推荐人界面
		if(viewMessage=="POQDRecommendedActivity"){
			POQDActivityMethod.startActivityTitle(context, POQDRecommendedActivity.class, "推荐人");
		}
		
		//提交信息 回馈意见
		if(viewMessage=="activity_feedback_layout_submit_button"){
			// The request URL is the first constant part, the encoded contact, the second constant
			// part, then the encoded content; line breaks are stripped before Uri.encode.
			POQDHttpUtils.asynGet(context, POQDConstant.POQDFeedBackUrlStringOnePart
					+ Uri.encode(editTel.getText().toString().replaceAll("\n", "").replaceAll("\r", ""))
					+ POQDConstant.POQDFeedBackUrlStringTwoPart
					+ Uri.encode(editContent.getText().toString().replaceAll("\n", "").replaceAll("\r", "")));
		}
		
		//登录按钮，已登录时显示用户信息对话框
		if(viewMessage=="\u767b\u5f55"){
			// Login state is a string flag, so only the exact text "true" counts as logged in.
			if(POQDConstant.LoginBoolean.equals("true")){
				POQDAlertDialogInit.DisplayLoginViewDialog(context,addSusubscribeActivity_ImageView2,tv_show);
			}else{
				POQDActivityMethod.doActivityForResult(context,LoginActivity.class,0);
			}
	}


		//收藏按钮
		if(viewMessage=="activity_subscribe_webview_collect_button"){
			
			//判断用户是否登录
			if(POQDConstant.LoginUserID.equals("")){
				// An empty LoginUserID means no user is logged in; otherwise the collect request
				// is sent with the article ID.
				POQDActivityMethod.doActivity(context, LoginActivity.class);
			}else if(!POQDConstant.LoginUserID.equals("")){

					POQDHttpUtils.asynGet(context,addSusubscribeActivity_ImageView,urlString); //urlString:文章ID
		
			
			}
		
	
		}

		
		//签到按钮
		if(viewMessage=="activity_user_layout_sign_bg_ImageVIew"){
			if(POQDConstant.LoginBoolean.equals("true")){
				// Sign-in request appends the logged-in user ID; the third argument is the tag
				// string, which lets the helper know which view sent it.
				POQDHttpUtils.asynGet(context, "http://mapp.news-portal.example/api/sign.ashx?action=add&user_id=" + POQDConstant.LoginUserID,"activity_user_layout_sign_bg_ImageVIew");
			}else{
				POQDActivityMethod.doActivityForResult(context,LoginActivity.class,0);
			}
		}
		
		//推荐人列表界面签到按钮
		if(viewMessage=="activity_user_layout_referee_bg_ImageVIew_layout"){
			if(POQDConstant.LoginBoolean.equals("true")){
				// Same sign-in request as above but tagged for the referee list layout; users who
				// are not logged in go to LoginActivity for a result instead.
				POQDHttpUtils.asynGet(context, "http://mapp.news-portal.example/api/sign.ashx?action=add&user_id=" + POQDConstant.LoginUserID,"activity_user_layout_referee_bg_ImageVIew_layout");
			}else{
				POQDActivityMethod.doActivityForResult(context,LoginActivity.class,0);
			}
		}
		
		//推荐人按钮
		if(viewMessage=="activity_user_layout_referee_bg_ImageVIew"){
			POQDActivityMethod.doActivity(context, POQDRecommendedActivity.class);
		}
		
		//我的推广界面分享
		if(viewMessage=="fragment_mypromotion_layout_share_RelativeLayout"){
			//判断有没有绑定手机号码，有的话直接进入界面，没有的话提示绑定
			if(TextUtils.isEmpty(phoneTV.getText())) {
				// An empty phone text means no bound phone, so the user is prompted and sent to
				// the binding screen for a result instead of the share screen.
				Toast.makeText(context, "请先绑定手机号", Toast.LENGTH_SHORT).show();
				POQDActivityMethod.doActivityForResult(context, POQDBindingPhoneActivity.class, 0);
			}else {
				POQDActivityMethod.doActivity(context, POQDShareAPPActivity.class);
				
			}
			
			
		}
		
		//对回退 前进 刷新监听
		if(viewMessage=="webView"){
			// Reference comparison works because the buttons are the same objects registered in
			// the three-button constructor.
			if(v==webView_back_bt){
				webView.goBack();
			}
			if(v==webView_next_bt){
				webView.goForward();
			}
			if(v==webView_refresh_bt){
				webView.reload();
			}
		}
		
		
		
		//获取验证码
		if(viewMessage=="activity_binding_phone_layout_button"){
			
			if(!CommonUtils.isPhoneNumber(phoneNum.getText().toString())){
				Toast.makeText(context, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
			}else{
				// Starts a 60 second countdown ticking each second, which locks the button, and
				// only after a number passes validation.
				time = new TimeCount(60000,1000);
				time.start();
				//倒计时
				POQDHttpUtils.asynGet(context,phoneNum);
			}
		}
		
		//绑定界面保存按钮
		if(viewMessage=="activity_binding_phone_layout_save_button"){
			if(!CommonUtils.isPhoneNumber(phoneNum.getText().toString())){
				Toast.makeText(context, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
			}else 
				if(verificationNum.getText().toString().length()>4||verificationNum.getText().toString().length()<4){
				Toast.makeText(context, "请输入正确的验证号码！", Toast.LENGTH_SHORT).show();
			}else{
				//http 接口
				POQDHttpUtils.asynGet(context,phoneNum,verificationNum);
			}
		}
	}
	
	
	/**
	 * 将用户ID保存到SharedPreferences
	 * @param context
	 */

	public void setUserData(String userData,Context context) {
		// Stores the value under "userID" in the private "user_info_webview" preferences; commit
		// writes synchronously.
		SharedPreferences shared = context.getSharedPreferences("user_info_webview", Context.MODE_PRIVATE);
		shared.edit().putString("userID", userData).commit();
	}

	/**
	 * Reads the same key from the same file, giving an empty string if nothing was saved.
	 */
	public String getUserData(Context context) {
		SharedPreferences shared = context.getSharedPreferences("user_info_webview", Context.MODE_PRIVATE);
		return shared.getString("userID","");
	}	
	
	//获取验证码 时计
	class TimeCount extends CountDownTimer{
		/**
		 * millisInFuture is the total run and countDownInterval the tick spacing; the binding
		 * branch passes 60000 and 1000.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the button's label, colours, padding and border and makes it clickable
			// again, so the user can request a new code.
			button.setText("获取验证码");
			button.setTextColor(0xff197FEE);
			button.setPadding(5, 2, 5, 2);
			button.setBackgroundResource(R.drawable.shape_bule_line);
			button.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Keeps the button locked and shows whole seconds left; for example 59500 ms remaining
			// gives 59500/1000 = 59 in the label.
			button.setClickable(false);
			button.setBackgroundColor(0xff333333);
			button.setTextColor(0xffffffff);
			button.setText(millisUntilFinished/1000+"秒重新获取");
		}
		
	}
	/**
	 * Holds the timer created by the latest valid code request.
	 */
	private TimeCount time;
	
		
	
	

}
