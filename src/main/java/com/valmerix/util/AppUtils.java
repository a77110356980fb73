package com.valmerix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.text.Spanned;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class AppUtils {

    /** "WIFI", "MOBILE" or another network type's name, or "NONE" offline. */
    public static String getConnectionMode(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
            return "NONE";
        return info.getTypeName();
    }

    /** Google sign-in needs Google Play services on the device. */
    public static boolean isGoogleSignInSupported(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    // ---- Content pages and account screens (issues 6 and 15) ----

    /** Lets the screen draw under a light status bar; the theme decides the colours. */
    public static void setStatusBarTheme(android.app.Activity activity) {
        activity.getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(activity, com.valmerix.gatemech.R.color.colorPrimaryDark));
    }

    private static final String[] QUOTES = {
            "Success is the sum of small efforts, repeated day in and day out.",
            "The expert in anything was once a beginner.",
            "Learning never exhausts the mind.",
            "Practice makes progress."};
    private static int quoteIndex = -1;

    /** The next line of the rotating quotes shown while a page loads. */
    public static String getNextQuote(Context context) {
        quoteIndex = (quoteIndex + 1) % QUOTES.length;
        return QUOTES[quoteIndex];
    }

    /** Records a tap on an Infinity banner, with where it was shown. */
    public static void trackAdClick(android.app.Activity activity, String source) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("source", source);
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(activity).logEvent("Infinity_ad_click", bundle);
    }

    /** Fills an Infinity banner for the user's exam. */
    public static void bindAdBanner(android.app.Activity activity, android.widget.ImageView icon, android.widget.TextView title,
                                    android.widget.TextView subtitle, android.widget.TextView description, android.widget.TextView button,
                                    android.widget.TextView badge, android.widget.TextView footer, String catName) {
        icon.setImageResource(com.valmerix.gatemech.R.drawable.ic_valmerix_80dp);
        badge.setText(com.valmerix.gatemech.R.string.app_name);
        title.setText(activity.getString(com.valmerix.gatemech.R.string.unlock_everything_in, catName));
        subtitle.setText(com.valmerix.gatemech.R.string.all_tests_all_videos_all_notes);
        description.setText(com.valmerix.gatemech.R.string.all_that_you_need_to_study);
        button.setText(com.valmerix.gatemech.R.string.view_plans);
        footer.setText("");
    }
}
