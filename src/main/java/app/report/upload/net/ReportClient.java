/*
 * Uploads stored analytics files and single records to the server, fetching and caching a token
 * when none is stored. reportAll guards with UploadState, then sends the prioritized batch through
 * reportFiles and, unless in emergency mode, the normal batch as well; reportGreenChannel sends
 * one record. Both use submit for the HTTP call and fetchAesKey to refresh the token after a token
 * error. Failing files are reported by local broadcast to the receivers that ReceiverRegistrar
 * sets up, which delete a file after ten failures.
 */
package app.report.upload.net;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.core.impl.AnalyticsLog;
import analytics.core.impl.ReportBatch;
import analytics.core.impl.Priority2;
import app.report.upload.UploadState;
import org.apache.commons.io.Charsets;
import org.apache.commons.io.FileUtils;

public class ReportClient {
  public final Context context;
  public final KeyStore store;

  public ReportClient(Context context) {
    this.context = context;
    context.getSharedPreferences("zyanalytics", Context.MODE_PRIVATE);
    this.store = new KeyStore(context);
  }

  /**
   * Returns the server's status (1 on success), 301 when the server answers HTTP 503, or null when
   * there is no response, no body or an unreadable reply. Callers trust the stored key only when
   * the result is 1, so 301 counts as a failure.
   */
  public final Integer fetchAesKey() {
    Response response = new KeyFetchApi().fetch(context);
    if (response == null) {
      AnalyticsLog.warn("DZReport", "Key response: is null");
      return null;
    }
    if (response.code() == 503) {
      response.close();
      return 301;
    }
    if (response.body() == null) {
      AnalyticsLog.warn("DZReport", "Key response: response doesn't have body");
      return null;
    }

    try {
      JSONObject json = new JSONObject(response.body().string());
      String key = null;
      int code = json.getInt("status");
      // Only status 1 with a non-empty token replaces the stored key; any other status keeps the
      // old one.
      if (code == 1) {
        JSONObject data = json.getJSONObject("data");
        if (data != null) {
          key = data.getString("token");
        }
      } else {
        AnalyticsLog.warn("DZReport", "Key response:" + json.getString("msg"));
      }
      response.close();

      if (key != null && key.length() > 0) {
        store.prefs.edit().putString("aes_key", key).apply();
      }
      return code;
    } catch (IOException e) {
      AnalyticsLog.error("DZReport", "Key response: read from response body failed", e);
      response.close();
      return null;
    } catch (JSONException e) {
      AnalyticsLog.error("DZReport", "Key response: read json failed", e);
      response.close();
      return null;
    } catch (Throwable e) {
      // Other errors still close the response before they propagate.
      response.close();
      throw e;
    }
  }

  /**
   * Returns the parsed reply for HTTP 200 or 503 with a body; any other code, or a missing
   * response or body, gives null. A body that is not JSON throws JSONException.
   */
  public final JSONObject submit(String payload, String token) throws IOException, JSONException {
    Response response = new SubmitRequest(payload, token).execute(context);
    JSONObject json = null;
    if (response == null) {
      AnalyticsLog.warn("DZReport", "Submission response: null response from server, timeout?");
      return null;
    }

    if (response.code() != 200 && response.code() != 503) {
      AnalyticsLog.info("DZReport", "Submission response: HTTP code is " + response.code());
    } else if (response.body() == null) {
      AnalyticsLog.warn("DZReport", "Submission response: empty body");
    } else {
      json = new JSONObject(response.body().string());
      AnalyticsLog.debug("DZReport", "Submission response: " + json.toString());
    }
    response.close();
    return json;
  }

