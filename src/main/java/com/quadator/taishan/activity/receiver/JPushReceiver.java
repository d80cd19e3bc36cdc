/*
 * Broadcast receiver for JPush events that logs every extra and acts only when a notification is
 * opened. It then reads a "url" field from the notification's extra JSON, fires an asynchronous
 * lookup for that link whose reply fills the static share fields in POQDConstant, and immediately
 * opens PushLinkActivity with the url. The activity therefore starts before the share fields are
 * filled, and it receives a null url when the JSON cannot be parsed.
 */
package com.quadator.taishan.activity.receiver;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.melnedor.constant.POQDConstant;
import com.melnedor.models.UmengPushData;
import com.melnedor.mqtt.PushLinkActivity;
import com.melnedor.utils.GsonEx;
import com.pelleRio.afinal.http.FinalHttp;
import com.pelleRio.afinal.http.core.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 *
 */
public class JPushReceiver extends BroadcastReceiver {
    private final static String TAG = "JPushReceiver_zxl";

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * One FinalHttp instance per receiver object, used for the push lookup.
     */
    private FinalHttp mHttp = new FinalHttp();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        //遍历打印通知参数（标题，内容，ID，ExtraJson字段等）
        for (String key : bundle.keySet()) {
            Log.d(TAG, intent.getAction() + "-->" + key + ": " + bundle.get(key));
        }

        // A notification that is only received triggers nothing beyond the logging above.
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

            //通知栏打开时，跳转至相应的连接
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知" + intent.getAction());

            //打开自定义的Activity
            String url = null;
            String exdata = null;

            try {
                exdata = bundle.getString(JPushInterface.EXTRA_EXTRA);
                JSONObject jsonObject = new JSONObject(exdata);
                url = jsonObject.getString("url");
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知" + url);
                // The url is percent-encoded as a query value, e.g. "a/b?c" becomes "a%2Fb%3Fc".
                String link = "http://mapp.news.example/api/push.ashx?action=list&link=" + Uri.encode(url);

                mHttp.get(link, new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        Log.d(TAG, "onSuccess: " + t);
                        UmengPushData umengPushData = GsonEx.fromJson(t,
                                UmengPushData.class);
                        if (umengPushData != null) {
                            // An error code of 0 marks success; other codes leave the share fields
                            // as they were.
                            if (umengPushData.getError() == 0) {
                                POQDConstant.ShareContent = umengPushData.getData().getPost_content();
                                POQDConstant.ShareTitleString = umengPushData.getData().getPost_title();
                                // Every "|" is removed from the image URL, and only the first
                                // "api" in the link becomes "m", e.g. "api.x/api" gives "m.x/api".
                                POQDConstant.ShareImageUrl = umengPushData.getData().getItem_small_pic().replace("|", "");
                                POQDConstant.ShareLinkUrl = umengPushData.getData().getPost_link().replaceFirst("api", "m");
                            }
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Intent i = new Intent(context, PushLinkActivity.class);
            i.putExtra("url", url);
            // Required because the context of a receiver is not an Activity, so the new activity
            // needs its own task.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            JPushInterface.getRegistrationID(context);

        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * The context must be an Activity, since it is cast for the request; only write access is
     * checked, but read and write are both requested.
     */
    public void verifyStoragePermissions(Context context) {


        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    (Activity) context,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }
}
