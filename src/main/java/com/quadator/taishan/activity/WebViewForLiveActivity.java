/*
 * Hosts the live-stream site in a pull-to-refresh WebView, starting from a fixed home URL. The
 * nested WebViewClient drives the spinner, keeps navigation inside the WebView and strips page
 * elements with injected JavaScript. It also shows the back and share icons only on detail pages,
 * whose URL contains "theme/view/". For those pages, getShareData fetches JSON by id and fills
 * static POQDConstant share fields. The share icon is hidden when the reply for the current page
 * fails or cannot be parsed. The hardware back key steps back through the page history, and two
 * presses within 2000 ms exit the whole app through ActivityManager. A storage-permission request
 * and its result handler share request code 1001.
 */
package com.quadator.taishan.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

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

public class WebViewForLiveActivity extends POQDBaseActivity {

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

	/**
	 * Fixed start page; unlike the other live screen, no intent extra is read.
	 */
	private String url = "http://live.news-app.example";

	private String pendingShareUrl;

	private long mExitTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_webview_for_live_layout);
		ActivityManager.getInstance().addActivity(this);

		// Both title icons stay in their layout state until the first onPageFinished decides their
		// visibility.
		wv_live.loadUrl(url);

		initView();

		initWebView(wv_live);

		swipeLayout.setOnRefreshListener(new WebOnRefreshListener());

		new POQDViewSetOnClickListener(this,
				activity_title_layout_more_share,
				"activity_title_layout_more_share");

		activity_title_layout_backimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The title back icon walks back through the WebView history first and closes the
				// screen only when there is none.
				if (wv_live.canGoBack()) {
					wv_live.goBack();
				} else {
					finish();
				}
			}
		});

		super.onCreate(savedInstanceState);
	}

	private void initWebView(WebView wv_live2) {
		wv_live2.setWebViewClient(new MyWebViewClient(wv_live2));

		WebSettings webSettings = wv_live2.getSettings();

		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setAllowFileAccess(false);

		webSettings.setSavePassword(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setUseWideViewPort(true);

		// Runs after initView, so OUTSIDE_OVERLAY replaces the INSIDE_OVERLAY style set there.
		wv_live2.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		wv_live2.setHorizontalScrollbarOverlay(true);
		wv_live2.setHorizontalScrollBarEnabled(true);

		wv_live2.requestFocus();

	}

	private void initView() {
		swipeLayout.setColorSchemeResources(R.color.color_bule2,
				R.color.color_bule, R.color.color_bule2, R.color.color_bule3);

		activity_title_layout_titlename.setText("直播");

		wv_live.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// mExitTime starts at 0, so the first press always takes this branch. It steps back if
			// possible, shows the toast and records the time. A press 1500 ms later exits the app,
			// while one 2500 ms later counts as a first press again.
			if (System.currentTimeMillis() - mExitTime > 2000) {
				if (wv_live != null) {
					if (wv_live.canGoBack()) {
						wv_live.goBack();
					}
				}
				Toast.makeText(
						this,
						"再按一次退出" + getResources().getString(R.string.app_name),
						Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				ActivityManager.getInstance().exit();
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	/**
	 * 获取直播分享的数据
	 * 
	 * @param lid
	 */
	public void getShareData(String lid, final String shareUrl) {

		// Only the response for the latest request is kept.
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
						// The staleness check runs before parsing, so a reply for an older page
						// neither hides the icon nor touches the share fields.
						if (!shareUrl.equals(pendingShareUrl)) {
							super.onSuccess(t);
							return;
						}

						LiveShareRoot root;
						try {
							root = gson.fromJson(t, LiveShareRoot.class);
						} catch (JsonParseException e) {
							root = null;
						}
						// An empty or unparsable reply for the current page hides the share icon,
						// so the user cannot share with missing data.
						if (root == null) {
							activity_title_layout_more_share.setVisibility(View.GONE);
							super.onSuccess(t);
							return;
						}

						POQDConstant.ShareTitleString = root.getLname();

						POQDConstant.ShareContent = root.getLcont();
						// The link shared is the page URL itself, not a value from the JSON.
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
						// A failure for an older request leaves the icon alone, since a newer page
						// may have already shown it.
						if (shareUrl.equals(pendingShareUrl)) {
							activity_title_layout_more_share.setVisibility(View.GONE);
						}
						super.onFailure(t, errorNo, strMsg);
					}

				});

	}

	/**
	 * 请求SD卡读写权限
	 */
	private void requestPermissions() {
		try {
			// Runtime permission prompts exist only from API 23; below that, the request is
			// skipped.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				ActivityCompat
						.requestPermissions(
								this,
								new String[] {
										Manifest.permission.READ_EXTERNAL_STORAGE,
										Manifest.permission.WRITE_EXTERNAL_STORAGE },
								1001);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求权限回调
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		try {
			// Only the first result is checked; for the request made above, that is
			// READ_EXTERNAL_STORAGE.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(WebViewForLiveActivity.this, "授权成功！",
						Toast.LENGTH_SHORT).show();
			}

			// 本页发起的请求不再交给父类处理
			if (requestCode == 1001) {
				return;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Results for any code other than 1001, or after an exception, go to the base class.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	class WebOnRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh() {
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
			swipeLayout.setRefreshing(true);
			super.onPageStarted(view, url, favicon);
		}

		@SuppressLint("JavascriptInterface")
		@Override
		public void onPageFinished(WebView view, final String url) {

			swipeLayout.setRefreshing(false);

			// 只有直播详情页面显示返回和分享按钮
			if (url.contains("theme/view/")) {
				activity_title_layout_backimg.setVisibility(View.VISIBLE);
				activity_title_layout_more_share.setVisibility(View.VISIBLE);

				String[] lids = url.split("theme/view/");
				final String lid = lids[1];
				getShareData(lid, url);

			} else {
				// Hiding both icons on every other page also hides a share icon left visible by a
				// previous detail page.
				activity_title_layout_backimg.setVisibility(View.GONE);
				activity_title_layout_more_share.setVisibility(View.GONE);
			}

			// Each script removes only the first element with that class, and both run after every
			// finished page.
			wv_live.loadUrl("javascript:document.getElementsByClassName('download')[0].remove()");
			wv_live.loadUrl("javascript:document.getElementsByClassName('top46')[0].remove();document.getElementById('ui-header').remove();");

			super.onPageFinished(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading it here keeps every link inside this WebView, so the
			// history used by the back handlers grows with each click.
			wv_live.loadUrl(url);
			return true;
		}

	}
}
