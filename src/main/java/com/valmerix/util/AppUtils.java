package com.valmerix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.os.Bundle;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.gatemech.R;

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

    // Courses (issue 5)

    /** The first word of the signed-in user's name, or "" without one. */
    public static String getFirstName(Context context) {
        String name = UserSession.getInstance(context).getName();
        if (TextUtils.isEmpty(name))
            return "";
        return name.trim().split(" ")[0];
    }

    /** Fills the subscription banner for the exam catName. */
    public static void setupAdBanner(Activity activity, ImageView icon, TextView title, TextView subtitle, TextView detail, TextView price, TextView offer, TextView button, String catName) {
        icon.setImageResource(R.drawable.courses_placeholder_image);
        title.setText(activity.getString(R.string.infinity_for_exam, catName));
        subtitle.setText(R.string.all_tests_all_videos_all_notes);
        detail.setText(R.string.all_that_you_need_to_study);
        price.setText("");
        offer.setText("");
        button.setText(R.string.upgrade_now);
    }

    /** Records a tap on a subscription banner, with where it was. */
    public static void logInfinityScreenView(Activity activity, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        FirebaseAnalytics.getInstance(activity).logEvent("Infinity_Screen_View", bundle);
    }

    /** Colours the status bar in the app's dark primary colour. */
    public static void setStatusBarTheme(Activity activity) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.colorPrimaryDark, activity.getTheme()));
    }

    /** Shows a demo card until the user has dismissed it, which is kept under key in "show_demo". */
    public static void hideDemoCard(Context context, View card, String key) {
        boolean dismissed = context.getSharedPreferences("show_demo", Context.MODE_PRIVATE).getBoolean(key, false);
        card.setVisibility(dismissed ? View.GONE : View.VISIBLE);
    }

    /** Without a session: back to the launcher, which offers the sign-in choice. */
    public static void googleOneTapSignIn(Activity activity) {
        activity.startActivity(new Intent(activity, com.valmerix.activity.SplashActivity.class));
    }

    private static int quoteIndex;

    /** The next of the app's study quotes, in turn, shown while a list loads. */
    public static String getNextQuote(Activity activity) {
        String[] quotes = activity.getResources().getStringArray(R.array.courses_quotes);
        return quotes[quoteIndex++ % quotes.length];
    }

    /** The dark-mode choice kept in the default preferences ("dark_mode_yes", "dark_mode_no" or ""). */
    public static String getDarkModePreference(Activity activity) {
        return androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity).getString("dark_mode", "");
    }

    /** A guest tapped an item: ask them to sign in, which opens the sign-in screen. */
    public static void onGuestContentClick(Activity activity) {
        onGuestActionClick(activity);
    }

    /** A guest tapped an action: ask them to sign in, which opens the sign-in screen. */
    public static void onGuestActionClick(Activity activity) {
        com.valmerix.commondialog.CommonDialog2.getInstance(activity).showDialog(null, activity.getString(R.string.sign_in_to_continue), activity.getString(R.string.sign_in), activity.getString(R.string.cancel), true, new com.valmerix.commondialog.CommonDialog2.CommonDialogListener() {
            @Override
            public void onPositiveClick() {
                activity.startActivity(new Intent(activity, com.valmerix.activity.LoginActivity.class));
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }
}
