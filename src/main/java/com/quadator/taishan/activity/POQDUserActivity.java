/*
 * Backs the "me" tab, with three parts: a profile header showing the logged-in user's nickname and
 * head image, a menu list whose rows open screens or clear the cache, and shortcuts to the account
 * binding, points mall and collection screens. Login state comes from the "user_info" preferences
 * and the static flags on POQDConstant. A non-empty stored user id marks the user logged in and
 * starts headImgAsyncTask to download the head image. A login result arriving in onActivityResult
 * is saved to both "user_info" and "USERPASS" before the image is loaded again, and onResume
 * repaints the header from CommonUserSharedPreferences or shows the login prompt.
 */
package com.quadator.taishan.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.activity.base.POQDMyTextView;
import com.melnedor.activity.cache.POQDImageUtil;
import com.melnedor.adapters.POQDMyMessageListAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.CommonUserSharedPreferences;
import com.melnedor.utils.POQDActivityMethod;
import com.melnedor.utils.POQDBaseActivityTools;
import com.pelleRio.afinal.annotation.view.ViewInject;
import com.pelleRio.afinal.bitmap.FinalBitmap;
import com.galveza.view.CircularImage;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class POQDUserActivity extends POQDBaseActivity implements View.OnClickListener{

    private static final String TAG = "POQDUserActivity_zxl";

    /**
     * Loads images by URL into views; created in onCreate, so it is null before then.
     */
    private FinalBitmap finalBitmap;

    @ViewInject(id = R.id.activity_user_layout_image_bg_ImageVIew)
    ImageView activity_user_layout_image_bg_ImageVIew;

    // 用户
    /** 显示登录图片ImageView */
    @ViewInject(id = R.id.activity_user_layout_login_bg_ImageVIew)
    ImageView activity_user_layout_login_bg_ImageVIew;
    /** 显示登录图片ImageView2 */
    @ViewInject(id = R.id.activity_user_layout_login_bg_ImageVIew22)
    CircularImage activity_user_layout_login_bg_ImageVIew22;
    /** 显示登录文本 */
    @ViewInject(id = R.id.activity_user_layout_login_bg_text)
    POQDMyTextView activity_user_layout_login_bg_text;
    /** 显示登录文本2 */
    @ViewInject(id = R.id.activity_user_layout_login_bg_text22)
    POQDMyTextView activity_user_layout_login_bg_text22;
    /** 显示登录文本3                                               */
    @ViewInject(id = R.id.activity_user_layout_login_bg_text23)
    POQDMyTextView activity_user_layout_login_bg_text23;

    // 签到
    /** 签到ImageView */
    @ViewInject(id = R.id.activity_user_layout_sign_bg_ImageVIew)
    ImageView activity_user_layout_sign_bg_ImageVIew;
    /** 签到ImageView2布局 */
    @ViewInject(id = R.id.activity_user_layout_sign_bg_ImageVIew2_layout)
    LinearLayout activity_user_layout_sign_bg_ImageVIew2_layout;
    /** 签到ImageView布局 */
    @ViewInject(id = R.id.activity_user_layout_sign_bg_ImageVIew_layout)
    LinearLayout activity_user_layout_sign_bg_ImageVIew_layout;

    /** 推荐人ImageView */
    @ViewInject(id = R.id.activity_user_layout_referee_bg_ImageVIew)
    ImageView activity_user_layout_referee_bg_ImageVIew;
    /** 推荐人ImageView2布局 */
    @ViewInject(id = R.id.activity_user_layout_referee_bg_ImageVIew2_layout)
    LinearLayout activity_user_layout_referee_bg_ImageVIew2_layout;
    /** 推荐人ImageView布局 */
    @ViewInject(id = R.id.activity_user_layout_referee_bg_ImageVIew_layout)
    LinearLayout activity_user_layout_referee_bg_ImageVIew_layout;

    // 天气
    /** 天气ImageView */
    @ViewInject(id = R.id.activity_user_layout_weather_bg)
    ImageView activity_user_layout_weather_bg;
    /** 天气pm2.5TextView */
    @ViewInject(id = R.id.activity_user_layout_weather_pm25_textView)
    TextView activity_user_layout_weather_pm25_textView;
    /** 天气温度TextView */
    @ViewInject(id = R.id.activity_user_layout_weather_temperature_textView)
    TextView activity_user_layout_weather_temperature_textView;
    /** 天气天气状况TextView */
    @ViewInject(id = R.id.activity_user_layout_weather_message_textView)
    TextView activity_user_layout_weather_message_textView;

    // listview
    @ViewInject(id = R.id.activity_user_layout_listview)
    ListView activity_user_layout_listview;
    /**
     * Supplies the menu rows; each row's text view listview_user_item_text is what the item click
     * handler matches on.
     */
    POQDMyMessageListAdapter myMessageListAdapter;

    /**
     * userName, userHeadUrl and userID are filled from "user_info" by getUserData or from the
     * returned Intent by onActivityResult; headImgAsyncTask downloads from userHeadUrl.
     */
    String userName;
    String userHeadUrl;
    String userID;




    @Override
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_layout);
        ActivityManager.getInstance().addActivity(this);

        // permitAll lifts StrictMode's thread checks for this thread, the main thread, so disk or
        // network calls made on it are not flagged; only applied above API 9.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        finalBitmap = FinalBitmap.create(this);
        myMessageListAdapter = new POQDMyMessageListAdapter(this);
        // The adapter is set before getUserData runs, so the list is filled whether or not the
        // user is logged in.
        activity_user_layout_listview.setAdapter(myMessageListAdapter);
        activity_user_layout_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Rows are told apart by their visible text, compared with
                // POQDConstant.POQDMyListMessageItem: 0 info, 1 bid, 2 collection, 3 application,
                // 4 clear cache, 5 message web page; text matching none of them does nothing.
                String itemString = ((POQDMyTextView) itemView.findViewById(R.id.listview_user_item_text)).getText()
                        .toString();

                if (itemString.equals(POQDConstant.POQDMyListMessageItem[0])) {

                    POQDActivityMethod.doActivity(POQDUserActivity.this, POQDMyInformationActivity.class);

                } else if (itemString.equals(POQDConstant.POQDMyListMessageItem[3])) {
                    POQDActivityMethod.doActivity(POQDUserActivity.this, POQDApplicationActivity.class);
                } else if (itemString.equals(POQDConstant.POQDMyListMessageItem[4])) {
                    try {
                        // getExternalCacheDir returns null when external storage is unavailable;
                        // the resulting NullPointerException lands in the catch and shows the
                        // failure toast.
                        if (POQDBaseActivityTools.deleteDirectory(getExternalCacheDir().getPath())) {
                            Toast.makeText(POQDUserActivity.this, "清除缓存成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(POQDUserActivity.this, "清除缓存失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(POQDUserActivity.this, "清除缓存失败", Toast.LENGTH_SHORT).show();
                    }
                } else if (itemString.equals(POQDConstant.POQDMyListMessageItem[1])) {
                    POQDActivityMethod.doActivity(POQDUserActivity.this, POQDBidActivity.class);
                } else if (itemString.equals(POQDConstant.POQDMyListMessageItem[5])) {
                    // Opens the web page screen with POQDConstant.POQDMyMessageUrlString, item 5's
                    // text and an empty string.
                    POQDActivityMethod.startActivityIntent(POQDUserActivity.this, POQDSubscribeWebViewActivity.class,
                            POQDConstant.POQDMyMessageUrlString, POQDConstant.POQDMyListMessageItem[5], "");
                } else if (itemString.equals(POQDConstant.POQDMyListMessageItem[2])) {
                    POQDActivityMethod.doActivity(POQDUserActivity.this, POQDCollectionActivity.class);
                }
            }
        });

        // Runs before the login check below, so a stored user id has set LoginBoolean to "true" in
        // time for it.
        getUserData();



        // 判断是否有登陆
        if (POQDConstant.LoginBoolean.equals("true")) {

            // Nickname and head URL come from CommonUserSharedPreferences, not from the
            // "user_info" values just read.
            String userNick = CommonUserSharedPreferences.getUserNick();
            String userHead = CommonUserSharedPreferences.getUserHead();

                try {
                        activity_user_layout_login_bg_text22.setText( userNick);
                        finalBitmap.display(activity_user_layout_login_bg_ImageVIew22,userHead);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

        // Neither listener object is kept in a field; the first gets the round header image, the
        // "登录" label and the nickname text, the second the referee layout and a view name string.
        new POQDViewSetOnClickListener(POQDUserActivity.this, activity_user_layout_login_bg_ImageVIew22, "登录", activity_user_layout_login_bg_text22);


        new POQDViewSetOnClickListener(POQDUserActivity.this, activity_user_layout_referee_bg_ImageVIew_layout,
                "activity_user_layout_sign_bg_ImageVIew");

        // Must run after the views are injected by setContentView, since it sets listeners on
        // them.
        bingListener();
    }

    /**
     * 获取本地用户数据
     */
    private void getUserData() {
        // Any key missing from "user_info" reads as an empty string.
        Log.i("user", "执行了getUserData");
        SharedPreferences userInfos = this.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        userName = userInfos.getString("userName", "");
        userHeadUrl = userInfos.getString("userHeadUrl", "");
        userID = userInfos.getString("userID", "");

        Log.i("user", "执行了getUserData ,userID is" +userID);

        // A non-empty id only ever sets the flags; an empty id leaves LoginBoolean and LoginUserID
        // as they were.
        if (!userID.equals("")) {
            POQDConstant.LoginBoolean = "true";
        }


        if (!userID.equals("")) {
            POQDConstant.LoginUserID = userID;

            // Each call with a stored id starts a fresh download, so onCreate and every logged-in
            // onResume start one each.
            new headImgAsyncTask().execute();

        }
    }

    private void bingListener() {
        // All four views send their clicks to onClick, which dispatches by view id.
        activity_user_layout_login_bg_text23.setOnClickListener(this);
        activity_user_layout_sign_bg_ImageVIew2_layout.setOnClickListener(this);
        activity_user_layout_referee_bg_ImageVIew2_layout.setOnClickListener(this);
        activity_user_layout_sign_bg_ImageVIew_layout.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked: any returned Intent is read as a login
        // result with extras "UrlString", "UseName" and "UserID", and a missing extra becomes
        // null.
        if (data != null) {

            userHeadUrl = data.getStringExtra("UrlString");
            userName = data.getStringExtra("UseName");
            userID = data.getStringExtra("UserID");
            // LoginUserID logged here is still the previous value; it is assigned on the next
            // step.
            Log.i("user","执行了onActivityResult data != null POQDConstant.LoginUserID"+POQDConstant.LoginUserID + "LoginUserName" +POQDConstant.LoginUserEmail);

            POQDConstant.LoginUserID = userID;
            // Saved to both "user_info" and "USERPASS" so getUserData and getUserMessage read the
            // same three values.
            setUserData(userName, userHeadUrl, userID);
            setUserMessage();

            new headImgAsyncTask().execute();

        }
    }

    /**
     * 保存User数据
     */
    private void setUserData(String userNameString, String userHeadUrlString, String userIDString) {
        // Each key goes through its own editor and its own commit, giving three writes in
        // sequence.
        SharedPreferences userInfos = this.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        userInfos.edit().clear();
        userInfos.edit().putString("userName", userNameString).commit();
        userInfos.edit().putString("userHeadUrl", userHeadUrlString).commit();
        userInfos.edit().putString("userID", userIDString).commit();
    }

    public void setUserMessage() {
        // Same key names as the login Intent extras; all three are written with one editor and one
        // commit.
        SharedPreferences.Editor sharedPreferences = getSharedPreferences("USERPASS", MODE_PRIVATE).edit();

        sharedPreferences.putString("UrlString", userHeadUrl);
        sharedPreferences.putString("UseName", userName);
        sharedPreferences.putString("UserID", userID);

        sharedPreferences.commit();
    }

    public void getUserMessage() {
        SharedPreferences sharedusername = getSharedPreferences("USERPASS", MODE_PRIVATE);

        // Reads back what setUserMessage wrote; absent keys give empty strings.
        userName = sharedusername.getString("UseName", "");
        userHeadUrl = sharedusername.getString("UrlString", "");
        userID = sharedusername.getString("UserID", "");
    }

    @Override
    protected void onResume() {
        // LoginBoolean is a string flag, so only the exact text "true" counts as logged in.
        if (POQDConstant.LoginBoolean.equals("true")) {
            Log.i("user", "执行了onResumePOQDConstant.LoginBoolean" +
                    POQDConstant.LoginBoolean);

            String userNick = CommonUserSharedPreferences.getUserNick();
            String userHead = CommonUserSharedPreferences.getUserHead();

            try {
                activity_user_layout_login_bg_text22.setText(userNick);
                finalBitmap.display(activity_user_layout_login_bg_ImageVIew22,userHead);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Re-running getUserData here starts another head image download whenever an id is
            // stored.
            getUserData();

        }else{
            // The round image and text22 carry the nickname and head image; headImgAsyncTask
            // writes to the other header image and text instead.
            activity_user_layout_login_bg_text22.setText( "点击登录");
            activity_user_layout_login_bg_ImageVIew22.setImageDrawable(getResources().getDrawable(R.drawable.activity_user_layout_login_bg));
        }
        super.onResume();
    }







    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the account binding screen with no extras and no result expected.
            case R.id.activity_user_layout_login_bg_text23:
                Intent loginBindIntent = new Intent();
                loginBindIntent.setClass(POQDUserActivity.this, POQDAccountBindActivity.class);

                startActivity(loginBindIntent);
                break;

            case R.id.activity_user_layout_sign_bg_ImageVIew2_layout:
                Intent mcstintegrationDrawInstantCashIntent = new Intent();
                mcstintegrationDrawInstantCashIntent.setClass(POQDUserActivity.this, POQDIntegrationMallActivity.class);
                startActivity(mcstintegrationDrawInstantCashIntent);
                break;

            // This layout and menu item 2 both open POQDCollectionActivity.
            case R.id.activity_user_layout_sign_bg_ImageVIew_layout:
                Intent mcstintegrationDrawPhoneFareIntent = new Intent();
                mcstintegrationDrawPhoneFareIntent.setClass(POQDUserActivity.this, POQDCollectionActivity.class);
                startActivity(mcstintegrationDrawPhoneFareIntent);
                break;

            default:
                break;
        }
    }




    /**
     * Downloads the head image at userHeadUrl off the main thread, then shows it in the first
     * header image view on the main thread.
     */
    @SuppressLint("ResourceAsColor")
    private class headImgAsyncTask extends AsyncTask<Void, Void, Bitmap> {//返回 bitmap

        @Override
        protected Bitmap doInBackground(Void... params) {//根据头像地址加载Bitmap
            Log.i("user", "执行了headImgAsyncTask doInBackground");
            // userHeadUrl is read when the task runs, not when it is created. LoginBoolean is set
            // to "true" from this background thread whether or not the download succeeds.
            Bitmap bitmap = POQDActivityMethod.returnBitMap(userHeadUrl);
            POQDConstant.LoginBoolean = "true";
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {//接收doinBackground中返回 Bitmap
            // The label switches to the logout prompt whether or not an image arrived.
            activity_user_layout_login_bg_text.setText("点击注销");
            if (result != null) {
                // Corners are rounded with radius 100 by POQDImageUtil.toRoundCorner; a null
                // bitmap, as from a failed download, shows default_png as the background instead.
                activity_user_layout_login_bg_ImageVIew.setImageBitmap(POQDImageUtil.toRoundCorner(result, 100));
            } else {
                activity_user_layout_login_bg_ImageVIew.setBackgroundResource(R.drawable.default_png);
            }

        }

    }
}
