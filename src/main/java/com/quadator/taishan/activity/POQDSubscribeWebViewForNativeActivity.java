/*
 * Shows one web page in a WebView framed by native title and bottom bars, and chooses which bars
 * and buttons appear from the intent extras urlValue, titleName, Visibility, styleValue, collect
 * and contype. onCreate reads the extras and starts a background Jsoup fetch of the same URL to
 * show a comment count. For one title case it starts a second fetch that reads the page title. It
 * then hands the WebView and buttons to POQDWebViewForNativeInit and POQDViewSetOnClickListener. A
 * global-layout listener switches the bottom bar into comment-entry mode while the soft keyboard
 * is up, and onDestroy cancels both fetches.
 */
package com.quadator.taishan.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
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
import android.widget.TextView;
import android.widget.Toast;

import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.POQDHttpUtils;
import com.melnedor.views.POQDWebViewForNativeInit;
import com.pelleRio.afinal.annotation.view.ViewInject;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

//订阅内容和标题的专有类
@SuppressLint("JavascriptInterface")
public class POQDSubscribeWebViewForNativeActivity extends POQDBaseActivity{

	@ViewInject(id=R.id.activity_title_layout_RelativeLayout)
	RelativeLayout  activity_title_layout_RelativeLayout;//如果是主播页面要加上的

	@ViewInject(id=R.id.activity_title_layout_more_share)
	ImageView activity_title_layout_more_share;//右边的分享键
	@ViewInject(id=R.id.activity_title_layout_backimg)
	ImageView activity_title_layout_backimg;//back键
	@ViewInject(id=R.id.activity_title_layout_titlename)
	TextView activity_title_layout_titlename;// 中央显示文字
	@ViewInject(id=R.id.activity_subscribe_webview_layout_bottom_layout)
	LinearLayout activity_subscribe_webview_layout_bottom_layout;// 最下面有评论、分享 、收藏的那一块
	/**
	 * Progress layout, passed to POQDWebViewForNativeInit together with the WebView.
	 */
	@ViewInject(id=R.id.activity_subscribe_webview_Progessbar_Layout)
	RelativeLayout activity_subscribe_webview_Progessbar_Layout;
	@ViewInject(id=R.id.activity_subscribe_webview_collect_button)
	ImageView activity_subscribe_webview_collect_button;//收藏按钮
	@ViewInject(id=R.id.activity_subscribe_webview_share_button)
	ImageView activity_subscribe_webview_share_button;//分享按钮
	
	@ViewInject(id=R.id.activity_subscribe_webview_send_button)
	Button activity_subscribe_webview_send_button;//评论页面的发送按钮
	@ViewInject(id=R.id.activity_subscribe_webview_layout_title)
	LinearLayout activity_subscribe_webview_layout_title;// 最下面有评论发送栏
	@ViewInject(id=R.id.activity_subscribe_webview_bottom_layout)
	RelativeLayout activity_subscribe_webview_bottom_layout;// 最下面的回退、前进和刷新
	@ViewInject(id=R.id.activity_subscribe_webview_bottom_back)
	Button activity_subscribe_webview_bottom_back;// 最下面的回退键
	@ViewInject(id=R.id.activity_subscribe_webview_bottom_next)
	Button activity_subscribe_webview_bottom_next;// 最下面的前进键
	@ViewInject(id=R.id.activity_subscribe_webview_bottom_refresh)
	Button activity_subscribe_webview_bottom_refresh;// 最下面的刷新键
	/**
	 * Comment input; the send button posts its text only when it is longer than 4 characters.
	 */
	@ViewInject(id=R.id.activity_subscribe_webview_EditText)
	EditText activity_subscribe_webview_EditText;
	
	/**
	 * Comment button; MyCommentTask sets its text to the fetched count followed by " 跟帖".
	 */
	@ViewInject(id=R.id.activity_title_layout_comment_imageView)
	Button activity_title_layout_comment_imageView;
	@ViewInject(id=R.id.iv_icon_write_block)
	ImageView iv_icon_write_block;
	
