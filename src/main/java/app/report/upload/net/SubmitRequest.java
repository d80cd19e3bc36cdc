package app.report.upload.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import analytics.core.impl.AnalyticsLog;
import analytics.core.impl.CryptoException;
import analytics.core.impl.common.DeviceInfo;
import app.report.ApiConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends stored events: the payload (one JSON event a line) goes as an "events" array beside the
 * common block and "act":"report", encrypted with the report key, the same way KeyFetchApi asks
 * for the key.
 */
public class SubmitRequest {
    private final String payload;
    private final String token;

    public SubmitRequest(String payload, String token) {
        this.payload = payload;
        this.token = token;
    }

    public Response execute(Context context) throws IOException {
        try {
            String appId = DeviceInfo.readMetaData(context, "DZANALYTICS_APPID");
            String versionName = null;
            try {
                PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionName = pkg.versionName;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            JSONArray events = new JSONArray();
            for (String line : payload.split("\n")) {
                if (!line.trim().isEmpty()) {
                    events.put(new JSONObject(line));
                }
            }
            JSONObject plaintext = new JSONObject()
                    .put("common", AnalyticsLog.buildCommon(context.getPackageName(), appId,
                            DeviceInfo.getUniqueId(context), versionName))
                    .put("act", "report")
                    .put("events", events);
            String ciphertext = AnalyticsLog.encrypt(token, plaintext.toString());
            Request request = new Request.Builder()
                    .url(ApiConfig.url)
                    .post(RequestBody.create(KeyFetchApi.TEXT_PLAIN, ciphertext))
                    .build();
            return HttpClient.HttpClientHolder.instance.client.newCall(request).execute();
        } catch (JSONException | CryptoException e) {
            throw new IOException("unable to build the report", e);
        }
    }
}
