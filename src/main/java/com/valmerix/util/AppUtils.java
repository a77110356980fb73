package com.valmerix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.text.Spanned;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;

import java.io.File;
import java.io.FileOutputStream;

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

    // Discuss (issues 10 and 12)

    private static final String[] QUOTES = {
            "The expert in anything was once a beginner.",
            "Small steps every day add up to big results.",
            "Learning never exhausts the mind.",
    };
    private static int quoteIndex;

    /** The next of the quotes shown while a list loads. */
    public static String getNextQuote(Context context) {
        quoteIndex = (quoteIndex + 1) % QUOTES.length;
        return QUOTES[quoteIndex];
    }

    /** Shows a first-run tip card until its flag in "show_demo" is set. */
    public static void showDemoCard(Context context, CardView card, String prefKey) {
        SharedPreferences prefs = context.getSharedPreferences("show_demo", Context.MODE_PRIVATE);
        card.setVisibility(prefs.getBoolean(prefKey, false) ? View.GONE : View.VISIBLE);
    }

    /** Opens a link that a post or a user gave, in whatever app handles it. */
    public static void openLink(Uri uri, Activity activity, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        FirebaseAnalytics.getInstance(activity).logEvent("open_link", bundle);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(activity.getPackageManager()) != null)
            activity.startActivity(intent);
        else
            Toast.makeText(activity, uri.toString(), Toast.LENGTH_SHORT).show();
    }

    /** Upvotes an answer for the signed-in user. */
    public static void upvoteAnswer(Activity activity, String answerId) {
        FirebaseAnalytics.getInstance(activity).logEvent("answer_upvote", null);
        CommonParams params = new CommonParams.Builder()
                .add("token", new UserSession(activity).getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("PostId", answerId)
                .build();
        RestClient.getNewApiInterface().upvoteAnswer(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(activity, false, true, "Forum_UpvotePost", params.toString()) {
                    @Override
                    public void success(StatusMessage data) {
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /** Takes back the signed-in user's upvote of an answer. */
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
        if (activity instanceof com.valmerix.activity.QuestionActivity)
            ((com.valmerix.activity.QuestionActivity) activity).editAnswer(postId);
    }

    public static void logShareEvent(Context context, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        FirebaseAnalytics.getInstance(context).logEvent("share", bundle);
    }

    public static void logShareClick(Context context, String source) {
        logShareEvent(context, source);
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
        return fromHtml("<b>" + TextUtils.htmlEncode(name) + "</b>");
    }

    /** 1500 as "1.5K", 2000000 as "2M". */
    public static String formatCount(long count) {
        if (count >= 1_000_000)
            return trimZero(count / 1_000_000.0) + "M";
        if (count >= 1_000)
            return trimZero(count / 1_000.0) + "K";
        return String.valueOf(count);
    }

    private static String trimZero(double value) {
        String text = String.format(java.util.Locale.US, "%.1f", value);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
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

    /** The invite card's texts: subscribers are thanked, others asked to invite friends. */
    public static void setReferralViews(Context context, TextView title, TextView statement, TextView refer, ImageView image, boolean isSubscribed) {
        title.setText(isSubscribed ? "Thanks for being a subscriber" : "Invite your friends");
        statement.setText("Share your code with friends and learn together.");
        refer.setText("Invite");
    }

    public static String stripHtmlTags(String html) {
        return fromHtml(html).toString().trim();
    }

    /** Shares a text with a picture of the activity's screen. */
    public static void shareScreenshot(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        View root = activity.getWindow().getDecorView().getRootView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            try {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new android.graphics.Canvas(bitmap));
                File file = new File(activity.getCacheDir(), "share.png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/png");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (Exception e) {
                Logger.log("shareScreenshot", String.valueOf(e));
            }
        }
        activity.startActivity(Intent.createChooser(intent, "Share using"));
    }

    public static void logProfileClick(Context context, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        FirebaseAnalytics.getInstance(context).logEvent("profile_click", bundle);
    }
}
