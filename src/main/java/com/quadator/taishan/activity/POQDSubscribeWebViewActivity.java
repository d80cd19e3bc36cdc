/*
 * Shows a web page in a WebView inside a screen whose title bar, bottom bars and comment box are
 * chosen from the launching Intent. onCreate reads either a push-style Intent, marked by a title
 * extra of "推送新闻", or a Bundle of layout extras. It then takes the id query parameter of the URL
 * as post_id, picks one layout branch, applies styleValue overrides and hands the URL to the web
 * view setup. Network work runs off the UI thread: the comment count and push share data arrive
 * through asynchronous HTTP callbacks, and a page title may be scraped from HTML by an AsyncTask.
 * Results are kept in static fields of POQDConstant (LoginNewsID and the Share fields) rather than
 * in the activity, and a JavaScript bridge named "stub" lets the page open WapPicShowActivity.
 */
package com.quadator.taishan.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melnedor.Interface.WapPicDetailListener;
import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.constant.POQDConstant;
import com.melnedor.constant.POQDOutputContants;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.utils.CommonFav;
import com.melnedor.utils.POQDActivityMethod;
import com.melnedor.utils.POQDHttpUtils;
import com.melnedor.views.POQDWebViewInit;
import com.pelleRio.afinal.annotation.view.ViewInject;
import com.pelleRio.afinal.http.FinalHttp;
import com.pelleRio.afinal.http.core.AjaxCallBack;
import com.pelleRio.afinal.http.core.AjaxParams;
import com.umeng.socialize.UMShareAPI;
import com.galveza.view.TffChangeWebView;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * The lint suppression covers addJavascriptInterface, which onCreate uses to expose a JsToJava
 * instance to the loaded page.
 */
@SuppressLint("JavascriptInterface")
public class POQDSubscribeWebViewActivity extends POQDBaseActivity {

    private static final String TAG="SubscribeWebViewAct_zxl";
    private String titleName;
    private String videoLink="";
    String urlString = "";
    /**
     * The value of the first id query parameter of urlString, or empty when there is none; it is
     * posted by getCommentCount and copied into POQDConstant.LoginNewsID on every resume.
     */
    String post_id = "";
    /**
     * onCreate uses these annotated views directly without findViewById, so they must already be
     * filled from the annotated ids once setContentView returns.
     */
    @ViewInject(id = R.id.activity_title_layout_backimg)
    ImageView activity_title_layout_backimg;
    @ViewInject(id = R.id.activity_title_layout_titlename)
    TextView activity_title_layout_titlename;
    @ViewInject(id = R.id.activity_title_layout_more_share)
    ImageView activity_title_layout_more_share;
    @ViewInject(id = R.id.activity_title_layout_comment_imageView)
    Button activity_title_layout_comment_imageView;
    @ViewInject(id = R.id.activity_title_layout_RelativeLayout)
    RelativeLayout activity_title_layout_RelativeLayout;
    @ViewInject(id = R.id.activity_subscribe_webview_bottom_back)
    Button activity_subscribe_webview_bottom_back;
    @ViewInject(id = R.id.activity_subscribe_webview_bottom_next)
    Button activity_subscribe_webview_bottom_next;
    @ViewInject(id = R.id.activity_subscribe_webview_bottom_refresh)
    Button activity_subscribe_webview_bottom_refresh;
    @ViewInject(id = R.id.activity_subscribe_webview_bottom_layout)
    RelativeLayout activity_subscribe_webview_bottom_layout;
    @ViewInject(id = R.id.activity_subscribe_webview_share_button)
    ImageView activity_subscribe_webview_share_button;
    @ViewInject(id = R.id.activity_subscribe_webview_collect_button)
    ImageView activity_subscribe_webview_collect_button;
    @ViewInject(id = R.id.activity_subscribe_webview_send_button)
    Button activity_subscribe_webview_send_button;
    @ViewInject(id = R.id.activity_subscribe_webview_EditText)
    EditText activity_subscribe_webview_EditText;
    @ViewInject(id = R.id.activity_subscribe_webview_layout_title)
    LinearLayout activity_subscribe_webview_layout_title;
    @ViewInject(id = R.id.activity_subscribe_webview_layout_bottom_layout)
    LinearLayout activity_subscribe_webview_layout_bottom_layout;
    @ViewInject(id = R.id.activity_subscribe_webview_Progessbar_Layout)
    RelativeLayout activity_subscribe_webview_Progessbar_Layout;
    @ViewInject(id = R.id.iv_icon_write_block)
    ImageView iv_icon_write_block;
    @ViewInject(id = R.id.rl_videoviewholder)
    RelativeLayout rl_videoviewholder;
    @ViewInject(id = R.id.video_view)
    private WapPicDetailListener mWapPicDetailListener;

