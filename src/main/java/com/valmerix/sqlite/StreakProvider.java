/*
 * Serves the user_streaks table as a content provider: the daily_streaks path covers every row and
 * daily_streaks/X covers the row whose date is X. Each method matches the URI, turns an item URI
 * into a date=? selection, runs the SQL on a database from the helper built in onCreate, and
 * notifies the URI's observers when rows change.
 */
package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

public class StreakProvider extends ContentProvider {
    public static final String TAG = StreakProvider.class.getSimpleName();
    /**
     * Match codes for the whole table and for one date; the static block registers them with the
     * same literal values.
     */
    private static final int STREAKS = 100;
    private static final int STREAK = 101;
    /**
     * -1 is the code match returns when no pattern fits, and that case falls to each switch's
     * default branch.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(-1);

    private StreakDatabaseHelper mDatabaseHelper;

    static {
        URI_MATCHER.addURI("com.valmerix.gatemech_streak_data", "daily_streaks", 100);
        // * matches any one path segment, so any text is accepted here and is later used as the
        // date.
        URI_MATCHER.addURI("com.valmerix.gatemech_streak_data", "daily_streaks/*", 101);
    }

    @Override
    public String getType(Uri uri) {
        int match = URI_MATCHER.match(uri);

        switch (match) {
            case STREAKS:
                return "vnd.android.cursor.dir/com.valmerix.gatemech_streak_data/daily_streaks";
            case STREAK:
                return "vnd.android.cursor.item/com.valmerix.gatemech_streak_data/daily_streaks";
            default:
                throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
        }
    }

    @Override
    public boolean onCreate() {
        mDatabaseHelper = new StreakDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = URI_MATCHER.match(uri);

        if (match != STREAKS) {
            throw new IllegalArgumentException("Insertion is not supported for " + uri);
        }

        // getAsString and getAsLong return null when the key is absent, so each check rejects a
        // row that lacks that column before any SQL runs.
        if (values.getAsString("date") == null) {
            throw new IllegalArgumentException("Streaks require a date");
        }

        if (values.getAsLong("duration") == null) {
            throw new IllegalArgumentException("Streaks require a duration in seconds");
        }

        if (values.getAsInteger("streak_count") == null) {
            throw new IllegalArgumentException("Insert query requires a streak count");
        }

        if (values.getAsInteger("longest_streak") == null) {
            throw new IllegalArgumentException("Insert query requires longest streak count as well");
        }

        // SQLiteDatabase.insert returns -1 instead of throwing when a constraint fails, for
        // example when a date is already stored.
        SQLiteDatabase database = mDatabaseHelper.getWritableDatabase();
        long id = database.insert("user_streaks", null, values);

        if (id == -1L) {
            Log.e(TAG, "Failed to insert row for " + uri);
            return null;
        } else {
            getContext().getContentResolver().notifyChange(uri, null);
            // The appended id is the SQLite rowid, since the table's primary key is the text date
            // rather than an integer.
            return ContentUris.withAppendedId(uri, id);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArguments, String sortOrder) {
        SQLiteDatabase database = mDatabaseHelper.getReadableDatabase();
        Cursor cursor;
        int match = URI_MATCHER.match(uri);
        switch (match) {
            case STREAKS:
                cursor = database.query("user_streaks", projection, selection, selectionArguments, null, null, sortOrder);
                break;
            case STREAK:
                // The caller's selection and arguments are discarded here, so an item URI cannot
                // be narrowed further.
                selection = "date=?";
                selectionArguments = new String[]{uri.getLastPathSegment()};
                cursor = database.query("user_streaks", projection, selection, selectionArguments, null, null, sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Cannot query unknown URI " + uri);
        }

        // Registering the cursor on this URI lets notifyChange calls from insert, update and
        // delete tell it that the data changed.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArguments) {
        int match = URI_MATCHER.match(uri);
        switch (match) {
            case STREAKS:
                return updateStreak(uri, values, selection, selectionArguments);
            case STREAK:
                // As in query, the caller's selection is replaced by the date match.
                selection = "date=?";
                selectionArguments = new String[]{uri.getLastPathSegment()};
                return updateStreak(uri, values, selection, selectionArguments);
            default:
                throw new IllegalArgumentException("Update is not supported for " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArguments) {
        SQLiteDatabase database = mDatabaseHelper.getWritableDatabase();
        int match = URI_MATCHER.match(uri);
        int rowsDeleted;
        switch (match) {
            case STREAKS:
                // With a null selection this removes every row in the table.
                rowsDeleted = database.delete("user_streaks", selection, selectionArguments);
                break;
            case STREAK:
                rowsDeleted = database.delete("user_streaks", "date=?", new String[]{uri.getLastPathSegment()});
                break;
            default:
                throw new IllegalArgumentException("Deletion is not supported for " + uri);
        }

        // Observers are notified only when at least one row was actually removed.
        if (rowsDeleted != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return rowsDeleted;
    }

    private int updateStreak(Uri uri, ContentValues values, String selection, String[] selectionArguments) {
        // An absent key is left as it is, but one present with a null value is rejected, since
        // date and duration are NOT NULL columns.
        if (values.containsKey("date")) {
            String streakDate = values.getAsString("date");
            if (streakDate == null) {
                throw new IllegalArgumentException("Streaks require a date");
            }
        }

        if (values.containsKey("duration")) {
            Long durationValue = values.getAsLong("duration");
            if (durationValue == null) {
                throw new IllegalArgumentException("Streaks require duration in seconds");
            }
        }

        // An empty ContentValues returns 0 without opening the database, since there is nothing to
        // set.
        if (values.size() == 0) {
            return 0;
        } else {
            SQLiteDatabase database = mDatabaseHelper.getWritableDatabase();
            int rowsUpdated = database.update("user_streaks", values, selection, selectionArguments);
            if (rowsUpdated != 0) {
                getContext().getContentResolver().notifyChange(uri, null);
            }

            return rowsUpdated;
        }
    }
}
