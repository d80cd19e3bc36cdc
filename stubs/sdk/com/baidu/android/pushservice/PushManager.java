// Stand-in for the Baidu push SDK's PushManager (not served): binds a per-install channel id and delivers results, messages and notification events to the app's receiver as broadcasts.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class PushManager {
    private static final String TAG = "BaiduPushStandIn";
    private static final String PREFS = "baidu_push_stand_in";
    private static final String KEY_CHANNEL_ID = "channel_id";
    private static final String KEY_USER_ID = "user_id";

    private static final Set<String> enabledProxies = Collections.synchronizedSet(new HashSet<>());
    private static volatile String boundApiKey;

    private PushManager() {
    }

    /**
     * This only records the vendor name in a set. The SDK would route pushes through that vendor's
     * own push service, and nothing here contacts one.
     */
    public static void enableHuaweiProxy(Context context, boolean enabled) {
        setProxy("huawei", enabled);
    }

    public static void enableVivoProxy(Context context, boolean enabled) {
        setProxy("vivo", enabled);
    }

    public static void enableXiaomiProxy(Context context, boolean enabled, String appId, String appKey) {
        setProxy("xiaomi", enabled && notEmpty(appId) && notEmpty(appKey));
    }

    public static void enableOppoProxy(Context context, boolean enabled, String appKey, String appSecret) {
        setProxy("oppo", enabled && notEmpty(appKey) && notEmpty(appSecret));
    }

    /** Vendor channels switched on so far. */
    public static Set<String> getEnabledProxies() {
        synchronized (enabledProxies) {
            return new HashSet<>(enabledProxies);
        }
    }

    /**
     * Binds with the api key: the receiver gets onBind with this install's channel id (kept across
     * runs), or an error code when the key is empty.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Intent result = new Intent(PushMessageReceiver.ACTION_RECEIVE)
                .putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_BIND)
                .putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, UUID.randomUUID().toString());
        if (!notEmpty(apiKey)) {
            result.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 30603); // invalid api key
        } else {
            SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String channelId = prefs.getString(KEY_CHANNEL_ID, null);
            String userId = prefs.getString(KEY_USER_ID, null);
            // The ids are made locally from random UUID bits, masked to be non-negative, and kept
            // in preferences. The real service gets them from Baidu's servers when binding.
            if (channelId == null || userId == null) {
                channelId = Long.toString(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
                userId = Long.toString(UUID.randomUUID().getLeastSignificantBits() & Long.MAX_VALUE);
                prefs.edit().putString(KEY_CHANNEL_ID, channelId).putString(KEY_USER_ID, userId).apply();
            }
            boundApiKey = apiKey;
            result.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0)
                    .putExtra(PushMessageReceiver.EXTRA_APP_ID, Integer.toHexString(apiKey.hashCode()))
                    .putExtra(PushMessageReceiver.EXTRA_USER_ID, userId)
                    .putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, channelId);
        }
        if (PushSettings.isDebugMode()) Log.d(TAG, "startWork loginType=" + loginType + " proxies=" + getEnabledProxies());
        // The result is broadcast at once to this app's own package, and loginType affects nothing
        // but the debug log.
        send(app, result);
    }

    /** Unbinds; the receiver gets onUnbind, and later deliveries are dropped until startWork. */
    public static void stopWork(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        int errorCode = boundApiKey != null ? 0 : 10002; // not bound
        boundApiKey = null;
        send(app, new Intent(PushMessageReceiver.ACTION_RECEIVE)
                .putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_UNBIND)
                .putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, errorCode)
                .putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, UUID.randomUUID().toString()));
    }

    public static boolean isPushEnabled(Context context) {
        return boundApiKey != null;
    }

    /** What the push service does when a notification reaches the device (host-driven). */
    public static boolean deliverNotification(Context context, String title, String description, String customContent) {
        return deliver(context, PushMessageReceiver.ACTION_NOTIFICATION_ARRIVED, title, description, customContent);
    }

    /** What the push service does when the user taps a shown notification (host-driven). */
    public static boolean clickNotification(Context context, String title, String description, String customContent) {
        return deliver(context, PushMessageReceiver.ACTION_NOTIFICATION_CLICK, title, description, customContent);
    }

    private static boolean deliver(Context context, String action, String title, String description, String customContent) {
        // Nothing is shown as a notification. The call only broadcasts to the app's receiver, and
        // it returns false while unbound.
        if (boundApiKey == null) return false;
        send(context.getApplicationContext() != null ? context.getApplicationContext() : context, new Intent(action)
                .putExtra(PushMessageReceiver.EXTRA_TITLE, title)
                .putExtra(PushMessageReceiver.EXTRA_DESCRIPTION, description)
                .putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT, customContent));
        return true;
    }

    private static void send(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    private static void setProxy(String vendor, boolean enabled) {
        if (enabled) enabledProxies.add(vendor);
        else enabledProxies.remove(vendor);
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }
}
