/*
 * Configures a WebView for native pages and starts loading urlString, all from the constructor. It
 * turns on DOM storage and JavaScript, uses normal caching, fits pages to the screen width,
 * attaches a progress-tracking chrome client and a link-handling client, and calls loadUrl last.
 */
package com.melnedor.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

//WebView 初始化，链接由 POQDWebViewClientForNative 处理
@SuppressWarnings("deprecation")
public class POQDWebViewForNativeInit {
	private WebView webView;
	private TextView activity_title_layout_titlename;
	private RelativeLayout activity_subscribe_webview_Progessbar_Layout;
	private Context context;
	private String urlString;
	/**
	 * Setup runs inside the constructor, so creating the object is enough to configure the view
	 * and start the load.
	 */
	public POQDWebViewForNativeInit(final Context context,final WebView webView,RelativeLayout activity_subscribe_webview_Progessbar_Layout,String urlString,TextView activity_title_layout_titlename){
		this.context=context;
		this.webView=webView;
		this.urlString=urlString;
		this.activity_subscribe_webview_Progessbar_Layout=activity_subscribe_webview_Progessbar_Layout;
		this.activity_title_layout_titlename=activity_title_layout_titlename;
		initSubscribeWebView();
	}

	@SuppressLint("NewApi")
	private void initSubscribeWebView()
	{
		//***************************************
		WebSettings webSettings = webView.getSettings();
		
		
		webSettings.setDomStorageEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);  
		webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);  

		// The chrome client gets the same progress layout as the link client, so both can change
		// its visibility.
		WebChromeClient webChromeClient=new POQDWebChromeClient(this.activity_subscribe_webview_Progessbar_Layout,context,urlString);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
		
		webView.setWebChromeClient(webChromeClient);
		
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//webView的显示属性，漂亮
		//***************************************
		
		
		webView.setVisibility(View.VISIBLE);
		// Both clients are attached before loadUrl, so the very first load already reports to
		// them.
		webView.setWebViewClient(new POQDWebViewClientForNative(context,webView,activity_subscribe_webview_Progessbar_Layout,activity_title_layout_titlename,urlString));
		webView.loadUrl(urlString);
	}

}
