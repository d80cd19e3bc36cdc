/*
 * Shows the comment list for a live item or a news article and lets the user post a comment. The
 * "pinglunurl" extra picks the list URL, which feeds both the first load and the refresh listener
 * under the key "评论列表". The "plflag" extra decides whether writing is allowed: a missing or empty
 * value counts as "false" and only shows a restriction toast. A global layout listener judges
 * keyboard visibility from the root height difference, toggles the write icon and attaches the
 * send handler that builds and sends the comment URL.
 */
package com.quadator.taishan.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.constant.POQDConstant;
import com.melnedor.constant.POQDOutputContants;
import com.melnedor.listeners.POQDListViewSetOnRefreshListener;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.POQDActivityMethod;
import com.melnedor.utils.POQDHttpUtils;
import com.pelleRio.afinal.annotation.view.ViewInject;
import com.qdxwView.listView.WalkCloudsRefreshListView;

public class POQDNewCommentListActivity extends POQDBaseActivity {
    //response返回后的总的base-view
    @ViewInject(id = R.id.activity_live_layout_default_Button)
    Button activity_live_layout_default_Button;
    /**
     * Not injected; onCreate assigns it with findViewById.
     */
    RelativeLayout fragment_local_layout_default_process;
    @ViewInject(id = R.id.activity_title_layout_backimg)
    ImageView activity_title_layout_backimg;
    @ViewInject(id = R.id.activity_title_layout_titlename)
    TextView activity_title_layout_titlename;

    /**
     * 功能：评论列表
     */
    @ViewInject(id = R.id.listview_newcomment_item_EditText)
    EditText listview_newcomment_item_EditText;

