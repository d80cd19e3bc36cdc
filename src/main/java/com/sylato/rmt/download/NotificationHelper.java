/*
 * Builds and posts status-bar notifications through NotificationManager, using NotificationCompat
 * builders whose channel is created first on Android O and later. Progress notifications go on the
 * silent channel and stay ongoing, while buildNotification uses the sound channel, maximum
 * priority, a big-text style and lights. showNotification builds and posts one, and when autoHide
 * is set, a one-shot timer removes it shortly after. Posting and cancelling both end by querying
 * active notifications on Android N and later.
 */
package com.sylato.rmt.download;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.sylato.rmt.R;

import java.text.SimpleDateFormat;
import java.util.TimerTask;

public class NotificationHelper {

    /**
     * Small icon set by both builders here.
     */
    private static final int appIcon = R.mipmap.ic_launcher;

    /**
     * A null manager skips the cancel without an error; the active-notification check still runs
     * on N and later.
     */
    public static void cancelNotification(Context context, int notificationId) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notificationId);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            checkActiveNotifications(context);
        }
    }

    /**
     * On O and later a notification needs a channel, so the channel is created before a builder
     * bound to its id is returned. Older releases use the builder without a channel, and playSound
     * has no effect there.
     */
    public static NotificationCompat.Builder createChannelBuilder(@NonNull  Context context, @NonNull String channelId, boolean playSound) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannels.createChannel(context, channelId, playSound);
            return new NotificationCompat.Builder(context, channelId);
        } else {
            return new NotificationCompat.Builder(context);
        }
    }

    /**
     * setProgress takes the maximum first, so current 40 with maximum 100 draws the bar at 40
     * percent; when indeterminate is true both values are ignored. The notification is ongoing, so
     * the user cannot swipe it away, and useNewProgress decides whether tapping it removes it.
     */
    public static NotificationCompat.Builder buildProgressNotification(Context context,
                                                                       String ticker, String titleHeader, String titleBody, PendingIntent intent,
                                                                       int currentProgres, int maxProgress, boolean indeterminate, boolean useNewProgress) {
        NotificationCompat.Builder builder = createChannelBuilder(context,
                context.getString(R.string.notificiation_nosounds_new_id),
                false);

        builder.setContentIntent(intent)
                .setContentTitle(titleHeader)
                .setContentText(titleBody)
                .setTicker(ticker)
                .setSmallIcon(appIcon)
                .setAutoCancel(useNewProgress)
                .setGroup(context.getString(R.string.app_name))
                .setGroupSummary(false)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setProgress(maxProgress, currentProgres, indeterminate);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setOngoing(true);
        return builder;
    }

    private static Notification buildNotification(Context context, CharSequence header,
                                                  CharSequence ticker,
                                                  CharSequence subText,
                                                  PendingIntent intent,
                                                  long timestamp,
                                                  boolean useDefaults) {
        // With no context there is nothing to build, so callers receive null.
        if (context == null) {
            return null;
        }

        String title = header + " ";
        String bodyText = subText + " ";

        // Uses the channel created with sound enabled, unlike the silent channel used for progress
        // notifications.
        NotificationCompat.Builder builder = createChannelBuilder(context,
                context.getString(R.string.notificiation_sounds_new_id),
                true);

        Notification notification = null;

        builder.setSmallIcon(appIcon)
                .setContentTitle(header)
                .setContentText(subText)
                .setAutoCancel(true)
                .setGroup(context.getString(R.string.app_name))
                .setGroupSummary(false)
                .setTicker(ticker);
        // Priority applies before Android O; from O on, the channel's importance governs instead.
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        // The expanded view shows the padded title and body strings, while the collapsed view uses
        // header and subText as given.
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(bodyText);
        bigText.setBigContentTitle(title);
        builder.setStyle(bigText);

        // DEFAULT_ALL adds the default sound, vibration and lights; showNotification passes false,
        // so it never gets them.
        if (useDefaults) {
            builder.setDefaults(Notification.DEFAULT_ALL);
        }

        builder.setShowWhen(true);
        builder.setWhen(timestamp);
        builder.setContentIntent(intent);
        notification = builder.build();

        // Applied to the built Notification, so lights are requested even when useDefaults is
        // false.
        notification.defaults |= Notification.DEFAULT_LIGHTS;


        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        return notification;
    }

    public static void showNotification(final Context context, final int notificationId, CharSequence ticker,
                                        CharSequence title,
                                        CharSequence description,
                                        PendingIntent activityIntent,
                                        boolean autoHide) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        long time = System.currentTimeMillis();
        String timeStr = format.format(time);

        // Uses the current time as the shown timestamp and does not apply defaults.
        Notification notification = buildNotification(context,
                title, ticker, description, activityIntent, System.currentTimeMillis(), false);
        NotificationHelper.postNotification(context, notificationId, notification);
        // The timer runs the task once after 1300 ms on its own thread. The task removes the
        // notification and then cancels the timer so its thread can end.
        if (autoHide) {
            final CancellableTimer timer = new CancellableTimer();
            timer.scheduleTask(new TimerTask() {
                @Override
                public void run() {
                    cancelNotification(context, notificationId);
                    timer.cancelTimer();
                }
            }, 1300);
        }
    }

    /**
     * Posting again with the same id replaces the notification that is already shown. If there is
     * no manager, nothing is posted and the check is skipped.
     */
    public static void postNotification(Context context, final int notificationId,
                                        Notification notification) {

        NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        manager.notify(notificationId, notification);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            checkActiveNotifications(context);
        }
    }

    /**
     * The target API is M because getActiveNotifications was added in API 23. The method reads the
     * notifications this app is currently showing and their count.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void checkActiveNotifications(Context context) {
        NotificationManager nm =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        StatusBarNotification[] activeNotifs = nm.getActiveNotifications();
        int notificationsCount = activeNotifs.length;
    }
}
