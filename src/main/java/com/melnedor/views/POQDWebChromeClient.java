/*
 * Shows a loading layout while a WebView page loads and hides it once progress reaches 100.
 */
package com.melnedor.views;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hides the page's loading layout once the page has fully loaded.
 */
public class POQDWebChromeClient extends WebChromeClient {

	private final View progressLayout;
	private final Context context;
	private final String urlString;

	public POQDWebChromeClient(View progressLayout, Context context, String urlString) {
		this.progressLayout = progressLayout;
		this.context = context;
		this.urlString = urlString;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// The layout may be null, and then only the default handling runs; any progress below 100,
		// such as 40, keeps it visible.
		if (progressLayout != null) {
			progressLayout.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
		}
	}
}
