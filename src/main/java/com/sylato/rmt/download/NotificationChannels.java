package com.sylato.rmt.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * Creates the notification channels the download notifications are posted to (API 26+). A silent
 * channel has low importance and no sound; creating an existing channel again changes nothing.
 */
final class NotificationChannels {

    private NotificationChannels() {
    }

    @RequiresApi(Build.VERSION_CODES.O)
    static void createChannel(@NonNull Context context, @NonNull String channelId, boolean playSound) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(channelId, channelId,
                playSound ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_LOW);
        if (!playSound) {
            channel.setSound(null, null);
        }
        manager.createNotificationChannel(channel);
    }
}
