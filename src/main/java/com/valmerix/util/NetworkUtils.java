/*
 * Answers whether the device has a connected active network.
 */
package com.valmerix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    private final Context context;

    private NetworkUtils(Context context) {
        // Keeps the application context, so an instance holds on to no activity.
        this.context = context.getApplicationContext();
    }

    public static NetworkUtils getInstance(Context context) {
        // Each call builds a new instance; nothing is shared between calls.
        return new NetworkUtils(context);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service the result is offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
