/*
 * Asks the server for a token. It builds a common descriptor from the package, app id, device id
 * and version, wraps it in a JSON request with act set to token, encrypts it and posts it as plain
 * text to ApiConfig.url over the shared client. It returns the raw response, or null when the app
 * id or device id is missing or any step fails.
 */
package app.report.upload.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.core.impl.AnalyticsLog;
import app.report.ApiConfig;
import analytics.core.impl.CryptoException;
import analytics.core.impl.common.DeviceInfo;

public final class KeyFetchApi {
  public static final MediaType TEXT_PLAIN = MediaType.parse("text/plain");

  public Response fetch(Context context) {
    String appId = DeviceInfo.readMetaData(context, "DZANALYTICS_APPID");
    // The app id comes from manifest metadata; without it, nothing is sent.
    if (appId == null || appId.length() <= 0) return null;

    String pkgName = context.getPackageName();
    RequestBody body = null;

    try {
      String uniqueId = DeviceInfo.getUniqueId(context);

      PackageInfo pkg = null;
      try {
        pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      } catch (PackageManager.NameNotFoundException _e) {}

      String common = AnalyticsLog.buildCommon(pkgName, appId, uniqueId, pkg.versionName);

      JSONObject plaintext = new JSONObject();
      plaintext.put("common", common);
      plaintext.put("act", "token");

      // Encryption happens before the device id check, so a crypto failure is logged even when no
      // device id exists.
      String ciphertext = AnalyticsLog.encrypt("KEY_FETCH_SECRET_PLACEHOLDER", plaintext.toString());
      if (uniqueId != null && uniqueId.length() > 0) {
        try {
          body = RequestBody.create(TEXT_PLAIN, ciphertext);
          OkHttpClient client = HttpClient.HttpClientHolder.instance.client;
          Request.Builder request = new Request.Builder();
          request.post(body);
          request.url(ApiConfig.url);
          // Any HTTP status is returned as it is; fetchAesKey interprets it.
          return client.newCall(request.build()).execute();
        } catch (IOException e) {
          AnalyticsLog.error("ServerApis", "KeyFetchApi: query key failed", e);
        }
      } else {
        AnalyticsLog.warn("ServerApis", "KeyFetchApi: unable to obtain uniqueId for this device");
      }

    } catch (CryptoException e) {
      AnalyticsLog.error("ServerApis", "KeyFetchApi: failed to AES", e);
    } catch (JSONException e) {
      AnalyticsLog.error("ServerApis", "KeyFetchApi: failed to JSONException", e);
    }
    return null;
    // response needs to be closed by caller
  }

}