    /**
     * These four come only from the non-push extras Bundle and stay null on a push launch, which
     * is what sends push launches into the styleValue and contype null branch below.
     */
    private String visibility;
    private String styleValue;
    private String collect;
    private String contype;
    /**
     * Looked up by id in onCreate instead of injected; destroyed and set to null in onDestroy.
     */
    TffChangeWebView webView;
    /**
     * Assigned only in the branches that scrape the page title, so it may be null; onDestroy
     * cancels it when set.
     */
    MyGetTitleNameTask titleNameTask;
    /**
     * Reads the Intent, wires the comment box and keyboard detection, starts the comment-count
     * request, chooses a title and layout branch from titleName, visibility, styleValue and
     * contype, then enables JavaScript and attaches the click handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_subscribe_webview_layout);
        Intent mIntent = this.getIntent();
        if(mIntent !=null ){
            if(mIntent.getStringExtra("title")!=null&&mIntent.getStringExtra("title").equals("推送新闻")){
                Log.i("wan_ta","来自推送");
                urlString=mIntent.getStringExtra("url");
                titleName =mIntent.getStringExtra("titleName");
                if (urlString == null) {
                    urlString = "";
                } else if (!urlString.startsWith("http://") && !urlString.startsWith("https://")){
                    urlString="http://"+urlString;
                }
                // Called after the scheme fix because getPushInfo sends the normalised urlString,
                // encoded, as its link parameter.
                getPushInfo();
            }else {
                // Every non-push value is read from the extras Bundle; a key that is missing
                // leaves its field null.
                Bundle bundels=mIntent.getExtras();
                urlString=bundels.getString("urlValue");
                titleName =bundels.getString("titleName");
                visibility=bundels.getString("Visibility");
                styleValue=bundels.getString("styleValue");
                collect=bundels.getString("collect");
                contype=bundels.getString("contype");
            }

        }
        Log.i("wan_ta","推送传入的地址是"+urlString);
        webView=(TffChangeWebView )findViewById(R.id.activity_subscribe_webview_layout_WebView);
        final View activityRootView = findViewById(R.id.activityRoot);
        activity_subscribe_webview_layout_title.setVisibility(View.VISIBLE);
        // The click handler re-reads titleName from the extras, overwriting the field set in
        // onCreate: "true" means comments are allowed and a logged-out user (empty LoginUserID) is
        // sent to LoginActivity, while any other value only shows the comment-restricted toast.
        activity_subscribe_webview_EditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Bundle bundels = getIntent().getExtras();
                titleName = bundels.getString("titleName");

                if(titleName.equals("true")){
                    // 判断用户是否登录，没登录就跳到登录页面
                    if (POQDConstant.LoginUserID.equals("")) {

                        POQDActivityMethod
                                .doActivity(POQDSubscribeWebViewActivity.this,
                                        LoginActivity.class);
                    }
                }else{
                    Toast.makeText(POQDSubscribeWebViewActivity.this, "该文章评论受限", Toast.LENGTH_SHORT).show();
                }


            }
        });
        // Focus alone sends a logged-out user to the login screen, whatever the titleName extra
        // says, so a tap can trigger both this and the click handler.
        activity_subscribe_webview_EditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && POQDConstant.LoginUserID.equals("")) {

                    POQDActivityMethod
                            .doActivity(POQDSubscribeWebViewActivity.this,
                                    LoginActivity.class);
                }
            }
        });
        // Keyboard detection runs on every layout pass: the height the activity root has lost
        // compared with the window root is taken as the soft keyboard's height, switching the
        // bottom bar between edit mode and normal mode.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Example: a root view 1920 pixels high with the activity root at 1100
                        // gives 820, treated as keyboard open; with the activity root at 1850 it
                        // gives 70, treated as closed.
                        int heightDiff = activityRootView.getRootView()
                                .getHeight() - activityRootView.getHeight();
                        if (heightDiff > 240) { // 如果高度差超过240像素，就很有可能是有键盘
                            int width = LinearLayout.LayoutParams.MATCH_PARENT; // 宽度为屏幕宽度
                            int height = LinearLayout.LayoutParams.WRAP_CONTENT; // 高度根据内容确定
                            iv_icon_write_block.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    width, height);
                            layoutParams.setMargins(15, 10, 150, 10);
                            activity_subscribe_webview_EditText.getLayoutParams();
                            activity_subscribe_webview_share_button.setVisibility(View.GONE);
                            activity_subscribe_webview_collect_button.setVisibility(View.GONE);
                            activity_subscribe_webview_send_button.setVisibility(View.VISIBLE);
                            // A fresh send listener is set on each layout pass while the keyboard
                            // is open; setOnClickListener replaces the previous one, so one click
                            // sends once.
                            activity_subscribe_webview_send_button.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // 写评论后发送评论至服务器上
                                    Bundle bundels = getIntent().getExtras();
                                    // The extras are read again at send time, so "false" blocks
                                    // sending even though the send button is visible.
                                    titleName = bundels.getString("titleName");
                                    if (titleName.equals("false")) {
                                        Toast.makeText(
                                                POQDSubscribeWebViewActivity.this,
                                                "该文章评论受限", Toast.LENGTH_SHORT)
                                                .show();
                                    } else {
                                        // Sending needs more than 4 characters, i.e. at least 5,
                                        // and a titleName of "true", "最泰安" or empty; any other
                                        // titleName, such as a real page title, gets the length
                                        // toast even for long text.
                                        if ((activity_subscribe_webview_EditText
                                                .getText().toString().length() > 4)
                                                && (titleName.equals("true")
                                                || titleName.equals("最泰安")||titleName.equals(""))) {
                                            // The comment goes out as a GET: line breaks are
                                            // removed and the text is URL-encoded, then joined
                                            // with the constant URL parts, the current LoginNewsID
                                            // (set from post_id in onResume) and LoginUserID; the
                                            // comment-count button is passed to the helper with
                                            // it.
                                            POQDHttpUtils
                                                    .asynGet(POQDSubscribeWebViewActivity.this,
                                                            POQDSubscribeWebViewActivity.this,
                                                            POQDConstant.USER_COMMENTONEPART
                                                                    + Uri.encode(activity_subscribe_webview_EditText
                                                                    .getText().toString()
                                                                    .replaceAll("\n", "")
                                                                    .replaceAll("\r", ""))
                                                                    + POQDConstant.USER_COMMENTTWOPART
                                                                    + POQDConstant.LoginNewsID
                                                                    + POQDConstant.USER_COMMENTHREEPART
                                                                    + POQDConstant.LoginUserID,activity_title_layout_comment_imageView);
                                            // The box is cleared as soon as the request is
                                            // started, not when it succeeds.
                                            activity_subscribe_webview_EditText.setText(null);

                                        } else {
                                            Toast.makeText(
                                                    POQDSubscribeWebViewActivity.this,
                                                    "请保持评论的内容在5-140字之间",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            });
                        } else {
                            // Keyboard closed: the write icon and collect button come back and the
                            // send button is hidden, but the share button hidden in edit mode is
                            // not shown again here.
                            iv_icon_write_block.setVisibility(View.VISIBLE);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            RelativeLayout.LayoutParams layoutParamss = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            layoutParamss.bottomMargin = 0;
                            layoutParams.setMargins(15, 10, 100, 10);
                            activity_subscribe_webview_EditText=(EditText)findViewById(R.id.activity_subscribe_webview_EditText);
                                activity_subscribe_webview_send_button.setVisibility(View.GONE);
                                activity_subscribe_webview_collect_button.setVisibility(View.VISIBLE);

                        }
                    }
                });

        Log.i("wan_ta", "截取之前数据是---"+urlString);

        // Matches "id=" only right after "?" or "&" and stops at "&" or "#"; e.g. "?a=1&id=42#top"
        // gives "42", "?uid=5" gives nothing, and no match leaves post_id empty.
        Matcher idMatcher = Pattern.compile("[?&]id=([^&#]*)").matcher(urlString);
        post_id = idMatcher.find() ? idMatcher.group(1) : "";
        // Must follow the post_id assignment because the request posts post_id.
        getCommentCount();
        // Only the first matching branch applies, and the styleValue block after it may change
        // visibility again; e.g. a push launch, with styleValue and contype null, takes the third
        // branch unless titleName is "关于我们", showing the comment bar with the app name as title.
        if(titleName.equals("关于我们")){
            activity_title_layout_backimg.setVisibility(View.VISIBLE);
            activity_title_layout_titlename.setVisibility(View.VISIBLE);
            activity_title_layout_more_share.setVisibility(View.GONE);
            activity_subscribe_webview_bottom_layout.setVisibility(View.GONE);
            activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
            activity_title_layout_titlename.setText("关于我们");
            activity_title_layout_comment_imageView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // With the title bar kept, the WebView is pushed 150 pixels down inside its
            // RelativeLayout parent so the page starts below it.
            layoutParams1.setMargins(0, 150, 0, 0);
            webView.setLayoutParams(layoutParams1);
        }else if("search".equals(visibility)&&styleValue==null){
            activity_subscribe_webview_layout_bottom_layout.setVisibility(View.VISIBLE);
            activity_title_layout_comment_imageView.setVisibility(View.VISIBLE);
            activity_title_layout_more_share.setVisibility(View.GONE);
            activity_title_layout_titlename.setText(getResources().getText(R.string.app_name));
        }
        else if(styleValue==null&&contype==null){
            activity_subscribe_webview_layout_bottom_layout.setVisibility(View.VISIBLE);
            activity_title_layout_comment_imageView.setVisibility(View.VISIBLE);
            activity_title_layout_more_share.setVisibility(View.GONE);
            activity_title_layout_titlename.setText(getResources().getText(R.string.app_name));
        }
        else if (titleName.equals("订阅标题")){
            activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
            activity_title_layout_comment_imageView.setVisibility(View.GONE);
            activity_title_layout_more_share.setVisibility(View.GONE);
        }
        else if (titleName.equals("订阅内容")&&contype.equals("1")){

            activity_title_layout_titlename.setText("");
            titleNameTask = new MyGetTitleNameTask();
            titleNameTask.execute(urlString);
            activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
            activity_title_layout_more_share.setVisibility(View.VISIBLE);
            activity_title_layout_comment_imageView.setVisibility(View.GONE);
            new POQDViewSetOnClickListener(this, activity_title_layout_more_share, "activity_title_layout_more_share");
        }else if (titleName.equals("订阅内容")&&contype.equals("2")){
            // contype "2" uses a black WebView and title bar, offsets the page 100 pixels from the
            // top and wires the back image to the title handler.
            webView.setBackgroundColor(Color.BLACK);
            activity_title_layout_backimg.setVisibility(View.VISIBLE);
            activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
            activity_title_layout_comment_imageView.setVisibility(View.GONE);
            activity_title_layout_more_share.setVisibility(View.VISIBLE);
            new POQDViewSetOnClickListener(this, activity_title_layout_backimg, "activity_title_layout_titlename");
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams1.setMargins(0, 100, 0, 0);
            webView.setLayoutParams(layoutParams1);
            activity_title_layout_RelativeLayout.setBackgroundColor(Color.BLACK);
            activity_title_layout_titlename.setText("");
            new POQDViewSetOnClickListener(this, activity_title_layout_more_share, "activity_title_layout_more_share");
        }else if (titleName.equals("订阅标题")){
            activity_title_layout_titlename.setText("");
            titleNameTask = new MyGetTitleNameTask();
            titleNameTask.execute(urlString);
            activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
        }else {
            activity_title_layout_titlename.setText(titleName);
        }
        // styleValue overrides the branch above: "0" shows the back, forward and refresh bar bound
        // to webView, "1" keeps only back and title, "2" hides the title and offsets the page 150
        // pixels, and "3" hides all bars with no offset; any other value changes nothing.
        if (styleValue!=null){

            if (styleValue.equals("0")){
                activity_title_layout_backimg.setVisibility(View.VISIBLE);
                activity_title_layout_titlename.setVisibility(View.VISIBLE);
                activity_title_layout_more_share.setVisibility(View.GONE);
                activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
                activity_subscribe_webview_bottom_layout.setVisibility(View.VISIBLE);
                activity_title_layout_comment_imageView.setVisibility(View.GONE);
                new POQDViewSetOnClickListener(this,activity_subscribe_webview_bottom_back,
                        activity_subscribe_webview_bottom_next,activity_subscribe_webview_bottom_refresh,
                        webView,"webView");
            }else if (styleValue.equals("1")){
                activity_title_layout_backimg.setVisibility(View.VISIBLE);
                activity_title_layout_titlename.setVisibility(View.VISIBLE);
                activity_title_layout_more_share.setVisibility(View.GONE);
                activity_subscribe_webview_bottom_layout.setVisibility(View.GONE);
                activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
                activity_title_layout_comment_imageView.setVisibility(View.GONE);
            }else if (styleValue.equals("2")){
                activity_title_layout_backimg.setVisibility(View.VISIBLE);
                activity_title_layout_titlename.setVisibility(View.GONE);
                activity_title_layout_more_share.setVisibility(View.GONE);
                activity_subscribe_webview_bottom_layout.setVisibility(View.GONE);
                activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
                activity_title_layout_comment_imageView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams1.setMargins(0, 150, 0, 0);
                webView.setLayoutParams(layoutParams1);
            }else if (styleValue.equals("3")){
                activity_title_layout_backimg.setVisibility(View.GONE);
                activity_title_layout_titlename.setVisibility(View.GONE);
                activity_title_layout_more_share.setVisibility(View.GONE);
                activity_subscribe_webview_bottom_layout.setVisibility(View.GONE);
                activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
                activity_title_layout_comment_imageView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams1.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(layoutParams1);
            }
        }
        // Set after the styleValue block, so the back image is visible in every case, including
        // style "3", which had hidden it.
        activity_title_layout_backimg.setVisibility(View.VISIBLE);
        Log.i("刘伟","1:"+urlString);

        // JavaScript is enabled before the bridge is added; page scripts reach JsToJava.jsMethod
        // through the global "stub" object.
        WebSettings wsg = webView.getSettings();
        wsg.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsToJava(), "stub");

        Log.i("wan_ta","ttf跳转的url--"+urlString);
            // urlString is handed to the web view setup only here, after every layout decision and
            // the post_id extraction.
            new POQDWebViewInit(this, webView, activity_subscribe_webview_Progessbar_Layout,urlString,activity_title_layout_titlename);
            new POQDViewSetOnClickListener(this,
                    webView, activity_title_layout_backimg, "activity_title_layout_titlename");
            new POQDViewSetOnClickListener(this,
                    activity_subscribe_webview_share_button, "activity_title_layout_more_share");

            new POQDViewSetOnClickListener(this,
                    activity_subscribe_webview_collect_button, "activity_subscribe_webview_collect_button","putong");
        // Opens POQDNewCommentListActivity with pinglunurl fixed to "xinwen" and plflag set to the
        // titleName extra as read at click time.
        activity_title_layout_comment_imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundels = getIntent().getExtras();
                titleName = bundels.getString("titleName");
                Intent intent = new Intent(POQDSubscribeWebViewActivity.this, POQDNewCommentListActivity.class);
                intent.putExtra("pinglunurl", "xinwen");
                intent.putExtra("plflag", titleName);
                startActivity(intent);
            }
        });

    }

    /**
     * Posts post_id, even when it is empty, and on success writes the JSON reply's data value
     * followed by "评论" on the comment button, e.g. {"data":"12"} gives "12评论". A reply that is not
     * JSON or lacks data is only logged and leaves the label as it was, while a request failure
     * shows "0 评论".
     */
    public void getCommentCount(){
        FinalHttp fh=new FinalHttp();
        AjaxParams param=new AjaxParams();
        param.put("post_id",post_id);
        fh.post(POQDOutputContants.NewsCommetCount,param,new AjaxCallBack<String>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                activity_title_layout_comment_imageView.setText("0 评论");
            }

            @Override
            public void onSuccess(String t) {
                try {
                    JSONObject jobj=new JSONObject(t);
                    Log.i("刘伟","评论数是 is"+jobj.getString("data"));
                    activity_title_layout_comment_imageView.setText(jobj.getString("data")+"评论");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                super.onSuccess(t);
            }
        });
    }

    /**
     * Back pauses the WebView and closes the screen at once instead of going back through the page
     * history; menu copies urlString to the clipboard. Returning true consumes either key, so the
     * base class never sees them.
     */
    @Override
    @SuppressLint({ "NewApi", "NewApi" })
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webView.onPause();
            finish();
            return true;
        }else if(keyCode==KeyEvent.KEYCODE_MENU){
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(urlString);
            Toast.makeText(getApplication(), "已复制到剪切板", Toast.LENGTH_LONG).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to the share SDK first and then to the default handling.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * LoginNewsID is reset from post_id each time this screen returns to the front, so a value
     * written while it was hidden is replaced before the next comment is sent.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Bundle bundels = this.getIntent().getExtras();
        POQDConstant.LoginNewsID = post_id;

            CommonFav.checkImageViewFav(activity_subscribe_webview_collect_button);

    }

    //获取推送数据
    public void getPushInfo(){
        // Sends the encoded urlString as the link parameter and, on success, parses the reply with
        // Gson into pushRoot, copying its data image, title, content and link into the
        // POQDConstant Share fields. A parse error or a reply without data throws before any field
        // is set and is only logged; a failed request changes nothing.
        final Gson gson=new Gson();
        FinalHttp fh=new FinalHttp();
        String url="http://mapp.news.example/api/push.ashx?action=list&link="+Uri.encode(urlString);
        fh.get(url, new AjaxCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }

            @Override
            public void onSuccess(String t) {
                try {
                    pushRoot root=gson.fromJson(t, pushRoot.class);
                    POQDConstant.ShareImageUrl =root.getData().getItem_small_pic();
                    POQDConstant.ShareTitleString =root.getData().getPost_title();
                    POQDConstant.ShareContent =root.getData().getPost_content();
                    POQDConstant.ShareLinkUrl =root.getData().getPost_link();
                }catch (Exception e){
                    e.printStackTrace();
                }
                super.onSuccess(t);
            }
        });
    }

    /**
     * Only the first grant result is checked; when granted, the user is told to tap share again.
     * Request code 1001 returns before reaching super, while other codes, and any caught
     * exception, fall through to the base handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try{
            if (grantResults.length>0){
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this,"授权成功，请重新点击进行分享！",Toast.LENGTH_SHORT).show();
                }

            }
            if (requestCode == 1001) {
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        // Cancelling the title task means AsyncTask calls onCancelled instead of onPostExecute, so
        // the title view is not updated after this point.
        if (titleNameTask != null) {
            titleNameTask.cancel(true);
        }
        // The WebView is destroyed before super.onDestroy and its reference is dropped afterwards.
        webView.destroy();
        super.onDestroy();
        webView=null;
        finish();
    }
    /**
     * Gson target for the push reply; the field names must match the JSON keys, because Gson maps
     * by name, and only data is read in this activity.
     */
    public class pushRoot {

        private int error;
        private pushData data;

        public int getError() {
            return error;
        }
        public void setError(int error) {
            this.error = error;
        }
        public pushData getData() {
            return data;
        }
        public void setData(pushData data) {
            this.data = data;
        }

    }
    /**
     * Holds the data object of the push reply; getPushInfo reads just item_small_pic, post_title,
     * post_content and post_link, and the other fields are filled only when the JSON has them.
     */
    public class pushData {

        private int ID;
        private String post_date;
        private String post_content;
        private String post_title;
        private String post_excerpt;
        private String item_small_pic;
        private String post_cart;
        private String post_hd;

        private String post_link;

        public void setID(int ID) {
            this.ID = ID;
        }
        public int getID() {
            return ID;
        }

        public void setPost_date(String post_date) {
            this.post_date = post_date;
        }
        public String getPost_date() {
            return post_date;
        }

        public void setPost_content(String post_content) {
            this.post_content = post_content;
        }
        public String getPost_content() {
            return post_content;
        }

        public void setPost_title(String post_title) {
            this.post_title = post_title;
        }
        public String getPost_title() {
            return post_title;
        }

        public void setPost_excerpt(String post_excerpt) {
            this.post_excerpt = post_excerpt;
        }
        public String getPost_excerpt() {
            return post_excerpt;
        }

        public void setItem_small_pic(String item_small_pic) {
            this.item_small_pic = item_small_pic;
        }
        public String getItem_small_pic() {
            return item_small_pic;
        }

        public void setPost_cart(String post_cart) {
            this.post_cart = post_cart;
        }
        public String getPost_cart() {
            return post_cart;
        }

        public void setPost_hd(String post_hd) {
            this.post_hd = post_hd;
        }
        public String getPost_hd() {
            return post_hd;
        }

        public void setPost_link(String post_link) {
            this.post_link = post_link;
        }
        public String getPost_link() {
            return post_link;
        }

    }

    /**
     * The object exposed to page scripts as "stub"; methods marked JavascriptInterface are called
     * on a WebView thread, not the UI thread.
     */
    private class JsToJava {

        /**
         * 这里的就是我们要调用的函数
         */
        @JavascriptInterface
        public void jsMethod(String param) {

            Log.e("test",param);
            // The string passed from the page is forwarded unchanged as the picUrl extra of
            // WapPicShowActivity.
            Intent intent=new Intent(POQDSubscribeWebViewActivity.this,WapPicShowActivity.class);
            intent.putExtra("picUrl",param);
            startActivity(intent);

        }
    }
    /**
     * Fetches a page, finds the element with id "comments" and keeps the last run of digits in its
     * HTML, tags and attributes included; e.g. markup whose only digits are "12" gives "12".
     */
    class MyCommentTask extends AsyncTask<String,Void,String> { //doInBackground不能操作UI
        Document doc;
        String commentWords;
        @Override
        protected String doInBackground(String... strings) { // 代表了异步任务执行的步骤，需要在后台执行的代码
            String url=strings[0];
            try {
                doc = Jsoup.connect(url).get();
                Element e = doc.getElementById("comments");
                String pattern="\\d+";
                if ((e!=null)){
                    Pattern p = Pattern.compile(pattern);
                    Matcher m=p.matcher(e.toString());
                    // Each match overwrites commentWords, so the value kept is the last number in
                    // the element, not the first.
                    while(m.find()){
                        commentWords = m.group();
                    }}else {
                    // A missing element gives an empty string, which onPostExecute ignores; a
                    // failed fetch leaves commentWords as it was, normally null.
                    commentWords="";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return commentWords;

        }

        // 代表了 doInBackground()的返回值，也就是第三步完成后的事件
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The label becomes the number followed by " 跟帖" only when a non-empty number was
            // found; otherwise the current text stays.
            if(!(commentWords==null)&&!(commentWords.equals(""))){
                activity_title_layout_comment_imageView.setText(commentWords + " 跟帖");
            }


        }

    }
    /**
     * Fetches the page and takes the text of the first element with class "mid_title" as the
     * title; with no such element, or an IOException, the result stays null.
     */
    class MyGetTitleNameTask extends AsyncTask<String,Void,String> { //doInBackground不能操作UI
        Document doc;
        String commentWords;
        @Override
        protected String doInBackground(String... urlts) { // 代表了异步任务执行的步骤，需要在后台执行的代码
            String url=urlts[0];
            try {
                doc= Jsoup.connect(url).get();
                Elements elements=doc.getElementsByClass("mid_title");
                // The loop breaks after its first pass, so only the first matching element is
                // used.
                for( Element e : elements){
                    String href=e.attr("h2");
                    String linkText =e.text();
                    commentWords=e.text();
                    break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return commentWords;

        }

        // 代表了 doInBackground()的返回值，也就是第三步完成后的事件
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // result and commentWords hold the same value, because doInBackground returns
            // commentWords; a null or empty title leaves the blanked title text as it was.
            if(!(commentWords==null)&&!(commentWords.equals(""))){
                activity_title_layout_titlename.setText(result);
            }


        }

    }

}
