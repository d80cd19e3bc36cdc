/*
 * Drives uploads in three ways: a foreground loop on a handler thread that reports and then
 * reposts itself at the foreground interval, periodic background work through JobScheduler or
 * AlarmManager chosen by API level, and one-off emergency posts of a single record.
 * requestReporting collects ad-hoc requests and starts a full report on a new thread once enough
 * have built up. The handler and the strategy are created lazily with double-checked locking on
 * this scheduler and then reused. The constructor also wires up ReceiverRegistrar, so schedule
 * broadcasts can call back into startForeground and schedule.
 */
package app.report.upload;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.drarotro.analytics.DZAnalytics;
import com.drarotro.analytics.DZAnalyticsConfig;
import com.drarotro.analytics.report.ReportIntentService;
import com.drarotro.analytics.report.ReportJobService;

import java.util.concurrent.atomic.AtomicInteger;

import analytics.core.impl.AnalyticsLog;
import analytics.core.impl.common.ConfigProvider;
import app.report.upload.net.ReportClient;

public class ReportScheduler {

  public final ConfigProvider<DZAnalyticsConfig> config;
  /**
   * Requests counted since the last started report; it is reset to 0 each time a report starts.
   */
  public AtomicInteger requestCount = new AtomicInteger(0);

  public volatile SchedulerStrategy scheduler;
  /**
   * Shared by the foreground loop and emergency posts; whichever creates it first names the
   * thread.
   */
  public volatile Handler handler;
  public Runnable foregroundTask;

  public ReportScheduler(@NonNull final Context context, @NonNull ConfigProvider<DZAnalyticsConfig> config) {
    this.config = config;
    // The task reposts itself after every run, so once started it never stops. Each
    // startForeground call, and each run, replaces the pending copy instead of adding one.
    foregroundTask = new Runnable() {
      @Override
      public void run() {
        ReportClient client = new ReportClient(context);
        client.reportAll(false);
        handler.removeCallbacks(this);
        handler.postDelayed(this, ReportScheduler.this.config.get().getUploadIntervalForeground());
        AnalyticsLog.debug("DZReport", "report in forground");
      }
    };
    new ReceiverRegistrar(context, new UploadIntervalNotifyJobCallback(this, context)).register();
  }

  // callback handed to the receivers, carries this scheduler and its context
  public static class UploadIntervalNotifyJobCallback implements ReceiverRegistrar.ScheduleCallback {
    public final ReportScheduler scheduler;
    public final Context context;

    UploadIntervalNotifyJobCallback(ReportScheduler scheduler, Context context) {
      this.scheduler = scheduler;
      this.context = context;
    }
  }

  /**
   * The first call creates the handler thread; each call replaces any pending run with one after
   * delayed ms, so passing 0 runs the task at once.
   */
  public void startForeground(long delayed) {
    if (handler == null) {
      synchronized (this) {
        if (handler == null) {
          final HandlerThread channel = new HandlerThread("forground");
          channel.start();
          handler = new Handler(channel.getLooper());
        }
      }
    }
    handler.removeCallbacks(foregroundTask);
    handler.postDelayed(foregroundTask, delayed);
  }

  public interface SchedulerStrategy {
    void scheduleJob(Context context, long startMillis, long intervalMillis);
  }

  // current strict (dynamic) scheduling dependency is Android 5.0 (API 21)
  @RequiresApi(value = Build.VERSION_CODES.LOLLIPOP)
  public class JobScheduling implements SchedulerStrategy {

    @Override
    public void scheduleJob(Context context, long startMillis, long intervalMillis) {
      AnalyticsLog.debug("DZReport", String.format("scheduling job with JobScheduler, s=%d, i=%d",
              startMillis, intervalMillis));
      ComponentName component = new ComponentName(context, ReportJobService.class);
      PackageManager pm = context.getPackageManager();
      // The job service component is enabled before scheduling, without killing the app.
      pm.setComponentEnabledSetting(component,
              PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

      JobScheduler scheduler = (JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
      // Job id 1000 is fixed, so scheduling again replaces the earlier periodic job rather than
      // adding a second one.
      JobInfo job = new JobInfo.Builder(1000, component)
              .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
              .setPeriodic(intervalMillis)
              .build();
      scheduler.schedule(job);

      // if startMillis is close to current time, request reporting now
      if (startMillis - System.currentTimeMillis() < (intervalMillis / 2)) {
        // For example, with interval 60000 and start 20000 ms from now, 20000 < 30000 holds, so a
        // request is made; it starts a report only if the request threshold is reached.
        AnalyticsLog.debug("DZReport", "specified startMillis is close, request reporting now");
        requestReporting(context, false);
      }
    }
  }

  public class AlarmScheduler implements SchedulerStrategy {

    @Override
    public void scheduleJob(Context context, long startMillis, long intervalMillis) {
      AnalyticsLog.debug("DZReport", String.format("scheduling job with Alarm, s=%d, i=%d",
              startMillis, intervalMillis));
      AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
      // RTC alarms do not wake the device, and FLAG_UPDATE_CURRENT gives a matching pending
      // intent, so a new call replaces the old repeating alarm.
      alarm.setInexactRepeating(AlarmManager.RTC, startMillis, intervalMillis,
              PendingIntent.getService(context, 0, new Intent(context, ReportIntentService.class),
                      PendingIntent.FLAG_UPDATE_CURRENT));

      // if startMillis is close to current time, request reporting now
      if (startMillis - System.currentTimeMillis() < (intervalMillis / 2)) {
        AnalyticsLog.debug("DZReport", "specified startMillis is close, request reporting now");
        requestReporting(context, false);
      }
    }
  }

  /**
   * Picks JobScheduling on API 21 and up, otherwise AlarmScheduler, once per scheduler; both
   * strategies may also request an immediate report.
   */
  public void schedule(@NonNull Context context, long startMillis, long intervalMillis) {
    if (scheduler == null) {
      synchronized (this) {
        if (scheduler == null) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scheduler = new JobScheduling();
          } else {
            scheduler = new AlarmScheduler();
          }
        }
      }
    }
    scheduler.scheduleJob(context, startMillis, intervalMillis);
  }

  public void requestReporting(@NonNull Context context, boolean fromNetwork) {
    AnalyticsLog.debug("DZReport", "requestReporting(), forced=" + fromNetwork);
    int number = requestCount.incrementAndGet();
    // fromNetwork forces a report; otherwise it needs 1 request while the app task runs, and 3
    // when it does not. For example, in the background the third call starts a report and resets
    // the count.
    if (fromNetwork
            || number >= (DZAnalytics.isAppTaskStarted() ? 1 : 3)) {
      new Thread(new ReportRunnable(this, context)).start();
      requestCount.set(0);
    }
  }

  /**
   * Posts the record to the shared handler thread, so emergency sends run one at a time, in turn
   * with the foreground loop.
   */
  public void reportEmergency(@NonNull Context context, @NonNull String data) {
    if (handler == null) {
      synchronized (this) {
        if (handler == null) {
          final HandlerThread channel = new HandlerThread("EmergencyChannel");
          channel.start();
          handler = new Handler(channel.getLooper());
        }
      }
    }
    handler.post(new EmergencyReportTask(this, context, data, null));
  }

}
