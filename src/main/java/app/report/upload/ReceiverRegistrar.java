/*
 * Registers three local-broadcast receivers on the application context. Two of them count JSON and
 * IO upload errors per file and delete a file once it reaches ten failures; the third reacts to a
 * schedule notice by restarting foreground reporting or rescheduling background reporting.
 * ReportClient.reportFiles sends the error broadcasts. Both error receivers share one
 * FailureCounter, so JSON and IO failures for the same file name add to the same count. The
 * receivers exist only after register is called, and each call registers a fresh set.
 */
package app.report.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drarotro.analytics.DZAnalytics;

import java.io.File;

import analytics.core.impl.AnalyticsLog;
import org.apache.commons.io.FileUtils;

public class ReceiverRegistrar {

  /**
   * Marker type only; the schedule receiver casts the listener to
   * ReportScheduler.UploadIntervalNotifyJobCallback, so the listener must be that class.
   */
  public interface ScheduleCallback {}

  public final Context appContext;
  public final ScheduleCallback listener;
  public FailureCounter failureCounter;

  public ReceiverRegistrar(@NonNull Context context, @NonNull ScheduleCallback listener) {
    this.appContext = context.getApplicationContext();
    this.listener = listener;
    failureCounter = new FailureCounter(appContext);
  }

  /**
   * Returns this so that construction and registration can be chained, as ReportScheduler does.
   */
  public ReceiverRegistrar register() {
    registerReceiverForNotifyJsonError();
    registerReceiverForNotifyIOError();
    registerReceiverForNotifySchedule();
    return this;
  }

  private void registerReceiverForNotifyJsonError() {
    BroadcastReceiver receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // A missing file extra yields null, and the broadcast is then ignored.
        String path = intent.getStringExtra("file");
        File file = path != null ? new File(path) : null;
        // Once a file name reaches ten JSON errors, the file is deleted and its count is
        // cleared, so a later file with the same name starts again from zero.
        if (file != null && failureCounter.recordFailure(file, 1, 10)) {
          AnalyticsLog.debug("DZReport", "[notf-json] del file " + file.getPath());
          FileUtils.deleteQuietly(file);
          failureCounter.prefs.edit().remove(file.getName()).apply();
        }
      }
    };
    IntentFilter filter = new IntentFilter("com.zhiyun.analytics.report.NOTIF_JSON_ERR");
    LocalBroadcastManager.getInstance(appContext.getApplicationContext()).registerReceiver(receiver, filter);
  }

  private void registerReceiverForNotifyIOError() {
    BroadcastReceiver receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        String path = intent.getStringExtra("file");
        File file = path != null ? new File(path) : null;
        // Same ten-failure rule as the JSON receiver, counted in the same preferences entry for
        // the file name.
        if (file != null && failureCounter.recordFailure(file, 1, 10)) {
          AnalyticsLog.debug("DZReport", "[notf-io] del file " + file.getPath());
          FileUtils.deleteQuietly(file);
          failureCounter.prefs.edit().remove(file.getName()).apply();
        }
      }
    };
    IntentFilter filter = new IntentFilter("com.zhiyun.analytics.report.NOTIF_IO_ERR");
    LocalBroadcastManager.getInstance(appContext.getApplicationContext()).registerReceiver(receiver, filter);
  }

  private void registerReceiverForNotifySchedule() {
    BroadcastReceiver receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // Only a time that is not before now acts; for example, a time an hour ago is ignored.
        long next = intent.getLongExtra("time", System.currentTimeMillis());
        if (next >= System.currentTimeMillis()) {
          AnalyticsLog.debug("DZReport", "[notf-sch] next time " + next);
          if (listener != null) {
            ReportScheduler.UploadIntervalNotifyJobCallback jobCallback =
                    (ReportScheduler.UploadIntervalNotifyJobCallback) listener;
            // While the app task runs, the foreground loop restarts at once; otherwise the next
            // background run is set for the given time at the configured background interval.
            if (DZAnalytics.isAppTaskStarted()) {
              jobCallback.scheduler.startForeground(0L);
            } else {
              jobCallback.scheduler.schedule(jobCallback.context, next, jobCallback.scheduler.config.get().getUploadIntervalBackground());
            }
          }
        }
      }
    };
    IntentFilter filter = new IntentFilter("com.zhiyun.analytics.report.NOTIF_SCHEDULE");
    LocalBroadcastManager.getInstance(appContext.getApplicationContext()).registerReceiver(receiver, filter);
  }
}
