package com.valmerix.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.WindowManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.valmerix.datamodels.BannerAd;
import com.valmerix.datamodels.UserData;
import com.valmerix.gatemech.R;

import java.io.File;
import java.io.FileOutputStream;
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

    // Added for the scorecard and profiles (issues 8 and 11).

    /** The next of the loading quotes, in turn; the place is kept in the default preferences. */
    public static String getNextQuote(Context context) {
        String[] quotes = context.getResources().getStringArray(R.array.loading_quotes);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int index = prefs.getInt("quote_index", 0) % quotes.length;
        prefs.edit().putInt("quote_index", index + 1).apply();
        return quotes[index];
    }

    public static boolean isNumeric(String text) {
        if (TextUtils.isEmpty(text))
            return false;
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null)
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** The first word of the signed-in user's name, or "" without one. */
    public static String getFirstName(Context context) {
        String name = new UserSession(context).getName();
        return TextUtils.isEmpty(name) ? "" : name.trim().split(" ")[0];
    }

    /** The signed-in user's level, as the server last sent it. */
    public static int getUserLevel(Context context) {
        UserData userData = new UserSession(context).getUserData();
        return userData == null ? 0 : (int) userData.getLevelNew();
    }

    public static void logInfinityScreenView(Context context, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("Source", source);
        FirebaseAnalytics.getInstance(context).logEvent("Infinity_Screen_View", bundle);
    }

    public static void logShareEvent(Context context, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("Source", source);
        FirebaseAnalytics.getInstance(context).logEvent("Share_Click", bundle);
    }

    public static void openPlayStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        if (intent.resolveActivity(context.getPackageManager()) == null)
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * The upsell banner: the in-house banner saved in "banner_data" when there is one (its image),
     * otherwise the Infinity banner with the category's name.
     */
    public static void setupAdBanner(Activity activity, LinearLayout infinityBanner, TextView mainText, TextView subText, TextView subText2,
                                     ImageView logo, ImageView bannerImage, TextView startText, String catName) {
        String bannerData = PreferenceManager.getDefaultSharedPreferences(activity).getString("banner_data", "");
        BannerAd bannerAd = TextUtils.isEmpty(bannerData) ? null : new Gson().fromJson(bannerData, BannerAd.class);
        if (bannerAd != null && !TextUtils.isEmpty(bannerAd.getImage())) {
            infinityBanner.setVisibility(View.GONE);
            bannerImage.setVisibility(View.VISIBLE);
            Picasso.get().load(bannerAd.getImage()).into(bannerImage);
        } else {
            bannerImage.setVisibility(View.GONE);
            infinityBanner.setVisibility(View.VISIBLE);
            logo.setVisibility(View.VISIBLE);
            mainText.setText(activity.getString(R.string.infinity_package_of, catName));
            subText.setText(R.string.all_tests_all_videos_all_notes);
            subText2.setText(R.string.one_plan_for_everything);
            startText.setText(R.string.start_now);
        }
    }

    /**
     * Shares a screenshot of the activity with the text: the window drawn into a JPEG in the cache,
     * handed over through the FileProvider. Throws when it can't be made, so callers fall back to
     * text.
     */
    public static void shareScreenshot(Activity activity, String text) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), "screenshot.jpeg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_TEXT, text);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(share, "Share using"));
    }

    /** Colours the status bar with the app's dark primary colour. */
    public static void setStatusBarTheme(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.colorPrimaryDark));
    }

    public static void logShareClick(Context context, String source) {
        logShareEvent(context, source);
    }

    public static void trackGaScreen(Context context, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("Screen_Name", screenName);
        FirebaseAnalytics.getInstance(context).logEvent("Screen_View", bundle);
    }

    /** The text cut to at most max characters, with "..." when it was cut. */
    public static String truncate(String text, int max) {
        if (text == null || text.length() <= max)
            return text == null ? "" : text;
        return text.substring(0, max) + "...";
    }

    /** A count as shown to users: 950, 1.2K, 3.4M. */
    public static String formatCount(long count) {
        if (count < 1000)
            return String.valueOf(count);
        if (count < 1000000)
            return new java.text.DecimalFormat("#.#").format(count / 1000.0) + "K";
        return new java.text.DecimalFormat("#.#").format(count / 1000000.0) + "M";
    }

    /** The picture at the url, full screen in a dialog. */
    public static void showFullImageDialog(Activity activity, String url) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_full_image);
        ImageView image = dialog.findViewById(R.id.fullimage);
        Picasso.get().load(url.replace(" ", "+")).placeholder(R.mipmap.user_icon_placeholder).into(image);
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
