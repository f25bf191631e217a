/*
 * Sets the gold-coin reminder. schedule hands the alarm manager a broadcast aimed at Receiver for
 * the model's time, and Receiver then posts a notification that opens the app's launch screen when
 * tapped.
 */
package com.cyralin.eastfirst.common.presentation.helper;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyralin.eastfirst.common.domain.model.GoldCoinsAlarmModel;
import com.gansutoutiao.news.R;

/**
 * Sets the gold-coin reminder: at the model's time a notification asks the user to collect coins.
 * Setting it again replaces the earlier alarm.
 */
public class GoldCoinsAlarmScheduler {

    public static void schedule(Context context, GoldCoinsAlarmModel model) {
        // Request code 0 and the same explicit intent give the same PendingIntent on every call.
        // That sameness is why a new schedule call replaces the pending alarm instead of adding a
        // second one.
        PendingIntent reminder = PendingIntent.getBroadcast(context, 0,
                new Intent(context, Receiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // alarmTime is wall-clock epoch milliseconds under RTC_WAKEUP, so a time already past
        // fires at once. set lets the system batch the alarm, so it may fire somewhat late.
        am.set(AlarmManager.RTC_WAKEUP, model.alarmTime, reminder);
    }

    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Notification notification = new Notification.Builder(context)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(context.getString(R.string.gold_coins_alarm))
                    .setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE))
                    .setAutoCancel(true)
                    .build();
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(R.string.gold_coins_alarm, notification);
        }
    }
}
