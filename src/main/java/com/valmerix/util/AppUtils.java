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

    // ---- Subscription page and payment (issues 13 and 14) ----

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

    /** Keeps a JSON text under a key in the default preferences. */
    public static void saveList(Context context, String key, String json) {
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, json).apply();
    }

    public static boolean isNumeric(String text) {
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

    /** Opens an app link in the screen that can show it, or else in the browser. */
    public static void handleDeepLink(android.net.Uri uri, android.app.Activity activity, String source) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, uri);
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }

    /** "dark_mode_yes" when the night theme is on, else "dark_mode_no". */
    public static String getDarkMode(Context context) {
        int night = context.getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
        return night == android.content.res.Configuration.UI_MODE_NIGHT_YES ? "dark_mode_yes" : "dark_mode_no";
    }

    /** The part of text between start and end without the white space at its ends. */
    public static CharSequence trimSequence(CharSequence text, int start, int end) {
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

    /** Status bar in the screen's colour, with dark icons in day mode. */
    public static void setStatusBarTheme(android.app.Activity activity) {
        android.view.Window window = activity.getWindow();
        window.setStatusBarColor(android.graphics.Color.WHITE);
        if (getDarkMode(activity).equals("dark_mode_no"))
            window.getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** PayU's SHA-512 hashes of a payment, made with the merchant salt. */
    public static com.payu.india.Model.PayuHashes generatePayuHashes(com.payu.paymentparamhelper.PaymentParams p, String salt) {
        String credentials = p.getUserCredentials() == null ? "default" : p.getUserCredentials();
        com.payu.india.Model.PayuHashes hashes = new com.payu.india.Model.PayuHashes();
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
            byte[] digest = java.security.MessageDigest.getInstance("SHA-512").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest)
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
