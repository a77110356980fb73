package com.valmerix.util;

import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.gatemech.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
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

    // ---- Tests: the instructions screen and the test player ----

    public static void setStatusBarTheme(Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
    }

    public static String getLoadingMessage(Context context) {
        return context.getString(R.string.loading);
    }

    public static void logShareClick(Activity activity, String screen) {
        Bundle bundle = new Bundle();
        bundle.putString("screen", screen);
        FirebaseAnalytics.getInstance(activity).logEvent("share_click", bundle);
    }

    public static void logInfinityScreenView(Activity activity, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        FirebaseAnalytics.getInstance(activity).logEvent("infinity_screen_view", bundle);
    }

    public static Spanned htmlToSpanned(String html) {
        return fromHtml(html);
    }

    /** The part of text between start and end without leading and trailing white space. */
    public static CharSequence trimSequence(CharSequence text, int start, int end) {
        while (start < end && Character.isWhitespace(text.charAt(start))) start++;
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) end--;
        return text.subSequence(start, end);
    }

    public static boolean isNumeric(String text) {
        if (TextUtils.isEmpty(text)) return false;
        try {
            Double.parseDouble(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** 1 easy, 2 medium, 3 hard. */
    public static String getDifficultyLabel(int level) {
        switch (level) {
            case 1: return "Easy";
            case 2: return "Medium";
            case 3: return "Hard";
            default: return "";
        }
    }

    /** Shows the images of a piece of HTML one below the other, full width, in a dialog. */
    public static void showImagesFromHtml(Activity activity, String html) {
        Matcher matcher = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"]").matcher(html == null ? "" : html);
        LinearLayout images = new LinearLayout(activity);
        images.setOrientation(LinearLayout.VERTICAL);
        while (matcher.find()) {
            WebView image = new WebView(activity);
            image.getSettings().setBuiltInZoomControls(true);
            image.loadDataWithBaseURL("", "<img style='width:100%' src='" + matcher.group(1) + "'/>", "text/html", "UTF-8", "");
            images.addView(image);
        }
        if (images.getChildCount() == 0) return;
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(images);
        new AlertDialog.Builder(activity).setView(scroll).setCancelable(true).show();
    }

    /** Opens the first link (href) of a piece of HTML. */
    public static void openFirstLink(String html, Activity activity) {
        Matcher matcher = Pattern.compile("href\\s*=\\s*['\"]([^'\"]+)['\"]").matcher(html);
        if (!matcher.find()) throw new IllegalArgumentException("no link");
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(matcher.group(1))));
    }

    /** Closes the activity when it is the screen of that name. */
    public static void closeActivity(Activity activity, String name) {
        if (activity.getClass().getSimpleName().equals(name)) activity.finish();
    }

    // ---- The tests hub ----

    private static int quoteIndex;

    /** The next of the study quotes shown while a list loads. */
    public static String getNextQuote(Context context) {
        String[] quotes = context.getResources().getStringArray(R.array.loading_quotes);
        return quotes[quoteIndex++ % quotes.length];
    }

    public static String getLoadingText(Context context) {
        return getLoadingMessage(context);
    }

    public static void trackAdClick(Activity activity, String source) {
        logInfinityScreenView(activity, source);
    }

    /** The Infinity banner for the user's exam: what the package unlocks. */
    public static void setupAdBanner(Activity activity, ImageView image, TextView text, TextView subtext, TextView details,
                                     TextView header, TextView cta, TextView footer, String catName) {
        image.setImageResource(R.drawable.ic_mark_question_20dp);
        header.setText(R.string.valmerix_infinity);
        text.setText(activity.getString(R.string.unlock_all_of, catName));
        subtext.setText(R.string.all_tests_all_videos_all_notes);
        details.setText(R.string.all_that_you_need_to_study);
        cta.setText(R.string.view_plans);
        footer.setText(R.string.cancel_anytime);
    }

    public static void bindAdBanner(Activity activity, ImageView icon, TextView title, TextView subtitle, TextView description,
                                    TextView button, TextView badge, TextView footer, String catName) {
        setupAdBanner(activity, icon, title, subtitle, description, badge, button, footer, catName);
    }
}
