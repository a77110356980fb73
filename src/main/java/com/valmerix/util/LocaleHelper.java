/*
 * Wraps a context so that its resources resolve in the saved app language.
 */
package com.valmerix.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import java.util.Locale;

/** The app's language: the locale saved under "app_language", or the device's when none is. */
public class LocaleHelper {

    public static Context applyLocale(Context context) {
        String language = PreferenceManager.getDefaultSharedPreferences(context).getString("app_language", "");
        if (TextUtils.isEmpty(language))
            return context;
        Locale locale = new Locale(language);
        // Also sets the process-wide default, which locale-aware formatting uses when no Locale is
        // given.
        Locale.setDefault(locale);
        // Copied so the incoming context's configuration stays as it was; only the returned
        // context carries the new locale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
