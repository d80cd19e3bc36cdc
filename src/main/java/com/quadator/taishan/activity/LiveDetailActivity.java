/*
 * Opens the live event page in a WebView, with the intent's urlValue appended as the category
 * parameter.
 */
package com.quadator.taishan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * One live event's page: the intent's urlValue is the event's category id.
 */
public class LiveDetailActivity extends Activity {

	static final String LIVE_PAGE_URL = "http://mapp.news.example/m/zhibo.aspx?category=";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// With a plain WebViewClient, links clicked in the page load in this WebView rather than
		// in another app.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(LIVE_PAGE_URL + getIntent().getStringExtra("urlValue"));
	}
}
