/*
 * Shows a pushed web link in a WebView and, when the user leaves through the title back button or
 * the Back key, finishes and opens the welcome activity of the package named by the package_name
 * string resource. onCreate picks the URL from a pending static value in POQDConstant if it is
 * non-empty, consuming it, and otherwise from the "url" extra; initData then configures the
 * WebView and loads it. The page stays hidden until its first load finishes, and links starting
 * with "client:share_" are intercepted and handed to POQDUmengSocializationLogical instead of
 * being loaded. onPause and onResume pause and resume WebView timers, blanking the page when the
 * activity is finishing.
 */
package com.melnedor.mqtt;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.quadator.taishan.activity.R;
import com.melnedor.constant.POQDConstant;
import com.melnedor.logical.POQDUmengSocializationLogical;

public class PushLinkActivity extends Activity {

    private WebView webView;
    private ImageButton leftBtn;
    private String TAG="Zhang";
    private String url;
    private String packageName;
    public static final String MSG_URL = "url";
    public static final String MSG_TITLE = "title";
    public static final int SHOW_PROGRESSBAR = 1;
    public static final int HIDEN_PROGRESSBAR = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbs);

        webView = (WebView) findViewById(R.id.webView_bbs);
        leftBtn = (ImageButton) findViewById(R.id.title_leftBtn);

        // The same resource value serves as both the package to look up and the prefix of the
        // activity class name in startAnotherApp.
        packageName = getResources().getString(R.string.package_name);

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                PushLinkActivity.this.finish();
                // finish only schedules destruction, so the launch below still runs after it.
                startAnotherApp(packageName);
            }
        });

        Intent intent = getIntent();
        // The static push value wins over the intent extra; resetting it to "" right after reading
        // means a later launch falls back to the "url" extra instead of reopening the same link.
        if(POQDConstant.UmengPushValue.equals("")){
            url = intent.getStringExtra("url");
        }else{
            url = POQDConstant.UmengPushValue;
            POQDConstant.UmengPushValue = "";
        }

        initData();

    }

    /**
     * Launches the welcome activity of the given package, built as package_name +
     * ".POQDWelcomeActivity"; for a package "a.b" the target is "a.b.POQDWelcomeActivity". When
     * the package is not installed, getPackageInfo throws NameNotFoundException and nothing is
     * launched beyond a printed stack trace.
     */
    private void startAnotherApp(String packagename) {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    packagename, 0);
            if(info != null){
                ComponentName componentName = new ComponentName(packagename,
                        getResources().getString(R.string.package_name) + ".POQDWelcomeActivity");
                Intent intent = new Intent();
                intent.setComponent(componentName);
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

	private WebSettings settings;
    private void initData() {
    	// Hidden here and shown in onPageFinished, so the user never sees a half-loaded page;
    	// history and form data are cleared before the load.
    	webView.setVisibility(View.GONE);
    	webView.clearHistory();
        webView.clearFormData();
        settings =  webView.getSettings();
        settings.setJavaScriptEnabled(true); 

        if (webView != null) {
        	webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                	webView.setVisibility(View.VISIBLE);
                }
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true tells the WebView the URL was handled, so the share schemes
                    // never navigate; each one builds a POQDUmengSocializationLogical with this
                    // activity and a target key and keeps no reference to it. Any other URL
                    // returns false and loads normally.
                    switch (url) {
                        case "client:share_wxzone":
                            new POQDUmengSocializationLogical(PushLinkActivity.this, "wxzone");
                            break;
                        case "client:share_tsina":
                            new POQDUmengSocializationLogical(PushLinkActivity.this, "tsina");
                            break;
                        case "client:share_qq":
                            new POQDUmengSocializationLogical(PushLinkActivity.this, "qq");
                            break;
                        case "client:share_weixin":
                            new POQDUmengSocializationLogical(PushLinkActivity.this, "weixin");
                            break;
                        default:
                            return false;
                    }
                    return true;
                }
            });
        	loadUrl(url);
        }
    }


    /**
     * Each call enables JavaScript again, starts loading the URL, then sets DOM storage and
     * overlay scrollbars on the same settings.
     */
    public void loadUrl(final String url) {
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.loadUrl(url);
            webView.reload();
            webView.getSettings().setDomStorageEnabled(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers acts on all WebViews in the process, which is why onResume must call
        // resumeTimers.
        webView.pauseTimers();
        if (isFinishing()) {
            // When finishing, loading about:blank and swapping in an empty layout detaches the
            // WebView so the page stops running.
            webView.loadUrl("about:blank");
            setContentView(new FrameLayout(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.resumeTimers();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first Back event (repeat count 0) finishes and launches the welcome activity;
        // repeats from a held key fall through.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            PushLinkActivity.this.finish();
            startAnotherApp(packageName);
            return false;
        }
        return false;
    }
}
