/*
 * Shows a web page in a WebView for a vote or subscription item, with a layout chosen from the
 * Intent extras. onCreate reads the URL and display flags, adds the logged-in user id to the URL,
 * and starts a Jsoup fetch of that same URL in the background to read the comment count. Depending
 * on the flags, it may also start a second fetch for the page title. A layout listener swaps the
 * share and collect buttons for a send button while the soft keyboard is open, and that button
 * posts the typed comment. Both background tasks are kept in fields so onDestroy can cancel them.
 */
package com.quadator.taishan.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.POQDHttpUtils;
import com.melnedor.views.POQDWebViewForVoteInit;
import com.pelleRio.afinal.annotation.view.ViewInject;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

@SuppressLint("JavascriptInterface")
public class POQDSubscribeWebViewForVoteActivity extends POQDBaseActivity{
	
	
	 
	 @ViewInject(id=R.id.activity_subscribe_webview_bottom_layout)
	 RelativeLayout activity_subscribe_webview_bottom_layout;
	 @ViewInject(id=R.id.activity_subscribe_webview_layout_bottom_layout)
	 LinearLayout activity_subscribe_webview_layout_bottom_layout;
	 
	/* 声明控件 start */
	 WebView webView;
	 /**
	  * 跟帖 评论总数
	  */
	 @ViewInject(id=R.id.activity_title_layout_comment_imageView)
	 Button activity_title_layout_comment_imageView;
	 @ViewInject(id=R.id.activity_subscribe_webview_bottom_back)
	 Button activity_subscribe_webview_bottom_back;
	 @ViewInject(id=R.id.activity_subscribe_webview_bottom_next)
	 Button activity_subscribe_webview_bottom_next;
	 @ViewInject(id=R.id.activity_subscribe_webview_bottom_refresh)
	 Button activity_subscribe_webview_bottom_refresh;
	 @ViewInject(id=R.id.activity_subscribe_webview_layout_title)
	 LinearLayout activity_subscribe_webview_layout_title;
	 @ViewInject(id=R.id.activity_title_layout_RelativeLayout)
	 RelativeLayout activity_title_layout_RelativeLayout;
	 @ViewInject(id=R.id.activity_title_layout_backimg)
	 ImageView activity_title_layout_backimg;
	 @ViewInject(id=R.id.activity_title_layout_titlename)
	 TextView activity_title_layout_titlename;
	 @ViewInject(id=R.id.activity_title_layout_more_share)
	 ImageView activity_title_layout_more_share;
	 @ViewInject(id=R.id.activity_subscribe_webview_Progessbar_Layout)
	 RelativeLayout activity_subscribe_webview_Progessbar_Layout;
	 @ViewInject(id=R.id.activity_subscribe_webview_share_button)
	 ImageView activity_subscribe_webview_share_button;
	 @ViewInject(id=R.id.activity_subscribe_webview_collect_button)
	 ImageView activity_subscribe_webview_collect_button;
	 
	 @ViewInject(id=R.id.activity_subscribe_webview_send_button)
	 Button activity_subscribe_webview_send_button;
	 
	 @ViewInject(id=R.id.iv_icon_write_block)
	 ImageView iv_icon_write_block;
	 
	 @ViewInject(id=R.id.activity_subscribe_webview_EditText)
	 EditText activity_subscribe_webview_EditText;
	 /**
	  * Held so onDestroy can cancel the comment-count fetch if it is still running.
	  */
	 MyCommentTask commentTask;
	 
	 /**
	  * Only set by the title branches in onCreate; otherwise it stays null, and onDestroy skips
	  * it.
	  */
	 MyGetTitleNameTask titleNameTask;
	 /* 声明控件 end */
	 
	 String urlString;
	 /**
	  * 页面标题
	  */
	 String titleName = "";
	 /**
	  * 显示或隐藏的标志符
	  */
	 String visibility = "";
	 /**
	  * 跳转样式的标识
	  */
	 String styleValue = "";
	 /**
	  * 收藏标识
	  */
	 String collect="";
	 /**
	  * Compared with "1" and "2" to pick the dark-video or plain subscription-content layout.
	  */
	 String contype="";
	 
