// Stand-in for the Baidu push SDK's PushMessageReceiver (not served): decodes the stand-in service's broadcasts into the callbacks.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    /** Results of bind/unbind/tag requests; the request is named by EXTRA_METHOD. */
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    /** A pass-through message. */
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    /** A notification was shown. */
    public static final String ACTION_NOTIFICATION_ARRIVED = "com.baidu.android.pushservice.action.notification.ARRIVED";
    /** A shown notification was tapped. */
    public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

    public static final String EXTRA_METHOD = "method";
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_APP_ID = "app_id";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_REQUEST_ID = "request_id";
    public static final String EXTRA_TITLE = "notification_title";
    public static final String EXTRA_DESCRIPTION = "notification_content";
    public static final String EXTRA_MESSAGE = "message_string";
    public static final String EXTRA_CUSTOM_CONTENT = "extra_extra_custom_content";
    public static final String EXTRA_SUCCESS_TAGS = "success_tags";
    public static final String EXTRA_FAIL_TAGS = "fail_tags";

    public static final String METHOD_BIND = "method_bind";
    public static final String METHOD_UNBIND = "method_unbind";
    public static final String METHOD_SET_TAGS = "method_set_tags";
    public static final String METHOD_DEL_TAGS = "method_del_tags";
    public static final String METHOD_LIST_TAGS = "method_listtags";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) return;
        switch (action) {
            case ACTION_RECEIVE:
                onMethodResult(context, intent);
                break;
            case ACTION_MESSAGE:
                onMessage(context, intent.getStringExtra(EXTRA_MESSAGE), intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
                break;
            case ACTION_NOTIFICATION_ARRIVED:
                onNotificationArrived(context, intent.getStringExtra(EXTRA_TITLE),
                        intent.getStringExtra(EXTRA_DESCRIPTION), intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
                break;
            case ACTION_NOTIFICATION_CLICK:
                onNotificationClicked(context, intent.getStringExtra(EXTRA_TITLE),
                        intent.getStringExtra(EXTRA_DESCRIPTION), intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
                break;
            default:
                break;
        }
    }

    private void onMethodResult(Context context, Intent intent) {
        String method = intent.getStringExtra(EXTRA_METHOD);
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        String requestId = intent.getStringExtra(EXTRA_REQUEST_ID);
        if (method == null) return;
        switch (method) {
            case METHOD_BIND:
                onBind(context, errorCode, intent.getStringExtra(EXTRA_APP_ID), intent.getStringExtra(EXTRA_USER_ID),
                        intent.getStringExtra(EXTRA_CHANNEL_ID), requestId);
                break;
            case METHOD_UNBIND:
                onUnbind(context, errorCode, requestId);
                break;
            case METHOD_SET_TAGS:
                onSetTags(context, errorCode, tags(intent, EXTRA_SUCCESS_TAGS), tags(intent, EXTRA_FAIL_TAGS), requestId);
                break;
            case METHOD_DEL_TAGS:
                onDelTags(context, errorCode, tags(intent, EXTRA_SUCCESS_TAGS), tags(intent, EXTRA_FAIL_TAGS), requestId);
                break;
            case METHOD_LIST_TAGS:
                onListTags(context, errorCode, tags(intent, EXTRA_SUCCESS_TAGS), requestId);
                break;
            default:
                break;
        }
    }

    private static List<String> tags(Intent intent, String key) {
        ArrayList<String> list = intent.getStringArrayListExtra(key);
        return list == null ? new ArrayList<>() : list;
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description, String customContentString);
}
