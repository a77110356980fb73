package com.valmerix.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.preference.PreferenceManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.payu.india.Model.PayuHashes;
import com.payu.paymentparamhelper.PaymentParams;
import com.valmerix.datamodels.UserData;
import java.security.MessageDigest;
import java.util.Date;
import android.text.TextUtils;
import com.valmerix.gatemech.R;
import android.webkit.WebView;
import android.widget.ScrollView;
import androidx.appcompat.app.AlertDialog;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.app.Dialog;
import android.view.WindowManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import androidx.core.content.FileProvider;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.valmerix.datamodels.BannerAd;
import java.io.File;
import java.io.FileOutputStream;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;

public class AppUtils {

    /** "WIFI", "MOBILE" or another network type's name, or "NONE" offline. */
    public static String getConnectionMode(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service, no active network, or a network that is not connected all count
        // as offline.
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
        // A null text gives an empty Spanned instead of throwing.
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    // Added for choosing an exam and joining courses.

    /** Colours the status bar in the app's dark primary colour. */
    public static void setStatusBarTheme(Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, com.valmerix.gatemech.R.color.colorPrimaryDark));
    }

    public static void showKeyboard(Activity activity, EditText editText) {
        // Focus is requested first so the keyboard has a view to type into.
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null)
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Activity activity, EditText editText) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null)
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** Opens a link that was clicked before sign-in (pref clicked_link) inside the app. */
    public static void handleDeepLink(Uri uri, Activity activity, String source) {
        // Limiting the intent to this package keeps the link inside the app. When no screen here
        // handles it, the link is only logged and nothing opens.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(activity.getPackageName());
        intent.putExtra("source", source);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.log("DeepLink", "No screen for " + uri);
        }
    }

    // ---- Learn tab ----

    private static final String[] QUOTES = {
            "Small steps every day add up to big results.",
            "The expert in anything was once a beginner.",
            "Practice makes progress.",
            "Learning never exhausts the mind.",
    };
    private static int quoteIndex;

    /** A quote for loading screens; each call gives the next one. */
    public static String getNextQuote(Context context) {
        // The index moves on before it is read, so the first call gives QUOTES[1], and after the
        // last quote it wraps to 0. The index is static, so all screens share one sequence until
        // the process restarts.
        quoteIndex = (quoteIndex + 1) % QUOTES.length;
        return QUOTES[quoteIndex];
    }

    public static Spanned htmlToSpanned(String html) {
        return fromHtml(html);
    }

    /** The first word of the signed-in user's name. */
    public static String getFirstName(Context context) {
        String name = UserSession.getInstance(context).getName();
        if (name == null)
            return "";
        // Outer spaces are trimmed first: "  Sam Lee " gives "Sam". A name without a space is
        // returned whole, and an empty name gives "".
        return name.trim().split(" ")[0];
    }

    /** The app's own dark-mode setting: "dark_mode_yes" or "dark_mode_no". */
    public static String getDarkMode(Context context) {
        // An unset key reads as "dark_mode_no" here, but as "" in getDarkModePreference.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("dark_mode", "dark_mode_no");
    }

    public static boolean getValmerixBoolean(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static void saveValmerixBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    /** Shows a walkthrough card until the user has dismissed it (show_demo key), hides it after. */
    public static void hideDemoCard(Context context, View card, String key) {
        // The flag defaults to false, so the card shows until the key is set to true in
        // "show_demo".
        boolean seen = context.getSharedPreferences("show_demo", Context.MODE_PRIVATE).getBoolean(key, false);
        card.setVisibility(seen ? View.GONE : View.VISIBLE);
    }

    public static void logBasicEvent(Activity activity, String screen, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("Screen_Name", screen);
        bundle.putString("Type", type);
        FirebaseAnalytics.getInstance(activity).logEvent("Basic_Event", bundle);
    }

    public static void logContentClickEvent(Activity activity, String screen, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("Screen_Name", screen);
        bundle.putString("Type", type);
        FirebaseAnalytics.getInstance(activity).logEvent("Content_Click", bundle);
    }

    public static void logAdClick(Activity activity, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("Source", source);
        FirebaseAnalytics.getInstance(activity).logEvent("Ad_Click", bundle);
    }

    public static void logInfinityScreenView(Activity activity, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("Source", source);
        FirebaseAnalytics.getInstance(activity).logEvent("Infinity_Screen_View", bundle);
    }

    /** Opens the app's page on the Play Store. */
    public static void openPlayStore(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    /** Fills the premium ad with the exam's name. */
    public static void setUpInfinityAdViews(Activity activity, LinearLayout layout, TextView title, TextView subtitle,
                                            TextView button, ImageView image, ImageView logo, TextView badge, String catName) {
        title.setText("Everything you need for " + catName);
        subtitle.setText("All tests, all videos, all notes for " + catName);
        button.setText("Get Infinity");
        badge.setText("Infinity");
        layout.setVisibility(View.VISIBLE);
    }

    /** Fills the referral card; subscribers are asked to share, others to earn money by inviting. */
    public static void setUpReferralCard(Activity activity, TextView title, TextView subtitle, TextView button,
                                         ImageView icon, boolean isSubscribed) {
        if (isSubscribed) {
            title.setText("Share Valmerix with friends");
            subtitle.setText("Help your friends prepare too");
            button.setText("Share");
        } else {
            title.setText("Invite friends and earn Valmerix money");
            subtitle.setText("You both get money off Infinity");
            button.setText("Invite");
        }
    }

    /** Marks today's streak as completed, so the completion is sent once a day. */
    public static void callStreakCompleteApi(Activity activity, Date date) {
        activity.getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE).edit().putBoolean("streak_complete_api_call", true).apply();
    }

    /** Marks today's first open of the streak, so it is sent once a day. */
    public static void callStreakFirstOpenApi(Activity activity, Date date) {
        activity.getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE).edit().putBoolean("streak_complete_first_open_call", true).apply();
    }

    // ---- Subscription page and payment ----

    /** Keeps a JSON text under a key in the default preferences. */
    public static void saveList(Context context, String key, String json) {
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, json).apply();
    }

    public static boolean isNumeric(String text) {
        // Blank text is not a number. Anything Double.parseDouble accepts counts, such as " 2 ",
        // "1e3" or "NaN".
        if (text == null || text.trim().isEmpty())
            return false;
        try {
            Double.parseDouble(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Remembers where the user came from, for the page-open events. */
    public static void logSource(Context context, String source) {
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putString("source", source).apply();
    }

    /** The part of text between start and end without the white space at its ends. */
    public static CharSequence trimSequence(CharSequence text, int start, int end) {
        // The result stays within [start, end), and both bounds must lie inside text. When
        // everything is white space the result is empty.
        while (start < end && Character.isWhitespace(text.charAt(start)))
            start++;
        while (end > start && Character.isWhitespace(text.charAt(end - 1)))
            end--;
        return text.subSequence(start, end);
    }

    /** "Includes: N Docs, N Tests, N Videos", leaving out the counts that are 0. */
    public static String includesText(String docs, String tests, String videos) {
        StringBuilder sb = new StringBuilder();
        String[][] parts = {{docs, "Docs"}, {tests, "Tests"}, {videos, "Videos"}};
        for (String[] p : parts) {
            // Only null, "" and exactly "0" are left out. For example, ("3", "0", "5") gives
            // "Includes: 3 Docs, 5 Videos", and all three left out gives "Includes: " alone.
            if (p[0] == null || p[0].equals("0") || p[0].isEmpty())
                continue;
            if (sb.length() > 0)
                sb.append(", ");
            sb.append(p[0]).append(' ').append(p[1]);
        }
        return "Includes: " + sb;
    }

    /** Focuses a field and opens the soft keyboard for it. */
    public static void showKeyboard(android.app.Activity activity, android.view.View view) {
        view.requestFocus();
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(view, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
    }

    /** PayU's SHA-512 hashes of a payment, made with the merchant salt. */
    public static com.payu.india.Model.PayuHashes generatePayuHashes(com.payu.paymentparamhelper.PaymentParams p, String salt) {
        // Payments without user credentials are hashed with the word "default" in their place.
        String credentials = p.getUserCredentials() == null ? "default" : p.getUserCredentials();
        com.payu.india.Model.PayuHashes hashes = new com.payu.india.Model.PayuHashes();
        // PayU fixes the field order and the "|" separators. After udf5 come five empty fields and
        // then the salt. Null udf values are hashed as empty, not as "null". Any change here stops
        // matching the hash PayU computes.
        hashes.setPaymentHash(sha512(p.getKey() + "|" + p.getTxnId() + "|" + p.getAmount() + "|" + p.getProductInfo() + "|"
                + p.getFirstName() + "|" + p.getEmail() + "|" + nz(p.getUdf1()) + "|" + nz(p.getUdf2()) + "|" + nz(p.getUdf3()) + "|"
                + nz(p.getUdf4()) + "|" + nz(p.getUdf5()) + "||||||" + salt));
        hashes.setPaymentRelatedDetailsForMobileSdkHash(sha512(p.getKey() + "|payment_related_details_for_mobile_sdk|" + credentials + "|" + salt));
        hashes.setVasForMobileSdkHash(sha512(p.getKey() + "|vas_for_mobile_sdk|default|" + salt));
        return hashes;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String sha512(String text) {
        try {
            // The bytes are always UTF-8, so the hash does not depend on the device's charset.
            // Each byte becomes two lowercase hex digits, 128 characters in all.
            byte[] digest = java.security.MessageDigest.getInstance("SHA-512").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest)
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            // A missing SHA-512 becomes an unchecked exception, so callers have no checked
            // exception to handle.
            throw new IllegalStateException(e);
        }
    }

    // ---- Content pages and account screens ----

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
        // The footer is cleared, so nothing from an earlier use of the view remains.
        footer.setText("");
    }

    // Courses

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

    /** Without a session: back to the launcher, which offers the sign-in choice. */
    public static void googleOneTapSignIn(Activity activity) {
        activity.startActivity(new Intent(activity, com.valmerix.activity.SplashActivity.class));
    }

    /** The dark-mode choice kept in the default preferences ("dark_mode_yes", "dark_mode_no" or ""). */
    public static String getDarkModePreference(Activity activity) {
        // An unset key reads as "" here, unlike getDarkMode, which gives "dark_mode_no".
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

    // ---- Tests: the instructions screen and the test player ----


    public static String getLoadingMessage(Context context) {
        return context.getString(R.string.loading);
    }

    public static void logShareClick(Activity activity, String screen) {
        Bundle bundle = new Bundle();
        bundle.putString("screen", screen);
        FirebaseAnalytics.getInstance(activity).logEvent("share_click", bundle);
    }





    /** 1 easy, 2 medium, 3 hard. */
    public static String getDifficultyLabel(int level) {
        // Any other level gives "".
        switch (level) {
            case 1: return "Easy";
            case 2: return "Medium";
            case 3: return "Hard";
            default: return "";
        }
    }

    /** Shows the images of a piece of HTML one below the other, full width, in a dialog. */
    public static void showImagesFromHtml(Activity activity, String html) {
        // Only src values in single or double quotes are found. Each image gets its own zoomable
        // WebView, and HTML without images shows no dialog.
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
        // html must not be null. HTML without an href throws, so callers have to catch that.
        Matcher matcher = Pattern.compile("href\\s*=\\s*['\"]([^'\"]+)['\"]").matcher(html);
        if (!matcher.find()) throw new IllegalArgumentException("no link");
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(matcher.group(1))));
    }

    /** Closes the activity when it is the screen of that name. */
    public static void closeActivity(Activity activity, String name) {
        // The simple class name is compared, so a subclass with a different name stays open.
        if (activity.getClass().getSimpleName().equals(name)) activity.finish();
    }

    // ---- The tests hub ----



    public static String getLoadingText(Context context) {
        return getLoadingMessage(context);
    }




    // Added for the scorecard and profiles.



    public static void showKeyboard(Context context, View view) {
        // Unlike the Activity overloads, this does not request focus. The view should already have
        // it, or the keyboard may not open.
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null)
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }


    /** The signed-in user's level, as the server last sent it. */
    public static int getUserLevel(Context context) {
        UserData userData = new UserSession(context).getUserData();
        // Without user data the level is 0. The server's value is narrowed to int.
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
        // Without an app for market: links, the Play Store web page opens instead.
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
        // An empty preference skips the in-house banner. Text that is not valid JSON for BannerAd
        // makes Gson throw.
        BannerAd bannerAd = TextUtils.isEmpty(bannerData) ? null : new Gson().fromJson(bannerData, BannerAd.class);
        // A saved banner without an image falls back to the Infinity banner.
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
    /** Shares the text with a screenshot of the screen; without a screenshot, the text alone. */
    public static void shareScreenshot(Activity activity, String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text);
        try {
            View root = activity.getWindow().getDecorView().getRootView();
            // The window has to be laid out: a width or height of 0 makes createBitmap throw. That
            // is caught below, and the text is then shared alone.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The external cache is used when it exists, otherwise the internal one, so the
            // FileProvider's paths must cover both. The fixed name means each share overwrites the
            // last screenshot.
            File file = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), "screenshot.jpeg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            // The type only becomes image/jpeg once the file is written and has a URI. Any earlier
            // failure leaves a text/plain share.
            share.setType("image/jpeg");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            // The receiving app can only read the content URI with this grant.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.startActivity(Intent.createChooser(share, "Share using"));
    }


    public static void logShareClick(Context context, String source) {
        // This logs "Share_Click", while the Activity overload logs "share_click". Analytics
        // treats them as two event names.
        logShareEvent(context, source);
    }

    public static void trackGaScreen(Context context, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("Screen_Name", screenName);
        FirebaseAnalytics.getInstance(context).logEvent("Screen_View", bundle);
    }

    /** The text cut to at most max characters, with "..." when it was cut. */
    public static String truncate(String text, int max) {
        // max must not be negative. The result can be up to max + 3 characters: ("Hello world", 5)
        // gives "Hello...". Null gives "".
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
        // Every space in the url becomes "+" before loading.
        Picasso.get().load(url.replace(" ", "+")).placeholder(R.mipmap.user_icon_placeholder).into(image);
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    // Discuss



    /** Shows a first-run tip card until its flag in "show_demo" is set. */
    public static void showDemoCard(Context context, CardView card, String prefKey) {
        SharedPreferences prefs = context.getSharedPreferences("show_demo", Context.MODE_PRIVATE);
        // This reads the same "show_demo" flags as hideDemoCard: the card shows until its key is
        // true.
        card.setVisibility(prefs.getBoolean(prefKey, false) ? View.GONE : View.VISIBLE);
    }

    /** Opens a link that a post or a user gave, in whatever app handles it. */
    public static void openLink(Uri uri, Activity activity, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        FirebaseAnalytics.getInstance(activity).logEvent("open_link", bundle);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // When no app can open the link, its text is shown as a toast instead.
        if (intent.resolveActivity(activity.getPackageManager()) != null)
            activity.startActivity(intent);
        else
            Toast.makeText(activity, uri.toString(), Toast.LENGTH_SHORT).show();
    }

    /** Upvotes an answer for the signed-in user; the profile's upvoted list hears of it. */
    public static void upvoteAnswer(Activity activity, String answerId) {
        FirebaseAnalytics.getInstance(activity).logEvent("answer_upvote", null);
        // The session token is read when the request is built, so it belongs to whoever is signed
        // in at that moment.
        CommonParams params = new CommonParams.Builder()
                .add("token", new UserSession(activity).getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("PostId", answerId)
                .build();
        RestClient.getNewApiInterface().upvoteAnswer(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(activity, false, true, "Forum_UpvotePost", params.toString()) {
                    @Override
                    public void success(StatusMessage data) {
                        // Only success sends "upvote_updated". A failed call changes nothing and
                        // tells no one.
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("upvote_updated"));
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /** Takes back the signed-in user's upvote of an answer; the profile's upvoted list hears of it. */
    public static void removeUpvote(Activity activity, String answerId) {
        FirebaseAnalytics.getInstance(activity).logEvent("answer_remove_upvote", null);
        CommonParams params = new CommonParams.Builder()
                .add("token", new UserSession(activity).getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("PostId", answerId)
                .build();
        RestClient.getNewApiInterface().removeUpvote(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(activity, false, true, "Forum_RemoveUpvote", params.toString()) {
                    @Override
                    public void success(StatusMessage data) {
                        // As with upvoting, only success sends "upvote_updated".
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("upvote_updated"));
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * The "edit answer" choice of the question page's "already answered" dialog: opens the user's
     * earlier answer, by its post id, for editing.
     */
    public static void upvoteForumPost2(Activity activity, String postId) {
        // Outside QuestionActivity this call does nothing.
        if (activity instanceof com.valmerix.activity.QuestionActivity)
            ((com.valmerix.activity.QuestionActivity) activity).editAnswer(postId);
    }



    public static void logContentClick(Context context, String source, String contentType) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putString("content_type", contentType);
        FirebaseAnalytics.getInstance(context).logEvent("content_click", bundle);
    }

    public static void logSubscriptionClick(Context context, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        FirebaseAnalytics.getInstance(context).logEvent("subscription_click", bundle);
    }

    /** A user's name in bold. */
    public static CharSequence formatUserName(String name, Context context) {
        // The name is escaped, so any markup in it shows as text inside the bold.
        return fromHtml("<b>" + TextUtils.htmlEncode(name) + "</b>");
    }


    private static String trimZero(double value) {
        String text = String.format(java.util.Locale.US, "%.1f", value);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }


    /** The invite card's texts: subscribers are thanked, others asked to invite friends. */
    public static void setReferralViews(Context context, TextView title, TextView statement, TextView refer, ImageView image, boolean isSubscribed) {
        title.setText(isSubscribed ? "Thanks for being a subscriber" : "Invite your friends");
        statement.setText("Share your code with friends and learn together.");
        refer.setText("Invite");
    }

    public static String stripHtmlTags(String html) {
        // For example, "<p>Hi</p>" gives "Hi", and null gives "".
        return fromHtml(html).toString().trim();
    }


    public static void logProfileClick(Context context, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        FirebaseAnalytics.getInstance(context).logEvent("profile_click", bundle);
    }
}
