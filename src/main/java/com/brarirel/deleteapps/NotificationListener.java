/*
 * Builds or removes the ongoing storage notification from the extras of a broadcast, such as the
 * one SettingActivity sends when its icon switch changes. onReceive posts and cancels under the
 * same fixed id, so each new broadcast replaces or removes the earlier notification rather than
 * adding another. createChannel is also called by RepeatNotification, so both notifications share
 * one channel.
 */
package com.brarirel.deleteapps;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Shows the storage notification when "CancelNotification" is "OK" (free and total internal storage
 * in "BoNhoTrong" and "TongBoNho", in GB, and the app count in "TongApp"); cancels it otherwise.
 */
public class NotificationListener extends BroadcastReceiver {
    /**
     * Channel id used by both notifications of the app, through createChannel.
     */
    public static final String CHANNEL_ID = "deleteapps";
    /**
     * A fixed id, so notify replaces and cancel removes this one notification; RepeatNotification
     * posts under 2, so the two never overwrite each other.
     */
    public static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Calling equals on the literal guards against a missing extra: null, like any value other
        // than OK, goes to the cancel branch instead of throwing.
        if (!"OK".equals(intent.getStringExtra("CancelNotification"))) {
            notificationManager.cancel(NOTIFICATION_ID);
            return;
        }
        // A missing string extra is concatenated as the text null, and a missing TongApp counts as
        // 0.
        String storage = context.getString(R.string.bo_nho_trong) + " " + intent.getStringExtra("BoNhoTrong")
                + " GB/" + intent.getStringExtra("TongBoNho") + " GB";
        String apps = context.getString(R.string.tong) + " " + intent.getIntExtra("TongApp", 0) + " "
                + context.getString(R.string.ung_dung);
        // setOngoing keeps the notification in the shade until a later broadcast cancels it.
        notificationManager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, createChannel(context))
                .setSmallIcon(R.drawable.android)
                .setContentTitle(storage)
                .setContentText(apps)
                .setOngoing(true)
                .build());
    }

    /**
     * The app's one notification channel, which Android 8 and later need before anything shows.
     */
    public static String createChannel(Context context) {
        // Below Android 8 there are no channels, yet the id is still returned because
        // NotificationCompat.Builder takes one on every version; creating the same channel again
        // does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        return CHANNEL_ID;
    }
}