	 private String TAG = "TA-POQDSubscribeWebViewActivity";
	 
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subscribe_webview_native_layout);
		Log.e("ceshi", "POQDSubscribeWebViewForVoteActivity");
		ActivityManager.getInstance().addActivity(this);
		 activity_title_layout_comment_imageView.setTypeface(POQDConstant.TYPEFACE);
		 
		 webView = (WebView)findViewById(R.id.activity_subscribe_webview_layout_WebView_native);
		 
		 
		 // The root view is measured on every layout pass to detect the soft keyboard.
		 final View activityRootView = findViewById(R.id.activityRoot);
			activity_subscribe_webview_layout_title.setVisibility(View.VISIBLE);
		 activity_subscribe_webview_EditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
					// The branch body is empty, so a focus change does nothing, whether or not a
					// user is logged in.
					if (POQDConstant.LoginUserID.equals("")) {
					}
			}
		});
		 
		 activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				
				@Override
				public void onGlobalLayout() {
				    // The window's root height minus this view's height is the space taken by the
				    // keyboard; for example, 1920 - 1100 = 820, which is above 240, so the
				    // keyboard layout is used.
				    int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
				    if (heightDiff > 240) {
					    	// if more than 240 pixels, its probably a keyboard...
				    	iv_icon_write_block.setVisibility(View.GONE);
				    	LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				    	params2.setMargins(15, 10, 150, 10);
				         activity_subscribe_webview_EditText.getLayoutParams();
				         activity_subscribe_webview_share_button.setVisibility(View.GONE);
				         activity_subscribe_webview_collect_button.setVisibility(View.GONE);
				         activity_subscribe_webview_send_button.setVisibility(View.VISIBLE);
				         // Runs on every layout pass while the keyboard is shown, but
				         // setOnClickListener replaces the previous listener, so only one handler
				         // is attached.
				         activity_subscribe_webview_send_button.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Requires more than 4 characters; a 4-character comment shows
									// the toast and sends nothing.
									if (activity_subscribe_webview_EditText.getText().toString().length()>4) {
										// Line breaks are removed before Uri.encode, so the
										// comment travels as one encoded query value, placed
										// between the fixed URL parts with the news id and user
										// id.
										POQDHttpUtils.asynGet(POQDSubscribeWebViewForVoteActivity.this,POQDSubscribeWebViewForVoteActivity.this, POQDConstant.USER_COMMENTONEPART+Uri.encode(activity_subscribe_webview_EditText.getText().toString()
											 																  .replaceAll("\n", "")//换行符\n
											 																  .replaceAll("\r", ""))//编码，空格变成%20
																															    +POQDConstant.USER_COMMENTTWOPART
																															    +POQDConstant.LoginNewsID
																													    	    +POQDConstant.USER_COMMENTHREEPART
																													    	    +POQDConstant.LoginUserID);
										// The field is cleared right after the request is queued;
										// it does not wait for the asynchronous reply.
										activity_subscribe_webview_EditText.setText(null);
									}else {
										Toast.makeText(POQDSubscribeWebViewForVoteActivity.this, "请保持评论的内容不在5-140字之间", Toast.LENGTH_SHORT).show();
									}
								}
							});
				         }
				    else {
				    	iv_icon_write_block.setVisibility(View.VISIBLE);
				    	LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				         LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				         layoutParams1.bottomMargin=0;
				         params2.setMargins(15, 10, 100, 10);
				         // Looks up the same view again by its id, so the field keeps pointing at
				         // the layout's EditText.
				         activity_subscribe_webview_EditText = (EditText) findViewById(R.id.activity_subscribe_webview_EditText);
				         activity_subscribe_webview_send_button.setVisibility(View.GONE);
				         activity_subscribe_webview_collect_button.setVisibility(View.VISIBLE);
				    	}
				}
				});
		 	
		 	Bundle extras = getIntent().getExtras();
			//加载内容
		 	try{
		 		// If the extra is missing, equals throws, the catch logs it, and every field keeps
		 		// its default.
		 		String flag_vote = getIntent().getStringExtra("flag_vote");
		 		// Both accepted values read the same six extras; any other value leaves the
		 		// defaults as they are.
		 		if(flag_vote.equals("fromsys")){
		 				urlString = extras.getString("urlValue");
						titleName = extras.getString("titleName");
						visibility = extras.getString("Visibility");
						styleValue = extras.getString("styleValue");
						collect = extras.getString("collect");
					contype = extras.getString("contype");
		 		}else if(flag_vote.equals("fromact")){
		 				urlString = extras.getString("urlValue");
						titleName = extras.getString("titleName");
						visibility = extras.getString("Visibility");
						styleValue = extras.getString("styleValue");
						collect = extras.getString("collect");
					contype = extras.getString("contype");
		 		}
		 	}catch(Exception e){
		 		e.printStackTrace();
		 	}
		 	// The user id is appended to whatever urlString holds; this combined URL is used for
		 	// the page load, both Jsoup fetches and the clipboard copy.
		 	urlString = urlString+"&user_id="+POQDConstant.LoginUserID;
		 	commentTask = new MyCommentTask();
		 	commentTask.execute(urlString);
		 	
		 	
		 	// Any non-null value marks the item as collected, including the empty-string default
		 	// that stays when the extras were not read.
		 	if (collect!=null) {
		 		activity_subscribe_webview_collect_button.setBackgroundResource(R.drawable.collected);
			}
		 	// Only the first matching branch applies, so its order matters; the styleValue block
		 	// below runs afterwards and can override these visibilities.
		 	if (titleName.equals("关于我们")) {
		 		activity_title_layout_backimg.setVisibility(View.VISIBLE);
		 		activity_title_layout_titlename.setVisibility(View.VISIBLE);
		 		activity_title_layout_more_share.setVisibility(View.GONE);
				activity_subscribe_webview_bottom_layout.setVisibility(View.GONE);
				activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
				activity_title_layout_titlename.setText("关于我们");
				activity_title_layout_comment_imageView.setVisibility(View.GONE);
				LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				params.setMargins(0, 150, 0, 0);
				webView.setLayoutParams(params);
			}else if ( visibility!=null&&styleValue==null){
				activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
				activity_title_layout_more_share.setVisibility(View.GONE);
			 	activity_title_layout_more_share.setBackgroundResource(R.drawable.share);
			}else if (styleValue==null&&contype==null&&visibility==null) {
				
			 	activity_subscribe_webview_layout_bottom_layout.setVisibility(View.VISIBLE);
			 	activity_title_layout_comment_imageView.setVisibility(View.VISIBLE);
			 	activity_title_layout_more_share.setVisibility(View.GONE);
			 	activity_title_layout_titlename.setText(getResources().getText(R.string.app_name));
			}else if(titleName.equals("订阅标题")){
				activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
				activity_title_layout_comment_imageView.setVisibility(View.GONE);
			 	activity_title_layout_more_share.setVisibility(View.GONE);
			}else if (titleName.equals("订阅内容")&&contype.equals("1")) {
				activity_title_layout_titlename.setText("");
				titleNameTask = new MyGetTitleNameTask();
				titleNameTask.execute(urlString);
				activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
				activity_title_layout_more_share.setVisibility(View.VISIBLE);
				activity_title_layout_comment_imageView.setVisibility(View.GONE);
				new POQDViewSetOnClickListener(
						POQDSubscribeWebViewForVoteActivity.this,
						activity_title_layout_more_share,
						"activity_title_layout_more_share");
			}else if (titleName.equals("订阅内容") && contype.equals("2")) {
				// The black WebView and title bar, plus the top margin, form a dark full-page
				// layout for content type "2".
				webView.setBackgroundColor(Color.BLACK);
				activity_title_layout_backimg.setVisibility(View.VISIBLE);
				activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
				activity_title_layout_comment_imageView.setVisibility(View.GONE);
				activity_title_layout_more_share.setVisibility(View.VISIBLE);
				
				new POQDViewSetOnClickListener(
						POQDSubscribeWebViewForVoteActivity.this,
						activity_title_layout_backimg,
						"activity_title_layout_titlename");
				LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				params.setMargins(0, 100, 0, 0);
				webView.setLayoutParams(params);
				activity_title_layout_RelativeLayout.setBackgroundColor(Color.BLACK);
				activity_title_layout_titlename.setText("");
				new POQDViewSetOnClickListener(
						POQDSubscribeWebViewForVoteActivity.this,
						activity_title_layout_more_share,
						"activity_title_layout_more_share");
			} else if (titleName.equals("订阅标题")) {
				activity_title_layout_titlename.setText("");
				titleNameTask = new MyGetTitleNameTask();
				titleNameTask.execute(urlString);
				activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
			}else {
				activity_title_layout_titlename.setText(titleName);
			}
		 	// Runs after the title chain and overrides its visibilities; style "0" also shows the
		 	// bottom back, next and refresh bar, which are passed together with the WebView to one
		 	// listener.
		 	if (styleValue!=null) {
				if (styleValue.equals("0")) {
					activity_title_layout_backimg.setVisibility(View.VISIBLE);
					activity_title_layout_titlename.setVisibility(View.VISIBLE);
					activity_title_layout_more_share.setVisibility(View.GONE);
					activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
					activity_subscribe_webview_bottom_layout.setVisibility(View.VISIBLE);
					activity_title_layout_comment_imageView.setVisibility(View.GONE);
					new POQDViewSetOnClickListener(
							POQDSubscribeWebViewForVoteActivity.this,
							activity_subscribe_webview_bottom_back,
							activity_subscribe_webview_bottom_next,
							activity_subscribe_webview_bottom_refresh,
							webView,
							"webView");
				} else if(styleValue.equals("1")){
					activity_title_layout_backimg.setVisibility(View.VISIBLE);
					activity_title_layout_titlename.setVisibility(View.VISIBLE);
					activity_title_layout_more_share.setVisibility(View.GONE);
					activity_subscribe_webview_bottom_layout.setVisibility(View.GONE);
					activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
					activity_title_layout_comment_imageView.setVisibility(View.GONE);
				} else if(styleValue.equals("2")){
					activity_title_layout_backimg.setVisibility(View.VISIBLE);
					activity_title_layout_titlename.setVisibility(View.GONE);
					activity_title_layout_more_share.setVisibility(View.GONE);
					activity_subscribe_webview_bottom_layout.setVisibility(View.GONE);
					activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
					activity_title_layout_comment_imageView.setVisibility(View.GONE);
					LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					params.setMargins(0, 150, 0, 0);
					webView.setLayoutParams(params);
				} else if(styleValue.equals("3")){
					activity_title_layout_backimg.setVisibility(View.GONE);
					activity_title_layout_titlename.setVisibility(View.GONE);
					activity_title_layout_more_share.setVisibility(View.GONE);
					activity_subscribe_webview_bottom_layout.setVisibility(View.GONE);
					activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
					activity_title_layout_comment_imageView.setVisibility(View.GONE);
					LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					// Style "3" removes all margins so the page fills the whole screen with every
					// bar hidden.
					params.setMargins(0, 0, 0, 0);
					webView.setLayoutParams(params);
				}
			}
		 	
		 	// Set after all layout branches, so the back image ends up visible in every case,
		 	// including style "3".
		 	activity_title_layout_backimg.setVisibility(View.VISIBLE);
			webView = (WebView)findViewById(R.id.activity_subscribe_webview_layout_WebView_native);
			Log.i("张三", "1:"+urlString);
			// Receives the WebView, the progress-bar layout, the URL with the user id and the
			// title view; the object is not kept in a field.
			new POQDWebViewForVoteInit(POQDSubscribeWebViewForVoteActivity.this,webView,activity_subscribe_webview_Progessbar_Layout,urlString,
												activity_title_layout_titlename);
			new POQDViewSetOnClickListener(
					POQDSubscribeWebViewForVoteActivity.this, 
						webView, 
						activity_title_layout_backimg,
						"activity_title_layout_titlename");
			new POQDViewSetOnClickListener(
					POQDSubscribeWebViewForVoteActivity.this, 
						activity_subscribe_webview_share_button, 
						"activity_title_layout_more_share");
			new POQDViewSetOnClickListener(
					POQDSubscribeWebViewForVoteActivity.this, 
						activity_subscribe_webview_collect_button, 
						"activity_subscribe_webview_collect_button",
						"putong");
			new POQDViewSetOnClickListener(
					POQDSubscribeWebViewForVoteActivity.this, 
						activity_title_layout_comment_imageView, 
						"activity_title_layout_comment_imageView");
	}
	 
	 /**
	  * The suppressions cover the older android.content.ClipboardManager.setText call used for the
	  * menu key.
	  */
	 @SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// The WebView is paused before finish, so page activity stops before the Activity
				// is torn down; returning true stops the default back handling.
				webView.onPause();
				finish();
				return true;
			}else if (keyCode == KeyEvent.KEYCODE_MENU) {
				// The menu key copies the loaded URL, including the appended user_id, to the
				// clipboard instead of opening a menu.
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(urlString);
				Toast.makeText(getApplication(), "已复制到剪切板", Toast.LENGTH_LONG).show();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
	 
	 

	

	
	/**
	 * Downloads the page again with Jsoup to read the comment count shown on the title-bar comment
	 * button.
	 */
	class MyCommentTask extends AsyncTask<String, Void, String> {

		String commentWords;
		Document doc;
		protected String doInBackground(String... params) {
			String url = params[0];
			try {
				doc = Jsoup.connect(url).get();
				Element elementById = doc.getElementById("comments");
				Pattern pattern = Pattern.compile("\\d+");
				if (elementById!=null) {
					// Scans the element's full HTML, attributes included, and keeps the last run
					// of digits; for example, a comments element containing "12 of 345" gives
					// "345".
					Matcher matcher = pattern.matcher(elementById.toString());
					while (matcher.find()) {
						commentWords = matcher.group();
					}
				}else {
					// An empty string when the element is missing stops onPostExecute from
					// changing the button text.
					commentWords = "";
				}
			} catch (Exception e) {
				// On any failure, commentWords stays null, and the button keeps its layout text.
				e.printStackTrace();
			}

			return commentWords;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Reads the field rather than result; they hold the same value because doInBackground
			// returns the field.
			if (commentWords!=null&&!commentWords.equals("")) {
				activity_title_layout_comment_imageView.setText(commentWords + " 跟帖");
			}
		}
	}
	
	/**
	 * Fetches the page to take a title from its markup for the layouts that start with an empty
	 * title.
	 */
	class MyGetTitleNameTask extends AsyncTask<String, Void, String> {

		String commentWords;
		Document doc;
		protected String doInBackground(String... params) {
			String url = params[0];
			try {
				doc = Jsoup.connect(url).get();
				// 只取第一个 mid_title 元素的文字作为标题
				Iterator<Element> iterator = doc.getElementsByClass("mid_title").iterator();
				// Only the first element with class mid_title is used, and any later ones are
				// ignored.
				if (iterator.hasNext()) {
					Element htmlTitle = iterator.next();
					// The results of attr and the first text call are discarded; only the text
					// stored on the next line is used.
					htmlTitle.attr("h2");
					htmlTitle.text();
					commentWords = htmlTitle.text();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			return commentWords;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// If no mid_title element was found or its text is empty, the title stays at the empty
			// string set in onCreate.
			if (commentWords!=null&&!commentWords.equals("")) {
				activity_title_layout_titlename.setText(result);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards the result to the share SDK before the base handling, so a share started from
		// this screen can finish its callback.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// cancel(true) interrupts a running fetch, and a cancelled AsyncTask skips onPostExecute,
		// so no view of the destroyed Activity is updated later.
		if (commentTask != null) {
			commentTask.cancel(true);
		}
		if (titleNameTask != null) {
			titleNameTask.cancel(true);
		}
		super.onDestroy();
	}
}
