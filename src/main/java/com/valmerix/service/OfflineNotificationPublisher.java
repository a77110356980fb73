/*
 * Shows one server-provided notification per alarm and then arms the next. Each broadcast displays
 * its title and description. A tap opens the link in whatever app handles it, or HomeActivity when
 * there is no link. The JSON list is kept in the offline_notifications file and the position in
 * the default preferences under next_notification_index. Each delivered alarm therefore advances
 * the series by one entry until the list runs out.
 */
package com.valmerix.service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmerix.activity.HomeActivity;
import com.valmerix.gatemech.R;
import com.valmerix.util.OfflineNotification;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Raises one of the notifications fetched by getOfflineNotifications (extras "title", "desc",
 * "link", "image", "type", "name"), then schedules the next one of the stored list
 * (offline_notifications "offline_data", default prefs "next_notification_index").
 */
public class OfflineNotificationPublisher extends BroadcastReceiver {
    private static final int REQUEST_CODE = 600;

    @Override
    public void onReceive(Context context, Intent intent) {
        String link = intent.getStringExtra("link");
        // A null or empty link falls back to the home screen.
        Intent target = !TextUtils.isEmpty(link) ? new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                : new Intent(context, HomeActivity.class);
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, MyNotificationPublisher.createChannel(context))
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("desc"))
                .setSmallIcon(R.drawable.course_noti)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, REQUEST_CODE, target,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(REQUEST_CODE, builder.build());
        // Scheduling happens after the current notification is shown, so each alarm produces the
        // next one in the chain.
        scheduleNext(context);
    }

    private void scheduleNext(Context context) {
        SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String json = context.getSharedPreferences("offline_notifications", Context.MODE_PRIVATE).getString("offline_data", null);
        // Without a stored list, nothing more is scheduled and the chain ends.
        if (json == null)
            return;
        ArrayList<OfflineNotification> list = new Gson().fromJson(json, new TypeToken<ArrayList<OfflineNotification>>() {
        }.getType());
        int index = defaultPreferences.getInt("next_notification_index", 0);
        // Past the end of the list the chain stops; with three entries, index 3 schedules nothing.
        if (list == null || index >= list.size())
            return;
        OfflineNotification notification = list.get(index);
        // The index advances before the time is parsed, so an entry whose time fails to parse is
        // skipped, and with no alarm set the chain stops there.
        defaultPreferences.edit().putInt("next_notification_index", index + 1).apply();
        // The pattern uses a 12-hour clock with an AM/PM marker, parsed in the US locale so the
        // marker is read the same whatever the device language.
        DateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        try {
            Date date = format.parse(notification.getTime());
            Intent alarmIntent = new Intent(context, OfflineNotificationPublisher.class);
            alarmIntent.putExtra("link", notification.getLinks());
            alarmIntent.putExtra("desc", notification.getDescription());
            alarmIntent.putExtra("title", notification.getTitle());
            alarmIntent.putExtra("image", notification.getImg());
            alarmIntent.putExtra("type", notification.getType());
            alarmIntent.putExtra("name", notification.getNotificationTypeName());
            // This uses the same request code as the notification; FLAG_ONE_SHOT lets the
            // PendingIntent be sent only once.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, alarmIntent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // set is inexact, so delivery may come somewhat after the stored time; a time already
            // past is delivered right away.
            alarm.set(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
