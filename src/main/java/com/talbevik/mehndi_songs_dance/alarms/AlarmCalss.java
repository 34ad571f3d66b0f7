/*
 * Schedules a one-time reminder three days from now and posts a notification when it fires;
 * tapping the notification opens NotificationClass. The scheduling helpers build the same
 * PendingIntent each time, so setting again replaces the pending alarm and cancel removes it.
 */
package com.talbevik.mehndi_songs_dance.alarms;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.talbevik.mehndi_songs_dance.R;

/**
 * A reminder three days ahead. When it fires, a notification opens NotificationClass.
 */
public class AlarmCalss extends BroadcastReceiver {
    /**
     * 3 × 24 × 60 × 60 × 1000 = 259,200,000 milliseconds.
     */
    private static final long THREE_DAYS = 3 * 24 * 60 * 60 * 1000L;
    private static final String CHANNEL_ID = "reminder";

    public static void setAlarmTime(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP counts wall-clock time and wakes the device; set may fire later than asked on
        // newer Android versions.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + THREE_DAYS, alarmIntent(context));
    }

    public static void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmIntent(context));
    }

    private static PendingIntent alarmIntent(Context context) {
        // Same request code 0 and the same explicit intent every time, so PendingIntent matches
        // the existing one; that is why a second set replaces the alarm and cancel finds it.
        return PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmCalss.class), 0);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0; creating one with an id that already exists does
        // not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reminder",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, NotificationClass.class), 0);
        // The fixed id 1 means a new reminder replaces one still showing; autoCancel removes it
        // once tapped.
        manager.notify(1, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.scanner)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("A new app from us is waiting for you.")
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
