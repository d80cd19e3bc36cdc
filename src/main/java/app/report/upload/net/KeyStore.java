package app.report.upload.net;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The report key fetched from the server, kept as "aes_key" in the "zyanalytics" prefs.
 */
public class KeyStore {
    public final SharedPreferences prefs;

    public KeyStore(Context context) {
        prefs = context.getSharedPreferences("zyanalytics", Context.MODE_PRIVATE);
    }

    public String getAesKey() {
        return prefs.getString("aes_key", null);
    }
}