	/**
	 * Not injected: it is looked up by id in onCreate, twice, both times with the same id.
	 */
	WebView webView;
	/**
	 * Filled from the "urlValue" extra and shared by the WebView setup, both Jsoup tasks and the
	 * menu-key copy to the clipboard.
	 */
	String newUrl = "";
	/**
	 * Kept as a field so onDestroy can cancel the task.
	 */
	MyCommentTask commentTask;
	/**
	 * Stays null unless a branch in onCreate starts the title fetch; onDestroy checks for null
	 * before cancelling.
	 */
	MyGetTitleNameTask titleNameTask;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any injected view is touched, because those views come from this layout.
		setContentView(R.layout.activity_subscribe_webview_native_layout);
		
		Log.e("ceshi", "POQDSubscribeWebViewForNativeActivity");
		// Registers this screen with the ActivityManager singleton.
		ActivityManager.getInstance().addActivity(this);
		activity_title_layout_comment_imageView.setTypeface(POQDConstant.TYPEFACE);
		 webView=(WebView) findViewById(R.id.activity_subscribe_webview_layout_WebView_native);
		 final View activityRootView	=findViewById(R.id.activityRoot);
			activity_subscribe_webview_layout_title.setVisibility(View.VISIBLE);
			
			activity_subscribe_webview_EditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (POQDConstant.LoginUserID.equals("")) {
					}
				}
			});
		 // Detects the soft keyboard by comparing the full root height with the activity root
		 // height. For example, 1920 - 1100 = 820 is above 240, so comment mode is used; 1920 -
		 // 1860 = 60 is not, so reading mode is restored.
		 activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new  
			       ViewTreeObserver.OnGlobalLayoutListener() {  
			   
			        @Override  
			        public void onGlobalLayout() {  
			  
			              int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();  
			              if (heightDiff > 240) { // if more than 240 pixels, its probably a keyboard...  
			    				  iv_icon_write_block.setVisibility(View.GONE);
			            	  RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
									 RelativeLayout.LayoutParams.MATCH_PARENT,         
							         RelativeLayout.LayoutParams.WRAP_CONTENT);         
							                        params.setMargins(
							                        15, 10, 150,10);       
							  activity_subscribe_webview_EditText.getLayoutParams();
							    				    // With the keyboard up, the share and collect icons
							    				    // give way to the send button.
							    				    activity_subscribe_webview_share_button.setVisibility(View.GONE);
												  activity_subscribe_webview_collect_button.setVisibility(View.GONE);
							    				    activity_subscribe_webview_send_button.setVisibility(View.VISIBLE);
			            	  
			            	  // Set on every layout pass while the keyboard is up; each call
			            	  // replaces the earlier listener on the button.
			            	  activity_subscribe_webview_send_button.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// More than 4 means at least 5 characters: "abcd" only shows
									// the toast, while "abcde" is sent.
									if ( activity_subscribe_webview_EditText.getText().toString().length()>4) {
										// Line breaks are dropped and the text is then
										// percent-encoded for the query string, so "hi
										// there\nok" is sent as "hi%20thereok". Other special
										// and non-ASCII characters are encoded as well. The news
										// id and user id are read from POQDConstant at click time.
										POQDHttpUtils.asynGet(POQDSubscribeWebViewForNativeActivity.this, POQDSubscribeWebViewForNativeActivity.this, POQDConstant.USER_COMMENTONEPART + Uri.encode(activity_subscribe_webview_EditText.getText().toString().replaceAll("\n","").replaceAll("\r",""))

												+ POQDConstant.USER_COMMENTTWOPART + POQDConstant.LoginNewsID + POQDConstant.USER_COMMENTHREEPART + POQDConstant.LoginUserID);
										 // The box is cleared right after the request is started,
										 // without waiting for a reply.
										 activity_subscribe_webview_EditText.setText(null);
									}else{
										Toast.makeText(POQDSubscribeWebViewForNativeActivity.this,
												"请保持评论的内容不在5-140字之间", Toast.LENGTH_SHORT)
												.show();
									}
								}
							});
			              }else {  
			            	  // With the keyboard down, the write icon and collect button come
			            	  // back and send is hidden.
			            	  iv_icon_write_block.setVisibility(View.VISIBLE);
			            	  RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
			    						 RelativeLayout.LayoutParams.MATCH_PARENT,         
			    				         RelativeLayout.LayoutParams.WRAP_CONTENT);         
			    				 RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
			    							RelativeLayout.LayoutParams.MATCH_PARENT,          
			    				         RelativeLayout.LayoutParams.WRAP_CONTENT);                                      
			    				                   layoutParam.bottomMargin = 0;       
			    				                        params.setMargins(
			    				                        15, 10, 100, 10);       
			    				                        activity_subscribe_webview_EditText=(EditText)findViewById(R.id.activity_subscribe_webview_EditText);

			    					activity_subscribe_webview_send_button.setVisibility(View.GONE);
			    					activity_subscribe_webview_collect_button.setVisibility(View.VISIBLE);
			            	}  
			            }      
			        });  
		 // Only urlValue and titleName are read for use without a null check; the other four
		 // extras are tested against null to choose a layout.
		 Bundle extras = getIntent().getExtras();
		 newUrl = extras.getString("urlValue");
		 String titleName = extras.getString("titleName");
		 Log.i("wan", "titleName is"+titleName);
		 String Visibility = extras.getString("Visibility");
		 String styleValue =  extras.getString("styleValue");
		 String collect = extras.getString("collect");
		 String contype = extras.getString("contype");
		 // The comment-count fetch starts for every page, before any layout branch is chosen.
		 commentTask = new MyCommentTask();
		 commentTask.execute(new String[]{newUrl});
		 // Any non-null "collect" value, whatever its text, shows the collected icon.
		 if(collect!=null){
			 activity_subscribe_webview_collect_button.setBackgroundResource(R.drawable.collected);
		 }
		 // Only the first matching branch runs, so order matters. For example, titleName "直播" with
		 // Visibility set and styleValue null takes the Visibility branch, not the live branch.
		 if(titleName.equals("关于我们")){
			 activity_title_layout_backimg.setVisibility(View.VISIBLE);
			 activity_title_layout_titlename.setVisibility(View.VISIBLE);
			 activity_title_layout_more_share.setVisibility(View.GONE);
			 activity_subscribe_webview_bottom_layout.setVisibility(View.GONE);
			 activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
			 activity_title_layout_titlename.setText("关于我们");
			 activity_title_layout_comment_imageView.setVisibility(View.GONE);
			 // The top margin of 150 px keeps the page below the title bar, because the bottom
			 // bars are hidden.
			 RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
					 RelativeLayout.LayoutParams.MATCH_PARENT,           //①设置控件的宽 
			         RelativeLayout.LayoutParams.MATCH_PARENT);          //③设置控件的高  
				                  params.setMargins(
				                  0, 150, 0, 0);        //④分别是left,top,right,bottom即按左、上、右、下顺序的顺时针对齐方向  
			        
				                  webView
				                         .setLayoutParams(params);       
		 }
		 else if(Visibility!=null&&styleValue==null){
			// Visibility set without styleValue: the bottom bar and the share icon are hidden.
			activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
			activity_title_layout_more_share.setVisibility(View.GONE);
			activity_title_layout_more_share.setBackgroundResource(R.drawable.share);
		 }
		 else if(titleName.equals("直播")){
			 // Live page: the share icon is shown and wired, and both bottom bars and the comment
			 // button are hidden.
			 Log.i("wan", "进入了直播的判断");
			 activity_title_layout_titlename.setText("直播");
			 activity_title_layout_backimg.setVisibility(View.VISIBLE);
			 activity_title_layout_more_share.setVisibility(View.VISIBLE);
			 activity_subscribe_webview_bottom_layout.setVisibility(View.GONE);
			 activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
			 activity_title_layout_comment_imageView.setVisibility(View.GONE);
			 POQDViewSetOnClickListener activity_title_layout_more_shareListener = new POQDViewSetOnClickListener(POQDSubscribeWebViewForNativeActivity.this, activity_title_layout_more_share, "activity_title_layout_more_share");
			 RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
					 RelativeLayout.LayoutParams.MATCH_PARENT,           //①设置控件的宽 
			         RelativeLayout.LayoutParams.MATCH_PARENT);          //③设置控件的高  
				                  params.setMargins(
				                  0, 150, 0, 0);        //④分别是left,top,right,bottom即按左、上、右、下顺序的顺时针对齐方向  
			        
				                  webView
				                         .setLayoutParams(params);    
		 }
		 else if(styleValue==null&&contype==null&&Visibility==null){
				// None of styleValue, contype or Visibility was given: article mode with the
				// comment bar, comment button and app name as title. A "订阅内容" title with a null
				// contype also lands here.
				activity_subscribe_webview_layout_bottom_layout.setVisibility(View.VISIBLE);
				activity_title_layout_comment_imageView.setVisibility(View.VISIBLE);
				 activity_title_layout_more_share.setVisibility(View.GONE);
				 activity_title_layout_titlename.setText(getResources().getText(R.string.app_name));
			 
		 }
		 else if(titleName.equals("订阅标题")){
			 // Subscription-title page: the comment bar, comment button and share are hidden.
			 activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
			 activity_title_layout_comment_imageView.setVisibility(View.GONE);
			 activity_title_layout_more_share.setVisibility(View.GONE);
		 }
		 else if(titleName.equals("订阅内容")&&contype.equals("1")){
			 // The title starts empty; MyGetTitleNameTask fills it later from the page's first
			 // mid_title element.
			 activity_title_layout_titlename.setText("");
			 titleNameTask = new MyGetTitleNameTask();
			 titleNameTask.execute(new String[]{newUrl});
			 activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
			 activity_title_layout_more_share.setVisibility(View.VISIBLE);
			 activity_title_layout_comment_imageView.setVisibility(View.GONE);
			 new POQDViewSetOnClickListener(POQDSubscribeWebViewForNativeActivity.this, activity_title_layout_more_share, "activity_title_layout_more_share");
		 }
		 else if(titleName.equals("订阅内容")&&contype.equals("2")){
			 // Type "2" uses a black page and title bar, a 100 px top margin and an empty title.
			 webView.setBackgroundColor(Color.BLACK);
			 activity_title_layout_backimg.setVisibility(View.VISIBLE);
			 activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
			 activity_title_layout_comment_imageView.setVisibility(View.GONE);
			 activity_title_layout_more_share.setVisibility(View.VISIBLE);
			 POQDViewSetOnClickListener activity_title_layout_backimgListener = new POQDViewSetOnClickListener(POQDSubscribeWebViewForNativeActivity.this, activity_title_layout_backimg, "activity_title_layout_titlename");
			 RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
					 RelativeLayout.LayoutParams.MATCH_PARENT,           //①设置控件的宽 
			         RelativeLayout.LayoutParams.MATCH_PARENT);          //③设置控件的高  
				                  params.setMargins(
				                  0, 100, 0, 0);        //④分别是left,top,right,bottom即按左、上、右、下顺序的顺时针对齐方向  
			        
				                  webView
				                         .setLayoutParams(params);    
				                  activity_title_layout_RelativeLayout.setBackgroundColor(Color.BLACK);
				                  activity_title_layout_titlename.setText("");
				                  POQDViewSetOnClickListener activity_title_layout_more_shareLister = new POQDViewSetOnClickListener(POQDSubscribeWebViewForNativeActivity.this, activity_title_layout_more_share, "activity_title_layout_more_share");
		 }
		 else if(titleName.equals("订阅标题")){
			 activity_title_layout_titlename.setText("");
			 titleNameTask = new MyGetTitleNameTask();
			 titleNameTask.execute(new String[]{newUrl});
			 activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
		 }
		 else{
			 // Fallback: the title bar shows the titleName extra as given.
			 activity_title_layout_titlename.setText(titleName);
		 }
		 
		 // Runs after the branch chain, so a styleValue overrides the visibility chosen above.
		 if (styleValue != null) {
			if(styleValue.equals("0")){
				activity_title_layout_backimg.setVisibility(View.VISIBLE);
				activity_title_layout_titlename.setVisibility(View.VISIBLE);
				activity_title_layout_more_share.setVisibility(View.GONE);
				activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
				activity_subscribe_webview_bottom_layout.setVisibility(View.VISIBLE);
				activity_title_layout_comment_imageView.setVisibility(View.GONE);
				// Style "0" shows the back, forward and refresh bar and hands those buttons and
				// the WebView to the listener.
				POQDViewSetOnClickListener activity_subscribe_webview_bottom_backListener=new POQDViewSetOnClickListener(POQDSubscribeWebViewForNativeActivity.this,activity_subscribe_webview_bottom_back ,activity_subscribe_webview_bottom_next , activity_subscribe_webview_bottom_refresh, webView, "webView");
			}
			else if(styleValue.equals("1")){
				// Style "1" shows only the back image and title.
				activity_title_layout_backimg.setVisibility(View.VISIBLE);
				activity_title_layout_titlename.setVisibility(View.VISIBLE);
				activity_title_layout_more_share.setVisibility(View.GONE);
				activity_subscribe_webview_bottom_layout.setVisibility(View.GONE);
				activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
				activity_title_layout_comment_imageView.setVisibility(View.GONE);
			}
			else if(styleValue.equals("2")){
				// Style "2" hides the title text and leaves 150 px above the page.
				activity_title_layout_backimg.setVisibility(View.VISIBLE);
				activity_title_layout_titlename.setVisibility(View.GONE);
				activity_title_layout_more_share.setVisibility(View.GONE);
				activity_subscribe_webview_bottom_layout.setVisibility(View.GONE);
				activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
				activity_title_layout_comment_imageView.setVisibility(View.GONE);
				RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
						 RelativeLayout.LayoutParams.MATCH_PARENT,           //①设置控件的宽 
				         RelativeLayout.LayoutParams.MATCH_PARENT);          //③设置控件的高  
					                  params.setMargins(
					                  0, 150, 0, 0);        //④分别是left,top,right,bottom即按左、上、右、下顺序的顺时针对齐方向  
			        
					                  webView
					                         .setLayoutParams(params);    
			}
			else if(styleValue.equals("3")){
				// Style "3" hides every bar and lets the page fill the view with no margins.
				activity_title_layout_backimg.setVisibility(View.GONE);
				activity_title_layout_titlename.setVisibility(View.GONE);
				activity_title_layout_more_share.setVisibility(View.GONE);
				activity_subscribe_webview_bottom_layout.setVisibility(View.GONE);
				activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
				activity_title_layout_comment_imageView.setVisibility(View.GONE);
				RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
						 RelativeLayout.LayoutParams.MATCH_PARENT,           //①设置控件的宽 
				         RelativeLayout.LayoutParams.MATCH_PARENT);          //③设置控件的高  
					                  params.setMargins(
					                  0, 0, 0, 0);        //④分别是left,top,right,bottom即按左、上、右、下顺序的顺时针对齐方向  
			        
					                  webView
					                         .setLayoutParams(params);    
			}
			
		}
			
		 // Set after all branches, so the back image ends up visible even for style "3", which hid
		 // it.
		 activity_title_layout_backimg.setVisibility(View.VISIBLE);
		 webView=(WebView) findViewById(R.id.activity_subscribe_webview_layout_WebView_native);
		 Log.i("赵一", "1:"+newUrl);
		 // No other code in this class loads newUrl into the WebView; it is passed here with the
		 // progress layout and the title view.
		 POQDWebViewForNativeInit measureNativeWebViewInit = new POQDWebViewForNativeInit(POQDSubscribeWebViewForNativeActivity.this, webView, activity_subscribe_webview_Progessbar_Layout, newUrl, activity_title_layout_titlename);
				// These listener objects are created only for what their constructors do with the
				// given views; the local variables are not read afterwards.
				POQDViewSetOnClickListener measureWebView = new POQDViewSetOnClickListener(POQDSubscribeWebViewForNativeActivity.this, webView, activity_title_layout_backimg, "activity_title_layout_titlename");
				POQDViewSetOnClickListener activity_subscribe_webview_share_buttonListener = new POQDViewSetOnClickListener(POQDSubscribeWebViewForNativeActivity.this, activity_subscribe_webview_share_button, "activity_title_layout_more_share");
				POQDViewSetOnClickListener activity_subscribe_webview_collect_buttonListener = new POQDViewSetOnClickListener(POQDSubscribeWebViewForNativeActivity.this, activity_subscribe_webview_collect_button, "activity_subscribe_webview_collect_button", "putong");
				POQDViewSetOnClickListener activity_title_layout_comment_imageViewListener = new POQDViewSetOnClickListener(POQDSubscribeWebViewForNativeActivity.this, activity_title_layout_comment_imageView, "activity_title_layout_comment_imageView");
				

			}
	
	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back closes the screen at once, pausing the WebView first, instead of stepping back
		// through web history.
		if(keyCode == KeyEvent.KEYCODE_BACK){			
			webView.onPause();
			this.finish();
			return true;
		}else if(keyCode==KeyEvent.KEYCODE_MENU){//必须打开菜单键，在模拟器的菜单键使用
			ClipboardManager cmb = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
			cmb.setText(newUrl);
			Toast.makeText(getApplication(), "已复制到剪切板", Toast.LENGTH_LONG).show();
			return true;		
		}	
		return super.onKeyDown(keyCode, event);
	}
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
	    // Results go to UMShareAPI first, so that share flows started from this screen receive
	    // their callbacks.
	    UMShareAPI.get(this ).onActivityResult(requestCode, resultCode, data);  
	    super.onActivityResult(requestCode, resultCode, data);  
	} 
	
	
	@Override
	protected void onDestroy() {
		// cancel(true) interrupts a running fetch; a cancelled AsyncTask does not call
		// onPostExecute, so no view is updated after destruction.
		if (commentTask != null) {
			commentTask.cancel(true);
		}
		if (titleNameTask != null) {
			titleNameTask.cancel(true);
		}
		super.onDestroy();
	}

	/**
	 * Downloads the page and keeps the last run of digits found in the HTML of the element with id
	 * "comments". For `<a id="comments" href="/c/7">32 条</a>` it finds "7" and then "32", and
	 * keeps "32".
	 */
	class MyCommentTask extends AsyncTask<String, Void, String> {
		String commentWords;
		Document doc;
		@Override
		protected String doInBackground(String... target) {
			// Only the first URL passed to execute is used.
			String text = target[0];
			try {
				doc = Jsoup.connect(text).get();
				Element comment = doc.getElementById("comments");
				Pattern pattern = Pattern.compile("\\d+");
				// A missing element yields an empty string; a failed fetch leaves commentWords
				// null. In both cases onPostExecute leaves the button text unchanged.
				if (comment != null) {
					Matcher match = pattern.matcher(comment.toString());

					while (match.find()) {
						commentWords = match.group();
					}
				} else
					commentWords = "";
			} catch (Exception e) {

				e.printStackTrace();
			}

			return commentWords;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Reads the field rather than result; both hold the same value.
			if (commentWords != null && !commentWords.equals("")){
				activity_title_layout_comment_imageView.setText(commentWords+" 跟帖");
			}
		}
	}
	
	/**
	 * Downloads the page and returns the text of the first element with class mid_title, or null
	 * if there is none.
	 */
	class MyGetTitleNameTask extends AsyncTask<String, Void, String> {
		String commentWords;
		Document doc;
		@Override
		protected String doInBackground(String... target) {
			String text = target[0];
			try {
				doc = Jsoup.connect(text).get();
				// only the first "mid_title" element is used
				Iterator<Element> TitleName = doc.getElementsByClass("mid_title").iterator();
				if (TitleName.hasNext()) {
					Element a = TitleName.next();
					String url = a.attr("h2");
					String v = a.text();
					commentWords = a.text();
				}
			} catch (IOException e) {

				e.printStackTrace();
			}
			// Null when no mid_title element exists or the fetch throws an IOException; the title
			// then stays empty.
			return commentWords;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The title is replaced only by non-empty text.
			if (commentWords != null && !commentWords.equals(""))
				activity_title_layout_titlename.setText(result);
		}
	}

}
