// Stand-in for the Umeng share SDK (not served): a sign-in (getPlatformInfo) answers at once with a uid (fixed per platform and device), a name, an icon URL and a fresh access token.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private static UMShareAPI instance;
    private final Context context;
    private UMShareConfig config = new UMShareConfig();

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI(context);
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String uid = UUID.nameUUIDFromBytes((platform + ":" + androidId).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
        String label = platform == SHARE_MEDIA.SINA ? "微博" : platform == SHARE_MEDIA.QQ ? "QQ" : "微信";
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("name", label + "用户" + uid.substring(0, 4));
        data.put("iconurl", "http://avatar.platform.example/" + platform.name().toLowerCase() + "/" + uid + ".png");
        data.put("accessToken", UUID.randomUUID().toString().replace("-", ""));
        listener.onComplete(platform, 2, data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The sign-in answers at once, so no platform screen hands back a result.
    }
}
