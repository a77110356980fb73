/*
 * Exposes three timeline and feed tables through one content provider. Codes 0 to 2 address whole
 * tables and codes 10 to 12 a single row by _id. match % 10 picks the table in both cases. Inserts
 * work only on table URIs and return the new row id appended to the URI. Queries register their
 * URI for change notices, which insert, update and delete send whenever rows change.
 */
package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

/**
 * Serves the offline activity feed of saved_activity_feed.db under FeedContract's authority:
 * timeline_question (offline_question), timeline_doc_video (offline_doc_video) and
 * activity_feed_offline (offline_feed); a trailing id addresses one row.
 */
public class FeedProvider extends ContentProvider {
    private static final String AUTHORITY = "com.valmerix.gatemechactivity_feed";
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private static final String[] TABLES = {"offline_question", "offline_doc_video", "offline_feed"};

    static {
        URI_MATCHER.addURI(AUTHORITY, "timeline_question", 0);
        URI_MATCHER.addURI(AUTHORITY, "timeline_doc_video", 1);
        URI_MATCHER.addURI(AUTHORITY, "activity_feed_offline", 2);
        // # matches digits only, so a non-numeric trailing segment has no match and match() throws
        // IllegalArgumentException.
        URI_MATCHER.addURI(AUTHORITY, "timeline_question/#", 10);
        URI_MATCHER.addURI(AUTHORITY, "timeline_doc_video/#", 11);
        URI_MATCHER.addURI(AUTHORITY, "activity_feed_offline/#", 12);
    }

    private FeedDatabaseHelper databaseHelper;

    @Override
    public boolean onCreate() {
        databaseHelper = new FeedDatabaseHelper(getContext());
        return true;
    }

    private static int match(Uri uri) {
        int match = URI_MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH)
            throw new IllegalArgumentException("Unknown URI " + uri);
        return match;
    }

    private static String selection(int match, String selection) {
        // A row URI replaces the caller's selection: activity_feed_offline/7 matches 12, which
        // selects offline_feed with _id=? and the argument 7.
        return match >= 10 ? "_id=?" : selection;
    }

    private static String[] arguments(Uri uri, int match, String[] arguments) {
        return match >= 10 ? new String[]{uri.getLastPathSegment()} : arguments;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = match(uri);
        Cursor cursor = databaseHelper.getReadableDatabase().query(TABLES[match % 10], projection,
                selection(match, selection), arguments(uri, match, selectionArgs), null, null, sortOrder);
        // Registering the URI lets observers of this cursor hear the notifyChange calls made by
        // the write methods.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        int match = match(uri);
        return (match >= 10 ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/") + AUTHORITY + "." + TABLES[match % 10];
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        if (match >= 10)
            throw new IllegalArgumentException("Insertion is not supported for " + uri);
        // A plain insert has no conflict clause, so a row that breaks a constraint is not stored
        // and -1 comes back.
        long id = databaseHelper.getWritableDatabase().insert(TABLES[match], null, values);
        if (id == -1L)
            return null;
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        int rows = databaseHelper.getWritableDatabase().delete(TABLES[match % 10], selection(match, selection), arguments(uri, match, selectionArgs));
        if (rows != 0)
            getContext().getContentResolver().notifyChange(uri, null);
        return rows;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        // SQLite rejects an UPDATE with no columns, so empty values return 0 without touching the
        // database.
        if (values.size() == 0)
            return 0;
        int rows = databaseHelper.getWritableDatabase().update(TABLES[match % 10], values, selection(match, selection), arguments(uri, match, selectionArgs));
        if (rows != 0)
            getContext().getContentResolver().notifyChange(uri, null);
        return rows;
    }
}
