/*
 * Shows the application's current Message in a WebView, either as an HTML fragment or by loading
 * its address. onCreate configures the WebView first. initUI then chooses what to load from the
 * message's gurl. An empty gurl means nothing is shown, a single dash means the message content is
 * rendered locally, and anything else is loaded as a URL.
 */
package com.quadator.taishan.activity.personal;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadator.taishan.activity.QuadatorApplication;
import com.quadator.taishan.activity.R;
import com.quadator.taishan.po.group.TopViewPagerData;
import com.quadator.taishan.po.personal.Message;
import com.quadator.taishan.utils.MyWebChromeClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.LinkedList;

public class PersonalWebViewActivity extends Activity {

	@ViewInject(R.id.webview) WebView mWebview;
	@ViewInject(R.id.main_top_left) ImageView main_top_left;
	@ViewInject(R.id.main_top_right) Button main_top_right;
	@ViewInject(R.id.main_top_middle) TextView main_top_middle;
	private int position;
	private LinkedList<TopViewPagerData> ImgList = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advwebview);
		ViewUtils.inject(this);
		// Settings and the chrome client must be in place before initUI starts any load.
		initWebView();
		initUI();
	}

	/**
	 * 初始化 UI界面
	 */
	private void initUI() {
		main_top_right.setVisibility(View.GONE);
		main_top_middle.setText("");
		Message message = QuadatorApplication.getMessage();
		// TextUtils.isEmpty covers both null and the empty string, so a message without a gurl
		// leaves the page blank.
		if(!TextUtils.isEmpty(message.getGurl())) {
			if(message.getGurl().equals("-")) {
				loadMessage(message.getContent());
			}else {
				loadURL(message.getGurl());
			}
		}
	}
	
	/**
	 * 初始化  Webview
	 */
	private void initWebView() {
		WebSettings webSettings = mWebview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		mWebview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebview.setHorizontalScrollBarEnabled(false);
		mWebview.getSettings().setSupportZoom(true);
		mWebview.getSettings().setBuiltInZoomControls(true);
		mWebview.setInitialScale(90);
		mWebview.setWebChromeClient(new MyWebChromeClient(this));
		mWebview.setHorizontalScrollbarOverlay(true);
	}

	/**
	 * 加载网页
	 */
	private void loadURL(String eurl) {
		mWebview.loadUrl(eurl);
		// Loading the link in the same view and returning true keeps navigation inside this
		// WebView instead of handing links to another app.
		mWebview.setWebViewClient(new WebViewClient(){
			  public boolean shouldOverrideUrlLoading(WebView view, String url) { 
				  view.loadUrl(url);//访问新的页面
                  return true; 
			  }
		});
	}
	
	/**
	 * 加载本地信息
	 */
	private void loadMessage(String message) {
		// The viewport tag fits the page to the device width. The style caps images and objects at
		// 100% width, so wide content is scaled down instead of forcing horizontal scrolling.
		String ht = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" /> <style type=\"text/css\">img, object { max-width: 100%;}</style></head>";
		mWebview.loadDataWithBaseURL(null, ht + message, "text/html", "utf-8", null);
	}
	
	@OnClick({R.id.main_top_left})
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.main_top_left:
				finish();
				break;
		}
	}
	
}
