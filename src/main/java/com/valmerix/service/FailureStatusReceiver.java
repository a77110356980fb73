/*
 * Posts a payment-failure reminder when its broadcast arrives, unless failed_status is stored as
 * false. The plan's title and id come from the intent extras, with the failed_bundle_title and
 * failed_bundle_id preferences as fallbacks. Tapping the notification opens
 * SubscriptionPaymentActivity for the stored catId and that plan.
 */
package com.valmerix.service;

import android.app.Notification;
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

import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.gatemech.R;

/**
 * One hour after a failed payment: reminds the user of the plan that failed (extras "bundleId"
 * and "bundleTitle", or the failed_* preferences) and opens its subscription page on a tap.
 */
public class FailureStatusReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "payment_status";

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The flag defaults to true, so a reminder is shown unless false was stored under
        // failed_status.
        if (!prefs.getBoolean("failed_status", true))
            return;
        String title = intent.getStringExtra("bundleTitle");
        // An empty title counts as missing; the default string is used only when the preference is
        // absent too.
        if (title == null || title.isEmpty())
            title = prefs.getString("failed_bundle_title", context.getString(R.string.valmerix_infinity));
        // A bundleId extra is used as given; without it the stored id applies, and without that,
        // 0.
        int bundleId = intent.getIntExtra("bundleId", prefs.getInt("failed_bundle_id", 0));

        Intent open = new Intent(context, SubscriptionPaymentActivity.class);
        open.putExtra("catId", prefs.getString("catId", "0"));
        open.putExtra("catName", title);
        open.putExtra("bundleId", bundleId);
        open.putExtra("source", "Payment Failure Reminder");
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The fixed request code, also used as the notify id, makes each reminder replace the
        // previous one and, through FLAG_UPDATE_CURRENT, its PendingIntent's extras, instead of
        // stacking.
        PendingIntent contentIntent = PendingIntent.getActivity(context, -273, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating a channel that already exists leaves it
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Payment status", NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_large_new)
                .setContentTitle("Your payment did not go through")
                .setContentText("Tap to complete your purchase of " + title)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        manager.notify(-273, notification);
    }
}
