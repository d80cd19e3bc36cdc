/*
 * Configures a TffChangeWebView from either constructor and loads urlString through
 * POQDWebViewClient. Beyond JavaScript, it turns off saving form data and passwords, enables pinch
 * zoom without on-screen buttons, and turns on geolocation, automatic image loading and high
 * render priority. It also fits pages to the screen width. Before the new load starts, a progress
 * layout still showing over an already complete page is hidden after a short delay.
 */
package com.melnedor.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnedor.Interface.WapPicDetailListener;
import com.galveza.view.TffChangeWebView;

//每个activity的webview初始化，WebViewClient用POQDWebViewClient
@SuppressWarnings("deprecation")
public class POQDWebViewInit {
	private TffChangeWebView webView;
	private TextView activity_title_layout_titlename;
	private RelativeLayout activity_subscribe_webview_Progessbar_Layout;
	private Context context;
	private String urlString;
	public POQDWebViewInit(final Context context,final TffChangeWebView webView,RelativeLayout activity_subscribe_webview_Progessbar_Layout,String urlString,TextView activity_title_layout_titlename){
		this.context=context;
		this.webView=webView;
		this.urlString=urlString;
		this.activity_subscribe_webview_Progessbar_Layout=activity_subscribe_webview_Progessbar_Layout;
		this.activity_title_layout_titlename=activity_title_layout_titlename;
		initSubscribeWebView();
	}
	
	
	/**
	 * Stored only by the second constructor; it stays null when the first one is used.
	 */
	private WapPicDetailListener mWapPicDetailListener;
	public POQDWebViewInit(final Context context,final TffChangeWebView webView,RelativeLayout activity_subscribe_webview_Progessbar_Layout,String urlString,TextView activity_title_layout_titlename,WapPicDetailListener mWapPicDetailListener){
		this.context=context;
		this.webView=webView;
		this.urlString=urlString;
		this.activity_subscribe_webview_Progessbar_Layout=activity_subscribe_webview_Progessbar_Layout;
		this.activity_title_layout_titlename=activity_title_layout_titlename;
		this.mWapPicDetailListener=mWapPicDetailListener;
		initSubscribeWebView();
	}
			

	@SuppressLint("NewApi")
	private void initSubscribeWebView()
	{
		//***************************************
		WebSettings webSettings = webView.getSettings();

		
		webSettings.setJavaScriptEnabled(true);
		// Form input and passwords typed into pages are not remembered by the WebView.
		webSettings.setSaveFormData(false);
		webSettings.setSavePassword(false);
		webSettings.setSupportZoom(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setRenderPriority(RenderPriority.HIGH);//提高渲染的优先级
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
		// Built-in zoom is on so pinch gestures work, while the next line hides the on-screen
		// buttons.
		webSettings.setBuiltInZoomControls(true);//可放大/缩小按钮
		webSettings.setDisplayZoomControls(false);//不显示放大缩小控件
		
		webView.getSettings().setJavaScriptEnabled(true);
		WebChromeClient webChromeClient=new POQDWebChromeClient(activity_subscribe_webview_Progessbar_Layout,context,urlString);
		webView.setWebChromeClient(webChromeClient);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//webView的显示属性，漂亮

		//***************************************
		
		
		webView.setVisibility(View.VISIBLE);
		
		// This is checked before loadUrl, so it only acts when the view already reached 100%
		// progress from an earlier load while the layout is still visible; the layout is then
		// hidden 500 ms later. The Handler posts to the looper of the thread running this
		// constructor.
		if(webView.getProgress()==100&&activity_subscribe_webview_Progessbar_Layout.getVisibility()==View.VISIBLE){
        	new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					
	        		activity_subscribe_webview_Progessbar_Layout.setVisibility(View.GONE);
				}
			}, 500);
        }
		
		// The client gets the same progress layout and title view, and loadUrl comes after it so
		// that the first load goes through it.
		webView.setWebViewClient(new POQDWebViewClient(context,webView,activity_subscribe_webview_Progessbar_Layout,activity_title_layout_titlename,urlString));
		webView.loadUrl(urlString);
	}

}
