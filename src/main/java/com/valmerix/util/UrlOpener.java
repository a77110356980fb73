package com.valmerix.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Opens a web address in the browser. */
public class UrlOpener {
    public static void openUrl(Activity activity, String url) {
        // The system picks the app for the scheme; with none, startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }
}