    @ViewInject(id = R.id.listview_newcomment_item_send_button)
    Button listview_newcomment_item_send_button;
    /**
     * Page used in both list URLs; it stays at 1 in this class.
     */
    int pager = 1;
    /**
     * Both start empty, so an unknown or missing "pinglunurl" leaves urlString empty for both the
     * load and the refresh listener.
     */
    String pinglunurl = "", urlString = "";
    @ViewInject(id = R.id.listview_newcomment_item_layout)
    RelativeLayout listview_newcomment_item_layout;
    /**
     * Holds the last "plflag" value read; both click handlers overwrite it before use.
     */
    private String titleName;
    @ViewInject(id = R.id.iv_icon_write_block)
    ImageView iv_icon_write_block;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_layout_new);
        ActivityManager.getInstance().addActivity(this);
        try {
            // Runs inside the try and before the URL choice; the button is found again later and
            // passed to POQDHttpUtils.
            activity_live_layout_default_Button.setVisibility(View.GONE);
            pinglunurl = this.getIntent().getStringExtra("pinglunurl");
            Log.e("pinglunurl", "0" + pinglunurl);
            // A missing extra makes this call throw NullPointerException, which the catch prints,
            // and urlString then stays empty.
            if (pinglunurl.equals("zhibo")) {
                urlString = POQDOutputContants.NEWSCOMMENTLISTURLString2 + pager;
            } else if (pinglunurl.equals("xinwen")) {
                // News comments append the second comment part and LoginNewsID after the page
                // number.
                urlString = POQDConstant.NEWSCOMMENTLISTURLString + pager + POQDConstant.USER_COMMENTTWOPART + POQDConstant.LoginNewsID;
                Log.e("pinglunurl", "2" + urlString);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        activity_title_layout_titlename.setText("评论列表");
        activity_title_layout_backimg.setVisibility(View.VISIBLE);
        mRefreshListView = (WalkCloudsRefreshListView) findViewById(R.id.activity_live_layout_refresh_list);
        activity_live_layout_default_Button = (Button) findViewById(R.id.activity_live_layout_default_Button);
        fragment_local_layout_default_process = (RelativeLayout) findViewById(R.id.activity_title_layout_default_process);
        POQDHttpUtils mPOQDHttpUtils = new POQDHttpUtils(fragment_local_layout_default_process, activity_live_layout_default_Button);
        // Records page 1 under the same key that the request and the refresh listener use.
        POQDConstant.PageHashMap.put("评论列表", pager);
        Log.i("王明", urlString);
        mPOQDHttpUtils.asynGet(this, urlString, mRefreshListView, "评论列表");
        // Unlike the other list screens, this refresh listener also receives urlString.
        new POQDListViewSetOnRefreshListener(this, mRefreshListView, "评论列表", urlString);
        new POQDViewSetOnClickListener(this, activity_title_layout_backimg, "activity_title_layout_titlename");
        //一出现就显示
        listview_newcomment_item_layout.setVisibility(View.VISIBLE);
        //点击使用的功能
        listview_newcomment_item_EditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // plflag is read again on each click, and null or empty becomes "false".
                Bundle bundle = getIntent().getExtras();
                titleName = bundle.getString("plflag");
                if (titleName == null || titleName == "" || titleName.equals("")) {
                    titleName = "false";
                }
                // With "true" and no user id, the login screen opens. The branch below still runs
                // because the flag is not "false", so it hides the write icon and clears the hint.
                if (titleName.equals("true")) {
                    if (POQDConstant.LoginUserID.equals("")) {
                        POQDActivityMethod.doActivity(POQDNewCommentListActivity.this, LoginActivity.class);
                    }
                }
                // Any value other than "false", not only "true", enables writing.
                if (titleName.equals("false")) {
                    Toast.makeText(POQDNewCommentListActivity.this, "该文章评论受限", Toast.LENGTH_SHORT).show();
                } else {
                    iv_icon_write_block.setVisibility(View.GONE);
                    listview_newcomment_item_EditText.setHint("");
                }

            }
        });
        /**
         * 软键盘监听
         */
        final View activityRootView = findViewById(R.id.activityRoot);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Root view height minus the activity root's height. For example, 1920 - 1100 =
                // 820 exceeds 240, so the keyboard counts as shown.
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                if (heightDiff > 240) { // 如果高度差超过240像素，就很有可能是有软键盘...
                    iv_icon_write_block.setVisibility(View.GONE);
                    //这里可以监听到软件盘弹出时发送评论的点击事件，需要在这里调用发表评论的接口
                    try {
                        // Set again on every layout pass while the keyboard counts as shown; each
                        // call replaces the earlier listener, so one handler stays attached.
                        listview_newcomment_item_send_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = getIntent().getExtras();
                                titleName = bundle.getString("plflag");
                                // Same normalization as the edit-text click: null or empty becomes
                                // "false".
                                if (titleName == null) {
                                    titleName = "false";
                                }
                                if (titleName.equals("")) {
                                    titleName = "false";
                                }
                                if (titleName == "") {
                                    titleName = "false";
                                }
                                if (titleName.equals("true")) {
                                    if (POQDConstant.LoginUserID.equals("")) {
                                        POQDActivityMethod.doActivity(POQDNewCommentListActivity.this, LoginActivity.class);
                                    }
                                }
                                if (titleName.equals("false")) {
                                    Toast.makeText(POQDNewCommentListActivity.this, "该文章评论受限", Toast.LENGTH_SHORT).show();
                                } else {
                                    // The comment needs at least 5 characters, counted before any
                                    // stripping. CR/LF are dropped and the rest is URL-encoded, so
                                    // "hi there" becomes "hi%20there". It is then joined with the news
                                    // id and user id into the comment URL.
                                    if (listview_newcomment_item_EditText.getText().toString().length() > 4) {
                                        POQDHttpUtils.asynGet(POQDNewCommentListActivity.this, POQDNewCommentListActivity.this, POQDConstant.USER_COMMENTONEPART + Uri.encode(listview_newcomment_item_EditText.getText().toString().replaceAll("\n", "").replaceAll("\r", "")) + POQDConstant.USER_COMMENTTWOPART + POQDConstant.LoginNewsID + POQDConstant.USER_COMMENTHREEPART + POQDConstant.LoginUserID);
                                        // The text is cleared as soon as the request call returns.
                                        listview_newcomment_item_EditText.setText(null);
                                    } else {
                                        // Nothing is sent and the typed text is kept.
                                        Toast.makeText(POQDNewCommentListActivity.this, "文字过少，最少需要5个字", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    // A height difference of 240 px or less counts as no keyboard, so the write
                    // icon comes back.
                    iv_icon_write_block.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back only finishes this screen.
            finish();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
