/*
 * Runs one full, non-emergency upload of all batches on the calling thread; requestReporting
 * starts it on a new thread.
 */
package app.report.upload;

import android.content.Context;

import app.report.upload.net.ReportClient;

/**
 * Reporting job.
 */
public class ReportRunnable implements Runnable {

  public final Context context;

  public ReportRunnable(ReportScheduler scheduler, Context context) {
    this.context = context;
  }

  @Override
  public final void run() {
    ReportClient client = new ReportClient(context);
    client.reportAll(false);
  }
}
