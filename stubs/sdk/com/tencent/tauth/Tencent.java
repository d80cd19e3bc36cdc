// Stand-in for the QQ connect SDK (not served): sign-in answers at once with an openid (fixed per app and device) and a fresh access token.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Tencent {
    private static final int REQUEST_LOGIN = 11101;
    private static boolean sPermissionGranted;

    private final String appId;
    private final Context context;
    private String accessToken;
    private long expiresAt;
    private String openId;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context.getApplicationContext();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public static void setIsPermissionGranted(boolean granted) {
        sPermissionGranted = granted;
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * login calls the listener before it returns and starts no QQ client or web page, whereas the
     * QQ SDK delivers the result later through onActivityResultData.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        if (!sPermissionGranted) {
            listener.onError(new UiError(-1, "permission not granted", null));
            return -1;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = UUID.nameUUIDFromBytes((appId + ":" + androidId).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "").toUpperCase();
        try {
            // expires_in is in seconds: 7776000 / 86400 gives 90 days. The openid and access token
            // are made on the device, not issued by QQ.
            JSONObject response = new JSONObject()
                    .put("ret", 0)
                    .put("openid", id)
                    .put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase())
                    .put("expires_in", "7776000");
            listener.onComplete(response);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
            return -1;
        }
        return 0;
    }

    /**
     * A sign-in answer delivered as an activity result: the JSON response under "key_response".
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN || listener == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(String.valueOf(data.getStringExtra("key_response"))));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "invalid response", e.getMessage()));
        }
        return true;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
