// Stand-in for the analytics SDK core (not served): device ids (a random id kept in the app's prefs) and manifest meta-data.
package analytics.core.impl.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    /**
     * A random id made on first use and kept in the "zyanalytics" prefs.
     */
    public static synchronized String getUtdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("zyanalytics", Context.MODE_PRIVATE);
        String utdid = prefs.getString("utdid", null);
        if (TextUtils.isEmpty(utdid)) {
            utdid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("utdid", utdid).apply();
        }
        return utdid;
    }

    /**
     * The device's ANDROID_ID, or the utdid when the device has none.
     */
    public static String getUniqueId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? getUtdid(context) : androidId;
    }

    public static String readMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return null;
            }
            Object value = info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
