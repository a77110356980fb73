/*
 * Declares the content URI for daily streak rows, appended to the streak data authority that
 * StreakProvider matches.
 */
package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

public class StreakContract {

    public static final class DailyStreaks implements BaseColumns {
        public static final Uri DAILY_STREAKS_URI = Uri.withAppendedPath(BASE_URI, "daily_streaks");
    }

    public static final Uri BASE_URI = Uri.parse("content://com.valmerix.gatemech_streak_data");

}
