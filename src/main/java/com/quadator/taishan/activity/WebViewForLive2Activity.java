/*
 * Hosts a live-stream web page, taking its URL from the "webUrl" intent extra, inside a WebView
 * wrapped in pull-to-refresh. The nested WebViewClient turns the refresh spinner on at each page
 * start and off at each finish. It keeps every navigation inside this WebView and strips some page
 * elements with injected JavaScript. On pages whose URL contains "theme/view/", it calls
 * getShareData with the text after that marker. getShareData fetches JSON for that id and copies
 * title, content, link and image into static POQDConstant fields. pendingShareUrl ties each reply
 * to the newest request, so an older reply cannot overwrite newer share data.
 */
package com.quadator.taishan.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.activity.base.POQDMyTextView;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.models.LiveShareRoot;
import com.melnedor.utils.ActivityManager;
import com.pelleRio.afinal.annotation.view.ViewInject;
import com.pelleRio.afinal.http.FinalHttp;
import com.pelleRio.afinal.http.core.AjaxCallBack;
import com.pelleRio.afinal.http.core.AjaxParams;

public class WebViewForLive2Activity extends POQDBaseActivity {

	@ViewInject(id = R.id.activity_title_layout_backimg)
	ImageView activity_title_layout_backimg;

	@ViewInject(id = R.id.activity_title_layout_titlename)
	POQDMyTextView activity_title_layout_titlename;

	@ViewInject(id = R.id.activity_title_layout_more_share)
	ImageView activity_title_layout_more_share;

	@ViewInject(id = R.id.swipe_container)
	SwipeRefreshLayout swipeLayout;

	@ViewInject(id = R.id.wv_live)
	WebView wv_live;

	private String url = "";

	private String pendingShareUrl;

	private long mExitTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_webview_for_live_layout);
		ActivityManager.getInstance().addActivity(this);

		// The extra is loaded as is, with no fallback address in this screen.
		url = getIntent().getStringExtra("webUrl");

		wv_live.loadUrl(url);

		initView();

		initWebView(wv_live);

		swipeLayout.setOnRefreshListener(new WebOnRefreshListener());

		activity_title_layout_backimg.setVisibility(View.VISIBLE);
		activity_title_layout_more_share.setVisibility(View.VISIBLE);

		new POQDViewSetOnClickListener(this,
				activity_title_layout_more_share,
				"activity_title_layout_more_share");

		activity_title_layout_backimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		super.onCreate(savedInstanceState);
	}

	/**
	 * JavaScript must stay enabled here, or the javascript: URLs run in onPageFinished would have
	 * no effect.
	 */
	private void initWebView(WebView wv_live2) {
		wv_live2.setWebViewClient(new MyWebViewClient(wv_live2));

		WebSettings webSettings = wv_live2.getSettings();

		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setAppCacheEnabled(true);
		// Local file URLs are not loadable in this WebView.
		webSettings.setAllowFileAccess(false);

		webSettings.setSavePassword(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setUseWideViewPort(true);

		// This runs after initView, so OUTSIDE_OVERLAY replaces the INSIDE_OVERLAY style set
		// there.
		wv_live2.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		wv_live2.setHorizontalScrollbarOverlay(true);
		wv_live2.setHorizontalScrollBarEnabled(true);

		wv_live2.requestFocus();

	}

	private void initView() {
		swipeLayout.setColorSchemeResources(R.color.color_bule2,
				R.color.color_bule, R.color.color_bule2, R.color.color_bule3);

		activity_title_layout_titlename.setText("直播");

		// Overridden shortly after by initWebView, which onCreate calls next.
		wv_live.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	}

	/**
	 * 获取直播分享的数据
	 * 
	 * @param lid
	 */
	public void getShareData(String lid, final String shareUrl) {

		// Share fields go into static POQDConstant fields; only the response for the latest
		// request is kept.
		pendingShareUrl = shareUrl;
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams ajaxParams = null;

		ajaxParams = new AjaxParams();
		ajaxParams.put("lid", lid);

		Log.i("wan", "lid是" + lid);

		final Gson gson = new Gson();

		// The id is appended to the path, so lid "42" requests ".../json_theme/42".
		finalHttp.get("http://live.news-app.example/index.php/theme/json_theme/" + lid,
				new AjaxCallBack<String>() {

					@Override
					public void onSuccess(String t) {

						Log.i("wan", "分享数据是---" + t);

						LiveShareRoot root = null;
						// A malformed body leaves root null, which the next check treats like a
						// stale reply.
						try {
							root = gson.fromJson(t,
									LiveShareRoot.class);
						} catch (JsonParseException e) {
							Log.i("wan", "分享数据解析失败");
						}

						// Either case stores nothing, but the base callback is still invoked
						// before returning.
						if (root == null || !shareUrl.equals(pendingShareUrl)) {
							super.onSuccess(t);
							return;
						}

						POQDConstant.ShareTitleString = root.getLname();

						POQDConstant.ShareContent = root.getLcont();
						// The link shared is the page URL itself, not a field from the JSON.
						POQDConstant.ShareLinkUrl = shareUrl;

						// A missing or empty image falls back to the fixed logo URL.
						if (root.getLimg() == null || root.getLimg().equals("")) {
							POQDConstant.ShareImageUrl = "http://mapp.news-app.example/cms/logassets/images/login-logo.png";
						} else {
							POQDConstant.ShareImageUrl = root.getLimg();
						}

						super.onSuccess(t);
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
					}

				});

	}


	@Override
	@SuppressLint("NewApi")
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back always closes this screen, even when the WebView has history to go back to.
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	class WebOnRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh() {
			// Reloading triggers onPageStarted and onPageFinished again, which drive the spinner;
			// this listener never stops it itself.
			wv_live.reload();
		}

	}

	class MyWebViewClient extends WebViewClient {

		private WebView wv_live;

		public MyWebViewClient(WebView wv_live) {
			super();
			this.wv_live = wv_live;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The spinner also shows for page loads the user did not start by swiping.
			swipeLayout.setRefreshing(true);
			super.onPageStarted(view, url, favicon);
		}

		@SuppressLint("JavascriptInterface")
		@Override
		public void onPageFinished(WebView view, final String url) {

			swipeLayout.setRefreshing(false);

			if (url.contains("theme/view/")) {

				String[] lids = url.split("theme/view/");
				final String lid = lids[1];
				getShareData(lid, url);
			}

			// Each script removes only the first element with that class, and both run after every
			// finished page, including non-detail pages.
			wv_live.loadUrl("javascript:document.getElementsByClassName('download')[0].remove()");
			wv_live.loadUrl("javascript:document.getElementsByClassName('top46')[0].remove();document.getElementById('ui-header').remove();");

			super.onPageFinished(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading it here keeps every link inside this WebView instead of
			// handing it to another app.
			wv_live.loadUrl(url);
			return true;
		}

	}
}
