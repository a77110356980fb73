package com.valmerix.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.valmerix.gatemech.R;

/**
 * Raises a local reminder that an alarm scheduled: extras "title", "text", "icon" (a drawable) and
 * "intent" (the screen the notification opens, given the item's "courseId", "conId", "catId",
 * "catName", "contentType" or "quizId"), under the id in NOTIFICATION_ID. A reminder that names no
 * exam (the premium ones) opens its screen for the learner's exam, which the Learn tab stores.
 */
public class MyNotificationPublisher extends BroadcastReceiver {
    public static final String NOTIFICATION_ID = "notification_id";
    static final String CHANNEL_ID = "reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Id 0 when absent. The id is both the notification id and the PendingIntent request code,
        // so one id means one visible notification with the latest extras.
        int id = intent.getIntExtra(NOTIFICATION_ID, 0);
        Intent target = intent.getParcelableExtra("intent");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, createChannel(context))
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("text"))
                .setSmallIcon(intent.getIntExtra("icon", R.drawable.course_noti))
                .setAutoCancel(true);
        if (target != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Reminders without an exam open the learner's stored exam. "0" stands in when none is
            // stored.
            if (!intent.hasExtra("catId"))
                target.putExtra("catId", prefs.getString("catId", "0")).putExtra("catName", prefs.getString("catName", "0"));
            // Only keys present on the alarm intent are copied, and they override the stored exam.
            // Long values stay Long. Anything else, ints included, arrives as a String, so the
            // opened screen must read those as strings.
            for (String key : new String[]{"courseId", "conId", "contentType", "quizId", "catId", "catName"}) {
                Object value = intent.getExtras().get(key);
                if (value instanceof Long)
                    target.putExtra(key, (Long) value);
                else if (value != null)
                    target.putExtra(key, value.toString());
            }
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(context, id, target,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, builder.build());
    }

    static String createChannel(Context context) {
        // Channels exist only from Android O. Creating an existing channel again does not
        // duplicate it, so this runs on every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reminders",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        return CHANNEL_ID;
    }
}
