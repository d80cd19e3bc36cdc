/*
 * Sends one record through ReportClient's green channel when the network is up, and runs the
 * optional failure callback when the record was not sent, either for lack of network or because
 * the submission failed.
 */
package app.report.upload;

import android.content.Context;

import analytics.core.impl.AnalyticsLog;
import app.report.upload.net.ReportClient;

public class EmergencyReportTask implements Runnable {

  public final Context context;
  public final String record;
  public final Runnable onFailure;

  public EmergencyReportTask(ReportScheduler scheduler, Context context, String record,
                             Runnable onFailure) {
    this.context = context;
    this.record = record;
    this.onFailure = onFailure;
  }

  @Override
  public final void run() {
    ReportClient client = new ReportClient(context);
    String record = this.record;

    boolean sendOk;
    if (AnalyticsLog.isNetworkAvailable(context)) {
      sendOk = client.reportGreenChannel(record, true);
    } else {
      AnalyticsLog.debug("DZReport", "no network available, skip reporting this time");
      sendOk = false;
    }

    // A null callback, which is what reportEmergency passes, means a failed record is simply
    // dropped.
    if (!sendOk && onFailure != null) {
      AnalyticsLog.info("DZReport", "emergency reporting failed, do runOnFailure callback");
      onFailure.run();
    }
  }
}