  /**
   * Sends files one by one until the iterator ends or tries reaches 10. A successful upload
   * deletes the file without counting a try; a null reply, an IO or parse error, or a wrong token
   * each count one. For example, twelve files that all time out stop after ten tries, leaving two
   * untouched.
   */
  public final void reportFiles(ReportBatch batch) {
    AnalyticsLog.debug("DZReport", "开始上报");
    Collection<File> files = batch.getFiles();
    if (files != null && files.size() > 0) {
      int tries = 0;

      // A missing key triggers one fetch; if the key is still empty, the whole batch is skipped.
      String aesKey = store.getAesKey();
      if (aesKey == null || aesKey.length() <= 0) {
        fetchAesKey();
        aesKey = store.getAesKey();
      }

      if (!TextUtils.isEmpty(aesKey)) {
        files:
        for (Iterator<File> it = files.iterator(); it.hasNext() && tries < 10; ) {
          File file = it.next();
          // Entries that are not regular files are skipped without counting a try.
          if (!file.isFile()) continue;
          try {
            JSONObject json = null;
            String payload = FileUtils.readFileToString(file, Charsets.UTF_8);
            if ((json = submit(payload, aesKey)) == null) {
              tries++;
              continue;
            }
            int status = json.getInt("status");
            String msg = json.getString("msg");
            String code = json.getString("code");
            AnalyticsLog.debug("DZReport", "returned submit msg = " + msg);

            if (status == 1) {
              FileUtils.deleteQuietly(file);
              it.remove();
              continue;
            } else {
              // After a key refresh the loop moves on to the next file, and the current file stays
              // on disk for a later run; without a new key the batch stops.
              if ("wrong token".equals(code)) {
                tries++;
                Integer result = fetchAesKey();
                aesKey = result != null && result == 1 ? store.getAesKey() : null;
                if (!TextUtils.isEmpty(aesKey)) {
                  continue files;
                }
                break files;
              } else if ("retry".equals(code)) {
                // The server asked for a retry, so the batch stops and this file is kept.
                break files;
              } else {
                // Any other refusal counts a JSON failure for this file and ends the batch.
                Context context = this.context;
                final Intent intent = new Intent("com.zhiyun.analytics.report.NOTIF_JSON_ERR")
                        .putExtra("file", file.getAbsolutePath());
                LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
                break files;
              }
            }

          } catch (IOException e) {
            e.printStackTrace();
            AnalyticsLog.error("DZReport", "IOException when reporting " + file.getPath(), e);

            // An IO failure counts against the file, but the loop goes on to the next one.
            Context context = this.context;
            final Intent intent = new Intent("com.zhiyun.analytics.report.NOTIF_IO_ERR")
                    .putExtra("file", file.getAbsolutePath());
            LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
          } catch (JSONException e) {
            e.printStackTrace();
            AnalyticsLog.error("DZReport", "unable to parse CODE from response", e);
          }

          tries++;
        }
      }
    }
    AnalyticsLog.debug("DZReport", "doReportFiles finish");
  }

  /**
   * Passing true for emergency sends only the prioritized batch.
   */
  public void reportAll(boolean emergency) {
    if (!AnalyticsLog.isNetworkAvailable(context)) {
      AnalyticsLog.debug("DZReport", "no network available, skip reporting this time");
      return;
    }

    UploadState.UploadStatus status = UploadState.getInstance().uploadState;
    // A run already in progress makes this call return without uploading.
    if (UploadState.UploadStatus.UPLOADING == status) {
      AnalyticsLog.info("DZReport", "now is uploading");
      return;
    }

    UploadState.getInstance().uploadState = UploadState.UploadStatus.UPLOADING;
    AnalyticsLog.debug("SinkProtocols", "SinkProtocols.get() on pid " + android.os.Process.myPid());
    Map<Priority2, ReportBatch> batches = Collections.unmodifiableMap(AnalyticsLog.batches);
    reportFiles(batches.get(Priority2.PRIORITIZED));
    if (!emergency) {
      reportFiles(batches.get(Priority2.NORMAL));
      AnalyticsLog.debug("DZReport", "readyDoReportFiles NORMAL");
    }
    UploadState.getInstance().uploadState = UploadState.UploadStatus.UPLOAD_FINISHED;
    AnalyticsLog.debug("DZReport", "process UPLOAD_FINISHED");
  }

  /**
   * Returns true only when the reply code is 1. For code 202 or 101 with checked true, it fetches
   * the key once and retries a single time with checked false if a different non-empty key
   * arrives, so the recursion is at most one level deep.
   */
  public final boolean reportGreenChannel(String record, boolean checked) {
    String aesKey = store.getAesKey();
    if (aesKey == null || aesKey.length() <= 0) {
      fetchAesKey();
      aesKey = store.getAesKey();
    }
    if (TextUtils.isEmpty(aesKey)) return false;

    JSONObject json;
    try {
      if ((json = submit(record, aesKey)) == null) return false;
      // Unlike reportFiles, this reads code as a number; a non-numeric code throws JSONException,
      // and the method then returns false.
      int code = json.getInt("code");

      if (code == 1) {
        AnalyticsLog.debug("DZReport", "gcchannel reporting succeeded");
        return true;
      } else if (code == 202 || code == 101) {
        if (checked) {
          Integer result = fetchAesKey();
          String newKey = result != null && result == 1 ? store.getAesKey() : null;
          if (!TextUtils.isEmpty(newKey) && !aesKey.equals(newKey)) {
            return reportGreenChannel(record, false);
          }
        }
      }
    } catch (IOException e) {
      AnalyticsLog.error("DZReport", "IOException in green channel reporting", e);
    } catch (JSONException e) {
      AnalyticsLog.error("DZReport", "JSONException in parsing server response body in green channel",
              e);
    }
    return false;
  }
}
