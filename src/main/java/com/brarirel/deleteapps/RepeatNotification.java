/*
 * Posts a reminder each time its broadcast arrives, but only while the STATUSBAR column of the
 * stored setting holds the text true. Tapping the reminder opens MainActivity and dismisses the
 * notification. It posts under id 2 on the channel from NotificationListener.createChannel, so it
 * never replaces the storage notification.
 */
package com.brarirel.deleteapps;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.brarirel.deleteapps.activity.MainActivity;
import com.brarirel.deleteapps.dao.SettingDAO;

/**
 * Fired by the daily alarm that MainActivity sets: shows a reminder that opens MainActivity while
 * the STATUSBAR setting is "true".
 */
public class RepeatNotification extends BroadcastReceiver {
    public static final int NOTIFICATION_ID = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Setting values are stored as text, so the check compares with the string true; false or
        // any other value ends the broadcast with nothing shown.
        if (!new SettingDAO(context).getSetting().getStatusBar().equals("true")) {
            return;
        }
        Intent open = new Intent(context, MainActivity.class);
        // A receiver's context has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT lets request code 0 reuse any earlier PendingIntent for the same
        // intent and refreshes its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, NotificationListener.createChannel(context))
                .setSmallIcon(R.drawable.android)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.nhac_nho_noi_dung))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }
}
