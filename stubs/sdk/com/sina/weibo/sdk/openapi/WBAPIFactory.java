// Stand-in for the Weibo SDK (not served): sign-in answers at once with a uid (fixed per app and device) and a fresh 30-day token.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class WBAPIFactory {

    public static IWBAPI createWBAPI(Context context) {
        return new StandInApi();
    }

    private static class StandInApi implements IWBAPI {
        private static final long TOKEN_LIFETIME_MS = 30L * 24 * 60 * 60 * 1000;
        private AuthInfo authInfo;
        private Context context;

        @Override
        public void registerApp(Context context, AuthInfo authInfo) {
            this.context = context.getApplicationContext();
            this.authInfo = authInfo;
        }

        @Override
        public void authorize(Activity activity, WbAuthListener listener) {
            if (authInfo == null) {
                listener.onError(new UiError(-1, "app not registered", null));
                return;
            }
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The uid is the low 40 bits of a name-based UUID built from the app key and
            // ANDROID_ID, not an id issued by Weibo.
            long uid = UUID.nameUUIDFromBytes((authInfo.getAppKey() + ":" + androidId)
                    .getBytes(StandardCharsets.UTF_8)).getMostSignificantBits() & 0xffffffffffL;
            listener.onComplete(new Oauth2AccessToken(String.valueOf(uid), newToken(), newToken(),
                    System.currentTimeMillis() + TOKEN_LIFETIME_MS));
        }

        /**
         * authorize answers at once, so no result is pending here.
         */
        @Override
        public void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data) {
        }

        private static String newToken() {
            return "2.00" + UUID.randomUUID().toString().replace("-", "");
        }
    }
}
