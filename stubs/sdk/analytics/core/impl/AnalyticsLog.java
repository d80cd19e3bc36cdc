// Stand-in for the analytics SDK core (not served): shared state (configuration, event stores, report batches), logging,
// the "common" block sent with every request, AES encryption and the network check.
package analytics.core.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import analytics.core.impl.common.ConfigProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AnalyticsLog {
    public static ConfigProvider configProvider;
    public static TreeMap<Priority2, PrioritySink> sinkProtocols;
    public static final Map<Priority2, ReportBatch> batches = new ConcurrentHashMap<>();
    public static String source = "app";

    private AnalyticsLog() {
    }

    public static void debug(String tag, String msg) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static String buildCommon(String pkgName, String appId, String uniqueId, String versionName) {
        try {
            return new JSONObject()
                    .put("pkg", pkgName)
                    .put("appid", appId)
                    .put("uid", uniqueId)
                    .put("ver", versionName)
                    .put("os", "android")
                    .put("osver", Build.VERSION.RELEASE)
                    .put("model", Build.MODEL)
                    .toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /**
     * AES-128 (ECB, PKCS5 padding) with the MD5 of key as the key; the result is Base64 text.
     */
    public static String encrypt(String key, String plaintext) throws CryptoException {
        try {
            byte[] aesKey = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
            byte[] encrypted = cipher.doFinal(plaintext.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new CryptoException("AES encryption failed", e);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
